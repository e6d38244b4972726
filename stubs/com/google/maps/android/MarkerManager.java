package com.google.maps.android;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for android-maps-utils' {@code MarkerManager} (0.4.4): groups of markers on one map.
 * Only the collection's info-window adapter is kept.
 */
public class MarkerManager {

    private final GoogleMap map;

    public MarkerManager(GoogleMap map) {
        this.map = map;
    }

    public Collection newCollection() {
        return new Collection();
    }

    public class Collection {
        private GoogleMap.InfoWindowAdapter infoWindowAdapter;

        public Collection() {
        }

        public void setOnInfoWindowAdapter(GoogleMap.InfoWindowAdapter infoWindowAdapter) {
            this.infoWindowAdapter = infoWindowAdapter;
        }
    }
}
