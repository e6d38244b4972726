// Stand-in for the fused location provider's LocationSettingsRequest: the requests whose settings
// SettingsClient#checkLocationSettings checks (it checks only that location is on, so they are not
// kept).
package com.google.android.gms.location;

public final class LocationSettingsRequest {

    private LocationSettingsRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
