package mobi.telvonia.otopbeka.start_section.model.config.app;

public class CaseInsensitiveKey {
    private String value;

    public String getValue() {
        return value;
    }

    public String getCode() {
        return value;
    }

    /**
     * Lowercasing keeps hashCode consistent with equals: "Abc" and "aBC" are equal and hash alike;
     * null hashes to 0.
     */
    @Override
    public int hashCode() {
        return value != null ? value.toLowerCase().hashCode() : 0;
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
