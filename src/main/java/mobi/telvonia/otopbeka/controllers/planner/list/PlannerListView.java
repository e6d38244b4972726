/*
 * Calls the presenter makes on its screen to render places, remove rows and show messages.
 */
package mobi.telvonia.otopbeka.controllers.planner.list;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface PlannerListView extends MvpView {

    void showPlaces();

    void removeItem(int position);

    void showMessage(String message);
}
