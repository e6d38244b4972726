package com.google.android.gms.location;

/**
 * Stand-in for the fused location provider's {@code LocationCallback}, used with
 * {@link FusedLocationProviderClient#requestLocationUpdates}.
 */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
