package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps SDK's {@code UiSettings}: the map's on-screen controls, kept as
 * flags (no controls are drawn).
 */
public final class UiSettings {

    private boolean zoomControlsEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }
}
