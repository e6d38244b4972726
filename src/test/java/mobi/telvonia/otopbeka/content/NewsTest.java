package mobi.telvonia.otopbeka.content;

import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.news.details.NewsDetailController;
import mobi.telvonia.otopbeka.controllers.news.list.NewsController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    @Test
    public void newsTileListsNewsAndOpensDetails() {
        MainActivity main = AppRun.startApp("EN", (name, activity) -> { });
        ContentRun.tapTile(main, "News");
        NewsController news = ContentRun.top(main, NewsController.class);
        ContentRun.waitForText(news.getView(), "Sculpture workshops");
        List<String> texts = AppRun.texts(news.getView());
        System.out.println(texts);
        ContentRun.tap(news.getView(), "Sculpture workshops");
        NewsDetailController details = ContentRun.top(main, NewsDetailController.class);
        ContentRun.waitForText(details.getView(), "Workshops for children and adults every Saturday.");
        System.out.println(AppRun.texts(details.getView()));
    }
}
