/*
 * Tests the stamp card: openCard opens module 11, checks the only campaign row and opens its card;
 * cells renders the card's grid as a string such as "X+.". add taps the add cell's button and
 * returns the scan dialog, in which type sends a typed code and beacon hands one ranged beacon to
 * the app's stamp range notifiers. Each test starts from Shop.start, so the card begins with no
 * stamps: "+..".
 */
package mobi.telvonia.otopbeka.commerce;

import android.app.DialogFragment;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.category_coupons.details.CouponDetailsController;
import mobi.telvonia.otopbeka.controllers.stamps.details.StampsController;
import mobi.telvonia.otopbeka.controllers.stamps.list.StampsListController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StampsTest {

    /**
     * id1 of every beacon the tests range, and of the region it is ranged in.
     */
    private static final String UUID = "f7826da6-4fa2-4e98-8024-bc5b71e0893e";

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    /** Campaign list → card; the campaign's beacon (major 1, minor 10) and its typed code each add a stamp. */
    @Test
    public void cardCollectsStampsByBeaconAndTypedCode() {
        MainActivity main = Shop.start();
        StampsController card = openCard(main, "Visitor card");
        // No stamps yet: the add cell first, then two empty cells.
        assertEquals("+..", cells(card));

        DialogFragment dialog = add(main, card);
        // Major 1, minor 10 is the campaign's beacon, so it adds a stamp.
        beacon(dialog, "1", "10");
        Shop.await("the beacon's stamp", () -> cells(card).equals("X+."));
        // The scan dialog closes itself once the beacon's stamp is added.
        assertTrue("the dialog closes", !dialog.isAdded());

        // A fresh scan dialog, since the beacon's one has closed.
        type(add(main, card), "STAMP-MUSEUM");
        Shop.await("the code's stamp", () -> cells(card).equals("XX+"));
        // The confirmation text is searched across the whole window, not only the card.
        assertNotNull(AppRun.findText(main.getWindow().getDecorView(), "Stamp added"));
    }

    /** A wrong code is refused with the server's message; a beacon of another campaign adds nothing. */
    @Test
    public void wrongCodeAndOtherBeaconAddNoStamp() {
        MainActivity main = Shop.start();
        StampsController card = openCard(main, "Visitor card");
        // The refusal message appears in the window and the card stays at "+..".
        type(add(main, card), "STAMP-WRONG");
        Shop.await("the refusal", () -> AppRun.findText(main.getWindow().getDecorView(), "Wrong stamp code") != null);
        assertEquals("+..", cells(card));

        DialogFragment dialog = add(main, card);
        // Minor 11 belongs to another campaign: the dialog stays open and no stamp is added.
        beacon(dialog, "1", "11");
        Shop.idle();
        assertTrue("the dialog stays", dialog.isAdded());
        assertEquals("+..", cells(card));
    }

    /** The stamp that fills the card grants the coupon: collected dialog (icon and whole text shown), whose tap opens that coupon. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring
    public void fullCardGrantsItsCouponAndCollectedDialogOpensIt() {
        MainActivity main = Shop.start();
        StampsController card = openCard(main, "Visitor card");
        // Three typed stamps fill the card; the last state "XXX" has no add cell left.
        for (String expected : new String[] {"X+.", "XX+", "XXX"}) {
            type(add(main, card), "STAMP-MUSEUM");
            Shop.await(expected, () -> cells(card).equals(expected));
        }
        // The collected dialog is a DialogFragment found by the "CollectedDialog" tag.
        Shop.await("the collected dialog", () -> main.getFragmentManager().findFragmentByTag("CollectedDialog") != null);
        assertNotNull(AppRun.findText(card.getView(), "Get your coupon"));
        View collected = ((DialogFragment) main.getFragmentManager().findFragmentByTag("CollectedDialog")).getView();
        assertNotNull("the icon's placeholder", ((ImageView) collected.findViewById(R.id.scan_dialog_image)).getDrawable());
        TextView text = collected.findViewById(R.id.textView2);
        // With native text measuring, a layout no taller than the view means no line of the text
        // is cut off.
        assertTrue("the whole text fits", text.getLayout().getHeight() <= text.getHeight());
        // A tap on the dialog's root view opens the granted coupon.
        collected.performClick();
        CouponDetailsController coupon = Shop.screen(main, CouponDetailsController.class);
        Shop.await("the granted coupon", () -> AppRun.findText(coupon.getView(), "Exhibition catalogue") != null);
    }

    static StampsController openCard(MainActivity main, String title) {
        // Bluetooth LE is reported present before the card opens.
        shadowOf(AppRun.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Shop.openModule(main, 11);
        StampsListController list = Shop.screen(main, StampsListController.class);
        RecyclerView rows = list.getView().findViewById(R.id.listView);
        Shop.await("campaigns", () -> AppRun.findText(rows, title) != null);
        // Exactly one campaign row: its title and its validity line.
        assertEquals("Visitor card|Valid until 2027-03-31", Shop.texts(rows));
        View row = AppRun.findText(rows, title);
        // Climbs from the title to its first ancestor with a click listener, the row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        StampsController card = Shop.screen(main, StampsController.class);
        // Waits until the grid shows at least one visible cell.
        Shop.await("the card", () -> cells(card).length() > 0);
        return card;
    }

    /** The visible cells of the card: X before the "+" cell that adds the next stamp, "." after it. */
    static String cells(StampsController card) {
        ViewGroup grid = card.getView().findViewById(R.id.stamps_grid);
        StringBuilder cells = new StringBuilder();
        boolean next = false;
        // Example: three visible cells whose second has a listener give "X+."; hidden cells are
        // skipped, and a grid with no clickable cell gives only "X".
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (cell.getVisibility() == View.VISIBLE) {
                cells.append(cell.hasOnClickListeners() ? "+" : next ? "." : "X");
                // Once the add cell is passed, every later visible cell is written as ".".
                next |= cell.hasOnClickListeners();
            }
        }
        return cells.toString();
    }

    /** Taps "add" and returns the scan dialog. */
    static DialogFragment add(MainActivity main, StampsController card) {
        // This button opens the scan dialog; the lookup by "DialogScan" returns null when no
        // dialog is added.
        card.getView().findViewById(R.id.coupon_text_discover).performClick();
        Shop.idle();
        return (DialogFragment) main.getFragmentManager().findFragmentByTag("DialogScan");
    }

    static void type(DialogFragment dialog, String code) {
        ((EditText) dialog.getView().findViewById(R.id.scan_dialog_number)).setText(code);
        // Sends the typed code, and the idle lets the reply be handled.
        dialog.getView().findViewById(R.id.scan_dialog_send).performClick();
        Shop.idle();
    }

    /** Bluetooth's part: the dialog's scanner is handed one ranged beacon of the app's uuid. */
    static void beacon(DialogFragment dialog, String major, String minor) {
        BeaconManager manager = BeaconManager.getInstanceForApplication(AppRun.app());
        // Waits until the dialog has registered a range notifier, i.e. ranging has begun.
        Shop.await("ranging", () -> !manager.getRangingNotifiers().isEmpty());
        // One beacon with the test uuid and the given major and minor.
        List<Beacon> ranged = Collections.singletonList(new Beacon.Builder().setId1(UUID).setId2(major).setId3(minor).build());
        // Iterates over a copy, so notifiers added or removed during the calls do not disturb the
        // loop.
        for (RangeNotifier notifier : new ArrayList<>(manager.getRangingNotifiers())) {
            // Only notifiers whose class name contains "stamps" get the beacon.
            if (notifier.getClass().getName().contains("stamps")) {
                // The region matches the uuid and leaves major and minor open.
                notifier.didRangeBeaconsInRegion(ranged, new Region(UUID, Identifier.parse(UUID), null, null));
            }
        }
        Shop.idle();
    }
}
