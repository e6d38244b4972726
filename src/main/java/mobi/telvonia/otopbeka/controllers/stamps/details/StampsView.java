/*
 * Lists what StampsPresenter needs from the stamp screen: a context, message and error display,
 * the banner, stamp list, title, loading state, dialogs and the discover button.
 */
package mobi.telvonia.otopbeka.controllers.stamps.details;

import android.app.DialogFragment;
import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import mobi.telvonia.otopbeka.controllers.stamps.details.model.StampItem;

public interface StampsView extends MvpView {

    Context getContext();

    void showMessage(String message);

    void showError(String message);

    void showBanner(String imageUrl, String transitionName);

    void showStamps(List<StampItem> stampList);

    void setTopPanelTitle(String title);

    void hideLoading();

    void showDialog(DialogFragment fragment, String tag);

    void showDiscoverButton();
}
