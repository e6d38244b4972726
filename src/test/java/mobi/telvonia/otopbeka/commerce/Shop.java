package mobi.telvonia.otopbeka.commerce;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.dashboard.actions.DashboardActionController;
import mobi.telvonia.otopbeka.services.PlayerService;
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
        PlayerService player = Robolectric.setupService(PlayerService.class);
        shadowOf(AppRun.app()).setComponentNameAndServiceForBindService(new ComponentName(AppRun.app(), PlayerService.class),
                player.onBind(new Intent(AppRun.app(), PlayerService.class)));
        return AppRun.startApp("EN", (name, activity) -> { });
    }

    /** Grants the location permissions and puts the user (GPS and network fix) at lat,lng. */
    static void userAt(double lat, double lng) {
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) AppRun.app().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(manager).setProviderEnabled(provider, true);
            Location location = new Location(provider);
            location.setLatitude(lat);
            location.setLongitude(lng);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(location);
        }
    }

    static Router router(MainActivity main) {
        return ReflectionHelpers.getField(main, "router");
    }

    static Controller top(MainActivity main) {
        List<com.bluelinelabs.conductor.RouterTransaction> stack = router(main).getBackstack();
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller();
    }

    /** Taps the dashboard tile of the module, with the listener the dashboard gives it. */
    static void openModule(MainActivity main, int moduleId) {
        DashboardActionController dashboard = (DashboardActionController) router(main).getBackstack().get(0).controller();
        dashboard.createClickListener(moduleId).onClick(dashboard.getView());
        idle();
    }

    /** Waits until the top screen is of the type and shown, and returns it. */
    @SuppressWarnings("unchecked")
    static <T extends Controller> T screen(MainActivity main, Class<T> type) {
        await(type.getSimpleName(), () -> type.isInstance(top(main)) && top(main).getView() != null
                && top(main).isAttached());
        return (T) top(main);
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
