package mobi.telvonia.otopbeka.controllers.stamps.details.holder;

import mobi.telvonia.otopbeka.controllers.stamps.details.events.OpenCouponsEvent;

/**
 * Has no fields, so instances differ from each other only by their class.
 */
public class EmptyHolderC extends OpenCouponsEvent {
    public EmptyHolderC() {

    }
}
