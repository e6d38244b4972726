/*
 * Operations of the coupon grid screen: a loading indicator, list or empty state, saving the
 * scroll position, ending a refresh, and supplying a Context.
 */
package mobi.telvonia.otopbeka.controllers.category_coupons.list;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface CategoriesView extends MvpView {
    void setLoading(boolean refresh);
    void showList();
    void showEmptyState();
    void saveScrollPosition();
    void hideRefreshing();
    Context getViewContext();

}
