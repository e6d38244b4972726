package mobi.telvonia.otopbeka.maps;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.ControllerMap;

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
        MapsRun.userAt(52.2427, 21.0122);
        MainActivity main = MapsRun.openTile("Map");
        ControllerMap map = MapsRun.top(main, ControllerMap.class);
        View view = map.getView();
        AppRun.waitFor("the distance", () -> AppRun.findText(view, "1.45 KM") != null);
        System.out.println(AppRun.texts(view));
        SupportMapFragment fragment = (SupportMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.map_container);
        GoogleMap[] googleMap = new GoogleMap[1];
        fragment.getMapAsync(m -> googleMap[0] = m);
        AppRun.waitFor("the map", () -> googleMap[0] != null);
        assertEquals(52.2297, googleMap[0].getCameraPosition().target.latitude, 1e-6);
        assertEquals(16f, googleMap[0].getCameraPosition().zoom, 1e-6);
        assertNotNull("info window with the title", AppRun.findText(view, main.getString(R.string.app_name)));
    }
}
