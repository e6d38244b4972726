/*
 * Exercises the tag subscription screen reached from the notifications menu. It covers chips for
 * the stored categories, toggling a subscription on the backend for this device only, and
 * restoring the screen after the main activity is recreated. Chip state is read from chip colours,
 * and backend state is read with the same API service call the app uses. Each check therefore
 * compares what the screen shows with what the stub backend keeps.
 */
package mobi.telvonia.otopbeka.notify;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.tags.TagController;
import mobi.telvonia.otopbeka.controllers.tags.chip.TagChip;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.ui.AuthHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TagsTest {

    /**
     * Fill and stroke colour the test expects for the second chip; checked() reads the checked
     * state from whether the fill equals this colour.
     */
    private static final int EXHIBITIONS = Color.parseColor("#2E7D32");

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    /**
     * The list's subscribe button shows a chip per stored category, checked when subscribed; a tap
     * toggles the subscription of this device only, and reopening shows the new state.
     */
    @Test
    public void chipTapTogglesSubscriptionOfThisDevice() {
        MainActivity main = AppRun.startApp("EN", (name, activity) -> { });
        View root = main.getWindow().getDecorView();
        Screens.openMenu(main, "Notifications");
        List<TagChip> chips = openTags(root);
        // Three chips in stored order; their labels are the stored names and are not translated by
        // the EN language choice.
        assertEquals("[Wydarzenia, Wystawy, Promocje]",
                chips.stream().map(c -> c.getText().toString()).collect(Collectors.toList()).toString());
        // The starting state is read rather than assumed, so the test flips it correctly whether
        // or not this device was already subscribed.
        boolean before = checked(chips.get(1));
        String uuid = AuthHelper.getInstance(main).getUuid();
        // The second chip stands for tag id 2 on the backend; screen and backend must agree before
        // the tap.
        assertEquals(before, subscribed(uuid).contains(2));
        // Snapshot of another uuid's subscriptions; comparing it after the tap proves the toggle
        // is scoped to this device's uuid.
        List<Integer> otherDevice = subscribed("another-device");

        chips.get(1).performClick();
        assertEquals(!before, checked(chips.get(1)));
        // The chip changes at once but the backend call is asynchronous, so the test polls until
        // the stored list flips.
        AppRun.waitFor("the toggle to reach the backend", () -> subscribed(uuid).contains(2) != before);
        assertEquals("another device keeps its own subscriptions", otherDevice, subscribed("another-device"));

        // Leaving and reopening rebuilds the chips, so the checked state must come from stored
        // data rather than from the old views.
        main.onBackPressed();
        chips = openTags(root);
        assertEquals(!before, checked(chips.get(1)));
    }

    /** The main screen, saved with the tag screen on top and created again from that state, shows the tag screen. */
    @Test
    public void tagScreenComesBackWhenTheMainScreenIsRecreated() {
        MainActivity main = AppRun.startApp("EN", (name, activity) -> { });
        Screens.openMenu(main, "Notifications");
        openTags(main.getWindow().getDecorView());
        Bundle state = new Bundle();
        // Saves state the way the platform does before recreation; the new activity below is set
        // up from this bundle.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, state);
        MainActivity again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(state).get();
        AppRun.top(again, TagController.class);
    }

    private static List<TagChip> openTags(View root) {
        AppRun.waitFor("the subscribe button", () -> AppRun.findText(root, "Subscriptions") != null);
        AppRun.findText(root, "Subscriptions").performClick();
        // Waits for exactly three chips, the number of stored categories the first test asserts.
        AppRun.waitFor("the chips", () -> Screens.all(root, TagChip.class).size() == 3);
        return Screens.all(root, TagChip.class);
    }

    /** Checked chips are filled with the category colour, unchecked ones are transparent. */
    private static boolean checked(TagChip chip) {
        // The default colour of the chip's colour state list is taken as its fill.
        int fill = chip.getChipBackgroundColor().getDefaultColor();
        // Any other fill would mean the chip is in neither expected state.
        assertTrue(fill == EXHIBITIONS || fill == Color.TRANSPARENT);
        // The stroke keeps the category colour in both states, so only the fill tells checked from
        // unchecked.
        assertEquals(EXHIBITIONS, chip.getChipStrokeColor().getDefaultColor());
        return fill == EXHIBITIONS;
    }

    /** The tag ids the backend keeps for the device, asked as the app asks. */
    private static List<Integer> subscribed(String uuid) {
        JsonObject params = new JsonObject();
        params.addProperty("uuid", uuid);
        // The language is fixed to pl here, independent of the UI language chosen at start.
        params.addProperty("lang", "pl");
        try {
            // execute() runs the call synchronously on the test thread; body() is the list of
            // subscribed tag ids.
            return ApiClient.createService(ApiService.class).listTagSubscriptionUsers(params).execute().body();
        } catch (IOException e) {
            // A network failure fails the test instead of being treated as an empty list.
            throw new AssertionError(e);
        }
    }
}
