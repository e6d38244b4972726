/*
 * Looks up layout D's pager, tab layout, list and top frame by id for LayoutDController, and
 * clears them again on unbind; a second unbind call throws.
 */
package mobi.telvonia.otopbeka.controllers.dashboard;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import mobi.telvonia.otopbeka.R;

public class LayoutDController_ViewBinding implements Unbinder
{
    private LayoutDController target;

    /**
     * All four views are required: a missing id or a view of another type stops construction, and
     * the quoted field name appears in the message.
     */
    public LayoutDController_ViewBinding(LayoutDController target, View source)
    {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.layout_d_view_pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.layout_d_table_layout, "field 'tabLayout'", TabLayout.class);
        target.layoutDRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_d_recyclerview, "field 'layoutDRecyclerView'", RecyclerView.class);
        target.layoutDFrameLayout = Utils.findRequiredViewAsType(source, R.id.layout_d_frame, "field 'layoutDFrameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind()
    {
        LayoutDController target = this.target;

        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Nulling target before clearing the fields is what makes any later unbind call throw.
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
        target.layoutDRecyclerView = null;
        target.layoutDFrameLayout = null;
    }
}
