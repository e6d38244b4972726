// Stand-in for the fused location provider's LocationCallback, used with
// FusedLocationProviderClient#requestLocationUpdates.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
