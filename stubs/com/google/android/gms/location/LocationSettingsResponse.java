package com.google.android.gms.location;

/**
 * Stand-in for the fused location provider's {@code LocationSettingsResponse}: the answer of
 * {@link SettingsClient#checkLocationSettings} when the settings are satisfied.
 */
public final class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
