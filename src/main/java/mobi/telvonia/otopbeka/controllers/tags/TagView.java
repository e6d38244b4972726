/*
 * The calls the presenter makes on the controller: rebuild the chips and supply a Context.
 */
package mobi.telvonia.otopbeka.controllers.tags;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface TagView extends MvpView {

    public void populateChips();

    public Context getContext();
}
