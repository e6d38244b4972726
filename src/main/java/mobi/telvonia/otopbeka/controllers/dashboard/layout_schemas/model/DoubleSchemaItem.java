package mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model;

/**
 * Two tiles shown side by side in one row; the second is null when the row has only one.
 */
public class DoubleSchemaItem {
    private LayoutSchema first;
    private LayoutSchema second;

    public DoubleSchemaItem(LayoutSchema first, LayoutSchema second) {
        this.first = first;
        this.second = second;
    }

    public LayoutSchema getFirst() {
        return first;
    }

    public LayoutSchema getSecond() {
        return second;
    }
}
