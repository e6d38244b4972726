// Stand-in for the Google Maps SDK's GoogleMap, handed out by
// SupportMapFragment#getMapAsync(OnMapReadyCallback). It draws no tiles; it keeps the markers,
// camera and listeners (markers are not tapped, circles not drawn). A camera move fires the camera-idle
// listener afterwards on the main thread, as the SDK does. An opened info window is built through
// the InfoWindowAdapter (or shows the marker title) and placed on the map view.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private static final double TILE_SIZE_DP = 256.0D;
    private static final float MAX_ZOOM = 21.0F;

    private final Context context;
    private final FrameLayout mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private int nextMarkerId = 0;

    private LatLng cameraTarget = new LatLng(0.0D, 0.0D);
    private float cameraZoom = 2.0F;

    private OnCameraIdleListener cameraIdleListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    private Marker infoWindowMarker;
    private View infoWindowView;

    GoogleMap(Context context, FrameLayout mapView) {
        this.context = context;
        this.mapView = mapView;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            fitBounds(update.bounds, update.padding);
        } else {
            cameraTarget = update.target;
            cameraZoom = Math.max(2.0F, Math.min(MAX_ZOOM, update.zoom));
        }
        mainHandler.post(() -> {
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        });
    }

    /**
     * Centres the bounds and takes the largest zoom at which they fit the map view less the
     * padding (the view's size, or the screen's before layout).
     */
    private void fitBounds(LatLngBounds bounds, int paddingPx) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Before layout the screen size is used here, whereas the SDK throws IllegalStateException
        // for a bounds update on a map view that has no size yet.
        int widthPx = mapView.getWidth() > 0 ? mapView.getWidth() : metrics.widthPixels;
        int heightPx = mapView.getHeight() > 0 ? mapView.getHeight() : metrics.heightPixels;
        double widthDp = Math.max(1, widthPx - 2 * paddingPx) / metrics.density;
        double heightDp = Math.max(1, heightPx - 2 * paddingPx) / metrics.density;

        double west = bounds.southwest.longitude;
        double east = bounds.northeast.longitude;
        double lngSpan = (east - west + 360.0D) % 360.0D / 360.0D;
        double ySouth = mercatorY(bounds.southwest.latitude);
        double yNorth = mercatorY(bounds.northeast.latitude);
        double latSpan = Math.abs(ySouth - yNorth);

        double zoom = MAX_ZOOM;
        if (lngSpan > 0) {
            zoom = Math.min(zoom, log2(widthDp / (TILE_SIZE_DP * lngSpan)));
        }
        if (latSpan > 0) {
            zoom = Math.min(zoom, log2(heightDp / (TILE_SIZE_DP * latSpan)));
        }
        cameraZoom = (float) Math.max(2.0D, zoom);
        double centreY = (ySouth + yNorth) / 2.0D;
        double centreLat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0D - 2.0D * centreY))));
        cameraTarget = new LatLng(centreLat, west + lngSpan * 180.0D);
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5D - Math.log((1.0D + sin) / (1.0D - sin)) / (4.0D * Math.PI);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2.0D);
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(cameraTarget, cameraZoom);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextMarkerId++, options, this::openInfoWindow, this::removeMarker);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        // The options are ignored and nothing is drawn here, whereas the SDK draws the circle they
        // describe.
        return new Circle();
    }

    /** As in the SDK, turning the layer on needs a location permission. */
    public void setMyLocationEnabled(boolean enabled) {
        // Once the permission check passes, the flag is not kept and no my-location dot appears
        // here, unlike the SDK, which shows the location layer.
        if (enabled
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
    }

    /** Removes all markers and closes the info window. */
    public void clear() {
        closeInfoWindow();
        markers.clear();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        this.cameraIdleListener = listener;
    }

    /** Nothing taps the stand-in's markers, so the listener is not kept. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    /**
     * Builds the info window as the SDK does: the adapter's whole window, else the adapter's
     * contents in a frame, else the title. A tap on it goes to the info-window click listener.
     */
    private void openInfoWindow(Marker marker) {
        if (!markers.contains(marker)) {
            return;
        }
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                View contents = infoWindowAdapter.getInfoContents(marker);
                if (contents != null) {
                    view = frame(contents);
                }
            }
        }
        if (view == null) {
            if (marker.getTitle() == null) {
                return;
            }
            TextView title = new TextView(context);
            title.setText(marker.getTitle());
            title.setTextColor(Color.BLACK);
            view = frame(title);
        }
        closeInfoWindow();
        infoWindowMarker = marker;
        infoWindowView = view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setOnClickListener(v -> {
            if (infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        // The window is pinned to the top centre of the map view here, whereas the SDK places it
        // above its marker.
        mapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    private View frame(View contents) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.WHITE);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        frame.setPadding(pad, pad, pad, pad);
        if (contents.getParent() instanceof ViewGroup) {
            ((ViewGroup) contents.getParent()).removeView(contents);
        }
        frame.addView(contents);
        return frame;
    }

    private void closeInfoWindow() {
        if (infoWindowView != null) {
            mapView.removeView(infoWindowView);
        }
        infoWindowView = null;
        infoWindowMarker = null;
    }

    private void removeMarker(Marker marker) {
        if (marker.equals(infoWindowMarker)) {
            closeInfoWindow();
        }
        markers.remove(marker);
    }
}
