/*
 * Fills a fixed grid of fourteen image-and-label slots on a scrolling dashboard with the inherited
 * schema items. setupViews first builds the slot list in a fixed order. It then hands each item,
 * in turn, to the next slot. Last, it hides spare slots and, for short lists, blocks scrolling.
 * setupViews reads the view fields that LayoutFController_ViewBinding assigns, so those fields
 * must be bound before it runs.
 */
package mobi.telvonia.otopbeka.controllers.dashboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.dashboard.actions.DashboardActionController;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model.LayoutSchema;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.menu.MenuItemHolder;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;

public class LayoutFController extends DashboardActionController {


    /**
     * Wraps the whole grid; it gets a listener that swallows every touch when fewer than seven
     * items are set up.
     */
    @BindView(R.id.scroll_view_f)
    protected ScrollView scrollViewF;

    /**
     * Image views for menu_item_1 to menu_item_14. buildEntries pairs each with the text view of
     * the same number. Which item a slot shows depends on its position in entries, not on the
     * field name.
     */
    @BindView(R.id.menu_item_1)
    protected SVGImageView plan;

    @BindView(R.id.menu_item_2)
    protected SVGImageView news;

    @BindView(R.id.menu_item_3)
    protected SVGImageView qr;

    @BindView(R.id.menu_item_4)
    protected SVGImageView calendar;

    @BindView(R.id.menu_item_5)
    protected SVGImageView socialMedia;

    @BindView(R.id.menu_item_6)
    protected SVGImageView exhibits;

    @BindView(R.id.menu_item_7)
    protected SVGImageView mapImage;

    @BindView(R.id.menu_item_8)
    protected SVGImageView quizImage;

    @BindView(R.id.menu_item_9)
    protected SVGImageView numberImage;

    @BindView(R.id.menu_item_10)
    protected SVGImageView image10;

    @BindView(R.id.menu_item_11)
    protected SVGImageView image11;

    @BindView(R.id.menu_item_12)
    protected SVGImageView image12;

    @BindView(R.id.menu_item_13)
    protected SVGImageView image13;

    @BindView(R.id.menu_item_14)
    protected SVGImageView image14;

    @BindView(R.id.menu_item_1_text)
    protected TextView planText;

    @BindView(R.id.menu_item_2_text)
    protected TextView newsText;

    @BindView(R.id.menu_item_3_text)
    protected TextView qrText;

    @BindView(R.id.menu_item_4_text)
    protected TextView calendarText;

    @BindView(R.id.menu_item_5_text)
    protected TextView socialMediaText;

    @BindView(R.id.menu_item_6_text)
    protected TextView exhibitsText;

    @BindView(R.id.menu_item_7_text)
    protected TextView mapText;

    @BindView(R.id.menu_item_8_text)
    protected TextView quizText;

    @BindView(R.id.menu_item_9_text)
    protected TextView numberText;

    @BindView(R.id.menu_item_10_text)
    protected TextView text10;

    @BindView(R.id.menu_item_11_text)
    protected TextView text11;

    @BindView(R.id.menu_item_12_text)
    protected TextView text12;

    @BindView(R.id.menu_item_13_text)
    protected TextView text13;

    @BindView(R.id.menu_item_14_text)
    protected TextView text14;

    /**
     * Containers handed to each holder with its image and text. menu_item_1 goes with container2
     * and menu_item_2 with container1; every other container number matches its menu item.
     */
    @BindView(R.id.layout_f_container1)
    protected LinearLayout container1;

    @BindView(R.id.layout_f_container2)
    protected LinearLayout container2;

    @BindView(R.id.layout_f_container3)
    protected LinearLayout container3;

    @BindView(R.id.layout_f_container4)
    protected LinearLayout container4;

    @BindView(R.id.layout_f_container5)
    protected LinearLayout container5;

    @BindView(R.id.layout_f_container6)
    protected LinearLayout container6;

    @BindView(R.id.layout_f_container7)
    protected LinearLayout container7;

    @BindView(R.id.layout_f_container8)
    protected LinearLayout container8;

    @BindView(R.id.layout_f_container9)
    protected LinearLayout container9;

    @BindView(R.id.layout_f_container10)
    protected LinearLayout container10;

    @BindView(R.id.layout_f_container11)
    protected LinearLayout container11;

    @BindView(R.id.layout_f_container12)
    protected LinearLayout container12;

    @BindView(R.id.layout_f_container13)
    protected LinearLayout container13;

    @BindView(R.id.layout_f_container14)
    protected LinearLayout container14;

    /**
     * Slots in fill order: item i of items is given to entries.get(i).
     */
    private List<MenuItemHolder> entries;

    @Override
    protected int getLayoutResId() {
        return R.layout.main_layout_schema_f;
    }

    @Override
    protected void setupViews() {
        // Builds the holders from the bound view fields, so it must follow binding. A repeat call
        // to setupViews replaces the list with fresh holders.
        buildEntries();

        int counter = 0;
        for (LayoutSchema item : items) {
            // items must hold at most 14 entries; a 15th would make entries.get throw
            // IndexOutOfBoundsException. Each holder gets its schema before setup runs.
            MenuItemHolder entry = entries.get(counter);
            entry.setLayoutSchema(item);
            entry.setup(getActivity());
            counter++;
        }

        // With fewer than 7 items the scroll view swallows touches and only entries from the 8th on are hidden
        int start = 7;
        // Example: 5 items set up entries 0 to 4, leave entries 5 and 6 as laid out, hide 7 to 13
        // and block scrolling. With 10 items, start becomes 10, entries 10 to 13 are hidden and
        // scrolling is left alone.
        if (counter < 7) {
            // Returning true marks each touch as handled, so the ScrollView's own touch handling
            // never runs and the grid cannot be scrolled.
            scrollViewF.setOnTouchListener((view1, motionEvent) -> consumeTouch(view1, motionEvent));
        } else {
            start = counter;
        }

        // Runs from start up to index 13; with 14 items the range is empty and nothing is hidden.
        for (int i = start; i < entries.size(); ++i) {
            entries.get(i).hide();
        }
    }

    /**
     * The order of the adds fixes where each item lands. Items 0 to 6 go to menu items 1, 7, 2, 3,
     * 6, 5 and 4, and items 7 to 13 go to menu items 8 to 14 in turn.
     */
    private void buildEntries() {
        entries = new ArrayList<>();

        entries.add(new MenuItemHolder(container2,
                plan,
                planText)
        );

        entries.add(new MenuItemHolder(container7,
                mapImage,
                mapText)
        );

        entries.add(new MenuItemHolder(container1,
                news,
                newsText)
        );

        entries.add(new MenuItemHolder(container3,
                qr,
                qrText)
        );

        entries.add(new MenuItemHolder(container6,
                exhibits,
                exhibitsText)
        );

        entries.add(new MenuItemHolder(container5,
                socialMedia,
                socialMediaText)
        );

        entries.add(new MenuItemHolder(container4,
                calendar,
                calendarText)
        );

        entries.add(new MenuItemHolder(container8,
                quizImage,
                quizText));

        entries.add(new MenuItemHolder(container9,
                numberImage,
                numberText));

        entries.add(new MenuItemHolder(container10,
                image10,
                text10));

        entries.add(new MenuItemHolder(container11,
                image11,
                text11));

        entries.add(new MenuItemHolder(container12,
                image12,
                text12));

        entries.add(new MenuItemHolder(container13,
                image13,
                text13));

        entries.add(new MenuItemHolder(container14,
                image14,
                text14));
    }

    /**
     * Ignores both arguments and always reports the event as consumed; the scroll view's listener
     * is its only caller.
     */
    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
