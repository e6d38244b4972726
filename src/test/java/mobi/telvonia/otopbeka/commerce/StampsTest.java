package mobi.telvonia.otopbeka.commerce;

import android.app.DialogFragment;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.stamps.details.StampsController;
import mobi.telvonia.otopbeka.controllers.stamps.list.StampsListController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StampsTest {

    private static final String UUID = "f7826da6-4fa2-4e98-8024-bc5b71e0893e";

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    @Test
    public void explore() {
        shadowOf(AppRun.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        MainActivity main = AppRun.startApp("EN", (name, activity) -> { });
        StampsController card = openCard(main, "Visitor card");
        System.out.println("CARD " + cells(card) + " " + Shop.texts(card.getView()));
        BeaconManager manager = BeaconManager.getInstanceForApplication(AppRun.app());
        List<RangeNotifier> before = new ArrayList<>(manager.getRangingNotifiers());
        DialogFragment dialog = add(main, card);
        System.out.println("DIALOG " + Shop.texts(dialog.getView()));
        Shop.await("ranging", () -> manager.getRangingNotifiers().size() > before.size());
        for (RangeNotifier notifier : new ArrayList<>(manager.getRangingNotifiers())) {
            if (!before.contains(notifier)) {
                notifier.didRangeBeaconsInRegion(Collections.singletonList(new Beacon.Builder().setId1(UUID).setId2("1").setId3("10").build()),
                        new Region(UUID, Identifier.parse(UUID), null, null));
            }
        }
        Shop.idle();
        Shop.await("stamp", () -> cells(card).startsWith("X+"));
        System.out.println("CARD2 " + cells(card) + " " + Shop.texts(main.getWindow().getDecorView()) + " dialog " + dialog.isAdded());
        dialog = add(main, card);
        ((EditText) dialog.getView().findViewById(R.id.scan_dialog_number)).setText("WRONG");
        dialog.getView().findViewById(R.id.scan_dialog_send).performClick();
        Shop.idle();
        Shop.idle();
        System.out.println("CARD3 " + cells(card) + " " + Shop.texts(main.getWindow().getDecorView()));
        dialog = add(main, card);
        ((EditText) dialog.getView().findViewById(R.id.scan_dialog_number)).setText("STAMP-MUSEUM");
        dialog.getView().findViewById(R.id.scan_dialog_send).performClick();
        Shop.await("stamp", () -> cells(card).startsWith("XX+"));
        System.out.println("CARD4 " + cells(card) + " " + Shop.texts(main.getWindow().getDecorView()));
        dialog = add(main, card);
        ((EditText) dialog.getView().findViewById(R.id.scan_dialog_number)).setText("STAMP-MUSEUM");
        dialog.getView().findViewById(R.id.scan_dialog_send).performClick();
        Shop.await("full", () -> main.getFragmentManager().findFragmentByTag("CollectedDialog") != null);
        Shop.idle();
        System.out.println("CARD5 " + cells(card) + " " + Shop.texts(main.getWindow().getDecorView()));
        DialogFragment collected = (DialogFragment) main.getFragmentManager().findFragmentByTag("CollectedDialog");
        System.out.println("COLLECTED " + Shop.texts(collected.getView()));
        collected.getView().performClick();
        Shop.idle();
        Shop.idle();
        System.out.println("TOP " + Shop.top(main) + " " + Shop.texts(Shop.top(main).getView()));
    }

    static StampsController openCard(MainActivity main, String title) {
        Shop.openModule(main, 11);
        StampsListController list = Shop.screen(main, StampsListController.class);
        RecyclerView rows = list.getView().findViewById(R.id.listView);
        Shop.await("campaigns", () -> AppRun.findText(rows, title) != null);
        System.out.println("LIST " + Shop.texts(rows));
        View row = AppRun.findText(rows, title);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        StampsController card = Shop.screen(main, StampsController.class);
        Shop.await("the card", () -> cells(card).contains("+") || cells(card).length() > 0 && card.getView().findViewById(R.id.coupon_text_discover).getVisibility() == View.VISIBLE);
        return card;
    }

    /** The visible cells of the card: X before the "+" cell that adds the next stamp, "." after it. */
    static String cells(StampsController card) {
        ViewGroup grid = card.getView().findViewById(R.id.stamps_grid);
        StringBuilder cells = new StringBuilder();
        boolean next = false;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (cell.getVisibility() == View.VISIBLE) {
                cells.append(cell.hasOnClickListeners() ? "+" : next ? "." : "X");
                next |= cell.hasOnClickListeners();
            }
        }
        return cells.toString();
    }

    /** Taps "add" and returns the scan dialog. */
    static DialogFragment add(MainActivity main, StampsController card) {
        card.getView().findViewById(R.id.coupon_text_discover).performClick();
        Shop.idle();
        return (DialogFragment) main.getFragmentManager().findFragmentByTag("DialogScan");
    }
}
