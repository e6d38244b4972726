/*
 * Builds the main screen: onCreate makes the presenter, binds PlayerService, loads the background
 * and top logo, fills both drawers and the audio bar, then attaches the Conductor router and sets
 * the layout's dashboard as root unless a saved backstack was restored. Every push goes through
 * navigate, which tags each transaction with its title so a single-top screen can be found on top,
 * and picks a change handler by the params' index. The presenter drives the audio bar and the
 * beacon popup through the MainView callbacks, and EventBus subscribers feed it durations,
 * completion, beacon lists and toolbar colours on the main thread. openAction and openModule
 * expect the root to be the dashboard, so they run only after the root transaction exists.
 * onDestroy releases what onCreate acquired.
 */
package mobi.telvonia.otopbeka.activities.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.realm.Realm;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.model.EmptyHolder;
import mobi.telvonia.otopbeka.activities.main.model.IntegerHolder;
import mobi.telvonia.otopbeka.activities.main.model.StateHolder;
import mobi.telvonia.otopbeka.activities.main.model.StringPair;
import mobi.telvonia.otopbeka.adapters.TextListAdapter;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.ControllerSearch;
import mobi.telvonia.otopbeka.controllers.ControllerSubpage;
import mobi.telvonia.otopbeka.controllers.base.base_details.BaseDetailsController;
import mobi.telvonia.otopbeka.controllers.calendar.details.EventController;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.transition.CouponTransitionHandler;
import mobi.telvonia.otopbeka.controllers.dashboard.actions.DashboardActionController;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model.LayoutSchema;
import mobi.telvonia.otopbeka.controllers.nested.details.ItemController;
import mobi.telvonia.otopbeka.controllers.news.details.NewsDetailController;
import mobi.telvonia.otopbeka.controllers.offline.SettingsController;
import mobi.telvonia.otopbeka.controllers.stamps.list.transitions.CampaignTransitionHandler;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.event.Delay;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.event.TextScaleChangedEvent;
import mobi.telvonia.otopbeka.event.TextSizeChangedEvent;
import mobi.telvonia.otopbeka.model.BeaconInfo;
import mobi.telvonia.otopbeka.model.BeaconLogic;
import mobi.telvonia.otopbeka.qblib.annotation.ContentView;
import mobi.telvonia.otopbeka.qblib.base.BaseActivity;
import mobi.telvonia.otopbeka.qblib.storage.StorageManager;
import mobi.telvonia.otopbeka.qblib.svg.SvgDrawable;
import mobi.telvonia.otopbeka.qblib.views.BothSideDrawer;
import mobi.telvonia.otopbeka.qblib.views.CalendarView;
import mobi.telvonia.otopbeka.services.PlayerService;
import mobi.telvonia.otopbeka.start_section.model.MediaSection;
import mobi.telvonia.otopbeka.start_section.model.config.IconSet;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.tree.NodeList;
import mobi.telvonia.otopbeka.tree.NodeRef;
import mobi.telvonia.otopbeka.ui.UiTools;
import mobi.telvonia.otopbeka.views.StartBackground;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

/**
 * Hosts every screen after start: a Conductor router under the toolbar whose root is the
 * dashboard of the configured layout, the module menu (left drawer), the sub-pages (right drawer),
 * the audio bar over PlayerService and the beacon guide popup.
 */
@ContentView(layoutId = R.layout.activity_main, toolbarId = R.id.toolbar, useEventBus = true)
public class MainActivity extends BaseActivity implements MainView, ControllerChangeHandler.ControllerChangeListener {

