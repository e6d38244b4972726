/*
 * Connects the controller's view fields and back-button click to the inflated layout, and undoes
 * that on unbind. The constructor looks up each view by id and type, failing with the quoted field
 * name if one is missing. unbind clears the target, so a second call throws.
 */
package mobi.telvonia.otopbeka.controllers.nested.list;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;

public class NestedController_ViewBinding implements Unbinder {
    private NestedController target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View backLinearView;

    public NestedController_ViewBinding(NestedController target, View source) {
        this.target = target;

        // These assignments reach the controller's protected fields directly, so those fields
        // cannot be made private without changing this class.
        target.header = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'header'", ConstraintLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'container'", ConstraintLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
        target.icBack = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'icBack'", SVGImageView.class);
        target.tourTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tourTitle'", TextView.class);
        target.exhibitsCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'exhibitsCount'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.circle_progress_bar, "field 'progressBar'", ProgressBar.class);
        
        View view;
        view = Utils.findRequiredView(source, R.id.back_arrow_linear, "method 'onBackClicked'");
        backLinearView = view;
        // The debouncing listener ignores taps that come in quick succession, so a double tap does
        // not press back twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        NestedController target = this.target;
        // Clearing the target first makes unbind one-shot: a second call throws instead of
        // touching fields already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the controller's views are null, and its null checks in hideProgress,
        // stopRefreshing and similar callbacks depend on that.
        target.header = null;
        target.container = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.viewSwitcher = null;
        target.icBack = null;
        target.tourTitle = null;
        target.exhibitsCount = null;
        target.divider = null;
        target.progressBar = null;

        backLinearView.setOnClickListener(null);
        backLinearView = null;
    }
}
