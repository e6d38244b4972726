/*
 * Holds one int offset set by its constructor, with no accessor.
 */
package mobi.telvonia.otopbeka.event;

public class Offset {
    private int offset;

    public Offset(int offset) {
        this.offset = offset;
    }
}
