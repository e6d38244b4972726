package mobi.telvonia.otopbeka.model;

import org.altbeacon.beacon.Region;

/**
 * Receives per-region visibility, both on enter/exit and when a state is determined.
 */
public interface RegionListener {

    /**
     * @param region Region
     * @param state  Beacon visibility
     */
    void onRegionVisibilityChanged(Region region, BeaconVisibility state);

    /**
     * @param region Region.
     * @param state  Beacon state determinated.
     */
    public void onRegionStateDetermined(Region region, BeaconVisibility state);
}
