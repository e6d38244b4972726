/*
 * Contract the news list presenter calls: a context for requests and messages, list or empty
 * display, error text, stopping both loading indicators, and saving the scroll position.
 */
package mobi.telvonia.otopbeka.controllers.news.list;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface NewsView extends MvpView {

    Context getViewContext();

    void showItems();

    void showError(String string);

    void hideProgress();

    void hideRefresh();

    void showEmpty();

    void saveScrollPosition();
}
