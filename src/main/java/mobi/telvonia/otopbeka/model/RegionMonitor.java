/*
 * Translates AltBeacon monitor callbacks into BeaconVisibility values for the listener mapped to
 * each region. Enter and exit go to onRegionVisibilityChanged, and the initial state determination
 * goes to onRegionStateDetermined.
 */
package mobi.telvonia.otopbeka.model;

import java.util.Map;

import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.Region;

public class RegionMonitor implements MonitorNotifier {

    private Map<Region, RegionListener> listeners;

    public RegionMonitor(Map<Region, RegionListener> listeners) {
        this.listeners = listeners;
    }

    /**
     * Regions without a listener are skipped.
     */
    private void dispatch(Region region, BeaconVisibility beaconVisibility) {
        RegionListener listener = listeners.get(region);
        if (listener != null) {
            listener.onRegionVisibilityChanged(region, beaconVisibility);
        }
    }

    @Override
    public void didEnterRegion(Region region) {
        dispatch(region, BeaconVisibility.VISIBLE);
    }

    @Override
    public void didExitRegion(Region region) {
        dispatch(region, BeaconVisibility.INVISIBLE);
    }

    @Override
    public void didDetermineStateForRegion(int i, Region region) {
        RegionListener listener = listeners.get(region);
        if (listener != null) {
            // Only MonitorNotifier.INSIDE counts as visible; OUTSIDE, or any other value, becomes
            // INVISIBLE.
            BeaconVisibility beaconVisibility = (i == MonitorNotifier.INSIDE) ? BeaconVisibility.VISIBLE : BeaconVisibility.INVISIBLE;
            listener.onRegionStateDetermined(region, beaconVisibility);
        }
    }

}
