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

import com.a.a.e_2;
import com.a.a.g.a.g;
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

import org.osmdroid.f.f;
import org.osmdroid.views.MapView;
import org.osmdroid.views.a.a.d_2;
import org.osmdroid.views.a.e;
import org.osmdroid.views.a.i;
import org.osmdroid.views.a.j;

/**
 * Needs setRoute with at least one stop before any view method runs. routePoints and pinMarkers
 * are the caller's lists and get filled here. Call showRoutePath before showPins and zoomToStart,
 * since they read those lists.
 */
public class RouteMapPresenter extends MvpBasePresenter<OpenMapView> {

    private ApiService repository;
    private List<f> routePoints;
    private List<e> pinMarkers;
    private i routePolyline;
    private f userLocation;
    private e userMarker;
    private RouteDetails route;
    private boolean outOfRouteNotified = false;

    public RouteMapPresenter(ApiService repository, List<f> routePoints, List<e> pinMarkers) {
        this.repository = repository;
        this.routePoints = routePoints;
        this.pinMarkers = pinMarkers;
    }

    public void initMap() {
        ifViewAttached(view -> setupMap(view));
    }

    /**
     * Centres the map on the first stop, so an empty stop list fails here.
     */
    private void setupMap(OpenMapView view) {
        org.osmdroid.b.a_2.a().a("mobi.telvonia.otopbeka");
        org.osmdroid.b.a_2.a().a(view.getViewContext(), PreferenceManager.getDefaultSharedPreferences(view.getViewContext()));

        j scaleBarOverlay = new j(view.getMapView());
        scaleBarOverlay.a(true);
        view.getMapView().getOverlays().add(scaleBarOverlay);

        view.getMapView().getOverlayManager().a().c(Color.argb(255, 0, 255, 0));

        view.getMapView().setMultiTouchControls(true);

        view.getMapView().setBuiltInZoomControls(false);

        org.osmdroid.views.a_2 mapController = (org.osmdroid.views.a_2) view.getMapView().getController();
        mapController.a(5);
        mapController.b(new f(route.getPoints().get(0).getLocation().getLat(), route.getPoints().get(0).getLocation().getLng()));

        if(route.getAudioguide()!=null &&! route.getAudioguide().isEmpty()) {
            view.showAudioGuide(route.getAudioguide());
        }

        org.osmdroid.views.a.a.a_2 mLocationOverlay = new org.osmdroid.views.a.a.a_2(view.getViewContext(), new d_2(view.getViewContext()), view.getMapView());
        mLocationOverlay.a();
        view.getMapView().getOverlays().add(mLocationOverlay);

        org.osmdroid.views.a.d.d_2 mGpsOverlay = new org.osmdroid.views.a.d.d_2(view.getMapView());
        mGpsOverlay.i();
        mGpsOverlay.a().a((location, gpsMyLocationProvider) -> {
            onLocationChanged(view, location, gpsMyLocationProvider);
        });
        view.getMapView().getOverlays().add(mGpsOverlay);

        // Until the first location callback, zoomToUser uses this starting value.
        userLocation = mGpsOverlay.b();

        Location userPosition = new Location("gps");
        userMarker = new e(view.getMapView());
        userMarker.a(new f(userPosition));

        Drawable userPin = new SvgDrawable(AppConfig.getIconFile(IconSet.Icon.i_route_user_location).getAbsolutePath()).getDrawable(view.getViewContext());
        if (userPin != null) {
            userPin.setColorFilter(UiTools.getColor(view.getViewContext(), UiTools.ColorKey.primaryColor), PorterDuff.Mode.SRC_IN);
        }

        userMarker.a(userPin);
        // The user marker gets userPin even when the SVG gave no drawable; only the tint is
        // skipped.
        userMarker.a((org.osmdroid.views.a.b.c_2) null);

        view.getMapView().getOverlays().add(userMarker);

        view.getMapView().invalidate();
    }

