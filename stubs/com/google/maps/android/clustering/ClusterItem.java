// Stand-in for android-maps-utils' ClusterItem in its 0.4.4 shape: an item on a clustered map,
// known only by its position.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}
