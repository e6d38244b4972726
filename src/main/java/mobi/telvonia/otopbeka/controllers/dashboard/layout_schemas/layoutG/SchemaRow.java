package mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.layoutG;

import java.util.Arrays;
import java.util.List;

import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model.LayoutSchema;

/**
 * One row of the G dashboard: up to four tiles, trailing slots null.
 */
public class SchemaRow {
    private final List<LayoutSchema> items;

    public SchemaRow(LayoutSchema first, LayoutSchema second, LayoutSchema third, LayoutSchema fourth) {
        this.items = Arrays.asList(first, second, third, fourth);
    }

    /**
     * The four slots in order, nulls included.
     */
    public List<LayoutSchema> getItems() {
        return items;
    }
}