    // Bound by MainActivity_ViewBinding.
    protected TextView beaconNextSize;
    protected TextView beaconNextBtn;
    protected LinearLayout beaconNextContainer;
    protected FloatingActionButton audioFloatingButton;
    protected BothSideDrawer bgLayout;
    protected StartBackground background;
    protected RelativeLayout content;
    protected View leftDrawer;
    protected LinearLayout left_drawer_view;
    protected View rightDrawer;
    protected ListView rightDrawerList;
    protected ImageView settingsBtn;
    protected ImageView audioPlayBtn;
    protected ImageView audioHideBtn;
    protected AppCompatTextView audioDuration;
    protected AppCompatTextView audioTitle;
    protected AppCompatSeekBar seekBar;
    protected LinearLayout audioContainer;
    protected ImageView toolbarLogo;
    protected ViewGroup container;

    /**
     * Attached in onCreate; every push, back press and pop to root goes through it, and it reports
     * each change to onChangeStarted.
     */
    private Router router;
    private MainPresenter presenter;
    private PlayerService playerService;
    /**
     * Detached copies read in setupDrawers; onItemClick indexes this list with the drawer row
     * position, so it must stay in the adapter's order.
     */
    private List<MediaSection> subpages;
    /**
     * The beacon item the popup shows: set by showPendingItem, cleared by onItemsEmpty, and handed
     * to markItemDone by the next button.
     */
    private BeaconInfo shownItem;
    /**
     * Kept only so onDestroy can unsubscribe the presenter's load.
     */
    private Subscription sourceSubscription;
    /**
     * Gates the toolbar actions in showAction; setMenuVisible changes it and rebuilds the menu.
     */
    private boolean menuVisible = true;

    /**
     * playerService is null until the bind completes and again after a disconnect, so
     * getPlayerService can return null early in the activity's life.
     */
    private final ServiceConnection playerConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // A test host may connect without a binder.
            if (binder instanceof PlayerService.PlayerBinder) {
                playerService = ((PlayerService.PlayerBinder) binder).getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            playerService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig appConfig = ThisApplication.getSettings().getAppConfig();
        CalendarView.loadMonthNames(this);

        // The presenter asks for the module click listeners while it is built.
        presenter = new MainPresenter(this, new HashSet<>(), new LinkedHashSet<>(), ApiClient.createService(ApiService.class));
        // The returned subscription is held for onDestroy.
        sourceSubscription = presenter.loadController();
        // BIND_AUTO_CREATE starts the service if needed; the reference arrives later through
        // playerConnection.
        bindService(new Intent(this, PlayerService.class), playerConnection, Context.BIND_AUTO_CREATE);

        // The background image from the Images storage dir is drawn with the configured
        // application colour.
        background.loadBackground(StorageManager.peekInstance().getFile("background_img", StorageManager.StorageDir.Images), appConfig.getColorApplicationValue());
        background.clearLogo();
        File topLogo = StorageManager.peekInstance().getFile("logo_top_img", StorageManager.StorageDir.Images);
        // Without a stored top logo the toolbar logo view keeps whatever the layout gives it.
        if (topLogo.exists()) {
            Glide.with(this).load(topLogo).into(toolbarLogo);
        }
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // setupDrawers needs the presenter built above, since the left rows come from
        // presenter.getLayoutSchemas().
        setupDrawers();
        setupAudioBar();
        beaconNextBtn.setOnClickListener(v -> presenter.markItemDone(shownItem));

        // attachRouter restores the saved backstack when savedInstanceState carries one, which is
        // why the root is set only when none exists.
        router = Conductor.attachRouter(this, container, savedInstanceState);
        // Removed again in onDestroy.
        router.addChangeListener(this);
        if (!router.hasRootController()) {
            // The dashboard keeps its view, and its slider pages, under the screens it opens.
            Controller dashboard = presenter.createLayoutController(appConfig.getLayout());
            dashboard.setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);
            router.setRoot(RouterTransaction.with(dashboard));
        }

