/*
 * Robolectric tests for the routes module. The first drives the routes list, a nested category, a
 * route's details and its osmdroid map, then moves the user off the route and back onto it. The
 * second stores the offline route catalogue in Realm and reads the list with the backend
 * unreachable. The position set through AppRun.userAt drives every distance text and the off-route
 * checks.
 */
package mobi.telvonia.otopbeka.maps;

import android.Manifest;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import backend.BackendStub;

import com.google.gson.JsonObject;

import io.realm.Realm;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.route.details.RouteDetailsController;
import mobi.telvonia.otopbeka.controllers.route.list.RoutesListController;
import mobi.telvonia.otopbeka.controllers.route.map.OpenMapController;
import mobi.telvonia.otopbeka.controllers.offline.content.route.OfflineRouteCatalog;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.ui.AuthHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        AppRun.userAt(52.2297, 21.0122);
        MainActivity main = MapsRun.openTile("Routes");
        View list = AppRun.top(main, RoutesListController.class).getView();
        AppRun.waitFor("the routes", () -> AppRun.findText(list, "Riverside") != null);
        // Distance texts are awaited apart from the titles; the top level holds a category row,
        // then a route row with its length, time and distance to its start.
        AppRun.waitFor("the distance", () -> AppRun.texts(list).contains("0.57 KM"));
        assertEquals(Arrays.asList("Walking routes", "Riverside", "1.50 KM", "45 MIN", "0.57 KM"), AppRun.texts(list));

        AppRun.tap(main, "Walking routes");
        View nested = AppRun.top(main, RoutesListController.class).getView();
        AppRun.waitFor("the nested routes", () -> AppRun.findText(nested, "Old Town") != null);
        // 0.00 KM: the user at 52.2297,21.0122 stands at this route's start.
        assertEquals(Arrays.asList("Old Town", "2.40 KM", "1 H 30 MIN", "0.00 KM"), AppRun.texts(nested));

        AppRun.tap(main, "Old Town");
        View details = AppRun.top(main, RouteDetailsController.class).getView();
        AppRun.waitFor("the description", () -> AppRun.findText(details, "A walk from the market square to the cathedral.") != null);
        // containsAll rather than an ordered list, since the details also show the description
        // among their texts.
        assertTrue(AppRun.texts(details).containsAll(Arrays.asList("Old Town", "1 H 30 MIN", "2.40 KM", "0.00 KM")));

        // Storage is granted before the start tap because osmdroid keeps its tile cache on
        // external storage.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        details.findViewById(R.id.route_start_btn).performClick();
        OpenMapController route = AppRun.top(main, OpenMapController.class);
        MapView mapView = route.getView().findViewById(R.id.map_view);
        List<String> pins = new ArrayList<>();
        int[] lines = {0};
        // Each poll clears pins and the point count first, so repeated passes over the overlays do
        // not add up; untitled markers are left out of pins.
        AppRun.waitFor("the route line", () -> {
            pins.clear();
            lines[0] = 0;
            for (Overlay overlay : mapView.getOverlays()) {
                if (overlay instanceof Polyline) {
                    lines[0] += ((Polyline) overlay).getPoints().size();
                } else if (overlay instanceof Marker && ((Marker) overlay).getTitle() != null) {
                    pins.add(((Marker) overlay).getTitle());
                }
            }
            return lines[0] > 0;
        });
        // 3 line points, matching the three titled pins: Market square, Museum, Cathedral.
        assertEquals(3, lines[0]);
        assertEquals(Arrays.asList("Market square", "Museum", "Cathedral"), pins);

        // off the route (2 km away): one warning, the info card and the sound; a further fix off it: none more
        String sound = ApiClient.BASE_URL + "files/audio.wav";
        // Registers the sound's URL with Robolectric's media player shadow, 5000 ms long with no
        // preparation delay, so the player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // 52.25 is about 2.2 km north of the route's start, far off the line.
        AppRun.userAt(52.25, 21.0122);
        AppRun.waitFor("the off-route warning", () -> main.getString(R.string.out_of_route_text).equals(ShadowToast.getTextOfLatestToast()));
        AppRun.waitFor("the off-route sound", () -> sound.equals(main.getPlayerService().getCurrentPath()));
        View card = route.getView().findViewById(R.id.route_info_container);
        assertEquals(View.VISIBLE, card.getVisibility());
        // The toast count is taken after the first warning; a second, farther fix must add no
        // toast.
        int toasts = ShadowToast.shownToastCount();
        AppRun.userAt(52.251, 21.0122);
        // The always-true condition only gives the app a pass to handle the fix before the count
        // is compared.
        AppRun.waitFor("a second fix", () -> true);
        assertEquals(toasts, ShadowToast.shownToastCount());
        // A fix close to the route's start must hide the info card again.
        AppRun.userAt(52.2299, 21.0115);
        AppRun.waitFor("back on the route", () -> card.getVisibility() != View.VISIBLE);
    }

    /** Offline (the backend unreachable): the list comes from the stored OfflineRouteCatalog. */
    @Test
    public void offlineRouteListComesFromStoredCatalog() throws Exception {
        AppRun.userAt(52.2297, 21.0122);
        MainActivity main = AppRun.start();
        JsonObject request = new JsonObject();
        // The request body for the offline route list carries the user's token and the language.
        request.addProperty("token", AuthHelper.getInstance(main).getToken(main));
        request.addProperty("lang", "en");
        OfflineRouteCatalog catalog = ApiClient.createService(ApiService.class).listOfflineRoutes(request).execute().body();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The catalogue, fetched while the backend is up, is copied into Realm inside one
        // transaction, where the offline path reads it.
        realm.copyToRealm(catalog);
        realm.commitTransaction();
        realm.close();

        // Starting and at once stopping a stub on the API's port leaves the backend unreachable
        // for the try block; finally restarts it for later tests.
        BackendStub.start(URI.create(ApiClient.BASE_URL).getPort()).stop();
        try {
            AppRun.tap(main, "Routes");
            View list = AppRun.top(main, RoutesListController.class).getView();
            AppRun.waitFor("the stored routes", () -> AppRun.texts(list).contains("0.57 KM"));
            // The same texts as online, now built entirely from the stored catalogue.
            assertEquals(Arrays.asList("Walking routes", "Riverside", "1.50 KM", "45 MIN", "0.57 KM"), AppRun.texts(list));
        } finally {
            AppRun.startBackend();
        }
    }
}
