package mobi.telvonia.otopbeka.maps;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.services.PlayerService;

import static org.robolectric.Shadows.shadowOf;

/** The maps area's test helpers: the device's position and permission, the dashboard, the router. */
final class MapsRun {

    private MapsRun() {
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

    /** Starts the app in English, with the player service bound as the host binds it. */
    static MainActivity start() {
        PlayerService player = Robolectric.setupService(PlayerService.class);
        shadowOf(AppRun.app()).setComponentNameAndServiceForBindService(new ComponentName(AppRun.app(), PlayerService.class),
                player.onBind(new Intent(AppRun.app(), PlayerService.class)));
        return AppRun.startApp("EN", (name, activity) -> { });
    }

    /** Starts the app in English and taps the dashboard tile with the title. */
    static MainActivity openTile(String title) {
        MainActivity main = start();
        tap(main, title);
        return main;
    }

    /** Waits for the text on screen and taps it (its first clickable ancestor). */
    static void tap(MainActivity main, String text) {
        View root = main.getWindow().getDecorView();
        AppRun.waitFor("\"" + text + "\" on screen", () -> {
            if (AppRun.findText(root, text) != null) {
                return true;
            }
            RecyclerView list = list(root);
            if (list != null) {
                list.scrollBy(0, list.getHeight() / 2);
            }
            return false;
        });
        View view = AppRun.findText(root, text);
        View target = clickable(view);
        while (target == null && view.getParent() instanceof View) {
            view = (View) view.getParent();
            target = clickable(view);
        }
        target.performClick();
    }

    /** The first view with a click listener in the subtree (a tile's overlay, a row). */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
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

    /** The first shown list below the view. */
    static RecyclerView list(View view) {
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

    /** The controller on top of the main router, once it is of the type. */
    @SuppressWarnings("unchecked")
    static <T extends Controller> T top(MainActivity main, Class<T> type) {
        Controller[] top = new Controller[1];
        AppRun.waitFor(type.getSimpleName() + " on top", () -> {
            top[0] = router(main).getBackstack().isEmpty() ? null
                    : router(main).getBackstack().get(router(main).getBackstackSize() - 1).controller();
            return type.isInstance(top[0]) && top[0].getView() != null;
        });
        return (T) top[0];
    }

    /** A private field of the app's own object (state the screen keeps for itself). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The Google map that the SupportMapFragment in the view hands out. */
    static GoogleMap googleMap(MainActivity main, View view) {
        GoogleMap[] map = new GoogleMap[1];
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SupportMapFragment && fragment.getView() != null && isBelow(fragment.getView(), view)) {
                ((SupportMapFragment) fragment).getMapAsync(m -> map[0] = m);
            }
        }
        AppRun.waitFor("the map", () -> map[0] != null);
        return map[0];
    }

    private static boolean isBelow(View child, View ancestor) {
        for (View v = child; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static Router router(MainActivity main) {
        return field(main, "router");
    }
}
