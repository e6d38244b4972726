/*
 * Lists the inherited dashboard items in a vertical RecyclerView through a SchemaListAdapter,
 * using the same recycler layout as LayoutGController and LayoutIController.
 */
package mobi.telvonia.otopbeka.controllers.dashboard;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.dashboard.actions.DashboardActionController;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.SchemaListAdapter;

public class LayoutHController extends DashboardActionController {


    @BindView(R.id.layout_main_recycler_view)
    protected RecyclerView recyclerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.main_layout_schema_recycler_view;
    }

    @Override
    protected void setupViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext()));
        // Passes 0 as the adapter's second argument where LayoutIController passes 1; this is the
        // only difference between the two controllers.
        SchemaListAdapter adapter = new SchemaListAdapter(items, 0);
        recyclerView.setAdapter(adapter);
    }
}
