/*
 * Coordinates the main screen. At construction it builds one LayoutSchema per configured module,
 * taking click listeners from the view. loadController reacts to each StateHolder emission by
 * stopping progress, pausing the player and handing the new controller pair to the view.
 * startProgressTimer then plays that pair's first value and ticks view.updateProgress every
 * second. Detected beacons move through pending and done sets supplied by the caller, so the
 * caller and the presenter mutate the same collections.
 */
package mobi.telvonia.otopbeka.activities.main;

import com.bluelinelabs.conductor.Controller;

import rx.Observer;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import mobi.telvonia.otopbeka.activities.main.model.StateHolder;
import mobi.telvonia.otopbeka.activities.main.model.StringPair;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.dashboard.LayoutAController;
import mobi.telvonia.otopbeka.controllers.dashboard.LayoutALessController;
import mobi.telvonia.otopbeka.controllers.dashboard.LayoutBController;
import mobi.telvonia.otopbeka.controllers.dashboard.LayoutBLessController;
import mobi.telvonia.otopbeka.controllers.dashboard.LayoutCController;
import mobi.telvonia.otopbeka.controllers.dashboard.LayoutDController;
import mobi.telvonia.otopbeka.controllers.dashboard.LayoutEController;
import mobi.telvonia.otopbeka.controllers.dashboard.LayoutFController;
import mobi.telvonia.otopbeka.controllers.dashboard.LayoutGController;
import mobi.telvonia.otopbeka.controllers.dashboard.LayoutHController;
import mobi.telvonia.otopbeka.controllers.dashboard.LayoutIController;
import mobi.telvonia.otopbeka.controllers.dashboard.LayoutJController;
import mobi.telvonia.otopbeka.controllers.dashboard.LayoutKController;
import mobi.telvonia.otopbeka.controllers.dashboard.LayoutLController;
import mobi.telvonia.otopbeka.controllers.dashboard.LayoutMController;
import mobi.telvonia.otopbeka.controllers.dashboard.LayoutNController;
import mobi.telvonia.otopbeka.controllers.dashboard.LayoutOController;
import mobi.telvonia.otopbeka.controllers.dashboard.LayoutPController;
import mobi.telvonia.otopbeka.controllers.dashboard.LayoutQController;
import mobi.telvonia.otopbeka.controllers.dashboard.LayoutRController;
import mobi.telvonia.otopbeka.controllers.dashboard.LayoutSController;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model.LayoutSchema;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model.LayoutSchemaBuilder;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.model.BeaconInfo;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.start_section.model.config.ModuleConfig;
import mobi.telvonia.otopbeka.ui.UiTools;

public class MainPresenter {

    private MainView view;

    private ApiService settings;
    private Timer progressTimer;
    private boolean timerRunning;
    private List<LayoutSchema> layoutSchemas;
    /**
     * Latest pair emitted by StateHolder: getFirst is what startProgressTimer plays, getSecond is
     * the message shown on load.
     */
    private StringPair loadedController;

    /**
     * Beacons waiting to be shown; done items are removed from it whenever an item is marked done
     * or the count is taken.
     */
    private Set<BeaconInfo> pendingItems;
    private Set<BeaconInfo> doneItems;

    /**
     * True when no pending item is on screen; non-forced markItemDone proceeds only when idle or
     * when exactly one item is pending.
     */
    private boolean idle = true;
    /**
     * Guards changes to pendingItems together with the view callbacks they trigger.
     */
    private final Object lock = new Object();

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private Integer selectedLayout = 0;


    public MainPresenter(final MainView view, final Set<BeaconInfo> doneItems, final Set<BeaconInfo> pendingItems, final ApiService settings) {
        this.view = view;
        this.doneItems = doneItems;
        this.pendingItems = pendingItems;
        this.settings = settings;
        // Runs in the constructor and calls view.getItemClickListener, so the view must be able to
        // supply listeners before the presenter exists.
        buildLayoutSchemas();
    }

    private void buildLayoutSchemas() {
        final AppConfig appConfig = ThisApplication.getSettings().getAppConfig();
        layoutSchemas = new ArrayList<>();
        for (final ModuleConfig moduleConfig: appConfig.getModules()) {
            LayoutSchema layoutSchema = new LayoutSchemaBuilder()
                    .withBackgroundColor(moduleConfig.getBackgroundColor())
                    .withIconColor(moduleConfig.getIconColorDefault())
                    .withIconPressedColor(moduleConfig.getIconColorPressed())
                    .withClickListener(view.getItemClickListener(moduleConfig.getModuleId()))
                    .withName(moduleConfig.getName())
                    .withTitle(UiTools.getTitle(moduleConfig))
                    .build();
            // A module with id 14 also switches on the app config's enabled flag; its schema is
            // still added like any other.
            if (moduleConfig.getModuleId() == 14){
                ThisApplication.getSettings().getAppConfig().setEnabled(true);
            }
            layoutSchemas.add(layoutSchema);
        }
    }

