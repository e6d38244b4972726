/*
 * Callbacks the presenter uses to drive the list screen; getHostContext supplies the context for
 * the auth token and the message strings.
 */
package mobi.telvonia.otopbeka.controllers.nested.list;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface NestedView extends MvpView {

    void hideProgress();

    void showContent();

    void showMessage(String message);

    void stopRefreshing();

    void showEmpty();

    void saveScrollPosition();

    Context getHostContext();

}
