package mobi.telvonia.otopbeka.controllers.planner.model;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

/**
 * Draws planner places on the map, with each single marker titled by its place name.
 */
public class PlannerClusterRenderer extends DefaultClusterRenderer<PlannerMarkerItem> {

    public PlannerClusterRenderer(Context context, GoogleMap map, ClusterManager<PlannerMarkerItem> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    protected void onBeforeClusterItemRendered(PlannerMarkerItem item, MarkerOptions markerOptions) {
        super.onBeforeClusterItemRendered(item, markerOptions);
        markerOptions.title(item.getName());
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<PlannerMarkerItem> cluster) {
        // A group is drawn as a cluster only when getSize() is greater than one; otherwise its item
        // shows as a single marker.
        return cluster.getSize() > 1;
    }
}
