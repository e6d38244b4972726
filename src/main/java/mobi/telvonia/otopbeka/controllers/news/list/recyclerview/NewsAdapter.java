/*
 * Feeds news rows to a RecyclerView while the data stays with the presenter. The row count comes
 * from the presenter, and every row is a NewsHolder inflated from news_item_new. Binding and
 * detaching hand that holder back to the presenter to fill, animate and release. The casts to
 * NewsHolder in the bind and detach hooks hold because onCreateViewHolder always builds holders
 * through createHolder.
 */
package mobi.telvonia.otopbeka.controllers.news.list.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.news.list.NewsListPresenter;

public class NewsAdapter extends RecyclerView.Adapter {

    private final NewsListPresenter presenter;
    private Context context;

    public NewsAdapter(NewsListPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NewsHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Nothing is cached here, so the adapter sees list changes only when notify calls are
        // made.
        return presenter.getItemCount();
    }


    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((NewsHolder) holder);
    }

    public NewsHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so the row gets the parent's layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_item_new, parent, false);
        return new NewsHolder(v, context, presenter);
    }

    public void bindHolder(NewsHolder holder, int position) {
        // Fills the row first, then lets the presenter decide whether this position gets an
        // appearance animation.
        presenter.bindItem(position, holder, context);
        presenter.animateAppear(position, holder);
    }

    public void detachHolder(NewsHolder holder) {
        // Runs the base hook first, then lets the presenter clear state on the holder that is
        // leaving the window.
        super.onViewDetachedFromWindow(holder);
        presenter.onViewRecycled(holder);
    }
}
