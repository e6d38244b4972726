/*
 * Turns a planner place into a map cluster item that carries the place's parsed position, name,
 * image and id for its marker.
 */
package mobi.telvonia.otopbeka.controllers.planner.model;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import mobi.telvonia.otopbeka.location.LocationParser;

public class PlannerMarkerItem implements ClusterItem
{

    private LatLng position;

    private String name;

    private String image;
    private Long id;

    private Integer type;

    public PlannerMarkerItem(PlannerPlace place)
    {
        Location location = LocationParser.parseLocation(place.getLocation());

        // A location that does not parse leaves every field null, so getPosition then returns
        // null.
        if(location==null) return;
        this.position = new LatLng(location.getLatitude(), location.getLongitude());
        this.name = place.getName();
        this.id = place.getId().longValue();
        this.type = place.getType();
        this.image = place.getImage();
    }

    @Override
    public LatLng getPosition()
    {
        return position;
    }

    public String getImage()
    {
        return image;
    }

    public String getName()
    {
        return name;
    }

    public Long getId()
    {
        return id;
    }
}
