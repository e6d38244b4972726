package mobi.telvonia.otopbeka.commerce;

import android.os.Looper;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bluelinelabs.conductor.Controller;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.dashboard.actions.DashboardActionController;
import mobi.telvonia.otopbeka.ui.AuthHelper;

import static org.robolectric.Shadows.shadowOf;

/** Test helper for the coupon, stamp, scanner and quiz screens: the router, the top screen, the dashboard tiles. */
final class Shop {

    private Shop() {
    }

    /**
     * Starts the app (English) as a fresh install: a new device uuid, so the stub's stamps and used
     * coupons start empty, and a fresh event bus; the audio player service is bound as the host
     * would bind it.
     */
    static MainActivity start() {
        ReflectionHelpers.setStaticField(AuthHelper.class, "instance", null);
        // a fresh process: no subscribers left from the screens of earlier tests
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        AppRun.bindPlayer();
        return AppRun.startApp("EN", (name, activity) -> { });
    }

    /** Taps the dashboard tile of the module, with the listener the dashboard gives it. */
    static void openModule(MainActivity main, int moduleId) {
        DashboardActionController dashboard = (DashboardActionController) AppRun.router(main).getBackstack().get(0).controller();
        dashboard.createClickListener(moduleId).onClick(dashboard.getView());
        idle();
    }

    /** Waits until the top screen is of the type and shown, and returns it. */
    @SuppressWarnings("unchecked")
    static <T extends Controller> T screen(MainActivity main, Class<T> type) {
        await(type.getSimpleName(), () -> type.isInstance(AppRun.top(main)) && AppRun.top(main).getView() != null
                && AppRun.top(main).isAttached());
        return (T) AppRun.top(main);
    }

    /** Like AppRun.waitFor, but lets the clock run so that animations and delays end. */
    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** Pulls the list below the view down, as a swipe does: the refresh layout tells its listener. */
    static void pull(View list) {
        View layout = list;
        while (!(layout instanceof SwipeRefreshLayout)) {
            layout = (View) layout.getParent();
        }
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
        idle();
    }

    /** Presses back and lets the change to the screen below end. */
    static void back(MainActivity main) {
        main.onBackPressed();
        idle();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    static String texts(View view) {
        return String.join("|", AppRun.texts(view));
    }
}
