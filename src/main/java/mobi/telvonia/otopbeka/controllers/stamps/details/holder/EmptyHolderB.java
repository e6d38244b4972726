package mobi.telvonia.otopbeka.controllers.stamps.details.holder;

import mobi.telvonia.otopbeka.controllers.stamps.details.events.BeaconFoundEvent;

/**
 * Has no fields, so instances differ from each other only by their class.
 */
public class EmptyHolderB extends BeaconFoundEvent {
    public EmptyHolderB() {

    }
}
