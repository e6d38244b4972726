package mobi.telvonia.otopbeka.maps;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.lang.reflect.Field;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.activities.main.MainActivity;

/** The maps area's test helpers: a dashboard tile, the screens' own state, the Google map. */
final class MapsRun {

    private MapsRun() {
    }

    /** Starts the app in English and taps the dashboard tile with the title. */
    static MainActivity openTile(String title) {
        MainActivity main = AppRun.start();
        AppRun.tap(main, title);
        return main;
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
}
