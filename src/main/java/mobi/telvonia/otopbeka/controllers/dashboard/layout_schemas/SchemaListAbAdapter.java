/*
 * Feeds a RecyclerView with LayoutSchema items, inflating either the schema A or the schema B row
 * layout for every row, depending on the flag given at construction. Each row gets a
 * SchemaListHolderAB that shares the AppConfig read once here. Binding hands the item at the bound
 * position to the holder, and detaching a row stops any animation still running on it.
 */
package mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model.LayoutSchema;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;

public class SchemaListAbAdapter extends RecyclerView.Adapter  {
    private List<LayoutSchema> items;
    private boolean useAbLayout;
    private int lastPosition = -1;
    private AppConfig config;

    public SchemaListAbAdapter(List<LayoutSchema> items, boolean useAbLayout){
        this.items = items;
        this.useAbLayout = useAbLayout;
        this.config = ThisApplication.getSettings().getAppConfig();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place rows are created, and it always
        // returns a SchemaListHolderAB.
        bindHolder((SchemaListHolderAB) holder, position);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder){
        detachHolder((SchemaListHolderAB) holder);
    }

    public SchemaListHolderAB createHolder(ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inf = LayoutInflater.from(parent.getContext());

        // The flag applies to the whole list and viewType is ignored, so every row uses the same
        // layout.
        if(useAbLayout){
            v = inf.inflate(R.layout.main_layout_schema_a_item, parent, false);
        } else {
            v = inf.inflate(R.layout.main_layout_schema_b_item, parent, false);
        }

        return new SchemaListHolderAB(v, parent.getContext(), config);
    }

    public void bindHolder(SchemaListHolderAB holder, int position) {
        holder.bind(items.get(position));
    }

    public void detachHolder(SchemaListHolderAB holder){
        super.onViewDetachedFromWindow(holder);

        // Stops any animation still running on the row's main layout once the row leaves the
        // window.
        holder.clearItemAnimation();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
