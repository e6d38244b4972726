/*
 * Drives the exhibit screens end to end under Robolectric, against the stub backend that backend()
 * starts once for the class. Each test starts the main screen through ContentRun.start and taps
 * the Collections tile. It then goes from the top-level list into a category, its subcategories
 * and an item's details, calling AppRun.top after each tap to get the controller now on top. One
 * test also covers the audio guide, the planner toggle stored in Realm and the map that the
 * details open. Another seeds Realm with an offline catalogue and runs with the backend stopped.
 * The third makes refreshes fail after the backend restarts.
 */
package mobi.telvonia.otopbeka.content;

import android.Manifest;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import io.realm.Realm;
import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.ControllerMap;
import mobi.telvonia.otopbeka.controllers.nested.details.ItemController;
import mobi.telvonia.otopbeka.controllers.nested.list.NestedController;
import mobi.telvonia.otopbeka.controllers.offline.content.OfflineCatalog;
import mobi.telvonia.otopbeka.controllers.planner.model.PlannerPlace;
import mobi.telvonia.otopbeka.services.PlayerService;
import mobi.telvonia.otopbeka.views.CustomViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // a phone-sized screen
public class ExhibitsTest {

    @BeforeClass
    public static void backend() {
        // ContentRun.offline calls this same AppRun.startBackend in its finally block, so a test
        // that stops the stub still leaves it running for the tests after it.
        AppRun.startBackend();
    }

    /**
     * Reads the first PlannerPlace with the given id from the default Realm, or null when there is
     * none. The tests use null to mean that the exhibit is not in the planner.
     */
    private static PlannerPlace planned(int id) {
        Realm realm = Realm.getDefaultInstance();
        PlannerPlace place = realm.where(PlannerPlace.class).equalTo("id", id).findFirst();
        realm.close();
        return place;
    }

    /** Categories, then a category's subcategories before its exhibits, then an exhibit with audio, map and planner. */
    @Test
    public void collectionsOpenCategoriesThenExhibitDetails() {
        // Granted before ContentRun.start, so the activity is created with location access already
        // allowed.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = ContentRun.start();
        // Taken right after start, so the audio check below polls the same service that the
        // activity bound.
        PlayerService player = main.getPlayerService();
        ContentRun.tapTile(main, "Collections");
        // The tile opens a top-level list. Tapping its "Collections" row pushes the category's own
        // controller, so AppRun.top is asked again.
        NestedController top = AppRun.top(main, NestedController.class);
        ContentRun.tap(top.getView().findViewById(R.id.listView), "Collections");
        NestedController collections = AppRun.top(main, NestedController.class);
        View list = collections.getView().findViewById(R.id.listView);
        ContentRun.waitForText(list, "Map of the old town");
        // The two subcategories come before the exhibit, and the count field counts all three
        // rows.
        assertEquals(List.of("Painting", "Sculpture", "Map of the old town"), AppRun.texts(list));
        assertEquals("3", ((android.widget.TextView) collections.getView().findViewById(R.id.count)).getText().toString());
        ContentRun.tap(list, "Painting");
        NestedController painting = AppRun.top(main, NestedController.class);
        ContentRun.waitForText(painting.getView(), "Portrait of a lady");
        // Passing the RecyclerView lets ContentRun.tap scroll it 60 px per poll until the row
        // appears.
        ContentRun.tap(painting.getView().findViewById(R.id.listView), "Landscape with a river");

        ItemController item = AppRun.top(main, ItemController.class);
        ContentRun.waitForText(item.getView(), "An oil painting of a river at sunset.");
        assertEquals(1, ((CustomViewPager) item.getView().findViewById(R.id.custom_viewpager)).getAdapter().getCount());
        String audio = ContentRun.stubUrl("files/audio.wav");
        // ShadowMediaPlayer needs media info for the exact data source before the app sets it.
        // Here 60000 is the duration in ms and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ContentRun.tap(item.getView().findViewById(R.id.audio_floating_button));
        // Preparation runs on the looper, so this polls until the service reports both this URL as
        // its current path and that it is playing.
        AppRun.waitFor("the audio guide playing", () -> audio.equals(player.getCurrentPath()) && player.isPlaying());

        // icon1 works as a toggle. The first tap stores the exhibit under id 101 with its title,
        // and the second tap removes it again.
        assertNull(planned(101));
        ContentRun.tap(item.getView().findViewById(R.id.icon1));
        assertEquals("Landscape with a river", planned(101).getName());
        ContentRun.tap(item.getView().findViewById(R.id.icon1));
        assertNull(planned(101));

        // The map gets the exhibit's coordinates under the key as the app spells it. LatLng
        // compares latitude and longitude exactly, so the stub's values must match to the digit.
        ContentRun.tap(item.getView().findViewById(R.id.icon_planner_add));
        ControllerMap map = AppRun.top(main, ControllerMap.class);
        assertEquals(new LatLng(52.2299, 21.0115), map.getArgs().getParcelable("argPersonLocaiton"));
    }

