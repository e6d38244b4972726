/*
 * Shows one route on an osmdroid map with an elevation chart, a bottom sheet, a route info card
 * and an audio guide button. It is a Conductor controller, and RouteMapPresenter does the drawing.
 * A fresh view state, or a restore without retained state, builds the map in this order: event
 * overlay, path, pins, chart, then a zoom to the start. onDetach saves the presenter's route into
 * the view state and stops playback. Each activity resume clears the overlays and rebuilds them
 * without the chart, and each pause pauses the map.
 */
package mobi.telvonia.otopbeka.controllers.route.map;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hannesdorfmann.mosby3.conductor.viewstate.MvpViewStateController;

import java.util.ArrayList;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.route.model.RouteDetails;
import mobi.telvonia.otopbeka.controllers.route.model.RouteDetailsViewState;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.qblib.svg.SvgDrawable;
import mobi.telvonia.otopbeka.start_section.model.config.ColorPair;
import mobi.telvonia.otopbeka.start_section.model.config.IconSet;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.ui.UiTools;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.MapEventsOverlay;

public class OpenMapController extends MvpViewStateController<OpenMapView, RouteMapPresenter, RouteDetailsViewState> implements org.osmdroid.events.MapEventsReceiver, OpenMapView {

    /**
     * Route handed in through setRoute. It is given to the presenter on every attach and in
     * onNewViewStateInstance.
     */
    private RouteDetails route;

    @BindView(R.id.audio_floating_button)
    public FloatingActionButton audioFloatingButton;

    @BindView(R.id.location_floating_button)
    public FloatingActionButton locationFloatingButton;

    @BindView(R.id.bottom_sheet)
    protected ConstraintLayout bottomSheet;

    @BindView(R.id.route_info_container)
    protected CardView cardView;

    @BindView(R.id.route_info_title)
    protected TextView groupTitle;

    @BindView(R.id.route_info_desc)
    protected TextView groupDesc;

    @BindView(R.id.route_info_btn)
    protected AppCompatButton groupBtn;

    @BindView(R.id.bottom_sheet_header)
    protected ConstraintLayout bottomSheetHeader;

    @BindView(R.id.bottom_sheet_header_title)
    protected TextView textHeader;

    @BindView(R.id.bottom_sheet_header_image)
    protected ImageView headerImage;

    @BindView(R.id.chart)
    protected LineChart chart;

    /**
     * Not a ButterKnife field. onCreateView finds it by id, so unbind leaves it set.
     */
    protected MapView mapView;

    /**
     * Replaced with a new instance each time the map is built.
     */
    private MapEventsOverlay locationOverlay;

    private Unbinder unbinder;

    @Override
    public RouteMapPresenter createPresenter() {
        return createRoutePresenter();
    }

    @Override
    public RouteDetailsViewState createViewState() {
        return createRouteViewState();
    }

