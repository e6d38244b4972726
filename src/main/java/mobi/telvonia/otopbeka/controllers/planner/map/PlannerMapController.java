/*
 * Shows the planner's places on a map hosted by a child controller inside this screen. Each attach
 * asks the presenter to load the planner. When the load is done the presenter calls back into
 * showPlan. showPlan builds the child map controller once in mapContainer's child router and then
 * passes it the presenter's loaded items. The view state carries nothing, so all shown data comes
 * from the reload on attach.
 */
package mobi.telvonia.otopbeka.controllers.planner.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bluelinelabs.conductor.RouterTransaction;
import com.hannesdorfmann.mosby3.conductor.viewstate.MvpViewStateController;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.planner.map.model.PlannerMapViewState;

public class PlannerMapController extends MvpViewStateController<PlannerMapView, PlannerMapPresenter, PlannerMapViewState> implements PlannerMapView {

    @BindView(R.id.map_container)
    protected FrameLayout mapContainer;

    /**
     * Created on the first showPlan call and reused by later ones, so the child router gets its
     * root only once.
     */
    private MapFragmentController childController;

    private Unbinder unbinder;

    @NonNull
    @Override
    public PlannerMapPresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    @Override
    public PlannerMapViewState createViewState() {
        return newViewState();
    }

    @Override
    public void onNewViewStateInstance() {

    }

    @Override
    public void showPlan() {
        // mapContainer must already be bound by onCreateView, since the child router is attached
        // to it.
        if (childController == null) {
            childController = MapFragmentController.newInstance();
            getChildRouter(mapContainer, null).setRoot(RouterTransaction.with(childController));
        }

        // Which call hands over the items depends on whether the child reports its map as ready;
        // both get the same list from the presenter.
        if(childController.isMapReady()){
            childController.setPlaces(getPresenter().getPlannerData().getItems());
        } else {
            childController.setPlacesSilently(getPresenter().getPlannerData().getItems());
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_planner, container, false);
        // The Unbinder is kept so onDestroyView can clear mapContainer when the view goes away.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // The null check and reset stop a second unbind, which the binding rejects with
        // IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onViewStateInstanceRestored(boolean instanceStateRetained) {

    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);

        // Runs on every attach, so returning to the screen reloads places from Realm and redraws
        // them through showPlan.
        getPresenter().loadPlanner();
    }

    public PlannerMapViewState newViewState() {
        return new PlannerMapViewState();
    }

    public PlannerMapPresenter newPresenter() {
        return new PlannerMapPresenter();
    }
}
