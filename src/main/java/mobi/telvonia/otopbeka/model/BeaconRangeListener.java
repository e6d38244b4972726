package mobi.telvonia.otopbeka.model;

import java.util.Collection;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Region;

/**
 * Called with each ranging result for the region it is registered for.
 */
public interface BeaconRangeListener {

    /**
     * @param collection Collection of beacons.
     * @param region     Region.
     */
    void onBeaconsRanged(Collection<Beacon> collection, Region region);
}
