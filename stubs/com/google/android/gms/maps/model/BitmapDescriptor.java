package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps SDK's {@code BitmapDescriptor}: the marker image, here only the
 * hue of a default marker.
 */
public final class BitmapDescriptor {

    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
