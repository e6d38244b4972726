// Stand-in for the Google Maps SDK's OnMapReadyCallback: receives the map from
// SupportMapFragment#getMapAsync(OnMapReadyCallback).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
