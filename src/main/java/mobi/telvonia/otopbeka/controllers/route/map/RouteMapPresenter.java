/*
 * Shows a route on an osmdroid map with an elevation chart and reacts to the user's position along
 * it. setRoute must come before the other public calls, since each of them reads the route.
 * initMap configures the map, its overlays and live location tracking. showRoutePath refills the
 * shared routePoints list and builds a marker for each titled stop, and showPins then draws the
 * path from those points and puts the markers on the map. Off-route alerts only begin after
 * showPins, because location fixes are ignored until the polyline exists.
 */
package mobi.telvonia.otopbeka.controllers.route.map;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.preference.PreferenceManager;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.nested.details.ItemController;
import mobi.telvonia.otopbeka.controllers.route.model.RouteDetails;
import mobi.telvonia.otopbeka.controllers.route.model.RoutePoint;
import mobi.telvonia.otopbeka.controllers.route.model.RouteStop;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.qblib.svg.SvgDrawable;
import mobi.telvonia.otopbeka.start_section.model.config.IconSet;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.ui.UiTools;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.compass.InternalCompassOrientationProvider;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;
import org.osmdroid.views.overlay.ScaleBarOverlay;

public class RouteMapPresenter extends MvpBasePresenter<OpenMapView> {

    private ApiService repository;
    /**
     * Held as passed in. addPinMarkers clears it and refills it with one point per stop, and
     * drawRoutePath and doZoomToStart read it afterwards, so they see nothing until showRoutePath
     * has run.
     */
    private List<GeoPoint> routePoints;
    /**
     * Only appended to by addPinMarkers; drawRoutePath puts its contents on the map.
     */
    private List<Marker> pinMarkers;
    /**
     * Stays null until drawRoutePath runs, and onLocationChanged ignores every fix while it is
     * null.
     */
    private Polyline routePolyline;
    /**
     * Null when no fix is known; doZoomToUser then returns without moving the map.
     */
    private GeoPoint userLocation;
    private Marker userMarker;
    private RouteDetails route;
    /**
     * Latches the off-route alert so it fires once per departure. A fix back near the line clears
     * it, so the next departure alerts again.
     */
    private boolean outOfRouteNotified = false;

    public RouteMapPresenter(ApiService repository, List<GeoPoint> routePoints, List<Marker> pinMarkers) {
        this.repository = repository;
        this.routePoints = routePoints;
        this.pinMarkers = pinMarkers;
    }

    /**
     * setupMap centres on the route's first stop, so the route must be set and hold at least one
     * stop, or this throws.
     */
    public void initMap() {
        ifViewAttached(view -> setupMap(view));
    }

    private void setupMap(OpenMapView view) {
        // Before any overlay is created, osmdroid's configuration is given a user agent for tile
        // requests and loaded from the default shared preferences.
        org.osmdroid.config.Configuration.getInstance().setUserAgentValue("mobi.telvonia.otopbeka");
        org.osmdroid.config.Configuration.getInstance().load(view.getViewContext(), PreferenceManager.getDefaultSharedPreferences(view.getViewContext()));

        ScaleBarOverlay scaleBarOverlay = new ScaleBarOverlay(view.getMapView());
        scaleBarOverlay.setCentred(true);
        view.getMapView().getOverlays().add(scaleBarOverlay);

        view.getMapView().getOverlayManager().getTilesOverlay().setLoadingBackgroundColor(Color.argb(255, 0, 255, 0));

        view.getMapView().setMultiTouchControls(true);

        view.getMapView().setBuiltInZoomControls(false);

        org.osmdroid.views.MapController mapController = (org.osmdroid.views.MapController) view.getMapView().getController();
        // Starts zoomed far out, at level 5, on the first stop's coordinates.
        mapController.setZoom(5);
        mapController.setCenter(new GeoPoint(route.getPoints().get(0).getLocation().getLat(), route.getPoints().get(0).getLocation().getLng()));

        if(route.getAudioguide()!=null &&! route.getAudioguide().isEmpty()) {
            view.showAudioGuide(route.getAudioguide());
        }

        org.osmdroid.views.overlay.compass.CompassOverlay mLocationOverlay = new org.osmdroid.views.overlay.compass.CompassOverlay(view.getViewContext(), new InternalCompassOrientationProvider(view.getViewContext()), view.getMapView());
        mLocationOverlay.enableCompass();
        view.getMapView().getOverlays().add(mLocationOverlay);

        org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay mGpsOverlay = new org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay(view.getMapView());
        mGpsOverlay.enableMyLocation();
        // The provider passes each new fix to onLocationChanged, which moves the user marker and
        // checks the distance to the route.
        mGpsOverlay.getMyLocationProvider().startLocationProvider((location, gpsMyLocationProvider) -> {
            onLocationChanged(view, location, gpsMyLocationProvider);
        });
        view.getMapView().getOverlays().add(mGpsOverlay);

        userLocation = mGpsOverlay.getMyLocation();

        // A fresh Location has latitude and longitude 0, so the user marker sits there until the
        // first fix repositions it.
        Location userPosition = new Location("gps");
        userMarker = new Marker(view.getMapView());
        userMarker.setPosition(new GeoPoint(userPosition));

        Drawable userPin = new SvgDrawable(AppConfig.getIconFile(IconSet.Icon.i_route_user_location).getAbsolutePath()).getDrawable(view.getViewContext());
        // SvgDrawable can return null; tinting is skipped then and the null is still handed to
        // setIcon.
        if (userPin != null) {
            userPin.setColorFilter(UiTools.getColor(view.getViewContext(), UiTools.ColorKey.primaryColor), PorterDuff.Mode.SRC_IN);
        }

        userMarker.setIcon(userPin);
        // No info window, so tapping the user's own marker opens no bubble.
        userMarker.setInfoWindow((org.osmdroid.views.overlay.infowindow.MarkerInfoWindow) null);

        view.getMapView().getOverlays().add(userMarker);

        view.getMapView().invalidate();
    }

