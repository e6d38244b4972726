package mobi.telvonia.otopbeka.controllers.stamps.details.events;

/**
 * Event marker. The campaign's beacon was found nearby; the card collects a stamp.
 */
public class BeaconFoundEvent {
}