    public OpenMapController setRoute(RouteDetails route) {
        this.route = route;
        return this;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_open_map, container, false);
        mapView = (MapView) view.findViewById(R.id.map_view);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);
        // The null check and reset make a second destroy, without a new bind in between, do
        // nothing instead of throwing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public boolean singleTapConfirmedHelper(GeoPoint event) {
        // Any confirmed tap on the map closes its open info windows. Returning false leaves the
        // tap unconsumed.
        org.osmdroid.views.overlay.infowindow.InfoWindow.closeAllInfoWindowsOn(mapView);
        return false;
    }

    @Override
    public boolean longPressHelper(GeoPoint event) {
        return false;
    }

    @Override
    public void showAudioGuide(String content) {
        // runOnUiThread moves the button changes onto the UI thread, whichever thread calls this.
        getActivity().runOnUiThread(()-> setupAudioButton(content));

    }

    private void setupAudioButton(String content) {
        ColorPair colorPair = ThisApplication.getSettings().getAppConfig().getOthersElements();
        // The icon is rendered at 100 by 100 and tinted with the configured pictogram colour. If
        // it fails to load, the button is still shown with its current image.
        Drawable drawable =
                new SvgDrawable(AppConfig.getIconFile(IconSet.Icon.i_fab_audioguide).getAbsolutePath()).setSize(100, 100)
                        .getDrawable(getApplicationContext());
        if (drawable != null) {
            drawable.setColorFilter(colorPair.getPictogramColor(), PorterDuff.Mode.SRC_IN);
            audioFloatingButton.setImageDrawable(drawable);
        }
        audioFloatingButton.show();
        audioFloatingButton.invalidate();
        // The listener captures this content, so a later call replaces it with the new content.
        audioFloatingButton.setOnClickListener((v) -> onAudioButtonClick(content, v));
    }

    private void onAudioButtonClick(String content, View view) {
        togglePlayback(content);
    }

    private void togglePlayback(String content) {
        // When something is playing, this stops it and clears the flag. Otherwise it opens the
        // content as a URL or cached file and sets the flag.
        if (((MainActivity) getActivity()).getPlayerService().isPlaying()) {
            ((MainActivity) getActivity()).getPlayerService().stopPlayback();
            UiTools.setEnabledFlag(false);
        } else {
            UiTools.openUrlOrCachedFile(content, getActivity());
            UiTools.setEnabledFlag(true);
        }
    }

    @Override
    public void toggleAudio(String content){
        if (((MainActivity) getActivity()).getPlayerService().isPlaying()) {
            ((MainActivity) getActivity()).getPlayerService().stopPlayback();
            UiTools.setEnabledFlag(false);
        } else {
            UiTools.openUrlOrCachedFile(content, getActivity());
            UiTools.setEnabledFlag(true);
        }
    }

    @Override
    public void setRouteInfoVisible(boolean visible) {
        // A location update that arrives after the view was unbound changes nothing.
        if (cardView == null) {
            return;
        }
        if (visible) {
            cardView.setVisibility(View.VISIBLE);
        } else {
            cardView.setVisibility(View.GONE);
        }
    }

    @Override
    public MapView getMapView() {
        return mapView;
    }

    @Override
    public LineChart getChart() {
        return chart;
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        ((MainActivity) getActivity()).setToolbarVisible(false);
        // The route from setRoute is given to the presenter on every attach, not only the first.
        getPresenter().setRoute(route);

        Drawable background = new SvgDrawable(AppConfig.getIconFile(IconSet.Icon.i_route_elevation).getAbsolutePath()).getDrawable(getActivity());
        if (background != null) {
            background.setColorFilter(ContextCompat.getColor(getActivity(), R.color.camera_dim), PorterDuff.Mode.SRC_IN);
            headerImage.setBackground(background);
        }

        Drawable location = new SvgDrawable(AppConfig.getIconFile(IconSet.Icon.i_route_map_location).getAbsolutePath()).getDrawable(getActivity());
        if (location != null) {
            location.setColorFilter(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.alternativeColor), PorterDuff.Mode.SRC_IN);
            locationFloatingButton.setImageDrawable(location);
        }
        // The location button uses the primary colour as its fill and the alternative colour on
        // its icon. The info button below uses the reverse pair.
        locationFloatingButton.setBackgroundTintList(ColorStateList.valueOf(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.primaryColor)));

        locationFloatingButton.setOnClickListener(this::onLocationClick);
        bottomSheetHeader.setOnClickListener(this::onBottomSheetHeaderClick);

        UiTools.applyTypeface(UiTools.FontWeight.bold, groupBtn, groupTitle, groupDesc);
        UiTools.setScaledTextSize(getViewContext(), 1.2f, groupTitle);
        UiTools.setPrimaryTextColor(getViewContext(), groupBtn);
        // These calls run after the bold call above, so the title ends bold and the description
        // ends light.
        UiTools.applyTypeface(UiTools.FontWeight.bold, groupTitle);
        UiTools.applyTypeface(UiTools.FontWeight.light, groupDesc);
        groupBtn.setTextColor(UiTools.getColor(getViewContext(), UiTools.ColorKey.primaryColor));
        groupBtn.setBackgroundColor(UiTools.getColor(getViewContext(), UiTools.ColorKey.alternativeColor));

        groupBtn.setOnClickListener(this::onGroupButtonClick);
    }

    private void onLocationClick(View view) {
        getPresenter().zoomToUser();
    }

    private void onBottomSheetHeaderClick(View view) {
        // Only expands the sheet; nothing in this controller collapses it again.
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void onGroupButtonClick(View view) {
        setRouteInfoVisible(false);
    }

    @Override
    protected void onDetach(View view) {
        super.onDetach(view);
        // Saves the presenter's current route so a restore without retained state can hand it
        // back. Playback stops whenever the controller detaches.
        getViewState().setDetails(getPresenter().getRoute());
        ((MainActivity) getActivity()).getPlayerService().stopPlayback();
    }


    public RouteDetailsViewState createRouteViewState() {
        return new RouteDetailsViewState();
    }

    @Override
    public void onViewStateInstanceRestored(boolean instanceStateRetained) {
        // With retained state the map is left as it is. Otherwise the route is taken from the view
        // state, not from the setRoute field.
        if (!instanceStateRetained) {
            ((MainActivity) getActivity()).setToolbarVisible(false);

            mapView.onResume();
            getPresenter().setRoute(getViewState().getDetails());

            getPresenter().initMap();
            locationOverlay = new MapEventsOverlay(getActivity(), this);
            // Index 0 puts the tap overlay first in the list, beneath the path and pins added
            // after it.
            mapView.getOverlays().add(0, locationOverlay);
            // Order: path, then pins, then the elevation chart, with the zoom to the start last.
            getPresenter().showRoutePath();
            getPresenter().showPins();
            getPresenter().showElevationChart();
            getPresenter().zoomToStart();
        }
    }

    @Override
    public void onNewViewStateInstance() {
        ((MainActivity) getActivity()).setToolbarVisible(false);

        mapView.onResume();
        // A new view state uses the route passed to setRoute.
        getPresenter().setRoute(route);

        getPresenter().initMap();
        locationOverlay = new MapEventsOverlay(getActivity(), this);
        mapView.getOverlays().add(0, locationOverlay);
        getPresenter().showRoutePath();
        getPresenter().showPins();
        getPresenter().showElevationChart();
        getPresenter().zoomToStart();
    }

    @Override
    protected void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        mapView.onResume();

        // Overlays are cleared before re-adding so each resume does not stack duplicates. The
        // elevation chart is not redrawn here.
        mapView.getOverlays().clear();

        getPresenter().initMap();
        locationOverlay = new MapEventsOverlay(getActivity(), this);
        mapView.getOverlays().add(0, locationOverlay);
        getPresenter().showRoutePath();
        getPresenter().showPins();
        getPresenter().zoomToStart();
    }

    @Override
    protected void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        // Pairs with the mapView.onResume calls, so the map stops its work while the activity is
        // paused.
        mapView.onPause();
    }

    public RouteMapPresenter createRoutePresenter() {
        // The presenter is built with an ApiService created by ApiClient and two lists that start
        // empty.
        return new RouteMapPresenter(ApiClient.createService(ApiService.class), new ArrayList<>(),
                new ArrayList<>());
    }

    @Override
    public Context getViewContext() {
        // The activity serves as the context for styling and toasts.
        return getActivity();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }
}