        // The beacon scan starts only when the config has a UUID; onDestroy stops it only if it is
        // running.
        if (!TextUtils.isEmpty(appConfig.getBeaconsUuid())) {
            BeaconLogic.getInstance().start(this, appConfig.getBeaconsUuid());
        }
        // A notification's module and item open once the dashboard is in place.
        if (savedInstanceState == null) {
            // Skipped on recreation, since the restored backstack already holds what the intent
            // opened.
            final Bundle extras = getIntent().getExtras();
            // The post defers openAction to the container's message queue, after onCreate has
            // returned and the root is attached.
            container.post(() -> openAction(extras));
        }
    }

    /**
     * The one main screen (singleTask) takes a later start, such as a push's, here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new extras open on top of the current backstack; openModule still takes the root at
        // index 0.
        openAction(intent.getExtras());
    }

    @Override
    protected void onDestroy() {
        // Releases, in turn, the change listener, the load subscription, the progress timer, the
        // beacon scan and the service binding before super.onDestroy.
        router.removeChangeListener(this);
        sourceSubscription.unsubscribe();
        presenter.cancelTimer();
        if (BeaconLogic.getInstance().isRunning()) {
            BeaconLogic.getInstance().stop();
        }
        unbindService(playerConnection);
        super.onDestroy();
    }

    /**
     * Left: one row per module and the settings button.
     * Right: the sub-pages stored at start.
     */
    private void setupDrawers() {
        // BothSideDrawer gets the content and both drawer views before any rows are added.
        bgLayout.setContentView(content);
        bgLayout.setLeftDrawer(leftDrawer);
        bgLayout.setRightDrawer(rightDrawer);

        // One row per layout schema in the presenter's order, each with the schema's own title and
        // click listener.
        for (LayoutSchema schema : presenter.getLayoutSchemas()) {
            addMenuRow(schema.getTitle(), schema.getOnClickListener());
        }
        settingsBtn.setOnClickListener(v -> {
            bgLayout.closeDrawers();
            // Single-top, so pressing settings while the settings screen is on top pushes nothing.
            navigate(new NavigationParams(new SettingsController(), "SettingsController", true, false));
        });

        // copyFromRealm detaches the sections so they stay readable after the instance is closed
        // on the next lines.
        Realm realm = Realm.getDefaultInstance();
        subpages = realm.copyFromRealm(realm.where(MediaSection.class).findAll());
        realm.close();
        // Row clicks reach onItemClick with a position into this same list.
        rightDrawerList.setAdapter(new TextListAdapter(this, R.layout.main_drawer_item, subpages));
    }

    private void addMenuRow(String label, View.OnClickListener listener) {
        // Inflated without attaching so the row gets layout params from left_drawer_view; addView
        // below attaches it.
        TextView row = (TextView) getLayoutInflater().inflate(R.layout.main_drawer_item, left_drawer_view, false);
        row.setText(label);
        UiTools.setAlternativeTextColor(this, row);
        UiTools.applyTypeface(UiTools.FontWeight.bold, row);
        // The wrapper closes the drawers before the module's own action runs.
        row.setOnClickListener(v -> {
            bgLayout.closeDrawers();
            listener.onClick(v);
        });
        left_drawer_view.addView(row);
    }

    private void setupAudioBar() {
        audioFloatingButton.setOnClickListener(v -> setProgressVisible(true));
        // The timer is toggled first and its new state picked, so a running timer shows the pause
        // icon.
        audioPlayBtn.setOnClickListener(v -> {
            if (presenter.isTimerRunning()) {
                presenter.stopProgressTimer();
            } else {
                presenter.startProgressTimer();
            }
            showPlaying(presenter.isTimerRunning());
        });
        audioHideBtn.setOnClickListener(v -> hide());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // updateProgress also moves the bar, with fromUser false, so only drags seek the
                // player and no feedback loop forms.
                if (fromUser) {
                    playerService.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    private void showPlaying(boolean playing) {
        audioPlayBtn.setImageResource(playing ? R.drawable.audio_pause : R.drawable.audio_play);
    }

    /**
     * Opens the module with this id and, for exhibits, events and news, the item with the detail
     * id on top of it.
     */
    private void openAction(Bundle extras) {
        // Without action_id nothing opens; a missing action_detail_id reads as 0, which skips the
        // detail screen.
        if (extras == null || !extras.containsKey("action_id")) {
            return;
        }
        int actionId = extras.getInt("action_id");
        int detailId = extras.getInt("action_detail_id");
        // The module opens first so the detail screen is pushed above it.
        openModule(actionId, container);
        // Ids 4, 5 and 6 have a detail screen; any other id opens only the module.
        BaseDetailsController details = actionId == 4 ? new ItemController()
                : actionId == 5 ? new EventController()
                : actionId == 6 ? new NewsDetailController() : null;
        if (details != null && detailId != 0) {
            // Tagged with the controller's simple name and single-top, so the same detail type is
            // not stacked twice in a row.
            navigate(new NavigationParams(details.setItemId(detailId), details.getClass().getSimpleName(), true, false));
        }
    }

    /**
     * Runs the dashboard's own action for the module; the root controller is the dashboard.
     */
    private void openModule(int moduleId, View view) {
        // Backstack index 0 is the root set in onCreate from createLayoutController; the cast
        // expects it to implement DashboardActionController.
        Controller dashboard = router.getBackstack().get(0).controller();
        View.OnClickListener action = ((DashboardActionController) dashboard).createClickListener(moduleId);
        // A module id the dashboard has no action for yields null and nothing happens.
        if (action != null) {
            action.onClick(view);
        }
    }

    /**
     * Pushes the params' controller tagged with its title. Index 1 and 2 carry shared elements
     * for the stamp card and the coupon; a single-top screen is not stacked on itself.
     */
    public void navigate(NavigationParams params) {
        // A single-top push is dropped when its title equals the top transaction's tag: pressing
        // search twice finds "ControllerSearch" on top and returns. A null title never blocks.
        List<RouterTransaction> backstack = router.getBackstack();
        if (params.isSingleTop() && !backstack.isEmpty() && params.getTitle() != null
                && params.getTitle().equals(backstack.get(backstack.size() - 1).tag())) {
            return;
        }
        ControllerChangeHandler handler;
        // A null index or any value other than 1 or 2 gets the horizontal slide.
        if (params.getIndex() != null && params.getIndex() == 1) {
            handler = new CampaignTransitionHandler(params.getItems());
        } else if (params.getIndex() != null && params.getIndex() == 2) {
            handler = new CouponTransitionHandler(params.getItems());
        } else {
            handler = new HorizontalChangeHandler();
        }
        // Retained screens keep their view while detached under later screens, as the dashboard
        // does.
        if (params.isRetained()) {
            params.getController().setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);
        }
        // The pop uses a copy of the push handler, so each direction has its own instance.
        router.pushController(RouterTransaction.with(params.getController())
                .tag(params.getTitle())
                .pushChangeHandler(handler)
                .popChangeHandler(handler.copy()));
    }

    /**
     * Toolbar actions as the config turns them on, with its icons: text size, menu and search.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        AppConfig appConfig = ThisApplication.getSettings().getAppConfig();
        showAction(menu.findItem(R.id.action_text_size), appConfig.isLayoutFontsizeIsOn(), IconSet.Icon.i_text_scale);
        showAction(menu.findItem(R.id.action_menu), appConfig.isLayoutMenuIsOn(), IconSet.Icon.i_hamburger);
        showAction(menu.findItem(R.id.action_search), appConfig.isLayoutSearchIsOn(), IconSet.Icon.i_search);
        return true;
    }

    private void showAction(MenuItem item, boolean on, IconSet.Icon icon) {
        // The action shows only when the config turns it on and setMenuVisible has not hidden the
        // menu; the icon is set either way.
        item.setVisible(on && menuVisible);
        // Each icon is drawn from the config's SVG file for that icon.
        item.setIcon(new SvgDrawable(AppConfig.getIconFile(icon).getAbsolutePath()).getDrawable(this));
    }

    /**
     * Text size steps small, medium, big (UiTools.setScaledTextSize reads it) and tells the shown
     * screen; menu opens or closes the left drawer; search opens the search screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_text_size:
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                // A missing value reads as -1, so the first press stores 0, then 1, 2 and back to
                // 0.
                preferences.edit().putInt("TEXT_SIZE_TAG", (preferences.getInt("TEXT_SIZE_TAG", -1) + 1) % 3).apply();
                // Both size and scale events go out, so listeners of either kind refresh.
                EventBus.getDefault().post(new TextSizeChangedEvent());
                EventBus.getDefault().post(new TextScaleChangedEvent());
                return true;
            case R.id.action_menu:
                if (bgLayout.isDrawerOpen(GravityCompat.START)) {
                    bgLayout.closeDrawer(GravityCompat.START);
                } else {
                    bgLayout.openDrawer(GravityCompat.START);
                }
                return true;
            case R.id.action_search:
                navigate(new NavigationParams(new ControllerSearch(), "ControllerSearch", true, false));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // handleBack pops the top screen; only when the router has nothing to pop does the default
        // back run and leave the activity.
        if (!router.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like back.
        onBackPressed();
        return true;
    }

    /**
     * Every screen starts with the toolbar shown; the drawers and back arrow follow the screen,
     * and the dashboard itself has the drawers and no back arrow.
     */
    @Override
    public void onChangeStarted(Controller to, Controller from, boolean isPush, ViewGroup container, ControllerChangeHandler handler) {
        setToolbarVisible(true);
        if (to != null) {
            // Drawer contents follow the incoming controller's simple class name.
            UiTools.updateDrawerForController(this, to.getClass().getSimpleName());
        }
        // With one screen or none on the stack the dashboard is showing, so the back arrow goes
        // and the drawers unlock; for deeper screens this method leaves both as they are.
        if (router.getBackstackSize() <= 1) {
            setBackEnabled(false);
            setDrawerEnabled(true);
        }
    }

    @Override
    public void onChangeCompleted(Controller to, Controller from, boolean isPush, ViewGroup container, ControllerChangeHandler handler) {
    }

    /**
     * position indexes subpages, the list the right drawer's adapter shows.
     */
    void onItemClick(int position) {
        bgLayout.closeDrawers();
        navigate(new NavigationParams(new ControllerSubpage().setSubpageData(subpages.get(position)), "ControllerSubpage", true, false));
    }

    void onKartaLogoClick() {
        // Drops every screen above the dashboard.
        router.popToRoot();
    }

    public void setDrawerEnabled(boolean enabled) {
        // Both sides of BothSideDrawer and the DrawerLayout lock mode change together; disabled
        // means locked closed.
        bgLayout.setLeftLocked(!enabled);
        bgLayout.setRightLocked(!enabled);
        bgLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void setBackEnabled(boolean enabled) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
    }

    public void setToolbarVisible(boolean visible) {
        getToolbar().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setNavigationVisible(boolean visible) {
        setToolbarVisible(visible);
    }

    public void setMenuVisible(boolean visible) {
        // invalidateOptionsMenu reruns onCreateOptionsMenu, which reads the new flag.
        menuVisible = visible;
        invalidateOptionsMenu();
    }

    /**
     * A detail screen keeps the drawers closed.
     */
    public void setDetailMode(boolean detail) {
        setDrawerEnabled(!detail);
    }

    public void setDetailsShown(boolean shown) {
        setDetailMode(shown);
    }

    /**
     * The audio bar is the app's player for links: openUrl plays a stream URL or a cached file's
     * path there.
     */
    public MainActivity getWebBrowser() {
        return this;
    }

    public void openUrl(String url) {
        // The URL goes to StateHolder with its last path segment as the title, so
        // ".../tracks/intro.mp3" is titled "intro.mp3".
        StateHolder.getInstance().setState(new StringPair(url, Uri.parse(url).getLastPathSegment()));
    }

    public MainActivity getBottomBar() {
        return this;
    }

    /**
     * Pauses and hides the audio bar; the floating button brings it back.
     */
    public void hide() {
        // The bar is hidden first, then the timer stops if running, and the play icon returns.
        setProgressVisible(false);
        if (presenter.isTimerRunning()) {
            presenter.stopProgressTimer();
        }
        showPlaying(false);
    }

    @Override
    public PlayerService getPlayerService() {
        return playerService;
    }

    /**
     * Called every second from the presenter's timer thread.
     */
    @Override
    public void updateProgress() {
        // The timer thread may not touch views, so the update runs on the UI thread.
        runOnUiThread(() -> {
            int position = playerService.getPosition();
            seekBar.setProgress(position);
            // Position is in milliseconds: 125000 gives 125000 / 60000 = 2 minutes and 125000 /
            // 1000 % 60 = 5 seconds, shown as "2:05".
            audioDuration.setText(String.format(Locale.US, "%d:%02d", position / 60000, position / 1000 % 60));
        });
    }

    @Override
    public void setProgressVisible(boolean visible) {
        audioContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        // With the bar shown the floating button hides; with it hidden the button returns only if
        // the timer runs or the service has a current path, otherwise neither is shown.
        if (visible) {
            audioFloatingButton.hide();
        } else if (presenter.isTimerRunning() || playerService != null && playerService.getCurrentPath() != null) {
            audioFloatingButton.show();
        }
    }

    @Override
    public void showMessage(String text) {
        audioTitle.setText(text);
    }

    /**
     * A newly loaded source starts playing at once.
     */
    @Override
    public void onControllerLoaded(StringPair controller) {
        // Progress resets to the start before the timer begins polling the new source.
        seekBar.setProgress(0);
        presenter.startProgressTimer();
        showPlaying(true);
    }

    @Override
    public void showPendingItem(BeaconInfo beaconInfo, int size) {
        shownItem = beaconInfo;
        // The popup count comes from the presenter, along with the item to show.
        beaconNextSize.setText(String.valueOf(size));
        beaconNextContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemsChanged() {
        // Only the count changes; the shown item stays until onItemsEmpty.
        beaconNextSize.setText(String.valueOf(presenter.countPendingItems()));
    }

    @Override
    public void onItemsEmpty() {
        shownItem = null;
        beaconNextContainer.setVisibility(View.GONE);
    }

    @Override
    public View.OnClickListener getItemClickListener(final int itemId) {
        // The presenter takes these as module click listeners; each opens its module through the
        // dashboard's own action.
        return view -> openModule(itemId, view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDuration(IntegerHolder duration) {
        // The duration becomes the seek bar's maximum, in the same unit as the positions
        // updateProgress sets.
        seekBar.setMax(duration.getValue());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaybackCompleted(EmptyHolder completed) {
        // At the end of playback the timer stops, the play icon returns and the bar goes back to
        // 0.
        if (presenter.isTimerRunning()) {
            presenter.stopProgressTimer();
        }
        showPlaying(false);
        seekBar.setProgress(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBeaconsSeen(NodeList nodes) {
        // The seen node's children become the presenter's pending items.
        presenter.setPendingItems(nodes.getChildren());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNearestBeacon(NodeRef nearest) {
        // The nearest beacon's node is marked done with the flag false.
        presenter.markItemDone(nearest.getNode(), false);
    }

    /**
     * Screens post their primary colour for the toolbar; the dashboard posts it sticky.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onToolbarColor(Delay color) {
        // Being sticky, the last colour posted is also delivered when this activity registers.
        getToolbar().setBackgroundColor(color.getDelay());
    }
}
