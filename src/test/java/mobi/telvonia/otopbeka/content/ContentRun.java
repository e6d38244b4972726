package mobi.telvonia.otopbeka.content;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.URI;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.di.ApiClient;

/** Steps shared by the content tests: taps as a user makes them, and the screen on top. */
final class ContentRun {

    private ContentRun() {
    }

    /**
     * Starts the app from its launcher (English), with the player service bound.
     */
    static MainActivity start() {
        shown = AppRun.start();
        frame = null;
        return shown;
    }

    /** Opens the main screen again as the app does after its start (e.g. after a config change). */
    static MainActivity relaunch() {
        shown = AppRun.launch(new Intent(AppRun.app(), MainActivity.class));
        frame = null;
        return shown;
    }

    /** Taps the middle of the text shown below the view, as a finger does: the window hands the touch on. */
    static void tap(View root, String text) {
        AppRun.waitFor("\"" + text + "\" on screen", () -> AppRun.findText(root, text) != null || scrollOn(root));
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

    /** Scrolls the lists below the view a little further, as a finger does; false (to go on waiting). */
    private static boolean scrollOn(View view) {
        if (view instanceof RecyclerView) {
            view.scrollBy(0, 60);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollOn(((ViewGroup) view).getChildAt(i));
            }
        }
        return false;
    }

    /** Taps the dashboard tile titled so: its clickable part (the icon or the whole tile). */
    static void tapTile(MainActivity main, String title) {
        View root = main.getWindow().getDecorView();
        AppRun.waitFor("tile \"" + title + "\"", () -> AppRun.findText(root, title) != null);
        View tile = (View) AppRun.findText(root, title).getParent();
        tap(AppRun.find(tile, View::isClickable));
    }

    /** The main screen of the running test (set by start). */
    private static MainActivity shown;
    private static Canvas frame;

    /**
     * Lets a second pass as the host does: the clock moves on frame by frame and each frame is
     * drawn, which runs view animations, pager scrolls and drawer slides.
     */
    static void settle() {
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (shown != null) {
                View root = shown.getWindow().getDecorView();
                if (frame == null) {
                    frame = new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888));
                }
                Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
                if (attachInfo != null) {
                    ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
                }
                root.draw(frame);
            }
        }
    }

    /** Runs the steps with the backend unreachable (stopped), then starts it again. */
    static void offline(Runnable steps) {
        int port = URI.create(ApiClient.BASE_URL).getPort();
        try {
            backend.BackendStub.start(port).stop();
            steps.run();
        } catch (IOException e) {
            throw new AssertionError(e);
        } finally {
            AppRun.startBackend();
        }
    }

    /** The URL under which the stub serves the path. */
    static String stubUrl(String path) {
        return ApiClient.BASE_URL + path;
    }

    /** Drags a finger over the view, from one point to another (view coordinates). */
    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        long start = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, at[0] + fromX, at[1] + fromY, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20, MotionEvent.ACTION_MOVE,
                    at[0] + fromX + (toX - fromX) * i / 10, at[1] + fromY + (toY - fromY) * i / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(start, start + 220, MotionEvent.ACTION_UP, at[0] + toX, at[1] + toY, 0));
        settle();
    }

    /** Pulls the view down from its top, as for a refresh. */
    static void pullDown(View view) {
        drag(view, view.getWidth() / 2f, 10, view.getWidth() / 2f, view.getHeight() * 0.9f);
    }

    /** Swipes the pager one page on (right to left) or back. */
    static void swipe(View pager, boolean forward) {
        float from = pager.getWidth() * (forward ? 0.9f : 0.1f);
        float to = pager.getWidth() * (forward ? 0.1f : 0.9f);
        drag(pager, from, pager.getHeight() / 2f, to, pager.getHeight() / 2f);
    }

    /** The page a pager shows now. */
    static View shownChild(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX() && child.getWidth() > 0) {
                return child;
            }
        }
        throw new AssertionError("no page shown at " + pager.getScrollX());
    }

    /** Waits until the view below shows the text. */
    static void waitForText(View view, String text) {
        AppRun.waitFor("\"" + text + "\"", () -> AppRun.findText(view, text) != null);
    }
}
