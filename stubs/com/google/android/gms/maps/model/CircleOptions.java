// Stand-in for the Google Maps SDK's CircleOptions: centre, radius in metres and the stroke and
// fill colours (ARGB) of a circle added with GoogleMap.addCircle; not kept, as the map draws nothing.
package com.google.android.gms.maps.model;

public final class CircleOptions {

    public CircleOptions() {
    }

    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions radius(double radius) {
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }
}
