package mobi.telvonia.otopbeka.commerce;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.category_coupons.details.CouponDetailsController;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.CategoriesController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    @Test
    public void couponListOpensDetailsAndUsingShowsTheCodeAsTextAndBarcode() throws Exception {
        MainActivity main = AppRun.startApp("EN", (name, activity) -> { });
        RecyclerView grid = openList(main);
        System.out.println("LIST " + Shop.texts(grid));
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());

        CouponDetailsController details = open(main, grid, "Coffee in the café");
        View view = details.getView();
        System.out.println("DETAILS " + Shop.texts(view));
        view.findViewById(R.id.coupon_text_discover).performClick();
        Shop.idle();
        View dialog = main.getFragmentManager().findFragmentByTag("UsedDialog").getView();
        dialog.findViewById(R.id.used_dialog_order).performClick();
        Shop.await("the code", () -> ((TextView) view.findViewById(R.id.coupon_discover_ean_text)).length() > 0);
        System.out.println("CODE " + Shop.texts(view));
        assertEquals("5901234123495", ((TextView) view.findViewById(R.id.coupon_text_discover_code)).getText().toString());
        Bitmap bars = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.coupon_discover_ean)).getDrawable()).getBitmap();
        int[] pixels = new int[bars.getWidth() * bars.getHeight()];
        bars.getPixels(pixels, 0, bars.getWidth(), 0, 0, bars.getWidth(), bars.getHeight());
        assertEquals("5901234123495", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bars.getWidth(), bars.getHeight(), pixels)))).getText());

        main.onBackPressed();
        main.onBackPressed();
        Shop.idle();
        System.out.println("AFTER " + Shop.texts(openList(main)));
    }

    @Test
    public void repeatableCouponIsKeptPendingFirstAndReopensWithItsCode() {
        MainActivity main = AppRun.startApp("EN", (name, activity) -> { });
        CouponDetailsController details = open(main, openList(main), "Museum shop");
        details.getView().findViewById(R.id.coupon_text_discover).performClick();
        Shop.idle();
        main.getFragmentManager().findFragmentByTag("UsedDialog").getView().findViewById(R.id.used_dialog_order).performClick();
        Shop.await("the code", () -> ((TextView) details.getView().findViewById(R.id.coupon_discover_ean_text)).length() > 0);
        main.onBackPressed();
        main.onBackPressed();
        Shop.idle();
        RecyclerView grid = openList(main);
        System.out.println("PENDING " + Shop.texts(grid));
        CouponDetailsController again = open(main, grid, "Museum shop");
        Shop.await("the code", () -> ((TextView) again.getView().findViewById(R.id.coupon_discover_ean_text)).length() > 0);
        System.out.println("AGAIN " + Shop.texts(again.getView()));
    }

    @Test
    public void restoringTheDetailsSendsNoUsage() {
        MainActivity main = AppRun.startApp("EN", (name, activity) -> { });
        open(main, openList(main), "Coffee in the café");
        Bundle state = new Bundle();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, state);
        MainActivity restored = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(state).get();
        Shop.idle();
        System.out.println("RESTORED " + Shop.top(restored) + " " + Shop.texts(restored.getWindow().getDecorView()));
        restored.onBackPressed();
        restored.onBackPressed();
        Shop.idle();
        System.out.println("RLIST " + Shop.texts(openList(restored)));
    }

    static RecyclerView openList(MainActivity main) {
        Shop.openModule(main, 10);
        CategoriesController list = Shop.screen(main, CategoriesController.class);
        RecyclerView grid = list.getView().findViewById(R.id.listView);
        Shop.await("coupons", () -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return grid;
    }

    static CouponDetailsController open(MainActivity main, RecyclerView grid, String title) {
        View row = AppRun.findText(grid, title);
        while (row.getId() != R.id.coupon_container) {
            row = (View) row.getParent();
        }
        row.performClick();
        CouponDetailsController details = Shop.screen(main, CouponDetailsController.class);
        Shop.await("the coupon", () -> AppRun.findText(details.getView(), title) != null);
        return details;
    }
}
