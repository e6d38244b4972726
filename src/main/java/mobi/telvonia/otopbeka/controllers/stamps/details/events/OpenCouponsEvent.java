package mobi.telvonia.otopbeka.controllers.stamps.details.events;

/**
 * Event marker. Open the coupons granted by a full card.
 */
public class OpenCouponsEvent {
}
