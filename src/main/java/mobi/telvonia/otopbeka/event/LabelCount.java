/*
 * Immutable pairing of a label with an int count; the constructor takes label first.
 */
package mobi.telvonia.otopbeka.event;

public class LabelCount {
    private int count;
    private String label;

    public LabelCount(String label, int count) {
        this.label = label;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }
}