    // Subscribes to state changes and hands each loaded controller to the view
    public Subscription loadController(){
        // The returned Subscription keeps this observer attached until the caller unsubscribes;
        // errors and completion are ignored.
        return StateHolder.getInstance().getState().subscribe(new Observer<StringPair>() {
            @Override
            public void onNext(StringPair pair) {
                // A timer left over from the previous controller is cancelled, and the player
                // paused, before the new pair is stored and handed to the view.
                if (progressTimer != null) {
                    progressTimer.cancel();
                }
                timerRunning = false;
                view.getPlayerService().requestPause();
                view.setProgressVisible(true);
                view.showMessage(pair.getSecond());
                loadedController = pair;
                view.onControllerLoaded(loadedController);
            }

            @Override
            public void onError(final Throwable e) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }




    /**
     * Requires a controller pair to have been loaded through loadController first. The first tick
     * fires immediately and then every 1000 ms, on the Timer's own thread rather than the UI
     * thread.
     */
    public void startProgressTimer(){
        timerRunning = true;
        view.getPlayerService().playSource(loadedController.getFirst());
        progressTimer = new Timer();
        progressTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                view.updateProgress();
            }
        }, 0, 1000);
    }

    /**
     * Requires startProgressTimer to have run at least once, since progressTimer is cancelled
     * without a null check.
     */
    public void stopProgressTimer(){
        timerRunning = false;
        progressTimer.cancel();
        view.getPlayerService().requestPause();
    }

    public boolean isTimerRunning() {
        return timerRunning;
    }


    /**
     * Module count decides between full and reduced variants for "a" and "b" only: "b" with 8
     * modules gives LayoutBController, with exactly 6 gives LayoutBLessController because the test
     * is strictly greater than 6. Any other string, including upper case, falls back to the full
     * LayoutAController whatever the count; a null layout throws at equals.
     */
    public Controller createLayoutController(String layout) {
        AppConfig appConfig = ThisApplication.getSettings().getAppConfig();
        if (layout.equals("a")) {
            if (appConfig.getModules().size() > 6) {
                return  new LayoutAController();
            } else {
                return new LayoutALessController();
            }
        }  else if (layout.equals("b")) {
            if (appConfig.getModules().size() > 6) {
                return new LayoutBController();
            } else {
                return new LayoutBLessController();
            }
        } else if (layout.equals("c")) {
            return  new LayoutCController();
        } else if (layout.equals("d")) {
            return new LayoutDController();
        } else if (layout.equals("e")) {
            return new LayoutEController();
        } else if (layout.equals("f")) {
            return new LayoutFController();
        } else if (layout.equals("g")) {
            return new LayoutGController();
        } else if (layout.equals("h")) {
            return new LayoutHController();
        } else if (layout.equals("i")) {
            return new LayoutIController();
        } else if (layout.equals("j")) {
            return new LayoutJController();
        } else if (layout.equals("k")) {
            return new LayoutKController();
        } else if (layout.equals("l")) {
            return new LayoutLController();
        } else if (layout.equals("m")) {
            return new LayoutMController();
        } else if (layout.equals("n")) {
            return new LayoutNController();
        } else if (layout.equals("o")) {
            return new LayoutOController();
        } else if (layout.equals("p")) {
            return new LayoutPController();
        } else if (layout.equals("q")) {
            return new LayoutQController();
        } else if (layout.equals("r")) {
            return new LayoutRController();
        } else if (layout.equals("s")) {
            return new LayoutSController();
        }
        return  new LayoutAController();
    }

    /**
     * Returns to the initial state: both shared sets emptied and idle again.
     */
    public void resetState() {
        pendingItems.clear();
        doneItems.clear();
        idle = true;
    }

    /**
     * Replaces the pending contents entirely and notifies the view while still holding the lock.
     */
    public synchronized void setPendingItems(final List<BeaconInfo> items) {
        synchronized (lock) {
            pendingItems.clear();
            pendingItems.addAll(items);
            view.onItemsChanged();
        }
    }

    /**
     * Example: pending {A, B, C}, idle true; markItemDone(A, false) adds A to done, pending
     * becomes {B, C}, the view shows the first of those with size 2, and idle becomes false. A
     * later non-forced call while pending still holds 2 returns unchanged. force skips that check
     * without touching idle, and an item already done returns at once.
     */
    public synchronized void markItemDone(final BeaconInfo beaconInfo, final boolean force) {
        if (doneItems.contains(beaconInfo)) {
            return;
        }

        if (!force) {
            if (!idle && pendingItems.size() != 1) {
                // Another item is being processed
                return;
            }

            idle = true;
        }

        doneItems.add(beaconInfo);
        synchronized (lock) {
            pendingItems.removeAll(doneItems);
            if (pendingItems.size() > 0) {
                // The set is copied into a list only to take its first element; which beacon comes
                // first depends on the caller's Set implementation.
                view.showPendingItem(new ArrayList<BeaconInfo>(pendingItems).get(0), pendingItems.size());
                idle = false;
            } else {
                view.onItemsEmpty();
            }
        }
    }

    /**
     * Prunes done items out of pending as a side effect before counting.
     */
    public int countPendingItems() {
        pendingItems.removeAll(doneItems);
        return pendingItems.size();
    }

    /**
     * The one-argument form always forces, bypassing the idle check.
     */
    public void markItemDone(final BeaconInfo beaconInfo) {
        markItemDone(beaconInfo, true);
    }

    /**
     * Tolerates a missing timer, but unlike stopProgressTimer it neither clears timerRunning nor
     * pauses the player.
     */
    public void cancelTimer(){
        if(progressTimer != null){
            progressTimer.cancel();
        }
    }

    public void setSelectedLayout(Integer selectedLayout) {
        this.selectedLayout = selectedLayout;
    }

    public Integer getSelectedLayout() {
        return selectedLayout;
    }

    public List<LayoutSchema> getLayoutSchemas() {
        return layoutSchemas;
    }
}
