// Stand-in for the fused location provider's LocationListener, used with
// FusedLocationProviderApi#requestLocationUpdates.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
