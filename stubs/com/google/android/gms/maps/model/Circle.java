package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps SDK's {@code Circle}: a circle kept by the map, with the values of
 * the {@link CircleOptions} it was added with.
 */
public final class Circle {

    private final String id;
    private final CircleOptions options;

    /** Made by {@code GoogleMap.addCircle} only. */
    public Circle(String id, CircleOptions options) {
        this.id = id;
        this.options = options;
    }
}
