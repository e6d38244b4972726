/*
 * Tests the beacon guide, which picks the nearest beacon and shows a popup of beacons still
 * waiting. Two tests feed scan results into the app's own ranging notifiers, as the library's scan
 * would, and observe the nearest beacon through the event bus. The third test stops ranging and
 * posts bus events directly to check the popup's queue rules. Distances come from a fixed formula
 * set before each test, so which beacon is nearest follows from the rssi values given.
 */
package mobi.telvonia.otopbeka.shell;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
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
import mobi.telvonia.otopbeka.model.BeaconInfo;
import mobi.telvonia.otopbeka.model.BeaconLogic;
import mobi.telvonia.otopbeka.tree.NodeList;
import mobi.telvonia.otopbeka.tree.NodeRef;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BeaconGuideTest {

    /**
     * Beacon UUID expected in the app config; every beacon built here and the ranged region use
     * it.
     */
    private static final String UUID = "f7826da6-4fa2-4e98-8024-bc5b71e0893e";

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    /** The device: Bluetooth LE, and its distance estimate. */
    @Before
    public void device() {
        // Declares Bluetooth LE support on the simulated device.
        shadowOf(AppRun.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Linear distance so the strongest signal is nearest: with tx power -59, rssi -62 gives
        // 0.3, -80 gives 2.1 and -95 gives 3.6.
        Beacon.setDistanceCalculator((txPower, rssi) -> (txPower - rssi) / 10.0);
    }

    /**
     * Bus subscriber that records, in order, the major of every nearest-beacon event.
     */
    public static class NearestSeen {
        final List<String> majors = new ArrayList<>();

        @Subscribe
        public void onNearest(NodeRef nearest) {
            majors.add(nearest.getNode().getMajor());
        }
    }

    /** Ranged beacons of the config's uuid: the nearest is reached, the popup counts the rest and its button walks them. */
    @Test
    public void rangedBeaconsShowPendingPopupWhoseButtonMarksThemDone() {
        NearestSeen nearest = new NearestSeen();
        EventBus.getDefault().register(nearest);
        MainActivity main = AppRun.startApp("EN", (name, activity) -> { });
        assertEquals(UUID, ThisApplication.getSettings().getAppConfig().getBeaconsUuid());
        // Major 2 at rssi -62 is nearest (0.3); the other two stay pending, hence the count of 2
        // below.
        range(beacon("1", "7", -80), beacon("2", "8", -62), beacon("3", "9", -95));
        View popup = main.findViewById(R.id.beacon_next_container);
        AppRun.waitFor("the guide popup", () -> popup.getVisibility() == View.VISIBLE);
        assertEquals("2", nearest.majors.get(0));
        assertEquals("2", count(main));
        // Each tap marks the shown item done: the count drops to 1, and after the second tap none
        // remain and the popup hides.
        main.findViewById(R.id.beacon_next_text_btn).performClick();
        assertEquals("1", count(main));
        main.findViewById(R.id.beacon_next_text_btn).performClick();
        assertEquals(View.GONE, popup.getVisibility());
        EventBus.getDefault().unregister(nearest);
        // Stops the beacon logic started for this test.
        BeaconLogic.getInstance().stop();
    }

    /** A ranging result is the set heard now: walking on from point 2, no longer heard, point 4 is reached. */
    @Test
    public void beaconNoLongerHeardIsDropped() {
        NearestSeen nearest = new NearestSeen();
        EventBus.getDefault().register(nearest);
        AppRun.startApp("EN", (name, activity) -> { });
        // Major 2 (0.3) is nearer than major 4 (2.1).
        range(beacon("2", "8", -62), beacon("4", "9", -80));
        AppRun.waitFor("point 2", () -> nearest.majors.contains("2"));
        // This result holds only major 4, so major 2 must be dropped before 4 can become nearest.
        range(beacon("4", "9", -80));
        AppRun.waitFor("point 4", () -> nearest.majors.contains("4"));
        EventBus.getDefault().unregister(nearest);
        BeaconLogic.getInstance().stop();
    }

    /** Hands the beacons heard to the app's ranging, as the device's scan does. */
    private static void range(Beacon... heard) {
        BeaconManager manager = BeaconManager.getInstanceForApplication(AppRun.app());
        // Ranging is set up after the app starts, so the test waits until a notifier is registered
        // before delivering results.
        AppRun.waitFor("ranging", () -> !manager.getRangingNotifiers().isEmpty());
        for (RangeNotifier notifier : manager.getRangingNotifiers()) {
            // Every registered notifier receives the same list, as one ranging pass over the
            // config's region.
            notifier.didRangeBeaconsInRegion(Arrays.asList(heard), new Region("beacons", Identifier.parse(UUID), null, null));
        }
    }

    /** The queue: a reached item is done for good (also as a new sighting), and only one item is shown at a time. */
    @Test
    public void pendingAndDoneQueueRules() {
        MainActivity main = AppRun.startApp("EN", (name, activity) -> { });
        // Stops ranging so that only the events posted below drive the popup.
        BeaconLogic.getInstance().stop();
        View popup = main.findViewById(R.id.beacon_next_container);
        EventBus bus = EventBus.getDefault();
        // Three sightings with none reached yet: they are counted, but no popup appears.
        bus.post(new NodeList(Arrays.asList(info("1", "1"), info("2", "1"), info("3", "1"))));
        assertEquals(View.GONE, popup.getVisibility());
        assertEquals("3", count(main));

        // Reaching major 2 shows the popup with the other two pending.
        bus.post(new NodeRef(info("2", "1")));
        assertEquals("2", count(main));
        bus.post(new NodeRef(info("3", "1")));  // an item is shown and two wait: ignored
        assertEquals("2", count(main));
        // Tapping next marks one more item done, leaving one.
        main.findViewById(R.id.beacon_next_text_btn).performClick();
        assertEquals("1", count(main));
        bus.post(new NodeRef(info("3", "1")));  // the last one reached
        assertEquals(View.GONE, popup.getVisibility());

        // a later sighting of the same beacons (other minor, other distance) keeps them done
        bus.post(new NodeList(Arrays.asList(info("1", "5"), info("2", "5"), info("3", "5"), info("4", "5"))));
        // Only major 4 is new; majors 1 to 3 stay done although their minor and rssi differ, so
        // done state does not depend on those.
        assertEquals("1", count(main));
        // Reaching an item already done shows nothing and leaves the count unchanged.
        bus.post(new NodeRef(info("1", "6")));
        assertEquals(View.GONE, popup.getVisibility());
        assertEquals("1", count(main));
    }

    private static String count(MainActivity main) {
        return ((TextView) main.findViewById(R.id.beacon_next_size)).getText().toString();
    }

    private static Beacon beacon(String major, String minor, int rssi) {
        // Tx power is fixed at -59, so distance depends only on the given rssi.
        return new Beacon.Builder().setId1(UUID).setId2(major).setId3(minor).setRssi(rssi).setTxPower(-59).build();
    }

    private static BeaconInfo info(String major, String minor) {
        // Rssi follows from the minor: minor 1 gives -71 (distance 1.2), minor 5 gives -75
        // (distance 1.6).
        return new BeaconInfo(beacon(major, minor, -70 - Integer.parseInt(minor)));
    }
}
