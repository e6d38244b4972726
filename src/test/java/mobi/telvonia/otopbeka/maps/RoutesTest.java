package mobi.telvonia.otopbeka.maps;

import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.route.details.RouteDetailsController;
import mobi.telvonia.otopbeka.controllers.route.list.RoutesListController;
import mobi.telvonia.otopbeka.controllers.route.map.OpenMapController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    /**
     * Module 15: categories first, then routes with time, length and distance to their start; a
     * category opens its routes; a route its details; start its map with line, pins and the user.
     */
    @Test
    public void routesTileListsCategoriesThenRoutesAndOpensRouteMap() {
        MapsRun.userAt(52.2297, 21.0122);
        MainActivity main = MapsRun.openTile("Routes");
        View list = MapsRun.top(main, RoutesListController.class).getView();
        AppRun.waitFor("the routes", () -> AppRun.findText(list, "Riverside") != null);
        AppRun.waitFor("the distance", () -> AppRun.texts(list).contains("0.57 KM"));
        assertEquals(Arrays.asList("Walking routes", "Riverside", "1.50 KM", "45 MIN", "0.57 KM"), AppRun.texts(list));

        MapsRun.tap(main, "Walking routes");
        View nested = MapsRun.top(main, RoutesListController.class).getView();
        AppRun.waitFor("the nested routes", () -> AppRun.findText(nested, "Old Town") != null);
        System.out.println(AppRun.texts(nested));

        MapsRun.tap(main, "Old Town");
        View details = MapsRun.top(main, RouteDetailsController.class).getView();
        AppRun.waitFor("the description", () -> AppRun.findText(details, "A walk from the market square to the cathedral.") != null);
        System.out.println(AppRun.texts(details));
        assertTrue(AppRun.texts(details).containsAll(Arrays.asList("1 H 30 MIN", "2.40 KM")));

        details.findViewById(R.id.route_start_btn).performClick();
        OpenMapController route = MapsRun.top(main, OpenMapController.class);
        MapView mapView = route.getView().findViewById(R.id.map_view);
        List<String> pins = new ArrayList<>();
        int[] lines = {0};
        AppRun.waitFor("the route line", () -> {
            pins.clear();
            lines[0] = 0;
            for (Overlay overlay : mapView.getOverlays()) {
                if (overlay instanceof Polyline) {
                    lines[0] += ((Polyline) overlay).getActualPoints().size();
                } else if (overlay instanceof Marker && ((Marker) overlay).getTitle() != null) {
                    pins.add(((Marker) overlay).getTitle());
                }
            }
            return lines[0] > 0;
        });
        assertEquals(3, lines[0]);
        assertEquals(Arrays.asList("Market square", "Museum", "Cathedral"), pins);

        // off the route (2 km away): one warning and the info card; a further fix off it: none more
        MapsRun.userAt(52.25, 21.0122);
        AppRun.waitFor("the off-route warning", () -> main.getString(R.string.out_of_route_text).equals(ShadowToast.getTextOfLatestToast()));
        View card = route.getView().findViewById(R.id.route_info_container);
        assertEquals(View.VISIBLE, card.getVisibility());
        int toasts = ShadowToast.shownToastCount();
        MapsRun.userAt(52.251, 21.0122);
        AppRun.waitFor("a second fix", () -> true);
        assertEquals(toasts, ShadowToast.shownToastCount());
        MapsRun.userAt(52.2299, 21.0115);
        AppRun.waitFor("back on the route", () -> card.getVisibility() != View.VISIBLE);
    }
}
