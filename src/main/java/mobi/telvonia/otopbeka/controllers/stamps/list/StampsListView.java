/*
 * Contract that the presenter calls back on: showing the list, showing an error text, toggling
 * progress, stopping pull-to-refresh, saving the scroll position, and supplying a context for
 * building requests.
 */
package mobi.telvonia.otopbeka.controllers.stamps.list;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface StampsListView extends MvpView {

    void showList();

    void showError(String errorMessage);

    void showProgress(boolean show);

    void stopRefreshing();

    void saveScrollPosition();

    /**
     * @return ApplicationContext
     */
    Context getContext();
}
