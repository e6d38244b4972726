/*
 * Shows a map screen in one of three modes: a single named place, a place with a radius circle and
 * distance readout, or a clustered set of places. onAttach reads the arguments, sets up the bottom
 * sheet and adds a SupportMapFragment. The fragment's async callback runs initMap, which stores
 * the map, builds the location client and the cluster manager, then picks the mode. Fused location
 * callbacks (onConnected, onLocationChanged) reuse the shared itemLocations, boundsPoints and
 * lastLocation to refit the camera and update the distance text on the UI thread.
 */
package mobi.telvonia.otopbeka.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.base.ThemedController;
import mobi.telvonia.otopbeka.controllers.calendar.details.EventController;
import mobi.telvonia.otopbeka.controllers.map.model.Place;
import mobi.telvonia.otopbeka.controllers.map.model.PlaceClusterRenderer;
import mobi.telvonia.otopbeka.controllers.map.model.PlaceItem;
import mobi.telvonia.otopbeka.controllers.nested.details.ItemController;
import mobi.telvonia.otopbeka.controllers.news.details.NewsDetailController;
import mobi.telvonia.otopbeka.controllers.stamps.details.events.MapClosedEvent;
import mobi.telvonia.otopbeka.location.LocationParser;
import mobi.telvonia.otopbeka.qblib.annotation.ContentView;
import mobi.telvonia.otopbeka.ui.DimenUtils;
import mobi.telvonia.otopbeka.ui.UiTools;

