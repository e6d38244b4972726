/*
 * Robolectric tests for the planner. Exhibits are put on it from their details screens, and the
 * stored PlannerPlace rows are counted in Realm. The planner list, the exhibit it opens and the
 * planner map are then checked in turn. addFromDetails pushes an ItemController, waits until the
 * exhibit and its planner button are shown, taps the button and goes back. Each call therefore
 * toggles one exhibit and returns to the previous screen.
 */
package mobi.telvonia.otopbeka.maps;

import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;
import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.nested.details.ItemController;
import mobi.telvonia.otopbeka.controllers.planner.list.PlannerListController;
import mobi.telvonia.otopbeka.controllers.planner.map.MapFragmentController;
import mobi.telvonia.otopbeka.controllers.planner.map.PlannerMapController;
import mobi.telvonia.otopbeka.controllers.planner.model.PlannerPlace;
import mobi.telvonia.otopbeka.ui.UiTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlannerTest {

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    private static void addFromDetails(MainActivity main, int id, String title) {
        UiTools.pushController(main, new ItemController().setItemId(id), "ItemController", true, false);
        View view = AppRun.top(main, ItemController.class).getView();
        // The wait also needs icon1 visible, so the click is not made before the details and their
        // planner button are on screen.
        AppRun.waitFor(title, () -> AppRun.findText(view, title) != null && view.findViewById(R.id.icon1).getVisibility() == View.VISIBLE);
        view.findViewById(R.id.icon1).performClick();
        main.onBackPressed();
    }

    /**
     * Opens and closes its own Realm instance around the count of every stored PlannerPlace.
     */
    private static long stored() {
        Realm realm = Realm.getDefaultInstance();
        long count = realm.where(PlannerPlace.class).findAll().size();
        realm.close();
        return count;
    }

    /** The row of the list that shows the text. */
    private static View row(View list, String text) {
        View view = AppRun.findText(list, text);
        // Climbs from the text's view to the ancestor whose parent is the RecyclerView, that is
        // the whole row, where the row's own remove button can be found.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Module 14: exhibits added from their details are listed with their distance, a row's remove
     * button deletes it (once, even tapped twice), a tap opens the exhibit, and next shows the
     * places on the planner map.
     */
    @Test
    public void plannerListsPlacesAddedFromDetailsAndMapsThem() {
        AppRun.userAt(52.2297, 21.0122);
        MainActivity main = AppRun.start();
        // Added in the order 101, 103, 102; the list below expects that same order, not the order
        // of the ids.
        addFromDetails(main, 101, "Landscape with a river");
        addFromDetails(main, 103, "Bust of the mayor");
        addFromDetails(main, 102, "Portrait of a lady");
        assertEquals(3, stored());

        AppRun.tap(main, "Planner");
        View list = AppRun.top(main, PlannerListController.class).getView();
        // Waits on a distance text rather than a title, so the full comparison does not run while
        // distances are still missing.
        AppRun.waitFor("the planned places", () -> AppRun.texts(list).contains("0.07 KM"));
        assertEquals(Arrays.asList("Landscape with a river", "0.05 KM", "Bust of the mayor", "0.07 KM",
                "Portrait of a lady", "0.05 KM", main.getString(R.string.planner_next_btn_text)), AppRun.texts(list));

        View remove = row(list, "Bust of the mayor").findViewById(R.id.planner_remove_button);
        remove.performClick();
        // Both clicks land before any wait, so the checks after it show the row and its stored
        // place go only once: 3 becomes 2, not 1.
        remove.performClick(); // a double tap, both within one frame
        AppRun.waitFor("the row removed", () -> AppRun.findText(list, "Bust of the mayor") == null);
        assertEquals(2, stored());
        assertEquals(Arrays.asList("Landscape with a river", "0.05 KM", "Portrait of a lady", "0.05 KM",
                main.getString(R.string.planner_next_btn_text)), AppRun.texts(list));

        AppRun.tap(main, "Portrait of a lady");
        View item = AppRun.top(main, ItemController.class).getView();
        AppRun.waitFor("the exhibit", () -> AppRun.findText(item, "Portrait of a lady") != null);
        main.onBackPressed();

        AppRun.tap(main, main.getString(R.string.planner_next_btn_text));
        PlannerMapController map = AppRun.top(main, PlannerMapController.class);
        // The places map is the first controller on the back stack of the planner map screen's
        // first child router.
        MapFragmentController places = (MapFragmentController) map.getChildRouters().get(0).getBackstack().get(0).controller();
        AppRun.waitFor("the places on the map", () -> places.isMapReady());
        List<String> names = new ArrayList<>();
        // Reads the controller's private places list; the removed exhibit must be absent and the
        // other two kept in list order.
        for (PlannerPlace place : MapsRun.<List<PlannerPlace>>field(places, "places")) {
            names.add(place.getName());
        }
        assertEquals(Arrays.asList("Landscape with a river", "Portrait of a lady"), names);
        GoogleMap googleMap = MapsRun.googleMap(main, map.getView());
        // Latitude 52.23 within 0.001 and zoom above 15 show the camera fitted closely around the
        // two remaining places.
        assertEquals(52.23, googleMap.getCameraPosition().target.latitude, 1e-3);
        assertTrue(googleMap.getCameraPosition().zoom > 15);
    }

    /** A second tap on the details' planner button takes the exhibit off the planner again. */
    @Test
    public void detailsPlannerButtonAddsThenRemoves() {
        // No user location is set here; the test expects an empty planner at the start, so one tap
        // stores 1 place and a second tap on the same exhibit leaves 0.
        MainActivity main = AppRun.start();
        addFromDetails(main, 101, "Landscape with a river");
        assertEquals(1, stored());
        addFromDetails(main, 101, "Landscape with a river");
        assertEquals(0, stored());
    }
}
