/*
 * Wraps one string as a key whose equals and hashCode ignore letter case, so keys that differ only
 * in case collide in hash-based collections.
 */
package mobi.telvonia.otopbeka.start_section.model.config.app;

public class CaseInsensitiveKey {
    private String value;

    public String getValue() {
        return value;
    }

    public String getCode() {
        return value;
    }

    @Override
    public int hashCode() {
        if (value == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < value.length(); i++) {
            // Folding each char to upper then lower case matches String.equalsIgnoreCase, so equal
            // keys hash alike: "Ab" and "aB" both give 31*97+98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(value.charAt(i)));
        }
        return h;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof CaseInsensitiveKey) {
            return equalsIgnoreCase(((CaseInsensitiveKey) o).value);
        }
        return false;
    }

    public boolean equalsIgnoreCase(String other) {
        return value != null && value.equalsIgnoreCase(other);
    }

    public void setValue(String value) {
        this.value = value;
    }
}
