/*
 * Reads every PlannerPlace from the default Realm into a new PlannerMapData. It then asks the
 * attached view, if there is one, to show the plan. The view reads the data back through
 * getPlannerData.
 */
package mobi.telvonia.otopbeka.controllers.planner.map;

import androidx.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.realm.Realm;
import io.realm.RealmResults;

import mobi.telvonia.otopbeka.controllers.planner.model.PlannerPlace;
import mobi.telvonia.otopbeka.controllers.planner.map.model.PlannerMapData;

public class PlannerMapPresenter extends MvpBasePresenter<PlannerMapView> {

    /**
     * Null until loadPlanner first succeeds; each load replaces it with a new object.
     */
    private PlannerMapData plannerData;

    public PlannerMapPresenter() {
    }

    public void loadPlanner() {
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<PlannerPlace> showcases = realm
                    .where(PlannerPlace.class)
                    .findAll();

            plannerData = new PlannerMapData();
            // copyFromRealm yields objects not tied to the Realm, so the items stay readable after
            // the close in finally.
            plannerData.getItems().addAll(realm.copyFromRealm(showcases));
        } finally {
            // Closed in finally so the instance is released even when the query throws; the
            // exception then skips the naming and view update below.
            realm.close();
        }
        plannerData.setName("Planer");

        updateView();
    }

    public void updateView() {
        // With no view attached nothing is drawn, but the loaded data stays in plannerData.
        ifViewAttached(PlannerMapPresenter::render);
    }

    private static void render(@NonNull PlannerMapView view) {
        view.showPlan();
    }

    public PlannerMapData getPlannerData() {
        return plannerData;
    }

}
