/*
 * Feeds a RecyclerView with DoubleSchemaItem rows, each holding up to two cells. Every row is
 * inflated from the schema D item layout and wrapped in a SchemaListDoubleHolder, which receives
 * the item at the bound position.
 */
package mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model.DoubleSchemaItem;

public class SchemaListDoubleAdapter extends RecyclerView.Adapter {
    private List<DoubleSchemaItem> items;

    public SchemaListDoubleAdapter(List<DoubleSchemaItem> items)
    {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on createHolder being the only source of holders for this adapter.
        bindHolder((SchemaListDoubleHolder) holder, position);
    }

    public SchemaListDoubleHolder createHolder(ViewGroup parent, int viewType)
    {
        View v;
        LayoutInflater inf = LayoutInflater.from(parent.getContext());

        // viewType is ignored, so all rows share this one layout.
        v = inf.inflate(R.layout.main_layout_schema_d_item, parent, false);

        return new SchemaListDoubleHolder(v, parent.getContext());
    }

    public void bindHolder(SchemaListDoubleHolder holder, int position){
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