@ContentView(fragmentName = "Map", layoutId = R.layout.fragment_map)
public class ControllerMap extends ThemedController implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ClusterManager.OnClusterItemInfoWindowClickListener<PlaceItem>,
        LocationListener,
        ClusterManager.OnClusterClickListener<PlaceItem>,
        ClusterManager.OnClusterItemClickListener<PlaceItem> {

    /**
     * Request code passed to both the Play Services error dialog and startResolutionForResult, so
     * onActivityResult can tell a resolved connection problem and reconnect.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * When true, onAttach pushes the map container down by the action bar height; both the default
     * factory and the single-place mode turn it off.
     */
    private boolean useActionBarMargin = true;

    private SupportMapFragment supportMapFragment;
    private GoogleMap googleMap;
    private GoogleApiClient apiClient;

    private LatLng personLatLng;
    private String placeName;
    /**
     * Lets only the first location update refit the camera, so later updates don't move the map
     * away from where the user has panned.
     */
    private boolean firstLocationPending = true;
    private List<Place> itemLocations;
    private List<PlaceClusterRenderer> mapMarkers;
    /**
     * Rebuilt on every camera fit from itemLocations; onAttach creates it, so fitCameraToBounds
     * must not run before attach.
     */
    private List<LatLng> boundsPoints;
    private ClusterManager<PlaceItem> clusterManager;
    /**
     * Most recent fused location update; getLastKnownLocation prefers it over asking the client.
     */
    private Location lastLocation;
    private boolean mapReady = false;
    /**
     * Null only when there were no arguments; otherwise Bundle.getInt gives 0 when the radius key
     * is absent, and 0 selects the plain marker mode.
     */
    private Integer radius;

    private LocationRequest locationRequest;

    @BindView(R.id.bottom_sheet)
    protected ConstraintLayout bottomSheet;
    @BindView(R.id.bottom_sheet_header)
    protected ConstraintLayout bottomSheetHeader;
    @BindView(R.id.map_container)
    protected FrameLayout parentFL;
    @BindView(R.id.bottom_sheet_header_title)
    protected TextView textHeader;
    @BindView(R.id.bottom_sheet_header_distance)
    protected TextView textHeaderDistance;

    @BindView(R.id.bottom_sheet_description)
    protected TextView textSheetDesc;


    public boolean isMapReady() {
        return mapReady;
    }

    public ControllerMap() {
        super();
    }

    public ControllerMap(Bundle args) {
        super(args);
    }

    /**
     * Builds the map without the action bar top margin and without arguments, so no single-place
     * mode applies.
     */
    public static ControllerMap createDefault() {
        ControllerMap fragment = new ControllerMap();
        fragment.disableActionBarMargin();
        return fragment;
    }

    /**
     * The keys here must match the ones onAttach reads; with no radius key the map shows a plain
     * marker and a locked bottom sheet.
     */
    public static ControllerMap newInstance(String address, LatLng latLng) {
        Bundle bundle = new Bundle();
        bundle.putString("argPersonPlace", address);
        bundle.putParcelable("argPersonLocaiton", latLng);
        return new ControllerMap(bundle);
    }

    /**
     * Radius is in meters: it sizes the circle and is subtracted from the distance shown in the
     * header.
     */
    public static ControllerMap newInstanceWithRadius(String address, LatLng latLng, Integer radius) {
        Bundle bundle = new Bundle();
        bundle.putString("argPersonPlace", address);
        bundle.putInt("argRadiusPlace", radius);
        bundle.putParcelable("argPersonLocaiton", latLng);
        return new ControllerMap(bundle);
    }

    public void disableActionBarMargin() {
        useActionBarMargin = false;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }


    /**
     * Asks the system whether the GPS provider is on, and if not offers a dialog whose only button
     * opens the location settings screen.
     */
    private void checkGpsEnabled() {
        Context context = getApplicationContext();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        boolean isEnabled = false;
        // Any exception from the provider check leaves isEnabled false, so the dialog is shown in
        // that case too.
        try {
            isEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) { }

        if (!isEnabled) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

            alertDialog.setMessage(context.getResources().getString(
                    R.string.fragment_plan_localization_text));
            alertDialog.setPositiveButton(
                    context.getResources().getString(
                            R.string.fragment_plan_localization_yes),
                    (dialog, which) -> openLocationSettings(dialog, which));
            alertDialog.show();
        }
    }

    private void openLocationSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        getActivity().startActivity(intent);
    }


    @SuppressWarnings("MissingPermission")
    private void showPlaceMarker(LatLng latLng, int zoom) {

        CameraUpdate updateCamera = CameraUpdateFactory.newLatLngZoom(latLng, zoom);

        googleMap.moveCamera(updateCamera);

        if (placeName != null && !placeName.isEmpty()) {

            googleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(placeName)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
            ).showInfoWindow();

            googleMap.getUiSettings().setZoomControlsEnabled(true);
        }
    }

    /**
     * Draws a filled circle without an outline, centered on the place, with a radius in meters
     * taken from the radius field, then shows the red default marker just like showPlaceMarker.
     */
    private void showRadiusCircle(LatLng latLng, int zoom) {

        googleMap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(radius)
                .strokeColor(android.graphics.Color.TRANSPARENT)
                .fillColor(UiTools.getColor(getAppContext(), UiTools.ColorKey.kolor2)));

        CameraUpdate updateCamera = CameraUpdateFactory.newLatLngZoom(latLng, zoom);

        googleMap.moveCamera(updateCamera);

        if (placeName != null && !placeName.isEmpty()) {

            googleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(placeName)
                    .icon(BitmapDescriptorFactory.defaultMarker(0))
            ).showInfoWindow();

            googleMap.getUiSettings().setZoomControlsEnabled(true);
        }
    }

    /**
     * Must run after googleMap is set: it routes the map's camera-idle, marker-click and
     * info-window-click events to the cluster manager, so the cluster manager can recluster and
     * send clicks back to this controller's listener methods.
     */
    private void setupClusterManager() {
        clusterManager = new ClusterManager<>(getApplicationContext(), googleMap);
        clusterManager.setRenderer(new PlaceClusterRenderer(getApplicationContext(), googleMap, clusterManager));

        googleMap.setOnCameraIdleListener((GoogleMap.OnCameraIdleListener) clusterManager);
        googleMap.setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) clusterManager);
        googleMap.setOnInfoWindowClickListener((GoogleMap.OnInfoWindowClickListener) clusterManager);

        clusterManager.setOnClusterItemInfoWindowClickListener(this);
        clusterManager.setOnClusterClickListener(this);
        clusterManager.setOnClusterItemClickListener(this);

        clusterManager.cluster();
    }

    /**
     * Fits the camera to the user's location plus every parsed item position, with three outcomes:
     * no items and no location gives a fixed overview at zoom 5, no items gives zoom 7 on the
     * user, otherwise bounds with 50dp padding. itemLocations must be non-null here.
     */
    protected void fitCameraToBounds(Location myLocaiton) {
        if (getApplicationContext() == null) {
            return;
        }

        boolean hasPoints = false;

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        if (myLocaiton != null) {
            LatLng latLng = new LatLng(myLocaiton.getLatitude(), myLocaiton.getLongitude());
            builder.include(latLng);
        }

        collectItemLatLngs();

        for (LatLng boundsPoint : boundsPoints) {
            builder.include(boundsPoint);
            // hasPoints counts only item positions, so a lone user location takes the zoom-7
            // branch rather than fitting bounds around a single point.
            if (!hasPoints) {
                hasPoints = true;
            }
        }

        if (!hasPoints && myLocaiton == null) {
            // nothing to show: fall back to a fixed overview
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(52.201753, 19.234453), 5.0F));
        } else if (!hasPoints) {
            // Example: no parseable items and a fix at some latitude and longitude centers the map
            // there at zoom 7.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(myLocaiton.getLatitude(), myLocaiton.getLongitude()), 7.0F));
        } else {
            int zoomPadding = DimenUtils.dpToPx(getApplicationContext(), 50);
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), zoomPadding);
            googleMap.moveCamera(cu);
            // Reclusters after the jump so the cluster groups match the new zoom level.
            clusterManager.cluster();
        }
    }

    /**
     * Only places with both a location and a name become cluster items, whereas collectItemLatLngs
     * keeps any place whose location parses, so an unnamed place can still widen the bounds.
     */
    private void addClusterItems() {

        for (Place place : itemLocations) {
            if (place.getLocation() != null && place.getName() != null) {
                PlaceItem offsetItem = new PlaceItem(place);
                clusterManager.addItem(offsetItem);
            }
        }
    }

    /**
     * Clears and refills boundsPoints; places whose location string LocationParser can't parse
     * (null result) are skipped.
     */
    private void collectItemLatLngs() {
        boundsPoints.clear();

        for (Place place : itemLocations) {
            Location location = LocationParser.parseLocation(place.getLocation());
            if (location != null) boundsPoints.add(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    /**
     * Needs the cluster manager, so call it only after the map is ready; before that use setItems
     * and let initMap refresh.
     */
    public void setItemsAndRefresh(List<Place> items) {
        this.itemLocations = items;
        clusterManager.clearItems();
        addClusterItems();
        fitCameraToBounds(getLastKnownLocation());
    }

    /**
     * Only stores the list; initMap or a later refreshMap puts it on the map.
     */
    public void setItems(List<Place> items) {
        this.itemLocations = items;
    }

    public void refreshMap() {
        clusterManager.clearItems();
        addClusterItems();
        fitCameraToBounds(getLastKnownLocation());
    }

    @Override
    public boolean onClusterClick(Cluster<PlaceItem> cluster) {
        // Zooms to fit every item in the tapped cluster with 50dp padding; any exception from the
        // camera move is printed and not passed on.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (ClusterItem item : cluster.getItems()) {
            builder.include(item.getPosition());
        }

        final int padding = DimenUtils.dpToPx(getApplicationContext(), 50);
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
        try {
            googleMap.moveCamera(cu);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true consumes the tap, so the map doesn't run its default marker handling for
        // the cluster.
        return true;
    }

    @Override
    public boolean onClusterItemClick(PlaceItem item) {

        Log.e("MapFragment", "onClusterItemClick: ");

        // Returning false lets the map's default marker handling run, which opens the item's info
        // window.
        return false;
    }

    @Override
    public void onClusterItemInfoWindowClick(PlaceItem item) {
        // Item type picks the detail screen: 0 item, 1 news, 2 event; any other type opens
        // nothing.
        switch (item.getType()) {
            case (0): {
                UiTools.pushController(getActivity(), new ItemController()
                        .setItemId(item.getId().intValue()), "ItemController", true, false);
                break;
            }
            case (1):
                UiTools.pushController(getActivity(), new NewsDetailController()
                        .setItemId(item.getId().intValue()), "NewsDetailController", true, false);
                break;
            case (2):
                UiTools.pushController(getActivity(), new EventController()
                        .setItemId(item.getId().intValue()), "EventController", true, false);
                break;
        }
    }

    /**
     * Setting a non-null map also rebuilds and connects the location client.
     */
    protected void setGoogleMap(GoogleMap map) {
        this.googleMap = map;
        if (googleMap != null) {
            createApiClient();
        }
    }

    @SuppressWarnings("MissingPermission")
    void createApiClient() {
        if (googleMap == null || getActivity() == null) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        if (apiClient != null) {
            if (apiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            }
            apiClient.disconnect();
        }
        apiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(ControllerMap.this)
                .addOnConnectionFailedListener(ControllerMap.this)
                .build();

        // Connects only if Play Services is available; otherwise checkPlayServices shows an error
        // dialog instead.
        connectApiClient();

    }

    @Override
    public void onDestroy() {
        // Clears the map and turns off its location layer before the map fragment is removed.
        if (googleMap != null) {
            googleMap.clear();
            googleMap.setMyLocationEnabled(false);
        }

        // Tells event bus subscribers the map is closing.
        EventBus.getDefault().post(new MapClosedEvent());

        // State loss is allowed because this can run after the activity has saved its state.
        if (supportMapFragment != null && getActivity() != null) {
            ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                    .remove(supportMapFragment).commitAllowingStateLoss();
        }

        // Detaches this controller's callbacks and stops updates before disconnecting, so no
        // location callback arrives after destruction.
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.unregisterConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this);
            apiClient.unregisterConnectionFailedListener(this);
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            apiClient.disconnect();
        }
        System.gc();
        super.onDestroy();
    }

    /**
     * Also called at the end of onAttach, where apiClient is still null on the first attach, so
     * the real connect happens once the map is ready.
     */
    protected void connectApiClient() {
        if (checkPlayServices() && apiClient != null) {
            apiClient.connect();
        }
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);

        // Views are bound before anything below touches the bottom sheet or text fields.
        ButterKnife.bind(this, view);
        boundsPoints = new ArrayList<>();
        mapMarkers = new ArrayList<>();

        // Runs on every attach, so the GPS prompt can appear each time the screen is shown.
        checkGpsEnabled();

        Bundle args = getArgs();

        if (args != null) {

            personLatLng = args.getParcelable("argPersonLocaiton");
            placeName = args.getString("argPersonPlace");
            radius = args.getInt("argRadiusPlace");
            itemLocations = Parcels.unwrap(args.getParcelable("argItemsLocations"));


            // A person location switches to single-place mode: no drawer, back navigation, no
            // action bar margin and styled header text.
            if (personLatLng != null) {

                useActionBarMargin = false;
                ((MainActivity) getActivity()).setDrawerEnabled(false);
                ((MainActivity) getActivity()).setBackEnabled(true);

                UiTools.applyTypeface(UiTools.FontWeight.regular, textHeaderDistance);
                UiTools.applyTypeface(UiTools.FontWeight.light, textSheetDesc);
                UiTools.applyTypeface(UiTools.FontWeight.bold, textHeader);

                // Radius 0 (no radius argument) keeps the sheet collapsed and snaps it back
                // whenever a drag starts, so the user can't open it.
                if (radius == 0) {

                    BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                    bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                        @Override
                        public void onStateChanged(View bottomSheet, int newState) {

                            if (newState == BottomSheetBehavior.STATE_DRAGGING) {

                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            }
                        }

                        @Override
                        public void onSlide(View bottomSheet, float slideOffset) {
                        }
                    });
                } else {
                    // With a radius the sheet opens expanded, and tapping the header expands it
                    // again after the user collapses it.
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                    bottomSheetHeader.setOnClickListener(view1 -> {
                        onSheetHeaderClick(view1);
                    });
                }
            }
        }

        // Adds a top margin equal to the theme's action bar size so the map isn't covered; skipped
        // if the attribute doesn't resolve.
        if (useActionBarMargin) {
            TypedValue value = new TypedValue();
            if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
                int actionBarHeight = TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parentFL.getLayoutParams();
                params.setMargins(0, actionBarHeight, 0, 0);
                parentFL.setLayoutParams(params);
            }
        }

        // Each attach adds a new SupportMapFragment to map_container through the activity's
        // fragment manager, in place of the one added by the previous attach.
        FragmentTransaction activityTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
        // Removes the previous attach's map fragment in the same transaction, so map_container
        // never holds two maps.
        if (supportMapFragment != null) {
            activityTransaction.remove(supportMapFragment);
        }
        supportMapFragment = SupportMapFragment.newInstance();

        activityTransaction.add(R.id.map_container, supportMapFragment);
        activityTransaction.commit();

        if (supportMapFragment != null && getApplicationContext() != null) {
            // initMap runs when the map is ready, after this method returns.
            supportMapFragment.getMapAsync(googleMap -> initMap(googleMap));
        }
        connectApiClient();
    }

    private void onSheetHeaderClick(View v) {
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Order matters: mapReady is set and the map stored before the cluster manager is built from
     * it. Radius with location draws a circle, location alone a marker, otherwise a non-empty item
     * list is shown clustered; all single-place modes use zoom 16.
     */
    private void initMap(GoogleMap map) {
        mapReady = true;
        setGoogleMap(map);
        setupClusterManager();

        if (radius != null && radius > 0 && personLatLng != null) {
            showRadiusCircle(personLatLng, 16);
        } else if (personLatLng != null)
            showPlaceMarker(personLatLng, 16);
        else if (itemLocations != null && itemLocations.size() > 0) refreshMap();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PLAY_SERVICES_RESOLUTION_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // Reconnects only after the user resolved the Play Services problem (RESULT_OK).
                apiClient.connect();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {}

    /**
     * Returns true only when Play Services reports SUCCESS; otherwise it shows the library's error
     * dialog, if one exists for that code, and returns false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());

        if (resultCode == ConnectionResult.SUCCESS) {
            Log.d("Location Updates", "Google Play services is available.");
            return true;
        } else {
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, getActivity(), PLAY_SERVICES_RESOLUTION_REQUEST);
            if (dialog != null) {
                ErrorDialogFragment errorFragment = new ErrorDialogFragment();
                errorFragment.setDialog(dialog);
                errorFragment.show(((MainActivity) getActivity()).getSupportFragmentManager(), "Location Updates");
            }
            return false;
        }
    }


    @Override
    public void onConnected(Bundle bundle) {
        // The first known fix refits the camera only when there are items to fit around.
        Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);

        if (location != null && itemLocations != null && itemLocations.size() > 0) {
            fitCameraToBounds(location);
        }

        if (apiClient.isConnected()) {
            // Starts periodic updates, which arrive in onLocationChanged.
            createLocationRequest();
        }
    }

    /**
     * Balanced-power updates about once a minute, accepted as often as every 5 seconds, delivered
     * to this controller.
     */
    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setInterval(60000L);
        locationRequest.setFastestInterval(5000L);
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {}

    @Override
    public void onLocationChanged(Location location) {
        // Caching the fix lets later refreshes fit the camera around it without asking the client.
        lastLocation = location;
        if (firstLocationPending) {
            firstLocationPending = false;
            if (location != null && itemLocations != null && itemLocations.size() > 0) {
                fitCameraToBounds(location);
            }
        }

        notifyLocationChanged(location);
    }

    /**
     * Hops to the UI thread because updateDistance writes to views; does nothing once detached.
     */
    public void notifyLocationChanged(final Location location) {
        if (getActivity() != null)

            getActivity().runOnUiThread(() -> updateDistance(location));
    }

    /**
     * Shows the distance in kilometers from the user to the place, minus the radius. Example: 2500
     * m away with radius 500 gives (2500 − 500) / 1000 = 2.00 KM.
     */
    private void updateDistance(final Location myLocation) {
        if (myLocation == null || personLatLng == null || textHeaderDistance == null) {
            return;
        }
        Location location = new Location("gps");
        location.setLatitude(personLatLng.latitude);
        location.setLongitude(personLatLng.longitude);

        Float distance = null;

        // When the radius argument was absent, radius is 0 and the subtraction changes nothing.
        if (radius != null)
            distance = (myLocation.distanceTo(new Location(location)) - radius) / 1000;
        else
            distance = myLocation.distanceTo(new Location(location)) / 1000;


        // Being inside the radius (zero or negative) replaces the title with the reached text and
        // clears the distance.
        if (distance <= 0) {
            textHeader.setText(R.string.map_location_reached);
            textHeaderDistance.setText("");
        } else
            textHeaderDistance.setText(String.format("%.02f", distance) + " KM");


    }

    @SuppressLint("MissingPermission")
    public Location getLastKnownLocation() {
        if (lastLocation != null) {
            return lastLocation;
        }
        if (apiClient == null || !apiClient.isConnected()) {
            return null;
        }

        return LocationServices.FusedLocationApi.getLastLocation(apiClient);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Problems with a resolution launch it and report back through onActivityResult; problems
        // without one are ignored.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(getActivity(), PLAY_SERVICES_RESOLUTION_REQUEST);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps a prepared dialog so the fragment manager shows it; setDialog must be called before
     * show.
     */
    public static class ErrorDialogFragment extends DialogFragment {
        private Dialog dialog = null;

        public void setDialog(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return dialog;
        }
    }
}
