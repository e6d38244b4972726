/*
 * Lets the presenter tell the view to draw its loaded plan.
 */
package mobi.telvonia.otopbeka.controllers.planner.map;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface PlannerMapView extends MvpView {
    void showPlan();
}
