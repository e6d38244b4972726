/*
 * Feeds the planner list by delegating to the presenter: the row count is the size of its item
 * list, new rows inflate the planner item layout into a PlannerHolder, and binding and detaching
 * are forwarded to it. The overridden callbacks cast the generic holder to PlannerHolder, which
 * holds because onCreateViewHolder only makes those.
 */
package mobi.telvonia.otopbeka.controllers.planner.list.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.planner.list.PlannerListPresenter;

public class PlannerAdapter extends RecyclerView.Adapter  {

    private final PlannerListPresenter listener;
    private Context context;

    public PlannerAdapter(PlannerListPresenter listener,Context context) {
        this.listener = listener;
        this.context = context;
    }

    public PlannerHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing the parent
        // still lets the layout params resolve against it.
        final View holderView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.planner_item, parent, false);
        return new PlannerHolder(holderView,context,listener);
    }

    public void bindHolder(PlannerHolder holder, int position) {
        listener.bindItem(position,holder,context);
        // The fade is requested after bindItem on every bind, including rebinds of recycled rows.
        listener.fadeInItem(position,holder);
    }

    public void detachHolder(PlannerHolder holder) {
        super.onViewDetachedFromWindow(holder);
        listener.releaseHolder(holder);
    }

    @Override
    public int getItemCount() {
        return listener.getItems().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PlannerHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((PlannerHolder) holder);
    }

}
