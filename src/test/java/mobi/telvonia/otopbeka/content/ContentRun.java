package mobi.telvonia.otopbeka.content;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.activities.main.MainActivity;

/** Steps shared by the content tests: taps as a user makes them, and the screen on top. */
final class ContentRun {

    private ContentRun() {
    }

    /** Taps the middle of the text shown below the view, as a finger does: the window hands the touch on. */
    static void tap(View root, String text) {
        AppRun.waitFor("\"" + text + "\" on screen", () -> AppRun.findText(root, text) != null);
        tap(AppRun.findText(root, text));
    }

    /** Taps the middle of the view through its window, scrolling it into sight first. */
    static void tap(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Taps the dashboard tile titled so: its clickable part (the icon or the whole tile). */
    static void tapTile(MainActivity main, String title) {
        View root = main.getWindow().getDecorView();
        AppRun.waitFor("tile \"" + title + "\"", () -> AppRun.findText(root, title) != null);
        View tile = (View) AppRun.findText(root, title).getParent();
        tap(clickable(tile));
    }

    private static View clickable(View view) {
        if (view.isClickable()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets screen changes and their animations finish. */
    static void settle() {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** The controller on top of the main screen's router, once it is of the type. */
    static <T extends Controller> T top(MainActivity main, Class<T> type) {
        Router router = ReflectionHelpers.getField(main, "router");
        List<com.bluelinelabs.conductor.RouterTransaction> stack = router.getBackstack();
        try {
            AppRun.waitFor(type.getSimpleName() + " on top", () -> {
                List<com.bluelinelabs.conductor.RouterTransaction> now = router.getBackstack();
                return type.isInstance(now.get(now.size() - 1).controller()) && now.get(now.size() - 1).controller().getView() != null;
            });
        } catch (AssertionError e) {
            StringBuilder shown = new StringBuilder();
            router.getBackstack().forEach(t -> shown.append(' ').append(t.controller()).append(t.controller().getView() != null));
            throw new AssertionError(e.getMessage() + ": stack" + shown);
        }
        stack = router.getBackstack();
        return type.cast(stack.get(stack.size() - 1).controller());
    }

    /** Waits until the view below shows the text. */
    static void waitForText(View view, String text) {
        AppRun.waitFor("\"" + text + "\"", () -> AppRun.findText(view, text) != null);
    }
}
