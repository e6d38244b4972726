// Stand-in for the Google Maps SDK's MarkerOptions: position, title and icon of a marker to be
// added with GoogleMap.addMarker. Only the title is kept (for the default info window); the map
// draws no markers.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private String title;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng latLng) {
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public String getTitle() {
        return title;
    }
}
