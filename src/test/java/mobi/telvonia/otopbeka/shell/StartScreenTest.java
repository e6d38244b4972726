/*
 * Robolectric tests of what the start sequence leaves behind. After AppRun.startApp has run the
 * app through its start in English, the tests check the stored AppConfig and chosen language, the
 * branding images and SVG icons kept by StorageManager, and the sub-pages, categories and tags in
 * Realm against the backend's data. A second test swaps the configured languages for a single one
 * and calls the language choice again, to see the picker skipped.
 */
package mobi.telvonia.otopbeka.shell;

import android.content.Intent;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;
import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.activities.HelpActivity;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.model.Category;
import mobi.telvonia.otopbeka.controllers.tags.data.TagModel;
import mobi.telvonia.otopbeka.qblib.storage.StorageManager;
import mobi.telvonia.otopbeka.start_section.StartActivity;
import mobi.telvonia.otopbeka.start_section.model.MediaSection;
import mobi.telvonia.otopbeka.start_section.model.config.ModuleConfig;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.start_section.model.config.app.CaseInsensitiveKey;
import mobi.telvonia.otopbeka.ui.UserPreferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    /** Login, config stored, branding images and SVG icons saved, sub-pages and tags in Realm. */
    @Test
    public void startStoresConfigImagesIconsSubpagesAndTags() throws Exception {
        // Runs the whole start, so the checks below read what it stored.
        AppRun.startApp("EN", (name, activity) -> { });

        AppConfig stored = new UserPreferences(AppRun.app()).getAppConfig();
        // Layout "a" and 15 modules are the values the backend's data gives the app.
        assertEquals("a", stored.getLayout());
        assertEquals(15, stored.getModules().size());
        assertEquals("en", ThisApplication.getSettings().getLanguage().getCode());

        StorageManager storage = StorageManager.peekInstance();
        String[][] images = {{"background_img", "background.png"}, {"logo_img", "logo.png"},
                {"logo_top_img", "logo_top_bar.png"}, {"background_start_img", "main_image.png"}};
        for (String[] image : images) {
            // Byte-for-byte comparison: each stored image, kept under the key in the pair's first
            // element, must equal the backend's source file named in the second. The key also
            // serves as the assertion message.
            assertArrayEquals(image[0], Files.readAllBytes(new File("stubs/backend/files", image[1]).toPath()),
                    Files.readAllBytes(storage.getFile(image[0], StorageManager.StorageDir.Images).toPath()));
        }
        for (ModuleConfig module : stored.getModules()) {
            // java.io.File.length() returns 0 for a file that does not exist, so a missing icon
            // fails here just as an empty one does.
            assertTrue(module.getName(), storage.getFile(module.getName(), StorageManager.StorageDir.SVGs).length() > 0);
        }
        // The hamburger icon belongs to no module, yet it must be stored as well.
        assertTrue(storage.getFile("i_hamburger", StorageManager.StorageDir.SVGs).length() > 0);

        Realm realm = Realm.getDefaultInstance();
        // The first MediaSection returned by findAll is expected to be the "About the museum"
        // page.
        List<MediaSection> subpages = realm.where(MediaSection.class).findAll();
        assertEquals("About the museum", subpages.get(0).getTitleValue());
        assertEquals(2, subpages.size());
        assertEquals(3, realm.where(Category.class).findAll().size());
        assertEquals(3, realm.where(TagModel.class).findAll().size());
        // getDefaultInstance opens a Realm instance that must be closed again.
        realm.close();
    }

    /** A config with a single language picks it without showing the picker. */
    @Test
    public void singleLanguageIsPickedAlone() {
        // StartActivity is launched bare, without startApp, and the test waits until the picker
        // shows its "EN" choice.
        StartActivity start = AppRun.launch(new Intent().setClassName(AppRun.app(), StartActivity.class.getName()));
        View root = start.getWindow().getDecorView();
        AppRun.waitFor("the language choice", () -> AppRun.findText(root, "EN") != null);
        // After the picker has shown, the configured languages are replaced by "pl" alone.
        CaseInsensitiveKey polish = new CaseInsensitiveKey();
        polish.setValue("pl");
        ThisApplication.getSettings().setLanguages(Collections.singletonList(polish));

        // Asking for the language choice again must not show a picker: "EN" is gone, HelpActivity
        // is started next, and "pl" becomes the chosen language.
        start.showLanguageChoice();
        assertNull(AppRun.findText(root, "EN"));
        assertEquals(HelpActivity.class.getName(), AppRun.waitForNextActivity(start).getComponent().getClassName());
        assertEquals("pl", ThisApplication.getSettings().getLanguage().getCode());
    }
}
