/*
 * Connects CalendarController to its inflated layout. The constructor looks up each view by id,
 * stores it in the controller's fields and attaches listeners that call the controller's handler
 * methods. Each lookup uses a required-view helper, so a layout missing one of these ids fails at
 * bind time. unbind reverses all of this and may run only once; a second call throws
 * IllegalStateException. Click listeners are ButterKnife's debouncing kind, which drops rapid
 * repeated clicks.
 */
package mobi.telvonia.otopbeka.controllers.calendar.months;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.qblib.views.CalendarView;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;
import mobi.telvonia.otopbeka.views.CustomSpinner;

public class CalendarController_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private CalendarController target;

    /**
     * These views are kept only so unbind can detach their listeners.
     */
    private View spinnerView;
    private View incButtonSVGView;
    private View decButtonSVGView;
    private View decButtonView;
    private View incButtonView;

    public CalendarController_ViewBinding(CalendarController target, View source) {
        this.target = target;

        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.constantLayout = Utils.findRequiredView(source, R.id.constantLayout, "field 'constantLayout'");
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.spinner, "field 'spinner' and method 'onSpinnerItemSelected'");
        target.spinner = Utils.castView(view, R.id.spinner, "field 'spinner'", CustomSpinner.class);
        spinnerView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the selected position is passed on. The adapter view, row view and id are
                // ignored.
                target.onSpinnerItemSelected(p2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> p0) {
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.incButtonSVG, "field 'incButtonSVG' and method 'onIncButtonClickSVG'");
        target.incButtonSVG = Utils.castView(view, R.id.incButtonSVG, "field 'incButtonSVG'", SVGImageView.class);
        incButtonSVGView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIncButtonClickSVG();
            }
        });
        view = Utils.findRequiredView(source, R.id.decButtonSVG, "field 'dscButtonSVG' and method 'onDecButtonClickSVG'");
        target.dscButtonSVG = Utils.castView(view, R.id.decButtonSVG, "field 'dscButtonSVG'", SVGImageView.class);
        decButtonSVGView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDecButtonClickSVG();
            }
        });

        // decButton and incButton have no fields in the controller; they only get click listeners.
        view = Utils.findRequiredView(source, R.id.decButton, "method 'onDecButtonClick'");
        decButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDecButtonClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.incButton, "method 'onIncButtonClick'");
        incButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIncButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        CalendarController target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After these assignments every bound field of the controller is null. The controller's
        // own null checks on recyclerView, constantLayout and the arrows rely on this.
        target.appBarLayout = null;
        target.toolbar = null;
        target.constantLayout = null;
        target.calendarView = null;
        target.spinner = null;
        target.recyclerView = null;
        target.incButtonSVG = null;
        target.dscButtonSVG = null;

        ((AdapterView<?>) spinnerView).setOnItemSelectedListener(null);
        spinnerView = null;

        incButtonSVGView.setOnClickListener(null);
        incButtonSVGView = null;
        decButtonSVGView.setOnClickListener(null);
        decButtonSVGView = null;
        decButtonView.setOnClickListener(null);
        decButtonView = null;
        incButtonView.setOnClickListener(null);
        incButtonView = null;
    }
}
