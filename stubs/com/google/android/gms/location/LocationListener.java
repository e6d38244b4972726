package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for the fused location provider's {@code LocationListener}, used with
 * {@link FusedLocationProviderApi#requestLocationUpdates}.
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
