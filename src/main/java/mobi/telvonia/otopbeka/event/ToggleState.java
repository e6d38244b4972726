/*
 * Immutable holder of one on/off boolean, fixed at construction.
 */
package mobi.telvonia.otopbeka.event;

public class ToggleState {
    private boolean on;

    public ToggleState(boolean on) {
        this.on = on;
    }

    public boolean getOn() {
        return on;
    }
}
