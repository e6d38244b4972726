// Stand-in for android-maps-utils' ClusterManager in its 0.4.4 shape (it is the map's camera-idle,
// marker-click and info-window-click listener). It keeps the items; #cluster() groups them as the
// library's distance-based algorithm does (items within 100 dp of a first item at the current zoom
// form one cluster) and hands the groups to the renderer, synchronously. A camera stop at another
// whole zoom level re-clusters. Clicks on rendered markers go to the cluster / cluster-item
// listeners.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public interface OnClusterItemInfoWindowClickListener<T extends ClusterItem> {
        void onClusterItemInfoWindowClick(T item);
    }

    private static final double MAX_DISTANCE_DP = 100.0D;
    private static final double TILE_SIZE_DP = 256.0D;

    private final GoogleMap map;
    private final MarkerManager.Collection markers;
    private final List<T> items = new ArrayList<>();
    private ClusterRenderer<T> renderer;
    private int clusteredZoom = -1;

    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;
    private OnClusterItemInfoWindowClickListener<T> clusterItemInfoWindowClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.markers = new MarkerManager(map).newCollection();
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public MarkerManager.Collection getMarkerCollection() {
        return markers;
    }

    public void setRenderer(ClusterRenderer<T> renderer) {
        // Only the field is swapped here: the old renderer's markers stay and nothing is
        // re-clustered, whereas the library clears the old renderer, hands the listeners to the
        // new one and calls cluster().
        this.renderer = renderer;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void clearItems() {
        items.clear();
    }

    /** Groups the items at the current zoom and renders the groups. */
    public void cluster() {
        int zoom = (int) map.getCameraPosition().zoom;
        clusteredZoom = zoom;
        double halfSpan = MAX_DISTANCE_DP / (TILE_SIZE_DP * Math.pow(2.0D, zoom)) / 2.0D;

        List<T> placed = new ArrayList<>();
        for (T item : items) {
            // An item without a position cannot be placed on the map.
            if (item.getPosition() != null) {
                placed.add(item);
            }
        }
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        boolean[] visited = new boolean[placed.size()];
        for (int i = 0; i < placed.size(); i++) {
            if (visited[i]) {
                continue;
            }
            T candidate = placed.get(i);
            double[] c = project(candidate.getPosition());
            List<T> members = new ArrayList<>();
            for (int j = i; j < placed.size(); j++) {
                if (visited[j]) {
                    continue;
                }
                double[] p = project(placed.get(j).getPosition());
                // An item within reach of two candidates stays with the earlier candidate here,
                // while the library's algorithm moves it to whichever cluster centre is closer.
                if (Math.abs(p[0] - c[0]) <= halfSpan && Math.abs(p[1] - c[1]) <= halfSpan) {
                    visited[j] = true;
                    members.add(placed.get(j));
                }
            }
            clusters.add(new StaticCluster<>(candidate.getPosition(), members));
        }
        renderer.onClustersChanged(clusters);
    }

    /** Spherical-mercator world coordinates in [0, 1]. */
    private static double[] project(LatLng latLng) {
        double x = latLng.longitude / 360.0D + 0.5D;
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        double y = 0.5D - Math.log((1.0D + sin) / (1.0D - sin)) / (4.0D * Math.PI);
        return new double[] {x, y};
    }

    @Override
    public void onCameraIdle() {
        if ((int) map.getCameraPosition().zoom != clusteredZoom) {
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // With any other renderer a click is left unhandled here, whereas the library routes
        // marker clicks through its marker collections to the renderer, to which it hands the
        // click listeners.
        if (!(renderer instanceof DefaultClusterRenderer)) {
            return false;
        }
        DefaultClusterRenderer<T> defaultRenderer = (DefaultClusterRenderer<T>) renderer;
        Cluster<T> cluster = defaultRenderer.getCluster(marker);
        if (cluster != null) {
            return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
        }
        T item = defaultRenderer.getClusterItem(marker);
        return item != null && clusterItemClickListener != null && clusterItemClickListener.onClusterItemClick(item);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        if (renderer instanceof DefaultClusterRenderer && clusterItemInfoWindowClickListener != null) {
            T item = ((DefaultClusterRenderer<T>) renderer).getClusterItem(marker);
            if (item != null) {
                clusterItemInfoWindowClickListener.onClusterItemInfoWindowClick(item);
            }
        }
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        this.clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        this.clusterItemClickListener = listener;
    }

    public void setOnClusterItemInfoWindowClickListener(OnClusterItemInfoWindowClickListener<T> listener) {
        this.clusterItemInfoWindowClickListener = listener;
    }

    /** A fixed group of items, placed at its first item. */
    private static final class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        private final LatLng position;
        private final List<T> items;

        StaticCluster(LatLng position, List<T> items) {
            this.position = position;
            this.items = items;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return Collections.unmodifiableList(items);
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
