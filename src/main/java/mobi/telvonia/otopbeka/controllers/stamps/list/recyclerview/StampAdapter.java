/*
 * Feeds the presenter's campaign list into a RecyclerView. The row count comes from the presenter,
 * and each row is inflated from stamp_item into a StampHolder that shares the presenter and
 * context. Binding and detaching are handed back to the presenter. The overrides only cast and
 * forward to the public helpers, so every holder this adapter receives must be a StampHolder.
 */
package mobi.telvonia.otopbeka.controllers.stamps.list.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.stamps.list.StampsListPresenter;

public class StampAdapter extends RecyclerView.Adapter {
    private final StampsListPresenter presenter;
    private Context context;

    public StampAdapter(@NonNull StampsListPresenter presenter, Context context){
        this.presenter = presenter;
        this.context = context;
    }

    @NonNull
    @Override
    public StampHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createStampHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindStampHolder((StampHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows; otherwise the row count is the list's size.
        return this.presenter.getCampaigns() == null ? 0 : this.presenter.getCampaigns().size();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        detachStampHolder((StampHolder) holder);
    }

    @NonNull
    public StampHolder createStampHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.stamp_item, parent, false);
        StampHolder holder = new StampHolder(itemView, context, presenter);
        return holder;
    }

    public void bindStampHolder(@NonNull StampHolder holder, int position) {
        // Content is bound before the entrance animation starts, so the row animates in already
        // filled.
        presenter.bindItem(position, holder, context);
        presenter.animateItem(position, holder);
    }

    public void detachStampHolder(@NonNull StampHolder holder) {
        // Runs the base class behaviour before the presenter releases the holder.
        super.onViewDetachedFromWindow(holder);
        presenter.unbindItem(holder);
    }
}