    /**
     * The first fix outside the tolerance shows a toast, reveals the route info, plays the
     * off-route sound if one is set and raises the flag. Later off-route fixes return early. A fix
     * within tolerance hides the info and clears the flag. Example: fixes off, off, on, off alert
     * on the first and fourth only.
     */
    private void onLocationChanged(OpenMapView view, Location location, org.osmdroid.views.overlay.mylocation.IMyLocationProvider provider) {
        if(routePolyline!=null) {
            userLocation = new GeoPoint(location);
            userMarker.setPosition(userLocation);

            view.getMapView().invalidate();

            // The user counts as off route when farther than 100 from the polyline
            if (!routePolyline.isCloseTo(userLocation, 100, view.getMapView())) {
                if(outOfRouteNotified){
                    return;
                }
                view.showToast(view.getViewContext().getString(R.string.out_of_route_text));
                view.setRouteInfoVisible(true);
                if(route.getOutOfRouteSound()!=null &&! route.getOutOfRouteSound().isEmpty()) {
                    view.toggleAudio(route.getOutOfRouteSound());
                }
                outOfRouteNotified = true;
            } else {
                view.setRouteInfoVisible(false);
                outOfRouteNotified = false;
            }
        }
    }

    public void showRoutePath() {
        ifViewAttached(view -> addPinMarkers(view));
    }

