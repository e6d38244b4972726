package mobi.telvonia.otopbeka.controllers.stamps.details.events;

/**
 * Event marker. Back on the stamp card: hide the bars again.
 */
public class RestoreBarsEvent {
}
