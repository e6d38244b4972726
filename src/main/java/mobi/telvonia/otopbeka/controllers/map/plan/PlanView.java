/*
 * Callbacks through which the plan presenter drives the plans screen. In PlanController,
 * showMapCategory needs a prior showMapSpinner, and updatePlanVisibility needs a prior
 * showPlanSpinner.
 */
package mobi.telvonia.otopbeka.controllers.map.plan;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import mobi.telvonia.otopbeka.controllers.map.model.Category;

public interface PlanView extends MvpView {

    Context getContext();
    void showMessage(String message);
    void showMapCategory(Category category);
    void setMapSpinnerVisible(boolean visible);
    void showPlanSpinner();
    void showMapSpinner();

    void updatePlanVisibility();

    public void showEmptyState();

}
