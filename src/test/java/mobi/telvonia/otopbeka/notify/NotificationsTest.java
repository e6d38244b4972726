package mobi.telvonia.otopbeka.notify;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    /** Module 12: page 1 as rows with tag chips; scrolling to the end loads pages 2 and 3, then stops. */
    @Test
    public void listShowsRowsAndLoadsPagesUntilTheLast() {
        MainActivity main = AppRun.startApp("EN", (name, activity) -> { });
        View root = main.getWindow().getDecorView();
        Screens.openMenu(main, "Notifications");
        AppRun.waitFor("the first page", () -> AppRun.findText(root, "Notification 1") != null);

        RecyclerView list = root.findViewById(R.id.notifications_list_recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(0);
        // tag 2's chip: the categories are stored in Polish whatever the language (the start asks for "pl")
        assertEquals("[Notification 1, Notification text 1., Date: 2026-12-16 10:00, Wystawy]",
                AppRun.texts(row).toString());
        ImageView image = row.findViewById(R.id.notifications_image);
        AppRun.waitFor("the row's image", () -> image.getVisibility() == View.VISIBLE && image.getDrawable() != null);
        Chip chip = Screens.all(row, Chip.class).get(0);
        assertEquals(Color.parseColor("#2E7D32"), chip.getChipBackgroundColor().getDefaultColor());

        for (int loaded : new int[]{6, 7}) {
            list.scrollBy(0, 100000);
            // the loading row is appended at once, the next page replaces it
            assertEquals(200, list.getAdapter().getItemViewType(list.getAdapter().getItemCount() - 1));
            AppRun.waitFor(loaded + " rows", () -> list.getAdapter().getItemCount() == loaded
                    && list.getAdapter().getItemViewType(loaded - 1) == 100);
        }
        // past the last page the end of the list adds no loading row and asks for nothing more
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        assertEquals(7, list.getAdapter().getItemCount());
        AppRun.waitFor("the last row", () -> AppRun.findText(root, "Notification 7") != null);
        assertEquals(7, list.getAdapter().getItemCount());
        assertNotNull(AppRun.findText(root, "Date: 2026-12-10 10:00"));
    }
}
