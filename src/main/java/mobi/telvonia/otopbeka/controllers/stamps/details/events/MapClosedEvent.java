package mobi.telvonia.otopbeka.controllers.stamps.details.events;

/**
 * Event marker. The map screen was closed.
 */
public class MapClosedEvent {
}
