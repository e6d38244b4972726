// Stand-in for the fused location provider's LocationSettingsResponse: the answer of
// SettingsClient#checkLocationSettings when the settings are satisfied.
package com.google.android.gms.location;

public final class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
