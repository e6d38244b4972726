package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps SDK's {@code OnMapReadyCallback}: receives the map from
 * {@link SupportMapFragment#getMapAsync(OnMapReadyCallback)}.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
