// Stand-in for the Google Maps SDK's Circle: a circle added to the map (which draws nothing, so
// nothing of it is kept).
package com.google.android.gms.maps.model;

public final class Circle {

    /** Made by {@code GoogleMap.addCircle} only. */
    public Circle() {
    }
}