    /**
     * Nothing happens until showPins has built routePolyline. Until then userMarker keeps its
     * initial position.
     */
    private void onLocationChanged(OpenMapView view, Location location, org.osmdroid.views.a.d.c_2 provider) {
        if(routePolyline!=null) {
            userLocation = new f(location);
            userMarker.a(userLocation);

            view.getMapView().invalidate();

            // The user counts as off route when farther than 100 from the polyline
            if (!routePolyline.a(userLocation, 100, view.getMapView())) {
                // The toast and sound fire once per departure. Coming back within range clears the
                // flag, so leaving again notifies again.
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

    /**
     * Every stop joins routePoints for the polyline, but only stops with a non-empty title get a
     * marker.
     */
    private void addPinMarkers(OpenMapView view) {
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

        // routePoints is rebuilt on each call; pinMarkers is only appended to.
        routePoints.clear();

        for (RouteStop p : route.getPoints()) {
            f pos = new f(p.getLocation().getLat(), p.getLocation().getLng());
            routePoints.add(pos);

            if (p.getTitle() != null && !p.getTitle().isEmpty()) {
                e marker = new e(view.getMapView());
                pinMarkers.add(marker);
                marker.a(pos);

                RouteInfoWindow infoWindow = new RouteInfoWindow(R.layout.route_info_window, view.getMapView());
                infoWindow.init();

                // Audio guide takes priority. Otherwise a non-zero radius makes the pin an exhibit
                // with a clickable info window; else it is a plain pin.
                if ((p.getAudioguide() != null &&! p.getAudioguide().isEmpty())) {
                    marker.a(audioPin);
                } else {
                    if (p.getRadius() != 0) {
                        infoWindow.setOnInfoClickListener(v -> openItemDetails(view, p, v));
                        marker.a(exhibitPin);
                    } else {
                        marker.a(defaultPin);
                    }
                }

                marker.a(0.5f, 1.0f);
                marker.a(infoWindow);
                marker.a(p.getTitle());
                marker.a((m, mapView) -> onMarkerTapped(p, view, infoWindow, m, mapView));
            }
        }
    }

    private static void openItemDetails(OpenMapView view, RouteStop p, View v) {
        // The stop's radius value is what gets passed to forItem. The cast requires the view to be
        // hosted in MainActivity.
        NavigationParams navigationParams = new NavigationParams(new ItemController().forItem(p.getRadius()), "EventController", true, false);
        ((MainActivity)view.getViewContext()).navigateTo(navigationParams);
    }

    private boolean onMarkerTapped(RouteStop p, OpenMapView view, RouteInfoWindow infoWindow, e marker, MapView mapView) {
        // Running playback is paused before toggleAudio starts this stop's guide.
        if (p.getAudioguide() != null && !p.getAudioguide().isEmpty()) {
            if(((MainActivity)view.getViewContext()).getAudioController().isPlaying()) {
                ((MainActivity) view.getViewContext()).getAudioController().pause();
                UiTools.setEnabledFlag(false);
            }
            view.toggleAudio(p.getAudioguide());
        }

        com.a.a.g.a.a_2 target = new com.a.a.g.a.a_2<Bitmap>(){

            @Override
            public void a(g size) {
                // The image is requested at 250 by 250.
                size.a(250, 250);
            }

            @Override
            public void b(g size) {
            }

            @Override
            public void a(Bitmap bitmap, com.a.a.g.b.d_2<? super Bitmap> transition) {
                infoWindow.getIconView().setImageBitmap(bitmap);
                // marker.c() runs on both the loaded and the failed path.
                marker.c();
            }

            @Override
            public void c(Drawable errorDrawable) {
                super.c(errorDrawable);
                marker.c();
            }
        };

        e_2.b(view.getViewContext())
                .f()
                .a(p.getImageUrl())
                .a(com.a.a.g.g.a().j())
                .a(target);

        // The title is set again on every tap, alongside the image load.
        infoWindow.setTitle(p.getTitle());

        return false;
    }

    public void zoomToStart() {
        ifViewAttached(view -> doZoomToStart(view));
    }

    private void doZoomToStart(OpenMapView view) {
        // Reads the first route point, so showRoutePath must have filled routePoints.
        view.getMapView().getController().a(routePoints.get(0), 16.0, 1000L);
        view.getMapView().invalidate();
    }

    public void zoomToUser() {
        ifViewAttached(view -> doZoomToUser(view));
    }

    private void doZoomToUser(OpenMapView view) {
        view.getMapView().getController().a(userLocation, 16.0, 1000L);
        view.getMapView().invalidate();
    }

    public void showPins() {
        ifViewAttached(view -> drawRoutePath(view));
    }

    /**
     * showPins builds the polyline, and location tracking only starts comparing against the route
     * once it exists.
     */
    private void drawRoutePath(OpenMapView view) {
        routePolyline = new i();
        routePolyline.a(routePoints);
        routePolyline.a().setStyle(Paint.Style.STROKE);
        routePolyline.a().setStrokeWidth(10f);
        routePolyline.a().setStrokeCap(Paint.Cap.ROUND);
        routePolyline.a().setStrokeJoin(Paint.Join.ROUND);
        routePolyline.a().setColor(route.getColor());
        // Dashes of 10 on and 10 off, with the pattern shifted by 10.
        routePolyline.a().setPathEffect(new DashPathEffect(new float[]{10,10}, 10));
        routePolyline.a((org.osmdroid.views.a.b.b_2) null);

        view.getMapView().getOverlayManager().add(routePolyline);

        // Pins are added after the polyline, so they come later in the overlay list.
        for (e m : pinMarkers) {
            view.getMapView().getOverlays().add(m);
        }

        view.getMapView().invalidate();
    }

    public void showElevationChart() {
        ifViewAttached(view -> drawElevationChart(view));
    }

    private void drawElevationChart(OpenMapView view) {
        List<com.github.mikephil.charting.d.i> entries = new ArrayList<>();
        // previousLocation starts at the first stop, so the first leg adds 0 and the first entry
        // sits at x = 0.
        RoutePoint previousPoint = route.getPoints().get(0).getLocation();
        Location previousLocation = new Location("gps");
        previousLocation.setLongitude(previousPoint.getLng());
        previousLocation.setLatitude(previousPoint.getLat());

        // X axis is the distance travelled along the route, accumulated in whole units
        int distance = 0;
        // Each entry uses the distance before its own leg. Legs of 120.7 m and 80.6 m give x = 0,
        // 120, 200, because each sum is truncated to an int.
        for(RouteStop p : route.getPoints()) {
            com.github.mikephil.charting.d.i entry = new com.github.mikephil.charting.d.i(distance, p.getElevation());
            // Here the title must be non-null. A title of "Brak" is treated like an empty one and
            // gets no icon.
            if (!p.getTitle().isEmpty() && !p.getTitle().equals("Brak")) {
                entry.a(view.getViewContext().getDrawable(R.drawable.ic_add_black_24dp));
            }
            entries.add(entry);

            Location location = new Location("gps");
            location.setLongitude(p.getLocation().getLng());
            location.setLatitude(p.getLocation().getLat());

            distance = (int) (distance + previousLocation.distanceTo(location));
            previousLocation = location;
        }

        com.github.mikephil.charting.d.k dataSet = new com.github.mikephil.charting.d.k(entries, "Elevation");

        com.github.mikephil.charting.d.j lineData = new com.github.mikephil.charting.d.j(dataSet);

        view.getChart().getAxisLeft().a(false);
        view.getChart().getAxisRight().a(false);
        view.getChart().getLegend().b(false);
        view.getChart().getDescription().b(false);
        view.getChart().setGridBackgroundColor(UiTools.getColor(view.getViewContext(), UiTools.ColorKey.alternativeColor));
        view.getChart().setData(lineData);
        view.getChart().invalidate();
    }

    public RouteDetails getRoute() {
        return route;
    }

    public void setRoute(RouteDetails route) {
        this.route = route;
    }
}
