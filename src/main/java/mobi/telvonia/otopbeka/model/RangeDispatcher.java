/*
 * Routes each AltBeacon ranging callback to the listener registered for that region. Results for a
 * region with no entry in the map are dropped.
 */
package mobi.telvonia.otopbeka.model;

import java.util.Collection;
import java.util.Map;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

public class RangeDispatcher implements RangeNotifier {

    private Map<Region, BeaconRangeListener> rangeListeners;

    public RangeDispatcher(Map<Region, BeaconRangeListener> rangeListeners) {
        // Stores the given map itself; later changes to it affect routing.
        this.rangeListeners = rangeListeners;
    }

    @Override
    public void didRangeBeaconsInRegion(Collection<Beacon> collection, Region region) {
        // Notify listeners.
        BeaconRangeListener listener = rangeListeners.get(region);
        if (listener != null) {
            listener.onBeaconsRanged(collection, region);
        }
    }
}
