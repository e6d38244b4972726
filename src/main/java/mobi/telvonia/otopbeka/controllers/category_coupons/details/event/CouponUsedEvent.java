package mobi.telvonia.otopbeka.controllers.category_coupons.details.event;

/**
 * Event Marker
 *
 */
public class CouponUsedEvent {
}
