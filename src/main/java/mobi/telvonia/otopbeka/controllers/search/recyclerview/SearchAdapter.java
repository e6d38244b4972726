/*
 * Feeds a RecyclerView of search results. The item count and the binding of each row come from the
 * shared SearchPresenter, and this adapter only inflates the row layout and wraps it in a
 * SearchHolder that gets the same presenter and context.
 */
package mobi.telvonia.otopbeka.controllers.search.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.search.SearchPresenter;

public class SearchAdapter extends RecyclerView.Adapter {
    private final SearchPresenter binder;
    private Context context;

    public SearchAdapter(SearchPresenter binder, Context context) {
        this.binder = binder;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders for this adapter, and
        // it always returns a SearchHolder.
        bindHolder((SearchHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SearchHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_search_item, parent, false);
        return new SearchHolder(inflate, context, binder);
    }

    public void bindHolder(SearchHolder holder, int position) {
        this.binder.bindItem(position, holder, context);
    }

    @Override
    public int getItemCount() {
        return binder.getItemCount();
    }
}
