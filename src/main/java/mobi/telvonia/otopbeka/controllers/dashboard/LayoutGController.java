/*
 * Shows the dashboard items as a vertical list whose rows each carry up to four schema items.
 * buildDashboardItems, after the superclass step, packs items into SchemaRow objects kept in
 * layoutRows. setupViews hands that list to a RowSchemaAdapter, so it depends on
 * buildDashboardItems having run first; otherwise the adapter gets null.
 */
package mobi.telvonia.otopbeka.controllers.dashboard;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.dashboard.actions.DashboardActionController;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model.LayoutSchema;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.layoutG.RowSchemaAdapter;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.layoutG.SchemaRow;

public class LayoutGController extends DashboardActionController {
    private List<SchemaRow> layoutRows;

    @BindView(R.id.layout_main_recycler_view)
    protected RecyclerView recyclerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.main_layout_schema_recycler_view;
    }

    @Override
    protected void setupViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext()));
        RowSchemaAdapter adapter = new RowSchemaAdapter(layoutRows);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void buildDashboardItems() {
        super.buildDashboardItems();
        // Follows the superclass call, so rows reflect items as it stands once that step is done.
        buildRows();

    }

    // Groups the items into rows of up to four
    private void buildRows() {
        layoutRows = new ArrayList<>();
        // The three i++ inside, plus the loop's ++i, move i on by four per pass. Example with 6
        // items: the first row takes 0 to 3 and the second takes 4, 5 and two nulls. i then
        // reaches 8 and the loop ends. With no items there are no rows.
        for (int i = 0; i < items.size(); ++i) {
            LayoutSchema item1, item2, item3, item4;
            item1 = items.get(i);

            i++;
            item2 = i < items.size() ? items.get(i) : null;

            i++;
            item3 = i < items.size() ? items.get(i) : null;

            i++;
            item4 = i < items.size() ? items.get(i) : null;

            layoutRows.add(new SchemaRow(item1, item2, item3, item4));
        }
    }
}
