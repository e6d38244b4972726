/*
 * Feeds a RecyclerView with LayoutSchema items, choosing one row layout for the whole list from
 * the integer layoutType and wrapping each row in a SchemaListHolder. Binding passes the item and
 * its position to the holder, then fades the row in the first time a higher position is reached.
 * Detaching a row clears any animation still on it. lastAnimatedPosition is the state shared
 * between binds, so whether a row fades depends on the order in which positions are bound.
 */
package mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model.LayoutSchema;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;

public class SchemaListAdapter extends RecyclerView.Adapter  {
    private List<LayoutSchema> items;
    private int layoutType;
    /**
     * Highest position that has already faded in; starting at -1 lets position 0 animate on the
     * first bind.
     */
    private int lastAnimatedPosition = -1;
    private AppConfig config;

    public SchemaListAdapter(List<LayoutSchema> items, int layoutType){
        this.items = items;
        this.layoutType = layoutType;
        this.config = ThisApplication.getSettings().getAppConfig();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SchemaListHolder) holder, position);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder){
        detachHolder((SchemaListHolder) holder);
    }

    public SchemaListHolder createHolder(ViewGroup parent, int viewType) {
        View v;

        LayoutInflater inf = LayoutInflater.from(parent.getContext());

        // Values 0 to 9 map in turn to the h, i, k, l, m, n, o, p, q and r row layouts; viewType
        // plays no part.
        if(layoutType == 0){
            v = inf.inflate(R.layout.main_layout_schema_h_item, parent, false);
        } else if(layoutType == 1){
            v = inf.inflate(R.layout.main_layout_schema_i_item, parent, false);
        } else if(layoutType == 2){
            v = inf.inflate(R.layout.main_layout_schema_k_item, parent, false);
        } else if(layoutType == 3){
            v = inf.inflate(R.layout.main_layout_schema_l_item, parent, false);
        } else if(layoutType == 4){
            v = inf.inflate(R.layout.main_layout_schema_m_item, parent, false);
        } else if(layoutType == 5){
            v = inf.inflate(R.layout.main_layout_schema_n_item, parent, false);
        } else if(layoutType == 6){
            v = inf.inflate(R.layout.main_layout_schema_o_item, parent, false);
        } else if(layoutType == 7){
            v = inf.inflate(R.layout.main_layout_schema_p_item, parent, false);
        } else if(layoutType == 8){
            v = inf.inflate(R.layout.main_layout_schema_q_item, parent, false);
        } else if(layoutType == 9){
            v = inf.inflate(R.layout.main_layout_schema_r_item, parent, false);
        } else {
            v = inf.inflate(R.layout.main_layout_schema_l_item, parent, false);
        }

        return new SchemaListHolder(v, parent.getContext(), config);
    }

    public void bindHolder(SchemaListHolder holder, int position) {
        holder.bind(items.get(position), position);

        // Fade in only items that have not been shown yet
        if(position > lastAnimatedPosition) {
            // Example: binding positions 0 to 6 while scrolling down fades each one in and leaves
            // the counter at 6; scrolling back up to 3 then binds without a fade, because 3 is not
            // above 6.
            AlphaAnimation fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
            fadeAnimation.setDuration(500);
            // Keeps the end alpha of 1 after the 500 ms run instead of reverting to the view's
            // prior state.
            fadeAnimation.setFillAfter(true);

            holder.linearLayout.startAnimation(fadeAnimation);
            lastAnimatedPosition = position;
        }
    }

    public void detachHolder(SchemaListHolder holder){
        super.onViewDetachedFromWindow(holder);

        holder.clearItemAnimation();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
