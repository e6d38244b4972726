package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps SDK's {@code CircleOptions}: centre, radius in metres and the
 * stroke and fill colours (ARGB) of a circle added with {@code GoogleMap.addCircle}.
 */
public final class CircleOptions {

    private LatLng center;
    private double radius;
    private int strokeColor = 0xff000000;
    private int fillColor = 0;

    public CircleOptions() {
    }

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }
}
