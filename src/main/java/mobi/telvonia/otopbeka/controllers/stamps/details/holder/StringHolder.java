/*
 * Wraps one string that is set in the constructor and read back through getValue; no method here
 * changes it afterward.
 */
package mobi.telvonia.otopbeka.controllers.stamps.details.holder;

public class StringHolder {
    private String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
