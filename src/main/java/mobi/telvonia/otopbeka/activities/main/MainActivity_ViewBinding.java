/*
 * Binds MainActivity's view fields to views found under a given root and wires two listeners.
 * Drawer-list item clicks forward the position to target.onItemClick, and toolbar image clicks
 * call target.onKartaLogoClick. The constructor does all lookups at once; unbind reverses them by
 * nulling each field and detaching both listeners. The two views that carry listeners are also
 * kept in this object so unbind can reach them after the target's fields are cleared.
 */
package mobi.telvonia.otopbeka.activities.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.qblib.views.BothSideDrawer;
import mobi.telvonia.otopbeka.views.StartBackground;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then serves as the marker that bindings were already cleared; a
     * second unbind throws IllegalStateException.
     */
    private MainActivity target;

    /**
     * Raw reference to the drawer list, kept only so unbind can remove its item-click listener.
     */
    private View rightDrawerListView;

    /**
     * Raw reference to the toolbar image, kept only so unbind can remove its click listener.
     */
    private View toolbarLogoView;

    /**
     * Each required lookup throws if the id is absent from source or the view has the wrong type;
     * the quoted string names the field and method for that error message.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        target.beaconNextSize = Utils.findRequiredViewAsType(source, R.id.beacon_next_size, "field 'beaconNextSize'", TextView.class);
        target.beaconNextBtn = Utils.findRequiredViewAsType(source, R.id.beacon_next_text_btn, "field 'beaconNextBtn'", TextView.class);
        target.beaconNextContainer = Utils.findRequiredViewAsType(source, R.id.beacon_next_container, "field 'beaconNextContainer'", LinearLayout.class);
        target.audioFloatingButton = Utils.findRequiredViewAsType(source, R.id.audio_floating_button, "field 'audioFloatingButton'", FloatingActionButton.class);
        target.bgLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'bgLayout'", BothSideDrawer.class);
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", StartBackground.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content'", RelativeLayout.class);
        target.leftDrawer = Utils.findRequiredView(source, R.id.left_drawer, "field 'leftDrawer'");
        target.left_drawer_view = Utils.findRequiredViewAsType(source, R.id.left_drawer_view, "field 'left_drawer_view'", LinearLayout.class);
        target.rightDrawer = Utils.findRequiredView(source, R.id.right_drawer, "field 'rightDrawer'");
        // Looked up once as a plain View, then cast for the typed field, so the same instance
        // receives the listener and is remembered for unbind.
        View view = Utils.findRequiredView(source, R.id.right_drawer_list, "field 'rightDrawerList' and method 'onItemClick'");
        target.rightDrawerList = Utils.castView(view, R.id.right_drawer_list, "field 'rightDrawerList'", ListView.class);
        rightDrawerListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the clicked position is forwarded; the parent, the row view and the row id
                // are dropped.
                target.onItemClick(p2);
            }
        });
        target.settingsBtn = Utils.findRequiredViewAsType(source, R.id.settings, "field 'settingsBtn'", ImageView.class);
        target.audioPlayBtn = Utils.findRequiredViewAsType(source, R.id.audio_play_btn, "field 'audioPlayBtn'", ImageView.class);
        target.audioHideBtn = Utils.findRequiredViewAsType(source, R.id.audio_hide_btn, "field 'audioHideBtn'", ImageView.class);
        target.audioDuration = Utils.findRequiredViewAsType(source, R.id.audio_live_duration, "field 'audioDuration'", AppCompatTextView.class);
        target.audioTitle = Utils.findRequiredViewAsType(source, R.id.audio_title, "field 'audioTitle'", AppCompatTextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.audio_seek, "field 'seekBar'", AppCompatSeekBar.class);
        target.audioContainer = Utils.findRequiredViewAsType(source, R.id.audio_container, "field 'audioContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.toolbar_image, "field 'toolbarLogo' and method 'onKartaLogoClick'");
        target.toolbarLogo = Utils.castView(view, R.id.toolbar_image, "field 'toolbarLogo'", ImageView.class);
        toolbarLogoView = view;
        // DebouncingOnClickListener filters out rapid repeated clicks, so onKartaLogoClick does
        // not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKartaLogoClick();
            }
        });
        target.container = Utils.findRequiredViewAsType(source, R.id.controller_container, "field 'container'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so this.target can be cleared first while the fields of the old target
        // are still reachable.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.beaconNextSize = null;
        target.beaconNextBtn = null;
        target.beaconNextContainer = null;
        target.audioFloatingButton = null;
        target.bgLayout = null;
        target.background = null;
        target.content = null;
        target.leftDrawer = null;
        target.left_drawer_view = null;
        target.rightDrawer = null;
        target.rightDrawerList = null;
        target.settingsBtn = null;
        target.audioPlayBtn = null;
        target.audioHideBtn = null;
        target.audioDuration = null;
        target.audioTitle = null;
        target.seekBar = null;
        target.audioContainer = null;
        target.toolbarLogo = null;
        target.container = null;

        ((AdapterView<?>) rightDrawerListView).setOnItemClickListener(null);
        rightDrawerListView = null;

        toolbarLogoView.setOnClickListener(null);
        toolbarLogoView = null;
    }
}
