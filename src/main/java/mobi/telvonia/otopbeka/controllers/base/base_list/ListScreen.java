/*
 * The screen contract a ListPresenter drives: loading, retry, empty and error states, clearing
 * rows, and a context.
 */
package mobi.telvonia.otopbeka.controllers.base.base_list;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Base interface describing view displaying list of essentials
 *
 */
public interface ListScreen extends MvpView {

    void showLoading();

    void hideLoading();

    void showRetry();

    void showEmptyState();

    void showError(String message);

    Context getContext();

    void clearItems();

}
