// Part of the fused-location stand-in (no counterpart in Play services): the fused provider's work
// handed on to LocationManager, so that Robolectric's shadow of it sets the position. The last
// location is the newest fix of the GPS, network and passive providers; updates come from the GPS
// and network providers, and a known fix is delivered first, as the fused provider does.
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Consumer;

final class FusedLocationBackend {

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    /** Android listeners by the app's listener or callback, so that they can be removed. */
    private static final Map<Object, android.location.LocationListener> LISTENERS = new IdentityHashMap<>();

    private FusedLocationBackend() {
    }

    static void checkPermission(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Client must have ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission to perform any location operations.");
        }
    }

    private static LocationManager manager(Context context) {
        return (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    static Location lastLocation(Context context) {
        checkPermission(context);
        LocationManager manager = manager(context);
        Location newest = null;
        for (String provider : PROVIDERS) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (IllegalArgumentException e) {
                continue;
            }
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    static void requestUpdates(Context context, Object key, Consumer<Location> sink, Looper looper) {
        checkPermission(context);
        removeUpdates(context, key);
        LocationManager manager = manager(context);
        Looper target = looper != null ? looper : (Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        android.location.LocationListener listener = sink::accept;
        LISTENERS.put(key, listener);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.getAllProviders().contains(provider)) {
                manager.requestLocationUpdates(provider, 0L, 0.0F, listener, target);
            }
        }
        Location known = lastLocation(context);
        if (known != null) {
            new Handler(target).post(() -> {
                if (LISTENERS.get(key) == listener) {
                    sink.accept(known);
                }
            });
        }
    }

    static void removeUpdates(Context context, Object key) {
        android.location.LocationListener listener = LISTENERS.remove(key);
        if (listener != null) {
            manager(context).removeUpdates(listener);
        }
    }
}
