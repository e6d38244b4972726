/*
 * Immutable holder of one boolean, fixed at construction.
 */
package mobi.telvonia.otopbeka.event;

public class BooleanFlag {
    private boolean active;

    public BooleanFlag(boolean active) {
        this.active = active;
    }

    public boolean getActive()
    {
        return active;
    }

}
