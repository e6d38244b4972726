/*
 * Robolectric tests for the plan screen, PlanController, in its two modes. In map mode the test
 * reads the child ControllerMap's private itemLocations list through MapsRun.field after each
 * category spinner choice or bottom navigation tab, and checks the Google map camera. It then
 * feeds info window clicks straight to the map controller to see which details screen each kind of
 * place opens. In file mode it switches the app config's plans type before opening the screen and
 * checks the plan spinner and image.
 */
package mobi.telvonia.otopbeka.maps;

import android.view.View;
import android.widget.Spinner;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.ControllerMap;
import mobi.telvonia.otopbeka.controllers.map.model.Place;
import mobi.telvonia.otopbeka.controllers.map.model.PlaceItem;
import mobi.telvonia.otopbeka.controllers.map.plan.PlanController;
import mobi.telvonia.otopbeka.controllers.calendar.details.EventController;
import mobi.telvonia.otopbeka.controllers.nested.details.ItemController;
import mobi.telvonia.otopbeka.controllers.news.details.NewsDetailController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlansTest {

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    /**
     * Collects each spinner entry through String.valueOf, so entries are compared by their text
     * form.
     */
    private static List<String> spinnerTexts(Spinner spinner) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            texts.add(String.valueOf(spinner.getItemAtPosition(i)));
        }
        return texts;
    }

    /**
     * Keeps the places in their given order, which the ordered assertions on itemLocations rely
     * on.
     */
    private static List<String> names(List<Place> places) {
        List<String> names = new ArrayList<>();
        for (Place place : places) {
            names.add(place.getName());
        }
        return names;
    }

    /**
     * Module 3 with plans_type "map": the exhibit categories on the child map, the camera fitted to
     * them and the user, an info window opening the exhibit; the "All" tab merges news, events and
     * every exhibit category (type 3).
     */
    @Test
    public void planTileShowsPlacesOnMapAndAllTabMergesTypes() {
        AppRun.userAt(52.2297, 21.0122);
        MainActivity main = MapsRun.openTile("Plan");
        PlanController plan = AppRun.top(main, PlanController.class);
        Spinner categories = plan.getView().findViewById(R.id.map_spinner);
        // Waits for all three categories before comparing, since the spinner may still be empty
        // right after the tap.
        AppRun.waitFor("the categories", () -> categories.getCount() == 3);
        assertEquals(Arrays.asList("Collections", "Painting", "Sculpture"), spinnerTexts(categories));

        // mapController is the plan screen's own private field, read so the test can inspect the
        // map controller's state without going through the map's UI.
        ControllerMap map = MapsRun.field(plan, "mapController");
        // itemLocations stays null until places arrive; with the first category selected only one
        // place is listed.
        AppRun.waitFor("the places", () -> MapsRun.field(map, "itemLocations") != null);
        assertEquals(Arrays.asList("Map of the old town"), names(MapsRun.field(map, "itemLocations")));
        GoogleMap googleMap = MapsRun.googleMap(main, plan.getView());
        // Zoom of at least 15 and latitude 52.2297 within 0.001 show the camera fitted to the
        // place and the user at 52.2297,21.0122.
        assertTrue("zoomed in on the place and user", googleMap.getCameraPosition().zoom >= 15);
        assertEquals(52.2297, googleMap.getCameraPosition().target.latitude, 1e-3);

        // Position 1 is "Painting", so the list changes to the two paintings.
        categories.setSelection(1);
        AppRun.waitFor("the paintings", () -> names(MapsRun.field(map, "itemLocations"))
                .equals(Arrays.asList("Landscape with a river", "Portrait of a lady")));

        ((BottomNavigationView) plan.getView().findViewById(R.id.bottom_navigation)).setSelectedItemId(103);
        // Item 103 is the tab the test's comment calls "All"; the test waits for the merged size
        // of 9 before checking the order.
        AppRun.waitFor("all places", () -> names(MapsRun.field(map, "itemLocations")).size() == 9);
        assertEquals(Arrays.asList("New painting exhibition", "Sculpture workshops", "Vernissage", "Carol concert",
                "Night at the museum", "Map of the old town", "Landscape with a river", "Portrait of a lady",
                "Bust of the mayor"), names(MapsRun.field(map, "itemLocations")));

        // an info window opens the place's exhibit, news item or event
        List<Place> all = MapsRun.field(map, "itemLocations");
        // Calls the cluster item info window handler directly with a fresh PlaceItem; index 6 is
        // an exhibit, index 1 a news item and index 3 an event, one of each kind.
        map.onClusterItemInfoWindowClick(new PlaceItem(all.get(6)));
        View item = AppRun.top(main, ItemController.class).getView();
        AppRun.waitFor("the exhibit", () -> AppRun.findText(item, "Landscape with a river") != null);
        // Going back before each further click leaves the map screen on top again, so AppRun.top
        // finds the newly opened details controller.
        main.onBackPressed();
        map.onClusterItemInfoWindowClick(new PlaceItem(all.get(1)));
        View news = AppRun.top(main, NewsDetailController.class).getView();
        AppRun.waitFor("the news item", () -> AppRun.findText(news, "Sculpture workshops") != null);
        main.onBackPressed();
        map.onClusterItemInfoWindowClick(new PlaceItem(all.get(3)));
        View event = AppRun.top(main, EventController.class).getView();
        AppRun.waitFor("the event", () -> AppRun.findText(event, "Carol concert") != null);
    }

    /** plans_type "plik": plans/images gives a spinner of plan titles and the chosen plan's image. */
    @Test
    public void filePlansShowTitlesAndImage() {
        MainActivity main = AppRun.start();
        // The plans type is set before the tap, so the plan screen opens in file mode, with
        // plan_spinner and the PhotoView instead of the category map.
        ThisApplication.getSettings().getAppConfig().setPlansType(main.getString(R.string.modul_planow_plik));
        AppRun.tap(main, "Plan");
        PlanController plan = AppRun.top(main, PlanController.class);
        Spinner plans = plan.getView().findViewById(R.id.plan_spinner);
        PhotoView image = plan.getView().findViewById(R.id.map);
        AppRun.waitFor("the plans", () -> plans.getCount() == 2);
        assertEquals(Arrays.asList("Ground floor", "First floor"), spinnerTexts(plans));
        // The drawable is awaited on its own after the spinner count, then the image must be
        // visible.
        AppRun.waitFor("the plan image", () -> image.getDrawable() != null);
        assertEquals(View.VISIBLE, image.getVisibility());
    }
}
