/*
 * Shows a list of routes in a RecyclerView on a Conductor screen, with swipe-to-refresh, a
 * ViewSwitcher that toggles between the list and another view, and device location passed to the
 * presenter. ButterKnife binds the views in onCreateView. onAttach wires the refresh gesture and
 * sets up location, and the presenter then drives the screen through the RoutesListView callbacks.
 * The Mosby view state keeps the loaded items and the first visible position, so a restored screen
 * can show them again without a new fetch. Location fixes go to the presenter and are also
 * announced on the default EventBus.
 */
package mobi.telvonia.otopbeka.controllers.route.list;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.hannesdorfmann.mosby3.conductor.viewstate.MvpViewStateController;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.controllers.quiz.list.events.LocationEvent;
import mobi.telvonia.otopbeka.controllers.route.list.recyclerview.RouteAdapter;
import mobi.telvonia.otopbeka.controllers.route.model.RouteListViewState;
import mobi.telvonia.otopbeka.ui.UiTools;

import org.greenrobot.eventbus.EventBus;

/**
 * Mosby view-state controller and the view that RoutesListPresenter renders into.
 */
public class RoutesListController extends MvpViewStateController<RoutesListView, RoutesListPresenter, RouteListViewState> implements RoutesListView {


    //region Variables
    @BindView(R.id.list_recycler_view)
    protected RecyclerView recyclerView;


    @BindView(R.id.circle_progress_bar)
    protected ProgressBar progressBar;

    @BindView(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.viewSwitcher)
    protected ViewSwitcher viewSwitcher;

    /**
     * Read only when createRoutesPresenter builds the presenter, so it must be set before the
     * presenter is created; otherwise the presenter is given null.
     */
    private Integer routeId;

    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private FusedLocationProviderClient fusedLocationClient;
    private Unbinder unbinder;
    // endregion

    //region Base
    @NonNull
    @Override
    public RoutesListPresenter createPresenter() {
        return createRoutesPresenter();
    }

    @NonNull
    @Override
    public RouteListViewState createViewState() {
        return createRoutesViewState();
    }

