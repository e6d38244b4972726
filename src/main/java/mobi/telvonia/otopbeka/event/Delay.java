/*
 * Immutable holder of one int delay value, set at construction.
 */
package mobi.telvonia.otopbeka.event;

public class Delay {
    private int delay;

    public Delay(int delay) {
        this.delay = delay;
    }

    public int getDelay() {
        return delay;
    }
}
