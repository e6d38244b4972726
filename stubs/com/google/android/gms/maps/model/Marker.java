// Stand-in for the Google Maps SDK's Marker: a marker on a GoogleMap, with an id ("m0", "m1", ...
// per map, as in the SDK) and the info window that the map builds through its InfoWindowAdapter.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

public final class Marker {

    private final Consumer<Marker> infoWindowOpener;
    private final Consumer<Marker> remover;
    private final String id;
    private final String title;

    /**
     * Made by {@code GoogleMap.addMarker(MarkerOptions)} only, which passes how its info window
     * is opened and how the marker is taken off the map.
     */
    public Marker(String id, MarkerOptions options, Consumer<Marker> infoWindowOpener, Consumer<Marker> remover) {
        this.infoWindowOpener = infoWindowOpener;
        this.remover = remover;
        this.id = id;
        this.title = options.getTitle();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** Asks the map to build and open this marker's info window (one at a time per map). */
    public void showInfoWindow() {
        infoWindowOpener.accept(this);
    }

    public void remove() {
        remover.accept(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Marker && ((Marker) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
