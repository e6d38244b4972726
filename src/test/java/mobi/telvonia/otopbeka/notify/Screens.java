package mobi.telvonia.otopbeka.notify;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.activities.main.MainActivity;

/** Steps of a user on the main screen, for the notify-area tests. */
final class Screens {

    private Screens() {
    }

    /** Taps the row with the label in the main screen's left drawer. */
    static void openMenu(MainActivity main, String label) {
        View root = main.getWindow().getDecorView();
        AppRun.openDrawer(main);
        AppRun.waitFor("the drawer row " + label, () -> AppRun.findText(root, label) != null);
        AppRun.findText(root, label).performClick();
    }

    /** The views of the type below the view, in layout order. */
    static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