    /**
     * Returns this so the id can be set inline when the controller is constructed.
     */
    public RoutesListController setRouteId(Integer routeId) {
        this.routeId = routeId;
        return this;
    }

    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
        // Updates are requested every 5000 ms and accepted no faster than every 2000 ms.
        locationRequest.setInterval(TimeUnit.SECONDS.toMillis(5));
        locationRequest.setFastestInterval(TimeUnit.SECONDS.toMillis(2));
        locationRequest.setPriority(100);
    }

    protected void startLocationUpdates()
    {
        // Returns silently when neither fine nor coarse location is granted; permission is never
        // requested here.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A null looper delivers callbacks on the calling thread's looper.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    /**
     * Stores the fix for the presenter, which uses it in bindItem to show distances, then notifies
     * any EventBus subscribers.
     */
    public void handleLocation(Location location){
        getPresenter().setLocation(location);

        EventBus.getDefault().post(new LocationEvent());
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);

        swipeRefreshLayout.setColorSchemeColors(UiTools.getColor(getContext(), UiTools.ColorKey.alternativeColor));
        // A pull clears the presenter's items and fetches them again.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            reloadRoutes();
        });

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this.getActivity());

        // Without location permission, attach stops here, so no last location is read, no settings
        // check runs and locationCallback is not assigned.
        if (ActivityCompat.checkSelfPermission(this.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The last known location may be null; the inner handleLocation drops it and calls the
        // controller's method through a qualified name, because the inner method shadows it.
        fusedLocationClient.getLastLocation().addOnSuccessListener(this.getActivity(), new OnSuccessListener() {
            public void handleLocation(Location location) {
                if (location != null) {
                    RoutesListController.this.handleLocation(location);
                }
            }
            @Override
            public void onSuccess(Object o) {
                handleLocation((Location)o);
            }
        });


        LocationSettingsRequest.Builder onLocationSettingsChanged = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        // The settings check is asynchronous; on success it registers updates on the current
        // looper.
        LocationServices.getSettingsClient(this.getActivity())
        .checkLocationSettings(onLocationSettingsChanged.build())
        .addOnSuccessListener(this.getActivity(), new OnSuccessListener() {
            @Override
            public void onSuccess(Object o) {
                onLocationSettings ((LocationSettingsResponse)o);
            }

            // Permission is checked again because this listener runs later, after the settings
            // check completes; by then a detached screen has removed its updates and registers none.
            public void onLocationSettings(LocationSettingsResponse settingsResponse)
            {
                if (!isAttached() || ActivityCompat.checkSelfPermission(RoutesListController.this.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(RoutesListController.this.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            }
        });

        createLocationRequest();

        // Each location in a batch is forwarded in order, so the presenter keeps the last one.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    handleLocation(location);
                }
            }
        };

        startLocationUpdates();
    }

    /**
     * Empties the list, starts a fetch, and notifies the adapter so the cleared rows disappear
     * before the response arrives.
     */
    private void reloadRoutes() {
        if (getPresenter().getItems() != null) {
            getPresenter().getItems().clear();
        }
        getPresenter().loadRoutes();
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onDetach(@NonNull View view) {
        EventBus.getDefault().unregister(this);
        super.onDetach(view);

        stopLocationUpdates();
    }

    /**
     * The null check covers an attach that returned early before the callback was assigned.
     */
    private void stopLocationUpdates() {
        if (locationCallback!=null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }
    // endregion

    //region Presenter calls

    public RoutesListPresenter createRoutesPresenter() {
        // Starts with an empty list and takes routeId as it is at this moment.
        return new RoutesListPresenter(new ArrayList<>(), ApiClient.createService(ApiService.class), routeId);
    }

    public RouteListViewState createRoutesViewState() {
        return new RouteListViewState();
    }


    /**
     * When the flag is false, the saved items are put back into the presenter, rendered, and the
     * list is scrolled to the saved first visible position.
     */
    @Override
    public void onViewStateInstanceRestored(boolean viewState) {
        if (!viewState) {
            getPresenter().setItems(getViewState().getItems());
            getPresenter().loadItems();
            if (getViewState().getSelectedPosition() != null) {
                recyclerView.scrollToPosition(getViewState().getSelectedPosition());
            }
        }
    }

    @Override
    public void onNewViewStateInstance() {
        // A fresh view state has nothing to restore, so routes are fetched.
        getPresenter().loadRoutes();
    }

    @Override
    public void hideLoading() {
        recyclerView.setAdapter(new RouteAdapter(getPresenter(), getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // The list is updated on the UI thread because this callback can come from a network
        // response.
        getActivity().runOnUiThread(() -> updateRouteList());
    }

    /**
     * An empty result switches to the retry view. Otherwise the list is made visible, the items
     * are saved into the view state for restoration, and the adapter is rebuilt.
     */
    private void updateRouteList() {
        if (getPresenter().getItemCount() == 0) {
            showRetry();
        } else if (recyclerView != null) {
            // Advances only when the list is not already showing, so repeated updates don't switch
            // away from it.
            if (viewSwitcher.getCurrentView() != recyclerView) {
                viewSwitcher.showNext();
            }
            getViewState().setItems(getPresenter().getItems());
            recyclerView.setAdapter(new RouteAdapter(getPresenter(), getActivity()));
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        }
    }


    /**
     * The presenter uses this context for the auth token and for string resources.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    private void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String text) {
        // Posted to the UI thread because errors are reported from network callbacks.
        getActivity().runOnUiThread(() -> showToast(text));
    }
    //endregion

    //region Build/UI Setup
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.routes_list_controller, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // Cleared after unbinding because a second unbind call would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    @Override
    public void showLoading() {
        // Hides the progress bar; the presenter calls this after an offline load.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void clearItems() {
        // Stops the swipe-refresh spinner; the presenter calls this when a fetch starts and after
        // an offline load.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showRetry() {
        // Switches away only when the list is current, so it never toggles back onto the list.
        if (viewSwitcher.getCurrentView() == recyclerView) {
            viewSwitcher.showNext();
        }
    }

    @Override
    public void showEmptyState() {
        if (recyclerView != null) {
            // Saves the first visible row so onViewStateInstanceRestored can scroll back to it;
            // the cast relies on the LinearLayoutManager set when the list is shown.
            getViewState().setSelectedPosition(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        }
    }
}
//endregion
