// Stand-in for the fused location provider's FusedLocationProviderApi
// (LocationServices.FusedLocationApi), working through a connected GoogleApiClient; the work is
// done by FusedLocationBackend over LocationManager.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {

    /** Null while the client is not connected or no fix is known. */
    Location getLastLocation(GoogleApiClient client);

    void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);

    void removeLocationUpdates(GoogleApiClient client, LocationListener listener);
}
