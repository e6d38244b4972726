package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the fused location provider's {@code FusedLocationProviderApi}
 * ({@code LocationServices.FusedLocationApi}), working through a connected {@link GoogleApiClient};
 * the work is done by {@link FusedLocationBackend} over {@code LocationManager}.
 */
public interface FusedLocationProviderApi {

    /** Null while the client is not connected or no fix is known. */
    Location getLastLocation(GoogleApiClient client);

    void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);

    void removeLocationUpdates(GoogleApiClient client, LocationListener listener);
}
