/*
 * Exercises two ways of reaching an exhibit without browsing. On the Numbers screen a typed number
 * opens that exhibit, and in the toolbar search the results are filtered as the field changes.
 * Both tests start the app against the stub backend and check which controller is on top after
 * each tap. Results are read from the list's texts, and errors from the latest toast.
 */
package mobi.telvonia.otopbeka.content;

import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.ControllerNumbers;
import mobi.telvonia.otopbeka.controllers.ControllerSearch;
import mobi.telvonia.otopbeka.controllers.nested.details.ItemController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NumbersSearchTest {

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    /** An empty field opens nothing; a typed number opens that exhibit; an unknown one shows the error. */
    @Test
    public void typedNumberOpensExhibit() {
        MainActivity main = ContentRun.start();
        ContentRun.tapTile(main, "Numbers");
        ControllerNumbers numbers = AppRun.top(main, ControllerNumbers.class);
        View submit = numbers.getView().findViewById(R.id.number_btn);
        ContentRun.tap(submit);
        // Comparing identity shows that the same controller is still on top, so an empty field
        // pushes nothing.
        assertTrue(AppRun.top(main, ControllerNumbers.class) == numbers);

        ((EditText) numbers.getView().findViewById(R.id.number_edit)).setText("103");
        // With 103 in the field the submit button opens the details screen for "Bust of the
        // mayor".
        ContentRun.tap(submit);
        ItemController item = AppRun.top(main, ItemController.class);
        ContentRun.waitForText(item.getView(), "Bust of the mayor");

        // Back returns to the numbers screen. Its field and button are reused for the next entry,
        // and settle lets the pop run.
        main.onBackPressed();
        ContentRun.settle();
        ((EditText) numbers.getView().findViewById(R.id.number_edit)).setText("999");
        ContentRun.tap(submit);
        // An unknown number still pushes the details controller. The failed load then shows the
        // authorization error as a toast.
        AppRun.top(main, ItemController.class);
        AppRun.waitFor("the error message", () -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.api_authorization_error), ShadowToast.getTextOfLatestToast());
    }

    /** Toolbar search: titles and descriptions in the app's language, the query in bold, a tap opens the exhibit. */
    @Test
    public void searchFromToolbarFindsExhibits() {
        MainActivity main = ContentRun.start();
        ContentRun.tap(main.findViewById(R.id.action_search));
        ControllerSearch search = AppRun.top(main, ControllerSearch.class);
        EditText field = search.getView().findViewById(R.id.layout_search_edit_text);
        View list = search.getView().findViewById(R.id.layout_search_recycler_view);

        // An upper-case query finds a title written in lower case, while the bold span covers the
        // word as the title writes it.
        field.setText("RIVER");
        ContentRun.waitForText(list, "Landscape with a river");
        // Each result shows its title, then its description.
        assertEquals(List.of("Landscape with a river", "An oil painting of a river at sunset."), AppRun.texts(list));
        Spanned title = (Spanned) AppRun.findText(list, "Landscape with a river").getText();
        // The first StyleSpan in the title marks the matched part.
        StyleSpan bold = title.getSpans(0, title.length(), StyleSpan.class)[0];
        assertEquals("river", title.subSequence(title.getSpanStart(bold), title.getSpanEnd(bold)).toString());

        field.setText("sunset");
        ContentRun.waitForText(list, "An oil painting of a river at sunset.");
        field.setText("burmistrz"); // Polish title, the app is in English
        // Here the test waits for an empty list instead of a text, because nothing should match.
        AppRun.waitFor("no results", () -> AppRun.texts(list).isEmpty());
        field.setText("mayor");
        ContentRun.waitForText(list, "Bust of the mayor");
        // Tapping a result opens the same details screen as the numbers entry.
        ContentRun.tap(list, "Bust of the mayor");
        ItemController item = AppRun.top(main, ItemController.class);
        ContentRun.waitForText(item.getView(), "A marble bust of the first mayor.");
    }
}
