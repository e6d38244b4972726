/*
 * Feeds a RecyclerView from NestedPresenter, which supplies the item count and fills each row. The
 * adapter itself only picks a view type and inflates the row layout. Positions below the number of
 * categories in the presenter's response are type 0, and the rest are type 1. Both types inflate
 * the same layout and create the same NestedHolder.
 */
package mobi.telvonia.otopbeka.controllers.nested.list.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.nested.list.NestedPresenter;

public class NestedAdapter extends RecyclerView.Adapter {

    private final NestedPresenter presenter;
    private Context context;

    public NestedAdapter(NestedPresenter presenter, Context context) {

        this.presenter = presenter;
        this.context = context;
    }

    // Categories come first, followed by items
    @Override
    public int getItemViewType(int position) {

        // Example: with 3 categories, positions 0 to 2 return 0 and every later position returns
        // 1, so the presenter's count must put categories before items.
        if (position < presenter.getResponse().getCategories().size())
            return 0;
        else
            return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because createHolder returns only NestedHolder for view types 0 and 1,
        // which are the only values getItemViewType produces.
        bindHolder((NestedHolder) holder, position);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {

        detachHolder((NestedHolder) holder);
    }

    public NestedHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exhibition_more_item, parent, false);
        switch (viewType) {
            case 0:
                return new NestedHolder(view, context, presenter);
            case 1:
                return new NestedHolder(view, context, presenter);
            default:
                return null;
        }
    }

    public void bindHolder(NestedHolder holder, int position) {
        // Binding is handed entirely to the presenter, together with this holder and the context
        // stored at construction.
        presenter.bindViewHolder(position, holder, context);
    }

    public void detachHolder(NestedHolder holder) {

        // This must call super directly: onViewDetachedFromWindow routes here, so calling the
        // override would recurse.
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }
}
