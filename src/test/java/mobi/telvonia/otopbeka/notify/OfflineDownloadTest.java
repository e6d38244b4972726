/*
 * Exercises the settings screen's offline download, then reads the stored content with the backend
 * stopped. A TextWatcher records every text of the progress view before the download starts. The
 * test waits until the three Realm lists are stored and the done text is shown. It then checks the
 * stored modules, catalogues and events, the cached pictures, and the audio and video files. The
 * helpers count Realm rows of a type and the files in Glide's photo cache directory.
 */
package mobi.telvonia.otopbeka.notify;

import android.Manifest;
import android.app.ProgressDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import io.realm.Realm;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.calendar.details.model.EventDetail;
import mobi.telvonia.otopbeka.controllers.offline.content.OfflineCatalog;
import mobi.telvonia.otopbeka.controllers.offline.content.OfflineCategory;
import mobi.telvonia.otopbeka.controllers.offline.content.OfflineModuleUpdate;
import mobi.telvonia.otopbeka.controllers.offline.content.route.OfflineRoute;
import mobi.telvonia.otopbeka.controllers.offline.content.route.OfflineRouteCatalog;
import mobi.telvonia.otopbeka.qblib.storage.StorageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadTest {

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    @Before
    public void freshGlide() {
        Glide.tearDown(); // as in a fresh process: Glide's caches in this app's folders
    }

    /**
     * Settings → download: the offline catalogues of the chosen language land in Realm, their
     * pictures in Glide's cache, audio and video in the storage folders, the progress counts up to
     * 100 % and shows the done text; without the backend the exhibits screen then reads the stored
     * catalogue. With storage and location granted, osmdroid's tile task for the saved routes shows
     * its progress dialog and, with no network here, ends through onTaskFailed, which closes it.
     */
    @Test
    public void downloadStoresContentThatTheOfflinePathsRead() throws Exception {
        // Storage and coarse location are granted up front, so the tile task for the saved routes
        // runs and shows its dialog.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = AppRun.startApp("EN", (name, activity) -> { });
        View root = main.getWindow().getDecorView();
        AppRun.openDrawer(main);
        root.findViewById(R.id.settings).performClick();
        AppRun.waitFor("the settings screen", () -> root.findViewById(R.id.offline_btn) != null);
        TextView progress = root.findViewById(R.id.progressText);
        List<String> shown = new ArrayList<>();
        // Every text the progress view takes is kept in shown, so the percentages between start
        // and end can be checked afterwards.
        progress.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) { shown.add(s.toString()); }
        });

        // The picture count before the download, the baseline for the at-least-5-more check below.
        int cachedPictures = cachedPictures();
        root.findViewById(R.id.offline_btn).performClick();
        AppRun.waitFor("the download", () -> {
            // done once all three lists are stored (each counts its downloads when stored)
            return count(OfflineCatalog.class) > 0 && count(OfflineRouteCatalog.class) > 0
                    && count(EventDetail.class) > 0 && "Content downloaded".contentEquals(progress.getText());
        });
        // After the done text the progress bar is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.progressBar).getVisibility());
        // The tile task's ProgressDialog must be the latest dialog and no longer showing, the
        // state onTaskFailed leaves.
        AppRun.waitFor("the tile task's end", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
        // With no network the task must not report success through the maps downloaded toast.
        assertNotEquals(main.getString(R.string.maps_downloaded), ShadowToast.getTextOfLatestToast());
        List<String> percentages = shown.stream().filter(p -> p.endsWith("%")).collect(Collectors.toList());
        // Only texts ending in % are checked: more than two of them, each with one or two whole
        // digits and two decimals, e.g. "7.50 %" or "42.86 %". On failure the whole record of
        // shown texts is the message.
        assertTrue(shown.toString(), percentages.size() > 2 && percentages.stream().allMatch(p -> p.matches("\\d{1,2}\\.\\d\\d %")));

        Realm realm = Realm.getDefaultInstance();
        // One update record per downloaded module id, in stored order.
        assertEquals("[4, 5, 15]", realm.where(OfflineModuleUpdate.class).findAll().stream()
                .map(OfflineModuleUpdate::realmGet$moduleId).collect(Collectors.toList()).toString());
        assertEquals(1, count(OfflineCatalog.class));
        OfflineCatalog catalog = realm.where(OfflineCatalog.class).findFirst();
        assertEquals("[Collections, Painting, Sculpture]", catalog.getCategories().stream()
                .map(OfflineCategory::getTitle).collect(Collectors.toList()).toString());
        // Every stored item carries the chosen language, "en".
        assertTrue(catalog.getItems().stream().allMatch(item -> "en".equals(item.getLang())));
        assertEquals("Old Town", ((OfflineRoute) realm.where(OfflineRouteCatalog.class).findFirst().getItems().get(0)).getTitle());
        assertEquals(5, count(EventDetail.class));
        assertTrue("pictures fetched", cachedPictures() >= cachedPictures + 5);
        File audio = StorageManager.peekInstance().getFile("audio.wav", StorageManager.StorageDir.Movies);
        // Each file's length must equal that of the stub backend's source file, so a partly
        // written download fails.
        assertEquals(new File("stubs/backend/files/audio.wav").length(), audio.length());
        File video = StorageManager.peekInstance().getFile("river.mp4", StorageManager.StorageDir.MP4);
        assertEquals(new File("stubs/backend/files/river.mp4").length(), video.length());

        // without a network the exhibits tree comes from the stored catalogue
        backend.BackendStub stub = backend.BackendStub.start(URI.create(System.getProperty("api.base.url")).getPort());
        stub.stop();
        try {
            // Back from settings, then the Collections tile; the wait needs the list to exist and
            // hold exactly one root category before it is clicked.
            main.onBackPressed();
            AppRun.tap(main, "Collections");
            AppRun.waitFor("the stored root category", () -> root.findViewById(R.id.listView) != null
                    && ((RecyclerView) root.findViewById(R.id.listView)).getChildCount() == 1);
            ((RecyclerView) root.findViewById(R.id.listView)).getChildAt(0).performClick();
            // Both stored sub-categories, Sculpture and Painting, must appear under the root.
            AppRun.waitFor("the stored sub-categories", () -> AppRun.findText(root, "Sculpture") != null);
            assertTrue(AppRun.findText(root, "Painting") != null);
        } finally {
            AppRun.startBackend();
        }
    }

    private static int cachedPictures() {
        String[] files = Glide.getPhotoCacheDir(AppRun.app()).list();
        // list() gives null when the folder does not exist, which is counted as 0 pictures.
        return files == null ? 0 : files.length;
    }

    private static long count(Class<? extends io.realm.RealmModel> type) {
        // Counts every stored object of the given type in the default Realm.
        return Realm.getDefaultInstance().where(type).findAll().size();
    }
}
