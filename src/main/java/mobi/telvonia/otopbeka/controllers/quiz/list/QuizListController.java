/*
 * Shows the quiz list screen as a Conductor controller backed by a Mosby presenter and view state,
 * and feeds the device location to the presenter so rows can be marked by distance. On attach it
 * registers on the EventBus, wires pull-to-refresh, reads the last known location and asks the
 * fused location client for periodic updates; on detach it unregisters and removes those updates.
 * The presenter loads quizzes and calls back through QuizListView to hide spinners, show the list
 * or show an error toast. The view state keeps the loaded quizzes and the first visible row, so a
 * rebuilt view can restore them without a network call.
 */
package mobi.telvonia.otopbeka.controllers.quiz.list;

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

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.hannesdorfmann.mosby3.conductor.viewstate.MvpViewStateController;

import java.util.ArrayList;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.controllers.quiz.list.events.LocationEvent;
import mobi.telvonia.otopbeka.controllers.quiz.list.events.NextQuizEvent;
import mobi.telvonia.otopbeka.controllers.quiz.list.events.QuizQuitEvent;
import mobi.telvonia.otopbeka.controllers.quiz.list.model.QuizListViewState;
import mobi.telvonia.otopbeka.controllers.quiz.list.recyclerview.QuizzesAdapter;
import mobi.telvonia.otopbeka.event.DataChangedEvent;
import mobi.telvonia.otopbeka.ui.UiTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuizListController extends MvpViewStateController<QuizListView, QuizListPresenter,
        QuizListViewState> implements QuizListView {

    /**
     * Created in onAttach and used later both to request and to remove updates.
     */
    private FusedLocationProviderClient fusedLocationClient;
    private LocationRequest locationRequest;
    /**
     * Receives batches of fixes and passes each to handleLocation; it is only assigned once
     * onAttach gets past its permission check.
     */
    private LocationCallback locationCallback;
    /**
     * Holds the ButterKnife binding made in onCreateView so onDestroyView can clear the view
     * fields.
     */
    private Unbinder unbinder;



    /**
     * The four view fields are filled by the generated binding in onCreateView and set to null in
     * onDestroyView, which is why code that can run outside that window checks recyclerView for
     * null.
     */
    @BindView(R.id.circle_progress_bar)
    protected ProgressBar progressBar;

    @BindView(R.id.quiz_list_recycler_view)
    protected RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.viewSwitcher)
    protected ViewSwitcher viewSwitcher;

    protected void createLocationRequest() {
        // Create the location request to start receiving updates
        locationRequest = new LocationRequest();
        // Intervals are in milliseconds: updates come roughly every 5 s and are never delivered
        // faster than every 2 s.
        locationRequest.setInterval(5000L);
        locationRequest.setFastestInterval(2000L);
        locationRequest.setPriority(100);
    }

    /**
     * Starts periodic updates only if fine or coarse location permission is already granted;
     * otherwise it returns silently and never asks for permission.
     */
    protected void requestLocationUpdates() {

        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest
                .permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fusedLocationClient
                .requestLocationUpdates(this.locationRequest, this.locationCallback, null);
    }

    public void handleLocation(Location location) {
        String msg = "New Latitude: " + location.getLatitude()
                + "New Longitude: " + location.getLongitude();
        // The presenter keeps only the latest fix, and bindItem measures every row's distance from
        // it.
        getPresenter().setUserLocation(location);
        EventBus.getDefault().post(new LocationEvent());
        if (recyclerView != null) {
            recyclerView.getAdapter();
        }
    }

    /**
     * Rebinds all rows on any DataChangedEvent; events only arrive between the register in
     * onAttach and the unregister in onDetach.
     */
    @Subscribe
    public void onEvent(DataChangedEvent event) {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setColorSchemeColors(UiTools.getColor(getContext(), UiTools.ColorKey.alternativeColor));
        // A pull-to-refresh gesture clears and reloads the list through refreshQuizzes.
        swipeRefreshLayout.setOnRefreshListener(this::refreshQuizzes);

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

            // Without either location permission the rest of onAttach is skipped, so no last fix,
            // settings check or callback is set up, and on a first attach locationCallback stays
            // null.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission
                    .ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest
                    .permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

        // The last known fix is applied once, on the activity's main thread, so rows can show a
        // distance before the first periodic update.
        fusedLocationClient.getLastLocation().addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // Got last known location. In some rare situations this can be null.
                if (location != null) {
                    handleLocation(location);
                }
            }
        });

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);
        // Updates start only if the device's location settings satisfy the request; the success
        // listener runs on the main thread, so Looper.myLooper() is the main looper.
        LocationServices.getSettingsClient(getActivity())
                    .checkLocationSettings(builder.build())
                    .addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
                        @Override
                        public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                            // A screen detached before the check succeeded registers nothing.
                            if (!isAttached() || ActivityCompat.checkSelfPermission(getActivity(), Manifest
                                    .permission.ACCESS_FINE_LOCATION) != PackageManager
                                    .PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                        }
                    });
        createLocationRequest();

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // A result can carry several fixes, oldest first, so after the loop the presenter
                // holds the newest one.
                for (Location location : locationResult.getLocations()) {
                    handleLocation(location);
                }
            }
        };

        requestLocationUpdates();
    }

    /**
     * Empties the presenter's list and redraws at once so stale rows disappear; loadItems runs
     * asynchronously and fills the list again when the response arrives.
     */
    private void refreshQuizzes() {
        if(getPresenter().getItems() != null){
            getPresenter().getItems().clear();
        }
        getPresenter().loadItems();
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onDetach(@NonNull View view) {
        // Unregistering first keeps bus events from reaching a controller whose views may be going
        // away, then location updates are stopped.
        EventBus.getDefault().unregister(this);
        super.onDetach(view);
        removeLocationUpdates();
    }

    private void removeLocationUpdates() {
        // locationCallback is only assigned after fusedLocationClient, so a non-null callback
        // means the client exists too.
        if (locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public Context getContext() {
        // The activity serves as the context for the presenter's token lookup and for toasts.
        return getActivity();
    }

    @Subscribe
    public void onQuizQuitEvent(QuizQuitEvent event) {
    }

    @Subscribe
    public void onNextQuizEvent(NextQuizEvent event) {
        getPresenter().loadNextItem(getApplicationContext());
    }

    @NonNull
    @Override
    public QuizListPresenter createPresenter() {
        // Each new presenter starts with an empty mutable list and its own API service from
        // ApiClient.
        return new QuizListPresenter(new ArrayList<>(), ApiClient.createService(ApiService.class));
    }

    @NonNull
    @Override
    public QuizListViewState createViewState() {
        return new QuizListViewState();
    }

    @Override
    public void onViewStateInstanceRestored(boolean instanceStateRetained) {
        // When the view state was rebuilt from a saved bundle rather than kept in memory, the
        // saved quizzes go back to the presenter, the list is redrawn without reloading, and the
        // saved first visible row is scrolled into view.
        if (!instanceStateRetained) {
            getPresenter().setItems(getViewState().getQuizzes());
            getPresenter().refreshViews();
            if (getViewState().getPosition() != null) {
                recyclerView.scrollToPosition(getViewState().getPosition());
            }
        }
    }

    @Override
    public void onNewViewStateInstance() {
        // A fresh view state holds no quizzes, so the list is fetched from the server.
        getPresenter().loadItems();
    }

    @Override
    public void showQuizzes() {
        // Called by the presenter once items are ready; the adapter reads rows straight from the
        // presenter through bindItem.
        recyclerView.setAdapter(new QuizzesAdapter(getPresenter(), this.getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getActivity().runOnUiThread(this::showQuizList);
    }

    /**
     * With zero items, showRecyclerView flips the switcher off the list; otherwise the switcher is
     * moved onto the list, the items are stored in the view state for a later restore, and a fresh
     * adapter is installed.
     */
    private void showQuizList() {
        if (getPresenter().getItemCount() == 0) {
            showRecyclerView();
        } else {
            if (recyclerView != null) {
                if (viewSwitcher.getCurrentView() != recyclerView) {
                    viewSwitcher.showNext();
                }

                getViewState().setQuizzes(getPresenter().getItems());

                recyclerView.setAdapter(new QuizzesAdapter(getPresenter(), this.getActivity()));
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            }
        }
    }

    private void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String errorText) {
        // Posting to the UI thread lets the presenter call this from any thread.
        getActivity().runOnUiThread(() -> showToast(errorText));
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.quiz_list_controller, container, false);
        // The returned Unbinder is kept so onDestroyView can null the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling it prevents a second unbind, which the generated binding answers with
            // IllegalStateException.
            unbinder = null;
        }
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Stops the pull-to-refresh spinner; the presenter calls it as soon as a load starts, not when
     * the response comes back.
     */
    @Override
    public void hideRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * A ViewSwitcher holds two children, so this moves away from the list only when the list is
     * showing; a second call does nothing.
     */
    public void showRecyclerView() {
        if (viewSwitcher.getCurrentView() == recyclerView) {
            viewSwitcher.showNext();
        }
    }

    /**
     * Reached through the presenter's checkItems; the first visible row it records is what
     * onViewStateInstanceRestored scrolls back to.
     */
    @Override
    public void saveScrollPosition() {
        if (recyclerView != null) {
            // The cast holds because showQuizzes and showQuizList only ever install a
            // LinearLayoutManager.
            getViewState().setPosition(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        }
    }
}
