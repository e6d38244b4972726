/*
 * Shows the planner's saved places on a Google map as clustered markers, together with the
 * device's location. onAttach loads every PlannerPlace from Realm as detached copies, optionally
 * offsets the map below the action bar, reads an optional person location and label from the
 * arguments, and adds a new SupportMapFragment whose async callback runs initMap. initMap stores
 * the map, which starts a GoogleApiClient for fused location, then builds the cluster manager and
 * either centres on the person or adds the place markers and fits the camera. The client's last
 * location and its first update each refit the camera when places exist. Clicking a marker records
 * it so the info window can load its image, and clicking that window opens the item's detail
 * controller.
 */
package mobi.telvonia.otopbeka.controllers.planner.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SizeReadyCallback;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.base.ThemedController;
import mobi.telvonia.otopbeka.controllers.nested.details.ItemController;
import mobi.telvonia.otopbeka.controllers.planner.model.PlannerClusterRenderer;
import mobi.telvonia.otopbeka.controllers.planner.model.PlannerMarkerItem;
import mobi.telvonia.otopbeka.controllers.planner.model.PlannerPlace;
import mobi.telvonia.otopbeka.location.LocationParser;
import mobi.telvonia.otopbeka.qblib.annotation.ContentView;
import mobi.telvonia.otopbeka.ui.DimenUtils;
import mobi.telvonia.otopbeka.ui.UiTools;

