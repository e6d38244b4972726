/*
 * Runs the plans screen, choosing its layout from the plans-type string in the app config. In map
 * mode a bottom navigation bar picks a place type and a spinner of categories feeds a child
 * ControllerMap. In file mode a spinner of plans loads their images into a zoomable PhotoView. Any
 * other value requests categories with the PhotoView hidden. The presenter fetches data and calls
 * back through the PlanView methods, which read the lists back from it through getPlans and
 * getCategories. Bound views exist only between onCreateView and onDestroyView, so those callbacks
 * must arrive in that window.
 */
package mobi.telvonia.otopbeka.controllers.map.plan;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bluelinelabs.conductor.RouterTransaction;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hannesdorfmann.mosby3.conductor.viewstate.MvpViewStateController;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.ControllerMap;
import mobi.telvonia.otopbeka.controllers.map.model.Category;
import mobi.telvonia.otopbeka.controllers.map.model.PlanViewState;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.qblib.svg.SvgDrawable;
import mobi.telvonia.otopbeka.start_section.model.config.ModuleConfig;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.ui.UiTools;

public class PlanController extends MvpViewStateController<PlanView, PlanPresenter, PlanViewState>
        implements PlanView {


    @BindView(R.id.map)
    protected PhotoView map;

    @BindView(R.id.map_container)
    protected FrameLayout mapContainer;

    @BindView(R.id.map_progress)
    protected ProgressBar progressBar;

    @BindView(R.id.plan_spinner)
    protected AppCompatSpinner spinner;

    @BindView(R.id.map_spinner)
    protected AppCompatSpinner mapSpinner;

    @BindView(R.id.no_plans)
    protected TextView noPlansTV;

    @BindView(R.id.bottom_navigation)
    protected BottomNavigationView bottomNavigation;

    /**
     * Rebuilt on each showPlanSpinner call around the presenter's categories list.
     */
    private PlanAdapter planAdapter;

    /**
     * Rebuilt on each showMapSpinner call around the presenter's plans list.
     */
    private PlanAdapter mapAdapter;

    /**
     * Created on the first showMapSpinner call and installed as the root of a child router inside
     * mapContainer. showMapCategory and the map spinner listener dereference it, so both need
     * showMapSpinner to have run first.
     */
    private ControllerMap mapController;

    /**
     * Set by onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    @NonNull
    @Override
    public PlanPresenter createPresenter() {
        return createPlanPresenter();
    }

    @Override
    public PlanViewState createViewState() {
        return createPlanViewState();
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        AppConfig config = ThisApplication.getSettings().getAppConfig();

        bottomNavigation.setBackgroundColor(UiTools.getColor(getContext(), UiTools.ColorKey.primaryColor));
        bottomNavigation.getMenu().clear();
        bottomNavigation.setLabelVisibilityMode(1);

        // Both entries hold the alternative color, so checked and unchecked labels look the same.
        // The minus sign in the first state set means not checked, and a ColorStateList uses the
        // first set that matches.
        int[] colors = new int[] {config.getColorAlternativeValue(), config.getColorAlternativeValue()};
        int[][] states = new int[][] {new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
                new int[] {android.R.attr.state_enabled, android.R.attr.state_checked}};

        bottomNavigation.setItemTextColor(new ColorStateList(states, colors));

        // Module ids 4, 5, 6 and 3 each add one item, with menu ids 100 to 103 and orders 1 to 4,
        // so the bar sorts them by that order whatever order the config lists them in. The item
        // for id 3 takes a fixed string resource instead of the module title. Modules with any
        // other id add nothing.
        for (ModuleConfig moduleConfig : config.getModules()) {
            if (moduleConfig.getModuleId() == 4) {
                MenuItem item = bottomNavigation.getMenu().add(0, 100, 1, UiTools.getTitle(moduleConfig));
                File f = AppConfig.getIconFileByName(moduleConfig.getName());
                // The icon is set only when the icon file for the module name exists and parses
                // as SVG. SRC_IN recolors the whole SVG to the alternative color.
                if (f != null) {
                    Drawable drawable = new SvgDrawable(f.getAbsolutePath()).getDrawable(getContext());
                    if (drawable != null) {
                        drawable.setColorFilter(config.getColorAlternativeValue(), PorterDuff.Mode.SRC_IN);
                        item.setIcon(drawable);
                    }
                }
                item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setEnabled(true);
            }
            if (moduleConfig.getModuleId() == 5) {
                MenuItem item = bottomNavigation.getMenu().add(0, 101, 2, UiTools.getTitle(moduleConfig));
                File f = AppConfig.getIconFileByName(moduleConfig.getName());
                if (f != null) {
                    Drawable drawable = new SvgDrawable(f.getAbsolutePath()).getDrawable(getContext());
                    if (drawable != null) {
                        drawable.setColorFilter(config.getColorAlternativeValue(), PorterDuff.Mode.SRC_IN);
                        item.setIcon(drawable);
                    }
                }
                item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setEnabled(true);
            }
            if (moduleConfig.getModuleId() == 6) {
                MenuItem item = bottomNavigation.getMenu().add(0, 102, 3, UiTools.getTitle(moduleConfig));
                File f = AppConfig.getIconFileByName(moduleConfig.getName());
                if (f != null) {
                    Drawable drawable = new SvgDrawable(f.getAbsolutePath()).getDrawable(getContext());
                    if (drawable != null) {
                        drawable.setColorFilter(config.getColorAlternativeValue(), PorterDuff.Mode.SRC_IN);
                        item.setIcon(drawable);
                    }
                }
                item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setEnabled(true);
            }
            if (moduleConfig.getModuleId() == 3) {
                MenuItem item = bottomNavigation.getMenu().add(0, 103, 4, R.string.plan_all_btn);
                File f = AppConfig.getIconFileByName(moduleConfig.getName());
                if (f != null) {
                    Drawable drawable = new SvgDrawable(f.getAbsolutePath()).getDrawable(getContext());
                    if (drawable != null) {
                        drawable.setColorFilter(config.getColorAlternativeValue(), PorterDuff.Mode.SRC_IN);
                        item.setIcon(drawable);
                    }
                }
                item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setEnabled(true);
            }
        }

        if (config.getPlansType().equals(getApplicationContext().getString((R.string.modul_planow_map)))) {
            // The listener is attached before setSelectedItemId(100), so the initial selection
            // reaches it and asks the presenter for type 0 on entry.
            bottomNavigation.setOnNavigationItemSelectedListener(this::onNavigationItemSelected);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.alide_from_bottom);
            // The slide-in animation is stretched to 750 ms before it starts.
            animation.setDuration(750L);
            bottomNavigation.startAnimation(animation);

            bottomNavigation.setVisibility(View.VISIBLE);
            bottomNavigation.setSelectedItemId(100);
        } else if (config.getPlansType().equals(getApplicationContext().getString(R.string.modul_planow_plik))) {
            getPresenter().requestCategories();

            bottomNavigation.setVisibility(View.GONE);
        } else {
            getPresenter().requestCategories();

            bottomNavigation.setVisibility(View.GONE);
        }

        // In file mode the map container is hidden and the progress bar stays visible until
        // loadPlanImage receives a non-null URL. Every other mode hides the PhotoView instead.
        if (config.getPlansType().equals(getApplicationContext().getString((R.string.modul_planow_plik)))) {
            mapContainer.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            getPresenter().requestCategories();
        }  else {
            map.setVisibility(View.GONE);
        }
    }

    /**
     * Menu ids map to presenter types out of order: 100 gives 0, 101 gives 2, 102 gives 1 and 103
     * gives 3. Returning true for every id, including unknown ones, lets the bar mark the item
     * selected.
     */
    private boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 100:
                getPresenter().selectType(0);
                break;
            case 101:
                getPresenter().selectType(2);
                break;
            case 102:
                getPresenter().selectType(1);
                break;
            case 103:
                getPresenter().selectType(3);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void showMapSpinner() {
        // Each call rebuilds the adapter and the listener, but the child map controller is created
        // and set as router root only the first time.
        mapSpinner.setVisibility(View.VISIBLE);
        if(mapController==null) {
            mapController = ControllerMap.createDefault();
            getChildRouter(mapContainer, null).setRoot(RouterTransaction.with(mapController));
        }
        mapAdapter = new PlanAdapter(getApplicationContext(), android.R.layout.simple_list_item_1, getPresenter().getPlans());

        mapSpinner.setAdapter(mapAdapter);
        mapSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The cast requires getPlans to hold Category objects. The chosen category's
                // places go to the map, redrawn at once if the map is ready and otherwise passed
                // through setItems.
                Category cat = (Category)mapSpinner.getItemAtPosition(position);
                if(mapController.isMapReady())
                    mapController.setItemsAndRefresh(cat.getItems());
                else
                    mapController.setItems(cat.getItems());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showMapCategory(Category category) {
        // Needs showMapSpinner to have created mapController first.
        if(mapController.isMapReady())
            this.mapController.setItemsAndRefresh(category.getItems());
        else
            mapController.setItems(category.getItems());
    }

    @Override
    public void showPlanSpinner() {

        spinner.setVisibility(View.VISIBLE);
        // The listener indexes the presenter's categories list by spinner position, so that list
        // must keep the order the adapter was built from. Each selection loads that entry's image.
        planAdapter = new PlanAdapter(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, getPresenter().getCategories());

        spinner.setAdapter(planAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadPlanImage(getPresenter().getCategories().get(position).getImage());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void setMapSpinnerVisible(boolean visible) {
        if(visible)
            mapSpinner.setVisibility(View.VISIBLE);
        else
            mapSpinner.setVisibility(View.GONE);
    }

    @Override
    public void updatePlanVisibility() {
        // Needs showPlanSpinner to have set an adapter. With at least one entry, the empty label
        // is hidden and the first entry's image is loaded. With none, the label appears in the
        // primary text color and the spinner is hidden.
        if (spinner.getAdapter().getCount() > 0)
        {
            if (noPlansTV.getVisibility() == View.VISIBLE)
                noPlansTV.setVisibility(View.GONE);
            loadPlanImage(getPresenter().getCategories().get(0).getImage());
        }
        else
        {
            if (noPlansTV.getVisibility() == View.GONE) {
                UiTools.setPrimaryTextColor(getApplicationContext(), noPlansTV);
                noPlansTV.setVisibility(View.VISIBLE);
            }
            if (spinner.getVisibility() == View.VISIBLE)
                spinner.setVisibility(View.GONE);
        }
    }

    private void loadPlanImage(String imageUrl) {
        // A null URL leaves everything unchanged, including a visible progress bar. Otherwise the
        // bar is hidden as soon as the request starts, and the image uses the same square
        // screen-width sizing as the gallery zoom view.
        if (imageUrl!= null) {
            progressBar.setVisibility(View.GONE);
            if (map!=null) {
                Glide.with(getContext())
                        .load(imageUrl)
                        .apply(new RequestOptions().override(UiTools.getScreenSize(getActivity(), null).x, UiTools.getScreenSize(getActivity(), null).x).fitCenter().skipMemoryCache(true).dontAnimate())
                        .thumbnail(0.1f)
                        .into(map);
            }
            else
                Glide.with(getContext()).clear(map);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View v = layoutInflater.inflate(R.layout.fragment_plan, viewGroup, false);
        // ButterKnife fills the @BindView fields from v, and the returned Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        if (unbinder != null) {
            // Nulling unbinder after unbinding keeps a repeated call from unbinding twice, which
            // would throw.
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void showEmptyState() {

    }

    /**
     * Returns the hosting activity, which the Glide loads, toasts, icon drawables and animation
     * here use as their context.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onNewViewStateInstance() {

    }

    @Override
    public void onViewStateInstanceRestored(boolean instanceStateRetained) {

    }

    private void showToast(String message) {
        Toast.makeText(
                getContext(),
                message,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String message) {
        // Posts the toast to the UI thread so the presenter can report messages from any thread.
        getActivity().runOnUiThread(
                () -> showToast(message));
    }

    public PlanViewState createPlanViewState() {
        return new PlanViewState();
    }

    public PlanPresenter createPlanPresenter() {
        // The presenter starts with fresh empty collections and an ApiService built by
        // ApiClient.createRxService.
        return new PlanPresenter(new ArrayList<>(), new ArrayList<>(), new HashMap<>(), new ArrayList<>(), new ArrayList<>(), ApiClient.createRxService(ApiService.class));
    }
}
