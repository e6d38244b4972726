/*
 * Lists the inherited dashboard items in a vertical RecyclerView through a SchemaListAdapter,
 * using the same recycler layout as LayoutGController and LayoutHController.
 */
package mobi.telvonia.otopbeka.controllers.dashboard;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.dashboard.actions.DashboardActionController;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.SchemaListAdapter;

public class LayoutIController  extends DashboardActionController {


    @BindView(R.id.layout_main_recycler_view)
    protected RecyclerView recyclerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.main_layout_schema_recycler_view;
    }

    @Override
    protected void setupViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext()));
        // Passes 1 as the adapter's second argument where LayoutHController passes 0; this is the
        // only difference between the two controllers.
        SchemaListAdapter adapter = new SchemaListAdapter(items, 1);
        recyclerView.setAdapter(adapter);
    }
}
