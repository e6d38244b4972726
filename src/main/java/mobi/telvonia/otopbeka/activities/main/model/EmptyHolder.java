/*
 * Marker type that holds no state, with only a no-argument constructor.
 */
package mobi.telvonia.otopbeka.activities.main.model;

public class EmptyHolder {
    public EmptyHolder() {
    }

}
