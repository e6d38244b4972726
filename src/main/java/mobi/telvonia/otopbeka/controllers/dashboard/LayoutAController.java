/*
 * Shows the dashboard's layout schemas as a two-column grid. setupViews gives the bound
 * RecyclerView a GridLayoutManager with span 2 and a SchemaListAbAdapter built from the inherited
 * items with the flag true. getLayoutResId names the layout that supplies that recycler view.
 */
package mobi.telvonia.otopbeka.controllers.dashboard;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.dashboard.actions.DashboardActionController;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.SchemaListAbAdapter;

public class LayoutAController extends DashboardActionController {

    @BindView(R.id.layout_main_recycler_view)
    protected RecyclerView recyclerView;

    @Override
    protected void setupViews() {

        // recyclerView is bound as optional, so if the layout lacks R.id.layout_main_recycler_view
        // it is null and this call throws a NullPointerException.
        recyclerView.setLayoutManager(new GridLayoutManager(getAppContext(), 2));
        // LayoutBController builds the same adapter with false.
        SchemaListAbAdapter adapter = new SchemaListAbAdapter(items, true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.main_layout_a_schema_recycler_view;
    }

}
