/*
 * Adapts a ListPresenter to RecyclerView. Subclasses only create holders, while the item count and
 * the binding of each row are both delegated to the presenter's list.
 */
package mobi.telvonia.otopbeka.controllers.base.base_list;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base list adapter class
 *
 */
public abstract class ListAdapter<T extends BaseHolder, M extends ListItem, Z extends ListScreen, P extends ListPresenter> extends RecyclerView.Adapter {

    protected final P presenter;

    protected Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The unchecked cast assumes every holder came from createHolder, which returns T.
        bindHolder((T) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public abstract T createHolder(ViewGroup parent, int viewType);

    public ListAdapter(P presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }


    public void bindHolder(T holder, int position) {
        presenter.bindItem(position, holder);
    }

    @Override
    public int getItemCount() {
        // This is zero while the presenter's list is null, so the adapter can be attached before
        // items arrive.
        return presenter.getItemCount();
    }

}
