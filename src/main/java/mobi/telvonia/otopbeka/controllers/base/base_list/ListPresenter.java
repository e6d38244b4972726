/*
 * Holds the items behind a RecyclerView and binds one item at a time into a ListItemView when the
 * adapter asks. Every view-facing call goes through ifViewAttached, so nothing reaches the screen
 * or the row while no ListScreen is attached. The list may be null; getItemCount then reports
 * zero, so the adapter asks for no position.
 */
package mobi.telvonia.otopbeka.controllers.base.base_list;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

import mobi.telvonia.otopbeka.di.ApiService;

/**
 * Base Presenter class for getting list of items from server
 *
 */
public abstract class ListPresenter<T extends ListScreen, M extends ListItem, R extends ListItemView> extends MvpBasePresenter<T> {

    protected ApiService repository;

    protected int selectedIndex = -1;

    protected List<M> items;

    public ListPresenter(List<M> items, ApiService repository) {

        this.items = items;
        this.repository = repository;

    }

    public void bindItem(final int position, final R itemView) {
        ifViewAttached(view -> bindItemView(position, itemView, view));
    }


    private void bindItemView(int position, R itemView, T view) {
        ListItem item;

        // position must be below getItemCount, or items.get throws.
        item = items.get(position);
        itemView.loadImage(item.getImageUrl());
        itemView.setPosition(position);
        itemView.setTitle(item.getItemTitle());
    }

    public void loadItems() {
        ifViewAttached(this::refreshView);
    }

    private void refreshView(T view) {

        view.showLoading();
        view.hideLoading();
    }

    private void showEmptyView(T view) {
        view.showEmptyState();
    }

    public void showEmpty() {
        ifViewAttached(this::showEmptyView);
    }

    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public List<M> getItems() {
        return items;
    }

    public void setItems(List<M> items) {
        this.items = items;
    }
}
