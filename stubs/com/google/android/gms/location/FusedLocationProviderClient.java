// Stand-in for the fused location provider's FusedLocationProviderClient (play-services-location
// 11+), answering with tasks of the real play-services-tasks; the work is done by
// FusedLocationBackend over LocationManager. Without a location permission the tasks fail with a
// SecurityException.
package com.google.android.gms.location;

import android.app.Activity;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public class FusedLocationProviderClient {

    private final Activity activity;

    FusedLocationProviderClient(Activity activity) {
        this.activity = activity;
    }

    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(FusedLocationBackend.lastLocation(activity));
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        try {
            FusedLocationBackend.requestUpdates(activity, callback,
                    location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location))),
                    looper);
            return Tasks.forResult(null);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        FusedLocationBackend.removeUpdates(activity, callback);
        return Tasks.forResult(null);
    }
}
