// Stand-in for the fused location provider's LocationServices: the API to add to a GoogleApiClient,
// the client-based #FusedLocationApi, and the task-based clients.
package com.google.android.gms.location;

import android.app.Activity;
import android.location.Location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationServices {

    public static final Api<Void> API = new Api<>();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            if (!client.isConnected()) {
                return null;
            }
            return FusedLocationBackend.lastLocation(client.getContext());
        }

        @Override
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            checkConnected(client);
            // The request is ignored and every fix is passed on, unlike the real provider, which
            // paces updates by the request's intervals and priority.
            FusedLocationBackend.requestUpdates(client.getContext(), listener, listener::onLocationChanged, null);
        }

        @Override
        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            checkConnected(client);
            FusedLocationBackend.removeUpdates(client.getContext(), listener);
        }

        private void checkConnected(GoogleApiClient client) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
        }
    };

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(activity);
    }
}
