/*
 * Tests of the coupon module, driven through the app's own screens under Robolectric against the
 * backend stub. Each test starts the app, opens the coupon grid, opens a coupon by clicking its
 * cell, may confirm its use through the dialog, and then checks what the screen shows. The static
 * helpers chain: openList returns the grid that open takes, and open returns the details
 * controller that useCoupon takes. The barcode is not trusted from its caption; it is read back
 * from the drawn image with ZXing.
 */
package mobi.telvonia.otopbeka.commerce;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.category_coupons.details.CouponDetailsController;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.CategoriesController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    /**
     * Runs once before any test here, so every test in the class talks to the same stub.
     */
    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    /** Dashboard → two-column grid → details; confirming use shows the code and its EAN-13; a pull reloads the list. */
    @Test
    public void couponListOpensDetailsAndUsingShowsTheCodeAsTextAndBarcode() throws Exception {
        MainActivity main = Shop.start();
        RecyclerView grid = openList(main);
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Shop.texts gives all cells, which doubles as the failure message; the expected cell
        // joins its discount, title and validity with "|".
        assertTrue(Shop.texts(grid), Shop.texts(grid).contains("50 %|Coffee in the café|Valid until 2027-03-31"));

        View view = useCoupon(main, open(main, grid, "Coffee in the café"));
        // The same 13-digit code must appear in the code text, the caption under the barcode and
        // the decoded EAN-13 image.
        assertEquals("5901234123495", text(view, R.id.coupon_text_discover_code));
        assertEquals("5901234123495", text(view, R.id.coupon_discover_ean_text));
        assertEquals("5901234123495", barcode(view));

        Shop.back(main);
        RecyclerView again = Shop.screen(main, CategoriesController.class).getView().findViewById(R.id.listView);
        Shop.pull(again);
        // Needs both conditions: the used single-use coupon gone and another coupon still there,
        // so an empty or unloaded list does not pass.
        Shop.await("the used single-use coupon gone", () -> AppRun.findText(again, "Coffee in the café") == null
                && AppRun.findText(again, "Museum shop") != null);
    }

    /** A used repeatable coupon is listed first and reopens with its code (EAN-8), no second use needed. */
    @Test
    public void repeatableCouponIsKeptPendingFirstAndReopensWithItsCode() throws Exception {
        MainActivity main = Shop.start();
        useCoupon(main, open(main, openList(main), "Museum shop"));
        // The first back leaves the details and the second leaves the grid, so openList below
        // reopens the module and loads the list again.
        Shop.back(main);
        Shop.back(main);

        RecyclerView grid = openList(main);
        // Child 0 is the first laid-out cell, which the test expects to be the used repeatable
        // coupon.
        assertEquals("Museum shop", text(grid.getChildAt(0), R.id.coupon_text_title));
        View view = open(main, grid, "Museum shop").getView();
        Shop.await("the code", () -> text(view, R.id.coupon_discover_ean_text).length() > 0);
        // The use button stays hidden because this coupon was already used, and its code loads
        // without the dialog; the decoded barcode has 8 digits, i.e. EAN-8.
        assertEquals(View.GONE, view.findViewById(R.id.coupon_text_discover).getVisibility());
        assertEquals("96385074", barcode(view));
    }

    /**
     * A repeatable coupon not in the first cell: its details show the title above the description;
     * used, then back: the details leave and the grid is shown as it was.
     */
    @Test
    public void backFromAUsedRepeatableCouponShowsTheGridAsItWas() {
        MainActivity main = Shop.start();
        RecyclerView grid = openList(main);
        String cells = Shop.texts(grid);
        CouponDetailsController details = open(main, grid, "Museum shop");
        View view = useCoupon(main, details);
        List<String> texts = AppRun.texts(view);
        assertTrue(texts.toString(), texts.indexOf("Museum shop") < texts.indexOf("10 % off in the museum shop, every visit."));
        Shop.back(main);
        RecyclerView again = Shop.screen(main, CategoriesController.class).getView().findViewById(R.id.listView);
        // Waits for both the details to detach and the grid to show before the cells are compared
        // with those captured before the coupon was opened.
        Shop.await("the grid", () -> !details.isAttached() && again.isShown());
        assertEquals(cells, Shop.texts(again));
    }

    /** The details screen rebuilt with the activity shows the coupon again without using it. */
    @Test
    public void restoringTheDetailsSendsNoUsage() {
        MainActivity main = Shop.start();
        CouponDetailsController details = open(main, openList(main), "Reduced ticket");
        // Recreating the activity rebuilds the screen; the check below that the controller's
        // activity is no longer main proves the controller was attached to the new one.
        main.recreate();
        Shop.await("the restored coupon", () -> details.getActivity() != main && details.isAttached()
                && AppRun.findText(details.getView(), "Use coupon") != null);
        // Lets any pending work run first, so an empty code text means no use was sent and not
        // just that it had not arrived yet.
        Shop.idle();
        assertEquals("", text(details.getView(), R.id.coupon_discover_ean_text));
    }

    /** Offline: the no-internet snackbar; its retry loads the list once the network is back. */
    @Test
    public void offlineListShowsSnackbarWhoseRetryLoadsTheList() {
        MainActivity main = Shop.start();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored before the retry; a null active network makes the
        // app see itself as offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Shop.openModule(main, 10);
        CategoriesController list = Shop.screen(main, CategoriesController.class);
        TextView retry = AppRun.findText(main.getWindow().getDecorView(), "Retry");
        assertNotNull(Shop.texts(main.getWindow().getDecorView()), retry);
        shadowOf(cm).setActiveNetworkInfo(online);
        // The network is back before this click, so the retry can load the list into the same
        // controller's grid.
        retry.performClick();
        RecyclerView grid = list.getView().findViewById(R.id.listView);
        Shop.await("coupons", () -> AppRun.findText(grid, "Reduced ticket") != null);
    }

    static RecyclerView openList(MainActivity main) {
        Shop.openModule(main, 10);
        CategoriesController list = Shop.screen(main, CategoriesController.class);
        RecyclerView grid = list.getView().findViewById(R.id.listView);
        // Waits for an adapter and at least one laid-out cell, since cells arrive only after the
        // stub answers.
        Shop.await("coupons", () -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return grid;
    }

    static CouponDetailsController open(MainActivity main, RecyclerView grid, String title) {
        View row = AppRun.findText(grid, title);
        // The title is a text view inside the cell; the test climbs to the cell's container, which
        // is the view that takes the click.
        while (row.getId() != R.id.coupon_container) {
            row = (View) row.getParent();
        }
        row.performClick();
        CouponDetailsController details = Shop.screen(main, CouponDetailsController.class);
        Shop.await("the coupon", () -> AppRun.findText(details.getView(), title) != null);
        return details;
    }

    /** Taps "use", confirms in the dialog and waits for the code. */
    static View useCoupon(MainActivity main, CouponDetailsController details) {
        View view = details.getView();
        view.findViewById(R.id.coupon_text_discover).performClick();
        Shop.idle();
        // The confirm dialog is looked up by its tag in the framework fragment manager, after the
        // idle above has let it show.
        main.getFragmentManager().findFragmentByTag("UsedDialog").getView().findViewById(R.id.used_dialog_order).performClick();
        // A non-empty code caption marks the use as done.
        Shop.await("the code", () -> text(view, R.id.coupon_discover_ean_text).length() > 0);
        return view;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Reads the barcode image back with ZXing. */
    static String barcode(View view) throws Exception {
        // Assumes the barcode view holds a BitmapDrawable.
        Bitmap bars = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.coupon_discover_ean)).getDrawable()).getBitmap();
        // Copies the ARGB pixels row by row with the width as stride, the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[bars.getWidth() * bars.getHeight()];
        bars.getPixels(pixels, 0, bars.getWidth(), 0, 0, bars.getWidth(), bars.getHeight());
        // MultiFormatReader tries the supported formats and throws when none decodes, so a blank
        // or unreadable image fails the test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bars.getWidth(), bars.getHeight(), pixels)))).getText();
    }
}
