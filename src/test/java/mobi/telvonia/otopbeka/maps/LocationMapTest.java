/*
 * Robolectric tests for the single-location map screen. Each test puts the user at a fixed point
 * and opens ControllerMap, either from the dashboard tile or by navigating with a radius. It then
 * waits for the distance text and checks the camera or the reached text. The backend is started
 * once for the class, before any test runs.
 */
package mobi.telvonia.otopbeka.maps;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.ControllerMap;
import mobi.telvonia.otopbeka.event.NavigationParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LocationMapTest {

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    /** Module 7: the config's main location (52.2297,21.0122) with the user 1.45 km north of it. */
    @Test
    public void mapTileShowsMainLocationAndDistance() {
        // 0.013° of latitude north of the main location is about 1.45 km, which is the distance
        // text awaited below.
        AppRun.userAt(52.2427, 21.0122);
        MainActivity main = MapsRun.openTile("Map");
        View view = AppRun.top(main, ControllerMap.class).getView();
        AppRun.waitFor("the distance", () -> AppRun.findText(view, "1.45 KM") != null);
        GoogleMap map = MapsRun.googleMap(main, view);
        assertEquals(52.2297, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(21.0122, map.getCameraPosition().target.longitude, 1e-6);
        assertEquals(16f, map.getCameraPosition().zoom, 1e-6);
        assertNotNull("info window with the title", AppRun.findText(view, main.getString(R.string.app_name)));
    }

    /** A quiz's map (radius 200 m): the distance counts from the circle's edge; inside it, "reached". */
    @Test
    public void radiusIsTakenOffTheDistanceAndInsideItThePlaceIsReached() {
        // Same point as the first test: 1.45 km from the centre, less the 200 m radius, gives the
        // awaited 1.25 KM.
        AppRun.userAt(52.2427, 21.0122);
        MainActivity main = AppRun.start();
        main.navigate(new NavigationParams(ControllerMap.newInstanceWithRadius("Museum quiz",
                new LatLng(52.2297, 21.0122), 200), "ControllerMap", true, false, true));
        View view = AppRun.top(main, ControllerMap.class).getView();
        AppRun.waitFor("the distance less the radius", () -> AppRun.findText(view, "1.25 KM") != null);

        // Now only 0.0009° north, about 100 m from the centre, which lies inside the 200 m circle.
        AppRun.userAt(52.2306, 21.0122);
        AppRun.waitFor("the reached text", () -> AppRun.findText(view, main.getString(R.string.map_location_reached)) != null);
    }
}
