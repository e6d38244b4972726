// Stand-in for android-maps-utils' MarkerManager (0.4.4): groups of markers on one map. The
// collection's info-window adapter is not kept: info windows come from the map's own adapter.
package com.google.maps.android;

import com.google.android.gms.maps.GoogleMap;

public class MarkerManager {

    public MarkerManager(GoogleMap map) {
    }

    public Collection newCollection() {
        return new Collection();
    }

    public class Collection {
        public Collection() {
        }

        public void setOnInfoWindowAdapter(GoogleMap.InfoWindowAdapter infoWindowAdapter) {
        }
    }
}
