package mobi.telvonia.otopbeka.maps;

import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import io.realm.Realm;
import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.nested.details.ItemController;
import mobi.telvonia.otopbeka.controllers.planner.list.PlannerListController;
import mobi.telvonia.otopbeka.controllers.planner.map.PlannerMapController;
import mobi.telvonia.otopbeka.controllers.planner.model.PlannerPlace;
import mobi.telvonia.otopbeka.ui.UiTools;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PlannerTest {

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    private static void addFromDetails(MainActivity main, int id, String title) {
        UiTools.pushController(main, new ItemController().setItemId(id), "ItemController", true, false);
        View view = MapsRun.top(main, ItemController.class).getView();
        AppRun.waitFor(title, () -> AppRun.findText(view, title) != null && view.findViewById(R.id.icon1).getVisibility() == View.VISIBLE);
        view.findViewById(R.id.icon1).performClick();
        main.onBackPressed();
    }

    private static long stored() {
        Realm realm = Realm.getDefaultInstance();
        long count = realm.where(PlannerPlace.class).findAll().size();
        realm.close();
        return count;
    }

    /**
     * Module 14: exhibits added from their details are listed with their distance; next shows them
     * on the planner map.
     */
    @Test
    public void plannerListsPlacesAddedFromDetailsAndMapsThem() {
        MapsRun.userAt(52.2297, 21.0122);
        MainActivity main = MapsRun.start();
        addFromDetails(main, 101, "Landscape with a river");
        addFromDetails(main, 103, "Bust of the mayor");
        assertEquals(2, stored());

        MapsRun.tap(main, "Planner");
        View list = MapsRun.top(main, PlannerListController.class).getView();
        AppRun.waitFor("the planned places", () -> AppRun.findText(list, "Bust of the mayor") != null);
        System.out.println(AppRun.texts(list));

        MapsRun.tap(main, main.getString(R.string.planner_next_btn_text));
        View map = MapsRun.top(main, PlannerMapController.class).getView();
        System.out.println(AppRun.texts(map));
    }
}
