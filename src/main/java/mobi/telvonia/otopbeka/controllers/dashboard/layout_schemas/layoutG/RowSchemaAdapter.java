/*
 * Lays out the G dashboard as a RecyclerView of SchemaRow objects, each shown as a horizontal
 * LinearLayout built in code. onCreateViewHolder makes an empty row, and RowHolder.bind clears it
 * and adds one equal-width cell per slot, a tile from UiTools.createSchemaGView or a blank View
 * for a null slot. The quadrant number passed to each tile counts slots, nulls included, so a
 * tile's quadrant always matches its position 1 to 4.
 */
package mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.layoutG;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model.LayoutSchema;
import mobi.telvonia.otopbeka.ui.DimenUtils;
import mobi.telvonia.otopbeka.ui.UiTools;

/**
 * Adapter for the G dashboard: one horizontal row of four square cells per SchemaRow. Cell n
 * (1 to 4) is drawn by UiTools.createSchemaGView in quadrant n; an empty slot keeps its place.
 */
public class RowSchemaAdapter extends RecyclerView.Adapter<RowSchemaAdapter.RowHolder> {
    /**
     * Indexed directly by adapter position; getItemCount is its size.
     */
    private List<SchemaRow> rows;

    public RowSchemaAdapter(List<SchemaRow> rows) {
        this.rows = rows;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is built in code; bind fills it.
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        // RecyclerView.LayoutParams lets the row take the list's full width and size its height
        // from its cells.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.bind(rows.get(position));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        private final LinearLayout row;

        RowHolder(LinearLayout row) {
            super(row);
            this.row = row;
        }

        void bind(SchemaRow schemaRow) {
            Context context = row.getContext();
            // A quarter of the screen width is each cell's height: on a 1080 px wide screen, 1080
            // / 4 = 270 px.
            int cellSize = context.getResources().getDisplayMetrics().widthPixels / 4;
            // 4 dp converted for the density and passed to every tile.
            int paddingPx = DimenUtils.dpToPx(context, 4);

            // A recycled holder still holds the previous row's cells, so they are cleared first.
            row.removeAllViews();
            // Counts slots rather than tiles, so a null in slot 2 still gives slot 3 quadrant 3.
            int quadrant = 1;
            for (LayoutSchema schema : schemaRow.getItems()) {
                // A null slot gets a blank View so the following cells keep their column.
                View cell = schema != null
                        ? UiTools.createSchemaGView(schema, context, quadrant, paddingPx, 0)
                        : new View(context);
                // Width 0 with weight 1 splits the row into four equal columns; with a full-width
                // list each cell is about square.
                row.addView(cell, new LinearLayout.LayoutParams(0, cellSize, 1f));
                quadrant++;
            }
        }
    }
}
