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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.d_2;
import com.google.android.gms.location.f;
import com.google.android.gms.location.g;
import com.google.android.gms.location.h;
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
import mobi.telvonia.otopbeka.events.DataChangedEvent;
import mobi.telvonia.otopbeka.ui.UiTools;

import org.greenrobot.eventbus.c_2;
import org.greenrobot.eventbus.m;

/**
 * Controller for the quiz list screen. It keeps the presenter's user location current and lets the
 * presenter decide which child of the view switcher is showing.
 */
public class QuizListController extends MvpViewStateController<QuizListView, QuizListPresenter,
        QuizListViewState> implements QuizListView {

    private com.google.android.gms.location.b_2 fusedLocationClient;
    private LocationRequest locationRequest;
    private d_2 locationCallback;



    @BindView(R.id.circle_progress_bar)
    protected ProgressBar progressBar;

    @BindView(R.id.quiz_list_recycler_view)
    protected RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.viewSwitcher)
    protected ViewSwitcher viewSwitcher;

    /**
     * Replaces locationRequest on each call; requestLocationUpdates and the settings check pass
     * whatever this field holds at that moment.
     */
    protected void createLocationRequest() {
        // Create the location request to start receiving updates
        locationRequest = new LocationRequest();
        locationRequest.a(5000L);
        locationRequest.b(2000L);
        locationRequest.a(100);
    }

    /**
     * Returns quietly unless fine or coarse location permission is granted. Nothing here asks for
     * the permission, so updates start only once one is already held.
     */
    protected void requestLocationUpdates() {

        if (androidx.core.app.a_2.a(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && androidx.core.app.a_2.a(getActivity(), Manifest
                .permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fusedLocationClient
                .a(this.locationRequest, this.locationCallback, null);
    }

    /**
     * Every fix, whether last-known or from the callback, passes through here. The presenter
     * stores it for the distance check in bindItem, then a LocationEvent is posted on the bus.
     */
    public void handleLocation(Location location) {
        String msg = "New Latitude: " + location.getLatitude()
                + "New Longitude: " + location.getLongitude();
        getPresenter().setUserLocation(location);
        c_2.a().c(new LocationEvent());
        if (recyclerView != null) {
            recyclerView.getAdapter();
        }
    }

    /**
     * Rows are redrawn only once an adapter exists, so events that arrive before showQuizzes are
     * ignored.
     */
    @m
    public void onEvent(DataChangedEvent event) {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        // Registers on the bus here and unregisters at the start of onDetach, so events are
        // received only while attached.
        c_2.a().a(this);
        swipeRefreshLayout.setColorSchemeColors(UiTools.getColor(getContext(), UiTools.ColorKey.alternativeColor));
        swipeRefreshLayout.setOnRefreshListener(this::refreshQuizzes);

        fusedLocationClient = f.b(getActivity());

            // Without either location permission the rest of attach is skipped: no last-known fix,
            // no updates, and the presenter keeps whatever location it already held.
            if (androidx.core.app.a_2.a(getActivity(), Manifest.permission
                    .ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && androidx.core
                    .app.a_2.a(getActivity(), Manifest
                    .permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

        fusedLocationClient.g().a(getActivity(), new com.google.android.gms.h.e<Location>() {
            @Override
            public void onSuccess(Location location) {
                // Got last known location. In some rare situations this can be null.
                if (location != null) {
                    handleLocation(location);
                }
            }
        });

            g.a_2 builder = new g.a_2()
                    .a(locationRequest);
        f.a(getActivity())
                    .a(builder.a())
                    .a(getActivity(), new com.google.android.gms.h.e<h>() {
                        @Override
                        public void onSuccess(h locationSettingsResponse) {
                            if (androidx.core.app.a_2.a(getActivity(), Manifest
                                    .permission.ACCESS_FINE_LOCATION) != PackageManager
                                    .PERMISSION_GRANTED && androidx.core.app.a_2.a(getActivity(),
                                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            fusedLocationClient.a(locationRequest, locationCallback, Looper.myLooper());
                        }
                    });
        createLocationRequest();

        // A result may carry several locations. Each is handled in order, so the presenter ends
        // with the last one; null results are dropped.
        locationCallback = new d_2() {
            @Override
            public void a(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.a()) {
                    handleLocation(location);
                }
            }
        };

        requestLocationUpdates();
    }

    /**
     * Pull-to-refresh empties the list in place and reloads. The adapter is notified straight
     * away, so stale rows disappear before the response arrives.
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
        // Unregisters from the bus before the superclass detach, then stops location updates.
        c_2.a().b(this);
        super.onDetach(view);
        removeLocationUpdates();
    }

    private void removeLocationUpdates() {
        // Nothing to remove when no callback was ever created, e.g. when attach returned early
        // without permission.
        if (locationCallback != null) {
            fusedLocationClient.a(locationCallback);
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @m
    public void onQuizQuitEvent(QuizQuitEvent event) {
    }

    @m
    public void onNextQuizEvent(NextQuizEvent event) {
        getPresenter().loadNextItem(getApplicationContext());
    }

    @NonNull
    @Override
    public QuizListPresenter createPresenter() {
        // Starts from an empty list, which loadQuizzes and refreshQuizzes clear in place.
        return new QuizListPresenter(new ArrayList<>(), ApiClient.createService(ApiService.class));
    }

    @NonNull
    @Override
    public QuizListViewState createViewState() {
        return new QuizListViewState();
    }

    /**
     * When the state was not kept in memory, the saved quiz list goes back to the presenter and
     * the rows are rebuilt. The scroll position is restored only if one was saved.
     */
    @Override
    public void onViewStateInstanceRestored(boolean instanceStateRetained) {
        if (!instanceStateRetained) {
            getPresenter().setItems(getViewState().getQuizzes());
            getPresenter().refreshViews();
            if (getViewState().getPosition() != null) {
                recyclerView.a(getViewState().getPosition());
            }
        }
    }

    @Override
    public void onNewViewStateInstance() {
        // First creation: nothing is saved yet, so fetch from the server.
        getPresenter().loadItems();
    }

    @Override
    public void showQuizzes() {
        recyclerView.setAdapter(new QuizzesAdapter(getPresenter(), this.getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getActivity().runOnUiThread(this::showQuizList);
    }

    private void showQuizList() {
        // An empty list moves the switcher off the recycler view. A non-empty one brings the list
        // forward, stores the items in the view state so they survive a restore, and attaches a
        // fresh adapter.
        if (getPresenter().getItemCount() == 0) {
            showRecyclerView();
        } else {
            if (recyclerView != null) {
                // A ViewSwitcher holds at most two children, so showNext toggles. The check keeps
                // it from toggling away from the list.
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
        // Toasts are posted to the UI thread so that callers on any thread can report errors.
        getActivity().runOnUiThread(() -> showToast(errorText));
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.quiz_list_controller, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Despite its name, this flips the switcher away from the recycler view when the list is
     * showing, bringing the other child forward.
     */
    public void showRecyclerView() {
        if (viewSwitcher.getCurrentView() == recyclerView) {
            viewSwitcher.showNext();
        }
    }

    @Override
    public void saveScrollPosition() {
        if (recyclerView != null) {
            // The cast assumes the LinearLayoutManager set in showQuizzes. The saved value is what
            // onViewStateInstanceRestored scrolls back to.
            getViewState().setPosition(((LinearLayoutManager) recyclerView.getLayoutManager()).m());
        }
    }
}
