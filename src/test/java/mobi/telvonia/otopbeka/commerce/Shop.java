package mobi.telvonia.otopbeka.commerce;

import android.os.Looper;
import android.view.View;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.dashboard.actions.DashboardActionController;

import static org.robolectric.Shadows.shadowOf;

/** Test helper for the coupon, stamp, scanner and quiz screens: the router, the top screen, the dashboard tiles. */
final class Shop {

    private Shop() {
    }

    static Router router(MainActivity main) {
        try {
            Field field = MainActivity.class.getDeclaredField("router");
            field.setAccessible(true);
            return (Router) field.get(main);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
