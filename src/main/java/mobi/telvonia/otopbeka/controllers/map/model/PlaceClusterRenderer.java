/*
 * Draws PlaceItem markers on a GoogleMap for the maps-utils clustering library. Each individual
 * marker takes the place's name as its title. A group is drawn as a cluster marker only by the
 * size test below; otherwise each of its items shows as its own marker.
 */
package mobi.telvonia.otopbeka.controllers.map.model;

import android.content.Context;

public class PlaceClusterRenderer extends com.google.maps.android.clustering.view.DefaultClusterRenderer<PlaceItem> {

    public PlaceClusterRenderer(Context context, com.google.android.gms.maps.GoogleMap map, com.google.maps.android.clustering.ClusterManager<PlaceItem> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    protected void onBeforeClusterItemRendered(PlaceItem item, com.google.android.gms.maps.model.MarkerOptions markerOptions) {
        super.onBeforeClusterItemRendered(item, markerOptions);
        markerOptions.title(item.getName());
    }

    @Override
    protected boolean shouldRenderAsCluster(com.google.maps.android.clustering.Cluster<PlaceItem> cluster) {
        // True only when cluster.getSize() is greater than 1.
        return cluster.getSize() > 1;
    }
}
