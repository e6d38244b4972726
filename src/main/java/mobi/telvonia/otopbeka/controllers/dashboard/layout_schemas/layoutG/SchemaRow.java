package mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.layoutG;

import java.util.Arrays;
import java.util.List;

import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model.LayoutSchema;

/**
 * One row of the G dashboard: up to four tiles, trailing slots null.
 */
public class SchemaRow {
    private LayoutSchema first;
    private LayoutSchema second;
    private LayoutSchema third;
    private LayoutSchema fourth;

    public SchemaRow(LayoutSchema first, LayoutSchema second, LayoutSchema third, LayoutSchema fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * The four slots in order, nulls included.
     */
    public List<LayoutSchema> getItems() {
        return Arrays.asList(first, second, third, fourth);
    }
}
