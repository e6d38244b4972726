package mobi.telvonia.otopbeka.controllers.map.model;

import android.content.Context;

/**
 * Renders PlaceItem markers, adding each place's name to the default marker setup.
 */
public class PlaceClusterRenderer extends com.google.maps.android.a.b.b_2<PlaceItem> {

    public PlaceClusterRenderer(Context context, com.google.android.gms.maps.c_2 map, com.google.maps.android.a.c_2<PlaceItem> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    protected void a(PlaceItem item, com.google.android.gms.maps.model.f markerOptions) {
        super.a(item, markerOptions);
        // Runs after the base call, so the name is applied on top of the default options.
        markerOptions.a(item.getName());
    }

    @Override
    protected boolean b(com.google.maps.android.a.a_2<PlaceItem> cluster) {
        // True only when cluster.c() is greater than 1.
        return cluster.c() > 1;
    }
}
