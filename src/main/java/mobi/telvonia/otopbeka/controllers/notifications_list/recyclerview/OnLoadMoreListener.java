/*
 * Single-method callback stored by NotificationsAdapter. onLoadMore takes no arguments and returns
 * nothing.
 */
package mobi.telvonia.otopbeka.controllers.notifications_list.recyclerview;

public interface OnLoadMoreListener {
    void onLoadMore();
}
