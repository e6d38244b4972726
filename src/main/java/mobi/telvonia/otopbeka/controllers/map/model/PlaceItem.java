/*
 * Wraps a Place as a ClusterItem so the clustering library can position it. When the item is
 * built, the place's location string is converted into a LatLng through LocationParser.
 */
package mobi.telvonia.otopbeka.controllers.map.model;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import mobi.telvonia.otopbeka.location.LocationParser;

public class PlaceItem implements com.google.maps.android.clustering.ClusterItem {


    private LatLng position;

    private String name;

    private Long id;

    private Integer type;

    /**
     * If the location string does not parse, every field stays null, including the position that
     * getPosition() returns.
     */
    public PlaceItem(Place item) {
        Location loc = LocationParser.parseLocation(item.getLocation());
        if(loc != null) {
            this.position = new LatLng(loc.getLatitude(), loc.getLongitude());
            this.name = item.getName();
            // The cast unboxes the Integer id before widening it to long, so a place whose
            // location parses must also carry a non-null id.
            this.id = (long)item.getId();
            this.type = item.getType();
        }
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public Long getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }
}