    /** Without the backend: the stored offline catalogue, only the children of the opened category in the app's language. */
    @Test
    public void offlineCollectionsComeFromStoredCatalog() {
        MainActivity main = ContentRun.start();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Gson reads this lenient JSON (unquoted keys, single quotes) into an OfflineCatalog. Both
        // languages share parent ids, and id 101 is used by a category and also by an item under
        // 102.
        realm.copyToRealm(new Gson().fromJson("{categories:["
                + "{id:101,id_parent:0,lang:'en',title:'Collections'},{id:1,id_parent:0,lang:'pl',title:'Zbiory'},"
                + "{id:102,id_parent:101,lang:'en',title:'Painting'}],items:["
                + "{id:104,id_parent:101,lang:'en',title:'Map of the old town',description:'A hand-drawn map.'},"
                + "{id:4,id_parent:101,lang:'pl',title:'Mapa dawnego miasta'},"
                + "{id:101,id_parent:102,lang:'en',title:'Landscape with a river'}]}", OfflineCatalog.class));
        // The catalogue is committed after start but before the tile tap, so the screens opened
        // below see it.
        realm.commitTransaction();
        realm.close();
        // Inside offline the stub is stopped, so every row shown here must come from the stored
        // catalogue. The backend is running again once the lambda returns.
        ContentRun.offline(() -> {
            ContentRun.tapTile(main, "Collections");
            NestedController top = AppRun.top(main, NestedController.class);
            ContentRun.waitForText(top.getView(), "Collections");
            assertNull(AppRun.findText(top.getView(), "Zbiory"));
            ContentRun.tap(top.getView().findViewById(R.id.listView), "Collections");
            NestedController collections = AppRun.top(main, NestedController.class);
            View list = collections.getView().findViewById(R.id.listView);
            ContentRun.waitForText(list, "Map of the old town");
            // Only the English children of category 101 are listed: the subcategory, then the
            // item. The Polish item with the same parent is left out.
            assertEquals(List.of("Painting", "Map of the old town"), AppRun.texts(list));
            ContentRun.tap(list, "Map of the old town");
            ItemController item = AppRun.top(main, ItemController.class);
            ContentRun.waitForText(item.getView(), "A hand-drawn map.");
        });
    }

    /** Refreshes that the backend refuses (it no longer knows the session) say so and leave the list usable. */
    @Test
    public void refusedRefreshesKeepTheCollections() {
        MainActivity main = ContentRun.start();
        ContentRun.tapTile(main, "Collections");
        NestedController top = AppRun.top(main, NestedController.class);
        ContentRun.waitForText(top.getView(), "Collections");
        // With no steps, only the stub's stop and restart take effect.
        ContentRun.offline(() -> { }); // the backend restarts and forgets its sessions
        SwipeRefreshLayout refresh = top.getView().findViewById(R.id.swipeRefreshLayout);
        // Two refreshes in a row. The toast record is cleared before each one, so the wait only
        // matches the toast from that refresh.
        for (int pull = 0; pull < 2; pull++) {
            ShadowToast.reset();
            // Calls the refresh listener straight away instead of dragging the list.
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
            AppRun.waitFor("the refusal", () -> main.getString(R.string.api_teapot_response).equals(ShadowToast.getTextOfLatestToast()));
            ContentRun.settle();
        }
        // After both refusals the list is still shown.
        assertEquals(View.VISIBLE, top.getView().findViewById(R.id.listView).getVisibility());
    }
}
