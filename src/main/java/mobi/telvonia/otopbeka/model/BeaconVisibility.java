/*
 * Two-state monitoring result: beacons of the region are in range or not.
 */
package mobi.telvonia.otopbeka.model;

public enum BeaconVisibility {
    VISIBLE, INVISIBLE
}
