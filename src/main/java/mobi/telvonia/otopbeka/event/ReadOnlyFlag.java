/*
 * Exposes one boolean the class never assigns, so it starts false.
 */
package mobi.telvonia.otopbeka.event;

public class ReadOnlyFlag {
    private boolean enabled;
    public boolean getEnabled() {
        return enabled;
    }
}
