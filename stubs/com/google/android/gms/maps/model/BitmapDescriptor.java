// Stand-in for the Google Maps SDK's BitmapDescriptor: a marker image (the map draws no markers, so
// it holds nothing).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
