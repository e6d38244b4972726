package mobi.telvonia.otopbeka.content;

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

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    /** Pages: image, poster, a talk (audio, not a picture), hall. Zoom on the hall opens the pictures at the hall. */
    @Test
    public void pictureOfDetailsPagerOpensGalleryOfPicturesAtTappedOne() {
        MainActivity main = ContentRun.start();
        ContentRun.tapTile(main, "News");
        NewsController news = ContentRun.top(main, NewsController.class);
        ContentRun.tap(news.getView(), "New painting exhibition");
        NewsDetailController details = ContentRun.top(main, NewsDetailController.class);
        CustomViewPager media = details.getView().findViewById(R.id.custom_viewpager);
        AppRun.waitFor("the media pages", () -> media.getAdapter() != null);
        assertEquals(4, media.getAdapter().getCount());
        for (int page = 1; page <= 3; page++) {
            ContentRun.swipe(media, true);
        }
        assertEquals(3, media.getCurrentItem());
        ContentRun.tap(ContentRun.shownChild(media).findViewById(R.id.fragment_media_picture_resize));

        GalleryController gallery = ContentRun.top(main, GalleryController.class);
        ViewPager pictures = gallery.getView().findViewById(R.id.gallery_controller_view_pager);
        AppRun.waitFor("the gallery pages", () -> pictures.getAdapter() != null);
        assertEquals(3, pictures.getAdapter().getCount());
        assertEquals(2, pictures.getCurrentItem());
        ContentRun.waitForText(ContentRun.shownChild(pictures), "Exhibition hall");

        ContentRun.swipe(pictures, false);
        assertEquals(1, pictures.getCurrentItem());
        ContentRun.waitForText(ContentRun.shownChild(pictures), "Exhibition poster");
        ContentRun.tap(ContentRun.shownChild(pictures).findViewById(R.id.gallery_item_btn_close));
        ContentRun.top(main, NewsDetailController.class);
    }
}