    private void addPinMarkers(OpenMapView view) {
        // The three pin drawables are loaded and tinted once here and shared by every marker that
        // uses them.
        Drawable defaultPin = new SvgDrawable(AppConfig.getIconFile(IconSet.Icon.i_route_pin).getAbsolutePath()).getDrawable(view.getViewContext());
        if (defaultPin != null) {
            defaultPin.setColorFilter(UiTools.getColor(view.getViewContext(), UiTools.ColorKey.alternativeColor), PorterDuff.Mode.SRC_IN);
        }

        Drawable audioPin = new SvgDrawable(AppConfig.getIconFile(IconSet.Icon.i_route_pin_audio).getAbsolutePath()).getDrawable(view.getViewContext());
        if (audioPin != null) {
            audioPin.setColorFilter(UiTools.getColor(view.getViewContext(), UiTools.ColorKey.alternativeColor), PorterDuff.Mode.SRC_IN);
        }

        Drawable exhibitPin = new SvgDrawable(AppConfig.getIconFile(IconSet.Icon.i_route_pin_exhibit).getAbsolutePath()).getDrawable(view.getViewContext());
        if (exhibitPin != null) {
            exhibitPin.setColorFilter(UiTools.getColor(view.getViewContext(), UiTools.ColorKey.alternativeColor), PorterDuff.Mode.SRC_IN);
        }

        // Cleared so the path is rebuilt from the current stops instead of growing on a repeated
        // call.
        routePoints.clear();

        // Every stop adds a point to the path, but only stops with a non-empty title get a marker.
        for (RouteStop p : route.getPoints()) {
            GeoPoint pos = new GeoPoint(p.getLocation().getLat(), p.getLocation().getLng());
            routePoints.add(pos);

            if (p.getTitle() != null && !p.getTitle().isEmpty()) {
                Marker marker = new Marker(view.getMapView());
                pinMarkers.add(marker);
                marker.setPosition(pos);

                // Each marker gets its own bubble, initialised at once so its views exist before
                // the listener and title are set.
                RouteInfoWindow infoWindow = new RouteInfoWindow(R.layout.route_info_window, view.getMapView());
                infoWindow.init();

                // An audio guide takes priority; otherwise a non-zero radius marks an exhibit
                // whose bubble opens item details on click; otherwise the plain pin is used. A
                // stop with both an audio guide and radius 5 gets the audio pin and no click
                // listener.
                if ((p.getAudioguide() != null &&! p.getAudioguide().isEmpty())) {
                    marker.setIcon(audioPin);
                } else {
                    if (p.getRadius() != 0) {
                        infoWindow.setOnInfoClickListener(v -> openItemDetails(view, p, v));
                        marker.setIcon(exhibitPin);
                    } else {
                        marker.setIcon(defaultPin);
                    }
                }

                // Anchors the icon's bottom centre on the coordinate, so the pin's tip marks the
                // stop.
                marker.setAnchor(0.5f, 1.0f);
                marker.setInfoWindow(infoWindow);
                marker.setTitle(p.getTitle());
                marker.setOnMarkerClickListener((m, mapView) -> onMarkerTapped(p, view, infoWindow, m, mapView));
            }
        }
    }

    private static void openItemDetails(OpenMapView view, RouteStop p, View v) {
        // The stop's radius value is what gets passed to setItemId. The cast requires the view to be
        // hosted in MainActivity.
        NavigationParams navigationParams = new NavigationParams(new ItemController().setItemId(p.getRadius()), "EventController", true, false);
        ((MainActivity)view.getViewContext()).navigate(navigationParams);
    }

    /**
     * For a stop with an audio guide, any audio playing in MainActivity's player service is paused
     * and UiTools' enabled flag cleared, then the stop's guide is toggled. The title is set at
     * once, but the bubble opens only when the Glide image request for the stop ends.
     */
    private boolean onMarkerTapped(RouteStop p, OpenMapView view, RouteInfoWindow infoWindow, Marker marker, MapView mapView) {
        if (p.getAudioguide() != null && !p.getAudioguide().isEmpty()) {
            if(((MainActivity)view.getViewContext()).getPlayerService().isPlaying()) {
                ((MainActivity) view.getViewContext()).getPlayerService().requestPause();
                UiTools.setEnabledFlag(false);
            }
            view.toggleAudio(p.getAudioguide());
        }

        // A hand-written target: Glide gets a fixed 250 by 250 size instead of measuring a view,
        // and the callbacks below handle the result.
        com.bumptech.glide.request.target.BaseTarget target = new com.bumptech.glide.request.target.BaseTarget<Bitmap>(){

            @Override
            public void getSize(SizeReadyCallback size) {
                size.onSizeReady(250, 250);
            }

            @Override
            public void removeCallback(SizeReadyCallback size) {
            }

            @Override
            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                infoWindow.getIconView().setImageBitmap(bitmap);
                // marker.showInfoWindow() runs on both the loaded and the failed path.
                marker.showInfoWindow();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                marker.showInfoWindow();
            }
        };

        Glide.with(view.getViewContext())
                .asBitmap()
                .load(p.getImageUrl())
                .apply(com.bumptech.glide.request.RequestOptions.centerCropTransform().centerCrop())
                .into(target);

        infoWindow.setTitle(p.getTitle());

