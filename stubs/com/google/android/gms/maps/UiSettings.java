// Stand-in for the Google Maps SDK's UiSettings: the map's on-screen controls (none are drawn, so
// the switches are not kept).
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
