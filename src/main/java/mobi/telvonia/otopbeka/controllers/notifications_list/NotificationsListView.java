/*
 * Defines what the notifications presenter may call on its screen: a context for the token and
 * strings, the view state to record pages in, the adapter for targeted row changes, a full list
 * refresh, and error messages.
 */
package mobi.telvonia.otopbeka.controllers.notifications_list;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import mobi.telvonia.otopbeka.controllers.notifications_list.model.NotificationsViewState;
import mobi.telvonia.otopbeka.controllers.notifications_list.recyclerview.NotificationsAdapter;

public interface NotificationsListView extends MvpView {

    Context getViewContext();

    NotificationsViewState getListViewState();

    void notifyListChanged();

    void showError(String message);

    NotificationsAdapter getListAdapter();

}
