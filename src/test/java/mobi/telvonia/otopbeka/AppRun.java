package mobi.telvonia.otopbeka;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import mobi.telvonia.otopbeka.activities.HelpActivity;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.services.PlayerService;
import mobi.telvonia.otopbeka.start_section.StartActivity;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: runs the app under Robolectric as the host would, against the backend stub.
 */
public final class AppRun {

    private AppRun() {
    }

    /** Starts stubs/backend on the loopback port of the api.base.url setting. */
    public static void startBackend() {
        try {
            backend.BackendStub.start(URI.create(System.getProperty("api.base.url")).getPort());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (and waits for the app's own threads) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity starts another one, and returns that intent. */
    public static Intent waitForNextActivity(Activity from) {
        Intent[] next = new Intent[1];
        waitFor("the next screen of " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity that the intent names, as the host does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible text views below the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** Finds the first visible view of the type below the view whose text is the given one. */
    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the activity's window into target/screens/NAME.png (needs GraphicsMode NATIVE). */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Starts the app as the launcher does and walks its first run: the start screen (choosing the
     * language labelled so), help (skipped), then the main screen, handing each screen to the
     * consumer once it is shown.
     */
    public static MainActivity startApp(String language, BiConsumer<String, Activity> onScreen) {
        StartActivity start = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), StartActivity.class.getName()));
        View root = start.getWindow().getDecorView();
        waitFor("the language choice", () -> findText(root, language) != null);
        onScreen.accept("start", start);
        findText(root, language).performClick();

        Intent help = waitForNextActivity(start);
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        HelpActivity helpActivity = launch(help);
        onScreen.accept("help", helpActivity);
        helpActivity.onSkipPressed(null);

        Intent main = waitForNextActivity(helpActivity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainActivity = launch(main);
        onScreen.accept("main", mainActivity);
        return mainActivity;
    }

    /** Sets the player service up and has the host bind it to whoever binds PlayerService. */
    public static PlayerService bindPlayer() {
        PlayerService player = Robolectric.setupService(PlayerService.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), PlayerService.class),
                player.onBind(new Intent(app(), PlayerService.class)));
        return player;
    }

    /** Starts the app in English, with the player service bound as the host binds it. */
    public static MainActivity start() {
        bindPlayer();
        return startApp("EN", (name, activity) -> { });
    }

    /** Grants the location permissions and puts the user (GPS and network fix) at lat,lng. */
    public static void userAt(double lat, double lng) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(manager).setProviderEnabled(provider, true);
            Location location = new Location(provider);
            location.setLatitude(lat);
            location.setLongitude(lng);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(location);
        }
    }

    /** The Conductor router the main screen attached to its controller container. */
    public static Router router(MainActivity main) {
        return ReflectionHelpers.getField(main, "router");
    }

    /** The controller on top of the main screen's router (null while the router is empty). */
    public static Controller top(MainActivity main) {
        List<RouterTransaction> stack = router(main).getBackstack();
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller();
    }

    /** The controller on top of the main screen's router, once it is of the type and has its view. */
    public static <T extends Controller> T top(MainActivity main, Class<T> type) {
        waitFor(type.getSimpleName() + " on top", () -> type.isInstance(top(main)) && top(main).getView() != null);
        return type.cast(top(main));
    }

    /** Opens the main screen's left drawer (module rows and the settings button), as the swipe does. */
    public static void openDrawer(MainActivity main) {
        ((DrawerLayout) main.findViewById(R.id.drawer)).openDrawer(GravityCompat.START, false);
        waitFor("the drawer", () -> main.findViewById(R.id.settings).isShown());
    }

    /** The first view below the view (itself included) that passes the test, or null. */
    public static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view with a click listener below the view (a tile's overlay, a row), or null. */
    public static View clickable(View view) {
        return find(view, View::hasOnClickListeners);
    }

    /** The first shown list below the view, or null. */
    public static RecyclerView list(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof RecyclerView && view.isShown() && view.getHeight() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the text on the main screen (scrolling its list on) and clicks it: a dashboard tile by its title, a row. */
    public static void tap(MainActivity main, String text) {
        View root = main.getWindow().getDecorView();
        waitFor("\"" + text + "\" on screen", () -> {
            if (findText(root, text) != null) {
                return true;
            }
            RecyclerView list = list(root);
            if (list != null) {
                list.scrollBy(0, list.getHeight() / 2);
            }
            return false;
        });
        View view = findText(root, text);
        View target = clickable(view);
        while (target == null && view.getParent() instanceof View) {
            view = (View) view.getParent();
            target = clickable(view);
        }
        target.performClick();
    }

    public static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
