/*
 * Checks that the media pager on a news item's details leads into the full-screen gallery, and
 * that the gallery can page and zoom. The test opens a news item and swipes its pager to the last
 * page. It then taps that page's resize control and checks the gallery's page count and starting
 * position. Finally it swipes back one picture, pinches it and closes the gallery to return to the
 * details. pinchOut builds the two-finger gesture by hand, because ContentRun only dispatches
 * one-finger touches through the window.
 */
package mobi.telvonia.otopbeka.content;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.gallery.GalleryController;
import mobi.telvonia.otopbeka.controllers.news.details.NewsDetailController;
import mobi.telvonia.otopbeka.controllers.news.list.NewsController;
import mobi.telvonia.otopbeka.views.CustomViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    /** Pages: image, poster, a talk (audio, not a picture), hall. Zoom on the hall opens the pictures at the hall; a pinch zooms a picture. */
    @Test
    public void pictureOfDetailsPagerOpensGalleryOfPicturesAtTappedOne() {
        MainActivity main = ContentRun.start();
        ContentRun.tapTile(main, "News");
        NewsController news = AppRun.top(main, NewsController.class);
        ContentRun.tap(news.getView(), "New painting exhibition");
        NewsDetailController details = AppRun.top(main, NewsDetailController.class);
        CustomViewPager media = details.getView().findViewById(R.id.custom_viewpager);
        AppRun.waitFor("the media pages", () -> media.getAdapter() != null);
        assertEquals(4, media.getAdapter().getCount());
        // Three forward swipes from page 0 land on the last page, 3.
        for (int page = 1; page <= 3; page++) {
            ContentRun.swipe(media, true);
        }
        assertEquals(3, media.getCurrentItem());
        // shownChild picks the child whose left edge equals the pager's scrollX. This way the
        // control comes from the page on screen and not from a neighbour that the pager keeps
        // loaded.
        ContentRun.tap(ContentRun.shownChild(media).findViewById(R.id.fragment_media_picture_resize));

        GalleryController gallery = AppRun.top(main, GalleryController.class);
        ViewPager pictures = gallery.getView().findViewById(R.id.gallery_controller_view_pager);
        AppRun.waitFor("the gallery pages", () -> pictures.getAdapter() != null);
        // There are four media pages but only three pictures. The talk page holds audio, so it is
        // not in the gallery, and the hall moves from media page 3 to picture 2.
        assertEquals(3, pictures.getAdapter().getCount());
        assertEquals(2, pictures.getCurrentItem());
        ContentRun.waitForText(ContentRun.shownChild(pictures), "Exhibition hall");

        // A backward swipe drags left to right, from 10% to 90% of the width.
        ContentRun.swipe(pictures, false);
        assertEquals(1, pictures.getCurrentItem());
        ContentRun.waitForText(ContentRun.shownChild(pictures), "Exhibition poster");
        View photo = ContentRun.shownChild(pictures).findViewById(R.id.gallery_item_zoom);
        pinchOut(photo);
        // The fingers start 80 px apart and end 320 px apart, four times as far. A scale above 1.5
        // shows that the spread reached the photo.
        assertTrue(photo.getScaleX() > 1.5f);
        // The close button must bring the details screen back on top.
        ContentRun.tap(ContentRun.shownChild(pictures).findViewById(R.id.gallery_item_btn_close));
        AppRun.top(main, NewsDetailController.class);
    }

    /** Two fingers moving apart across the view. */
    private static void pinchOut(View view) {
        long down = SystemClock.uptimeMillis();
        // One PointerProperties and one PointerCoords per finger. The second finger is given id 1.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        for (int step = 0; step <= 10; step++) {
            // spread is half the distance between the fingers. It is 40 at step 0 and grows by 12
            // per step to 160 at step 10, centred on x 160, y 200 in the view's own coordinates.
            float spread = 40 + 12 * step;
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = 160 - spread;
            at[1].x = 160 + spread;
            at[0].y = at[1].y = 200;
            // Step 0 first sends ACTION_DOWN with one pointer, then ACTION_POINTER_DOWN with
            // pointer index 1 shifted into the action. Each later step is one ACTION_MOVE carrying
            // both pointers, 20 ms apart.
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            if (step == 0) {
                view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
            }
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * step, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }
}