        return false;
    }

    public void zoomToStart() {
        ifViewAttached(view -> doZoomToStart(view));
    }

    private void doZoomToStart(OpenMapView view) {
        // Animates to the first path point at zoom 16 over one second. routePoints is empty until
        // showRoutePath has run, and get(0) then throws.
        view.getMapView().getController().animateTo(routePoints.get(0), 16.0, 1000L);
        view.getMapView().invalidate();
    }

    public void zoomToUser() {
        ifViewAttached(view -> doZoomToUser(view));
    }

    private void doZoomToUser(OpenMapView view) {
        if (userLocation == null) {
            return;
        }
        view.getMapView().getController().animateTo(userLocation, 16.0, 1000L);
        view.getMapView().invalidate();
    }

    public void showPins() {
        ifViewAttached(view -> drawRoutePath(view));
    }

    /**
     * Builds the polyline from routePoints as they are now, so showRoutePath must come first for
     * the line to have points. Assigning routePolyline is also what turns on off-route checks in
     * onLocationChanged.
     */
    private void drawRoutePath(OpenMapView view) {
        routePolyline = new Polyline();
        routePolyline.setPoints(routePoints);
        routePolyline.getPaint().setStyle(Paint.Style.STROKE);
        routePolyline.getPaint().setStrokeWidth(10f);
        routePolyline.getPaint().setStrokeCap(Paint.Cap.ROUND);
        routePolyline.getPaint().setStrokeJoin(Paint.Join.ROUND);
        routePolyline.getPaint().setColor(route.getColor());
        // Dashes 10 px on and 10 px off, starting 10 px into the pattern.
        routePolyline.getPaint().setPathEffect(new DashPathEffect(new float[]{10,10}, 10));
        routePolyline.setInfoWindow((org.osmdroid.views.overlay.infowindow.InfoWindow) null);

        view.getMapView().getOverlayManager().add(routePolyline);

        // Added after the polyline, so the markers are drawn on top of it.
        for (Marker m : pinMarkers) {
            view.getMapView().getOverlays().add(m);
        }

        view.getMapView().invalidate();
    }

    public void showElevationChart() {
        ifViewAttached(view -> drawElevationChart(view));
    }

    /**
     * Plots one entry per stop, with cumulative distance as x and the stop's elevation as y. A
     * stop with a null elevation makes floatValue throw.
     */
    private void drawElevationChart(OpenMapView view) {
        List<com.github.mikephil.charting.data.Entry> entries = new ArrayList<>();
        RoutePoint previousPoint = route.getPoints().get(0).getLocation();
        Location previousLocation = new Location("gps");
        previousLocation.setLongitude(previousPoint.getLng());
        previousLocation.setLatitude(previousPoint.getLat());

        // X axis is the distance travelled along the route, accumulated in whole units
        int distance = 0;
        // Each entry uses the distance including the leg that reaches it. Legs of 120.7 m and 80.6 m
        // give x = 0, 120, 200, because each sum is truncated to an int.
        for(RouteStop p : route.getPoints()) {
            Location location = new Location("gps");
            location.setLongitude(p.getLocation().getLng());
            location.setLatitude(p.getLocation().getLat());

            distance = (int) (distance + previousLocation.distanceTo(location));
            previousLocation = location;

            com.github.mikephil.charting.data.Entry entry = new com.github.mikephil.charting.data.Entry(distance, p.getElevation().floatValue());
            // A null title gets no icon. A title of "Brak" is treated like an empty one and
            // gets no icon.
            if (p.getTitle() != null && !p.getTitle().isEmpty() && !p.getTitle().equals("Brak")) {
                entry.setIcon(view.getViewContext().getDrawable(R.drawable.ic_add_black_24dp));
            }
            entries.add(entry);
        }

        com.github.mikephil.charting.data.LineDataSet dataSet = new com.github.mikephil.charting.data.LineDataSet(entries, "Elevation");

        com.github.mikephil.charting.data.LineData lineData = new com.github.mikephil.charting.data.LineData(dataSet);

        view.getChart().getAxisLeft().setDrawGridLines(false);
        view.getChart().getAxisRight().setDrawGridLines(false);
        // With the legend off, the "Elevation" data set label is never shown.
        view.getChart().getLegend().setEnabled(false);
        view.getChart().getDescription().setEnabled(false);
        view.getChart().setGridBackgroundColor(UiTools.getColor(view.getViewContext(), UiTools.ColorKey.alternativeColor));
        view.getChart().setData(lineData);
        view.getChart().invalidate();
    }

    public RouteDetails getRoute() {
        return route;
    }

    /**
     * Must be called before initMap, showRoutePath, showPins and showElevationChart, each of which
     * reads the route without a null check.
     */
    public void setRoute(RouteDetails route) {
        this.route = route;
    }
}