@ContentView(layoutId = R.layout.fragment_map, fragmentName = "Map")
public class MapFragmentController extends ThemedController
    implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
    GoogleMap.InfoWindowAdapter, ClusterManager.OnClusterClickListener<PlannerMarkerItem>, ClusterManager.OnClusterItemClickListener,
    ClusterManager.OnClusterItemInfoWindowClickListener {

  /**
   * Request code passed to the Play services error dialog and to connection resolution;
   * onActivityResult matches it to retry the connection.
   */
  private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
  private List<PlannerPlace> places;
  private List<PlannerClusterRenderer> pendingPlaces;
  /**
   * Rebuilt from places on every camera fit; holds only places whose location parses.
   */
  private List<LatLng> placePositions;
  private GoogleApiClient apiClient;
  @BindView(R.id.map_container)
  protected FrameLayout parentFL;
  private Location lastLocation;
  /**
   * Set by selectClusterItem on a marker click and read by getInfoWindow for the image URL, so the
   * click must come before the window is built.
   */
  private PlannerMarkerItem selectedItem;
  /**
   * True by default; newInstance clears it so the map keeps no top margin.
   */
  private boolean applyToolbarMargin = true;
  private ClusterManager<PlannerMarkerItem> clusterManager;
  private boolean awaitingFirstFix = true;
  private GoogleMap googleMap;
  private SupportMapFragment mapFragment;
  private boolean mapReady = false;
  private LocationRequest locationRequest;
  private View infoWindowView = null;
  /**
   * The previous image request's target, cleared before a new load so an older image does not
   * arrive in the shared view.
   */
  private com.bumptech.glide.request.target.Target<Bitmap> infoImageTarget = null;
  /**
   * Marker whose data currently fills infoWindowView, compared by id to skip reloading.
   */
  private Marker selectedMarker = null;
  /**
   * Both come from the arguments in onAttach; a location makes initMap centre on it instead of
   * fitting the places.
   */
  private LatLng personLocation;
  private String personPlace;

  public MapFragmentController() {
  }

  public MapFragmentController(Bundle args) {
    super(args);
  }

  public boolean isMapReady() {
    return mapReady;
  }

  public static MapFragmentController newInstance() {
    MapFragmentController fragment = new MapFragmentController();
    fragment.disableToolbarMargin();
    return fragment;
  }

  public void disableToolbarMargin() {
    this.applyToolbarMargin = false;
  }

  /**
   * Any exception from the provider query counts as GPS off; the dialog then offers only a button
   * that opens the system location settings.
   */
  private void checkLocationEnabled() {
    Context context = getApplicationContext();
    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    boolean gpsEnabled = false;

    try {
      gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    } catch (Exception ex) {
    }

    if (!gpsEnabled) {
      AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
      dialog.setMessage(context.getResources().getString(R.string.fragment_plan_localization_text));
      dialog.setPositiveButton(context.getResources().getString(R.string.fragment_plan_localization_yes), (dialogInterface, i) ->  openLocationSettings(dialogInterface, i));
      dialog.show();
    }
  }

  private void openLocationSettings(DialogInterface dialogInterface, int which) {
    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    getActivity().startActivity(myIntent);
  }

  /**
   * The marker is added only with a non-empty label; the camera moves either way.
   */
  private void moveToPerson(LatLng location, int zoom) {
    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(location, zoom);
    googleMap.moveCamera(cameraUpdate);
    if (personPlace != null && !personPlace.isEmpty()) {
      googleMap.addMarker(new MarkerOptions()
          .position(location)
          .title(personPlace)
          .icon(BitmapDescriptorFactory.defaultMarker(120.0f)));
    }
  }

  /**
   * The map renders the returned view as a snapshot, so it is filled in place: a new marker resets
   * the title, colours and image load, and when the bitmap arrives showInfoWindow asks again. That
   * second call finds the same marker id, skips the reset and load, and returns the updated view,
   * which stops the refresh from repeating.
   */
  @Override
  public View getInfoWindow(final Marker marker) {
    if (infoWindowView == null)
      infoWindowView =
          LayoutInflater.from(getActivity()).inflate(R.layout.planner_info_window, null);
    if (selectedMarker == null || !selectedMarker.getId().equals(marker.getId())) {
      selectedMarker = marker;
      TextView titleTV = infoWindowView.findViewById(R.id.planner_info_title);
      titleTV.setText(marker.getTitle());
      UiTools.setScaledTextSize(getApplicationContext(), 0.9f, titleTV);
      UiTools.applyTypeface(UiTools.FontWeight.regular, titleTV);
      UiTools.setPrimaryTextColor(getApplicationContext(), titleTV);
      ConstraintLayout infoWindowContainer =
          infoWindowView.findViewById(R.id.planner_info_container);
      infoWindowContainer.setBackgroundColor(UiTools.getColor(getActivity(), UiTools.ColorKey.kolor2));

      ImageView imageView = infoWindowView.findViewById(R.id.planner_info_image);
      com.bumptech.glide.request.target.BaseTarget<Bitmap> target = new com.bumptech.glide.request.target.BaseTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
          imageView.setImageBitmap(resource);
          marker.showInfoWindow();
        }

        // Reports a fixed 250 by 250 pixel size at once, so the image is decoded at that size
        // regardless of the ImageView's layout, and removeCallback has nothing to undo.
        @Override
        public void getSize(SizeReadyCallback cb) {
          cb.onSizeReady(250, 250);
        }

        @Override
        public void removeCallback(SizeReadyCallback cb) {

        }
      };
      if (infoImageTarget != null) {
        Glide.with(getApplicationContext()).clear(infoImageTarget);
      }
      infoImageTarget = target;
      Glide.with(getApplicationContext())
          .asBitmap()
          .load(selectedItem.getImage())
          .apply(com.bumptech.glide.request.RequestOptions.centerCropTransform().centerCrop())
          .into(target);
    }
    return infoWindowView;
  }

  /**
   * The map asks for contents only when getInfoWindow returns null, which it never does here.
   */
  @Override
  public View getInfoContents(Marker marker) {
    return null;
  }

  @Override
  public void onConnectionSuspended(int cause) {

  }

  /**
   * Three cases: no places and no location moves to a fixed fallback point at zoom 5; a location
   * but no places centres on it at zoom 7; any place fits bounds of all places plus the location,
   * if given, with 50 dp padding.
   */
  protected void fitCameraToPlaces(Location currentLocation) {
    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    if (currentLocation != null) {
      builder.include(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
    }
    collectPositions();
    boolean present = false;
    for (LatLng placePosition : placePositions) {
      builder.include(placePosition);
      if (!present) {
        present = true;
      }
    }
    if (!present && currentLocation == null) {
      googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
          new LatLng(52.201753, 19.234453), 5f));
    } else {
      if (!present) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
            new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 7f));
      } else {
        CameraUpdate cameraPosition =
            CameraUpdateFactory.newLatLngBounds(builder.build(), DimenUtils.dpToPx(getApplicationContext(), 50));
        googleMap.moveCamera(cameraPosition);
      }
    }
  }

  /**
   * Needs googleMap set, so initMap calls it after setGoogleMap. The map's camera-idle,
   * marker-click and info-window-click events go to the cluster manager, which passes them back to
   * this class's listeners; the info window adapter is set on both the map and the cluster's
   * marker collection. The final cluster() draws the items present at this point.
   */
  private void setupClusterManager() {
    clusterManager = new ClusterManager<>(getApplicationContext(), googleMap);
    clusterManager.setRenderer(new PlannerClusterRenderer(getApplicationContext(), googleMap, clusterManager));
    googleMap.setOnCameraIdleListener((GoogleMap.OnCameraIdleListener) clusterManager);
    googleMap.setInfoWindowAdapter(this);
    googleMap.setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) clusterManager);
    googleMap.setOnInfoWindowClickListener((GoogleMap.OnInfoWindowClickListener) clusterManager);

    clusterManager.setOnClusterItemInfoWindowClickListener((ClusterManager.OnClusterItemInfoWindowClickListener) this);

    clusterManager.setOnClusterClickListener((ClusterManager.OnClusterClickListener<PlannerMarkerItem>) this);
    clusterManager.setOnClusterItemClickListener((ClusterManager.OnClusterItemClickListener) this);
    clusterManager.getMarkerCollection().setOnInfoWindowAdapter(this);
    clusterManager.cluster();
  }

  /**
   * Only places with both a location and a name get a marker, whereas collectPositions needs only
   * a parseable location, so an unnamed place still widens the camera bounds.
   */
  private void addPlaceMarkers() {
    for (PlannerPlace place : places) {
      if (place.getLocation() != null && place.getName() != null) {
        PlannerMarkerItem item = new PlannerMarkerItem(place);
        clusterManager.addItem(item);
      }
    }
  }

  private void collectPositions() {
    placePositions.clear();
    for (PlannerPlace place : places) {

      Location location = LocationParser.parseLocation(place.getLocation());
      if (location != null) {
        placePositions.add(new LatLng(location.getLatitude(), location.getLongitude()));
      }
    }
  }

  /**
   * Uses clusterManager, which exists only after initMap, so it must not run before the map is
   * ready.
   */
  public void setPlaces(List<PlannerPlace> places) {
    this.places = places;
    clusterManager.clearItems();
    addPlaceMarkers();
    fitCameraToPlaces(getLastKnownLocation());
  }

  /**
   * Stores the list without touching markers or camera; refreshMarkers applies it later.
   */
  public void setPlacesSilently(List<PlannerPlace> places) {
    this.places = places;
  }

  public void refreshMarkers() {
    clusterManager.clearItems();
    addPlaceMarkers();
    fitCameraToPlaces(getLastKnownLocation());
  }

  /**
   * Zooms to the bounds of the cluster's items with 50 dp padding and returns true, which consumes
   * the click so no default handling follows.
   */
  @Override
  public boolean onClusterClick(com.google.maps.android.clustering.Cluster<PlannerMarkerItem> cluster) {
    LatLngBounds.Builder builder = LatLngBounds.builder();
    Iterator<PlannerMarkerItem> it = (Iterator<PlannerMarkerItem>) cluster.getItems().iterator();

    while (it.hasNext()) {
      PlannerMarkerItem item = it.next();
      builder.include(item.getPosition());
    }

    CameraUpdate cameraUpdate =
        CameraUpdateFactory.newLatLngBounds(builder.build(), DimenUtils.dpToPx(getApplicationContext(), 50));

    // moveCamera with a bounds update throws if the map has not been laid out yet; the failure is
    // only logged.
    try {
      googleMap.moveCamera(cameraUpdate);
    }
    catch (Exception e) {
     e.printStackTrace();
    }
    return true;
  }

  /**
   * selectClusterItem returns false, leaving the click unconsumed so the map's default handling,
   * which shows the info window, still runs.
   */
  @Override public boolean onClusterItemClick(ClusterItem item) {
    return selectClusterItem((PlannerMarkerItem) item);
  }

  @Override
  public void onClusterItemInfoWindowClick(ClusterItem item) {
    openItem((PlannerMarkerItem) item);
  }

  public void openItem(PlannerMarkerItem item)
  {
    UiTools.pushController(getActivity(),
        new ItemController().setItemId(item.getId().intValue()),
        "ControllerExhibitionDetail", true, false);
  }

  protected void setGoogleMap(GoogleMap googleMap) {
    this.googleMap = googleMap;

    if (this.googleMap != null) {
      connectClient();
    }
  }

  /**
   * Enables the my-location layer, then tears down any previous client, removing updates first if
   * it was connected, so only one client reports to this listener. The new client registers this
   * class for connection callbacks and failures and connects only when Play services are
   * available.
   */
  void connectClient() {
    if (googleMap != null) {
      googleMap.setMyLocationEnabled(true);
      if (apiClient != null) {
        if (apiClient.isConnected()) {
          LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }
        apiClient.disconnect();
      }
      apiClient = new GoogleApiClient.Builder(getActivity()).addApi(LocationServices.API)
          .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
          .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
          .build();

      connectIfAvailable();
    }
  }

  /**
   * Clears markers and the location layer, removes the map fragment with commitAllowingStateLoss
   * since the activity may already have saved its state, and detaches from the client only when it
   * is connected.
   */
  @Override
  public void onDestroy() {
    if (googleMap != null)
    {
      googleMap.clear();
      googleMap.setMyLocationEnabled(false);
      selectedMarker = null;
    }

    if (mapFragment != null && getActivity() != null) {
      ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction()
          .remove(mapFragment).commitAllowingStateLoss();
    }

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
   * checkPlayServices shows an error dialog when services are missing. On a first attach apiClient
   * is still null, so the call in onAttach only connects a client kept from an earlier attach.
   */
  protected void connectIfAvailable() {
    if (checkPlayServices() && apiClient != null) {
      apiClient.connect();
    }
  }

  @Override
  protected View createContentView(LayoutInflater linflater, ViewGroup container) {
    return null;
  }

  @Override
  protected void onAttach(View addedView) {
    super.onAttach(addedView);

    ButterKnife.bind(this, addedView);

    placePositions = new ArrayList<>();

    pendingPlaces = new ArrayList<>();

    places = new ArrayList<>();
    // try-with-resources closes the Realm; copyFromRealm detaches the results so the places stay
    // usable afterwards.
    try (Realm realm = Realm.getDefaultInstance()) {
      RealmResults placesDB =
          realm.where(PlannerPlace.class).findAll();

      places.clear();
      places.addAll(realm.copyFromRealm(placesDB));
    }

    checkLocationEnabled();
    if (applyToolbarMargin)
    {
      TypedValue tv = new TypedValue();
      // Resolves the theme's action bar height to pixels and uses it as the top margin; the cast
      // assumes the container sits in a CoordinatorLayout.
      if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
      {
        int actionBarHeight =
            TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        CoordinatorLayout.LayoutParams p =
            (CoordinatorLayout.LayoutParams) parentFL.getLayoutParams();
        p.setMargins(0, actionBarHeight, 0, 0);
        parentFL.setLayoutParams(p);
      }
    }

    Bundle args = getArgs();
    if (args != null) {
      personLocation = args.getParcelable("argPersonLocaiton");
      personPlace = args.getString("argPersonPlace");
    }

    FragmentTransaction fm = ((MainActivity)getActivity()).getSupportFragmentManager().beginTransaction();
    // Any map fragment kept from an earlier attach is removed in the same transaction that adds
    // the new one.
    if (mapFragment != null) {
      fm.remove(mapFragment);
    }
    mapFragment = SupportMapFragment.newInstance();

    fm.add(R.id.map_container, mapFragment);
    fm.commit();

    if (mapFragment != null) {
      mapFragment.getMapAsync(googleMap -> initMap(googleMap));
    }

    connectIfAvailable();
  }

  /**
   * Order matters: setGoogleMap stores the map and starts the client before setupClusterManager
   * uses it. A person location takes precedence, zoomed to 16, and places are then not drawn here.
   */
  private void initMap(GoogleMap googleMap)
  {
    mapReady = true;
    setGoogleMap(googleMap);
    setupClusterManager();
    if (personLocation != null) {
      moveToPerson(personLocation, 16);
    } else {
      if (places != null && places.size() > 0) {
        refreshMarkers();
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Decide what to do based on the original request code
    switch (requestCode) {

      case PLAY_SERVICES_RESOLUTION_REQUEST:

        // Only a successful resolution reconnects; other results and request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
          apiClient.connect();
        }
        break;

    }
  }

  /**
   * Returns true only when services report SUCCESS; otherwise it shows the library's error dialog,
   * if one exists for the code, wrapped in ErrorDialogFragment, and returns false.
   */
  private boolean checkPlayServices() {
    Context context = getApplicationContext();
    int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
    if (resultCode == ConnectionResult.SUCCESS) {
      Log.d("Location Updates", "Google Play services is available.");
      return true;
    } else {
      Dialog errorDialog =
          GooglePlayServicesUtil.getErrorDialog(resultCode, getActivity(),
              PLAY_SERVICES_RESOLUTION_REQUEST);
      if (errorDialog != null) {
        ErrorDialogFragment errorFragment = new ErrorDialogFragment();
        errorFragment.setDialog(errorDialog);
        errorFragment.show(((MainActivity)getActivity()).getSupportFragmentManager(),
            "Location Updates");
      }
      return false;
    }
  }

  @Override
  public void onConnected(Bundle bundle) {
    // With a last location and at least one place the camera refits; without places it is left
    // alone.
    Location lastLoc = LocationServices.FusedLocationApi.getLastLocation(apiClient);

    if (lastLoc != null) {

      if (places != null && places.size() > 0) {

        fitCameraToPlaces(lastLoc);
      }
    }
    if (apiClient.isConnected()) {
      requestLocationUpdates();
    }
  }

  /**
   * Asks for updates every 60 s but accepts them as often as every 5 s; each call builds a new
   * request object.
   */
  protected void requestLocationUpdates() {
    this.locationRequest = LocationRequest.create();
    locationRequest.setPriority(102);
    locationRequest.setInterval(60 * 1000L);
    locationRequest.setFastestInterval(5 * 1000L);

    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);

  }

  @Override
  public void onLocationChanged(Location location) {
      this.lastLocation = location;
      // The flag is cleared even when this first fix is null or there are no places, so later
      // fixes never refit.
      if (awaitingFirstFix) {
        awaitingFirstFix = false;
        if (location != null) {
          if (places != null && places.size() > 0) {
            fitCameraToPlaces(location);
          }
        }
      }
    }


  public Location getLastKnownLocation() {
    // Falls back to the client's last location until an update arrives. Returns null while the
    // client is not yet connected.
    if (lastLocation != null) {
      return lastLocation;
    } else if (apiClient != null && apiClient.isConnected()) {
      return LocationServices.FusedLocationApi.getLastLocation(apiClient);
    } else {
      return null;
    }
  }

  @Override
  public void onConnectionFailed(ConnectionResult result) {
    // Only failures with a resolution start it; the outcome comes back through onActivityResult
    // under the same request code. Others are ignored.
    if (result.hasResolution()) {
      try {
        // Start an Activity that tries to resolve the error
        result.startResolutionForResult(this.getActivity(), PLAY_SERVICES_RESOLUTION_REQUEST);

      } catch (IntentSender.SendIntentException e) {
        e.printStackTrace();
      }
    }

  }

  public boolean selectClusterItem(PlannerMarkerItem item) {
    selectedItem = item;
    Log.e("MapFragment", "onClusterItemClick: ");
    return false;
  }

  /**
   * Shows a dialog built elsewhere; setDialog must run before show, since onCreateDialog returns
   * the stored dialog.
   */
  public static class ErrorDialogFragment extends DialogFragment {

    private Dialog dialog = null;

    public void setDialog(Dialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle b) {
      return dialog;
    }
  }

}
