/*
 * Read-only wrapper for one Integer, set at construction; it may be null.
 */
package mobi.telvonia.otopbeka.activities.main.model;

public class IntegerHolder {
    private Integer value;

    public IntegerHolder(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }

}
