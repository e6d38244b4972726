/*
 * Has no fields, so an instance carries only its type.
 */
package mobi.telvonia.otopbeka.event;

public class CouponsChangedEvent {
}
