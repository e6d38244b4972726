/*
 * Tests the calendar module on a phone-sized screen with native text measuring: the December 2026
 * month list and grid, filtering by a tapped day, the add-to-calendar intent and the reminder
 * alarm, event details and the map, moving between months, and an offline path fed from Realm.
 * openDecember2026 counts the months from today to December 2026 and taps the matching arrow that
 * many times, so the tests work whatever the current date. times and seconds turn the app's epoch
 * values into local "yyyy-MM-dd HH:mm" strings and back.
 */
package mobi.telvonia.otopbeka.content;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Intent;
import android.provider.CalendarContract;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import io.realm.Realm;
import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.ControllerMap;
import mobi.telvonia.otopbeka.controllers.calendar.details.EventController;
import mobi.telvonia.otopbeka.controllers.calendar.details.model.EventDetail;
import mobi.telvonia.otopbeka.controllers.calendar.months.CalendarController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // a phone-sized screen
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn: the day cells are as wide as their numbers
public class CalendarTest {

    @BeforeClass
    public static void backend() {
        // Runs once for the class; the online tests read their events from this backend.
        AppRun.startBackend();
    }

    /** Opens the calendar and moves with the arrows to December 2026, where the test data's events are. */
    private static CalendarController openDecember2026(MainActivity main) {
        ContentRun.tapTile(main, "Calendar");
        CalendarController calendar = AppRun.top(main, CalendarController.class);
        Calendar now = Calendar.getInstance();
        // Months between now and December 2026, e.g. in March 2025: (2026−2025)×12 + 11 − 2 = 21
        // taps forward; a negative count means taps back.
        int steps = (2026 - now.get(Calendar.YEAR)) * 12 + Calendar.DECEMBER - now.get(Calendar.MONTH);
        for (int i = 0; i < Math.abs(steps); i++) {
            ContentRun.tap(calendar.getView().findViewById(steps > 0 ? R.id.incButtonSVG : R.id.decButtonSVG));
        }
        return calendar;
    }

    private static TextView day(View calendarView, String day) {
        // Waits for the day number to show, then returns the first view with that text.
        ContentRun.waitForText(calendarView, day);
        return AppRun.findText(calendarView, day);
    }

    /** Clicks the day's cell (its background image takes the click). */
    private static void tapDay(View grid, String number) {
        ((View) day(grid, number).getParent()).findViewById(R.id.svgImageView).performClick();
        // Lets the grid's click finish before the caller reads the list.
        ContentRun.settle();
    }

    /** Month list and grid, day filter, next month, add to calendar, reminder, details. */
    @Test
    public void calendarShowsMonthEventsFiltersByDayAndOpensDetails() throws Exception {
        // Location permissions granted before the app starts.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = ContentRun.start();
        CalendarController calendar = openDecember2026(main);
        View root = calendar.getView();
        View list = root.findViewById(R.id.recyclerView);
        ContentRun.waitForText(list, "Carol concert");
        // Each event gives its title, its date and start hour, then its lead.
        assertEquals(List.of("Vernissage", "2026-12-18\n18:00", "Landscape exhibition opening", "Carol concert",
                "2026-12-22\n17:00", "Concert in the ballroom"), AppRun.texts(list).subList(0, 6)); // then the list's blank end row
        // A January event does not show in December's list.
        assertNull(AppRun.findText(list, "Night at the museum")); // January's
        View grid = root.findViewById(R.id.calendarView);
        // A day with an event has exactly one UnderlineSpan over its two digits; day 19 has no
        // event and plain text.
        assertTrue(day(grid, "18").getText() instanceof Spanned
                && ((Spanned) day(grid, "18").getText()).getSpans(0, 2, UnderlineSpan.class).length == 1);
        assertFalse(((Object) day(grid, "19").getText()) instanceof Spanned);
        Calendar today = Calendar.getInstance();
        // Today can only be in this grid in December 2026; its colour must differ from day 19's
        // unless today is the 19th.
        if (today.get(Calendar.YEAR) == 2026 && today.get(Calendar.MONTH) == Calendar.DECEMBER) {
            TextView todayCell = day(grid, Integer.toString(today.get(Calendar.DAY_OF_MONTH)));
            assertTrue(todayCell.getCurrentTextColor() != day(grid, "19").getCurrentTextColor()
                    || today.get(Calendar.DAY_OF_MONTH) == 19);
        }

        // Tapping day 22 leaves only that day's event in the list.
        tapDay(grid, "22");
        AppRun.waitFor("the day's events only", () -> AppRun.findText(list, "Vernissage") == null);
        assertEquals(List.of("Carol concert", "2026-12-22\n17:00", "Concert in the ballroom"), AppRun.texts(list).subList(0, 3));

        // The first button sends an ACTION_INSERT intent with the title and a two-hour span.
        ContentRun.tap(list.findViewById(R.id.event_item_button_1));
        Intent insert = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("Carol concert", insert.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("2026-12-22 17:00 - 2026-12-22 19:00", times(insert));
        // The second button schedules an alarm one hour before the 17:00 start.
        ContentRun.tap(list.findViewById(R.id.event_item_button_2));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(AppRun.app().getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-12-22 16:00").getTime(), alarm.triggerAtTime);

        // Tapping the title opens the event's details.
        ContentRun.tap(list, "Carol concert");
        EventController details = AppRun.top(main, EventController.class);
        ContentRun.waitForText(details.getView(), "The city choir invites you.");
        // The details' first icon sends the same insert intent as the list's button.
        ContentRun.tap(details.getView().findViewById(R.id.icon1));
        Intent fromDetails = shadowOf(main).getNextStartedActivity();
        assertEquals("Carol concert", fromDetails.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("2026-12-22 17:00 - 2026-12-22 19:00", times(fromDetails));
        // The third icon opens the map with the event's location under the "argPersonLocaiton"
        // key.
        ContentRun.tap(details.getView().findViewById(R.id.icon3));
        assertEquals(new LatLng(52.2305, 21.0120), AppRun.top(main, ControllerMap.class).getArgs().getParcelable("argPersonLocaiton"));
        // Two backs, each settled, return from the map and the details to the calendar.
        main.onBackPressed();
        ContentRun.settle();
        main.onBackPressed();
        ContentRun.settle();

        View month = AppRun.top(main, CalendarController.class).getView();
        // One month forward: January's event is shown and December's is gone.
        ContentRun.tap(month.findViewById(R.id.incButtonSVG));
        ContentRun.waitForText(month.findViewById(R.id.recyclerView), "Night at the museum");
        assertNull(AppRun.findText(month.findViewById(R.id.recyclerView), "Carol concert"));
    }

    /** Each month is headed by its name; the arrows move month by month, also inside one year, each with its events. */
    @Test
    public void monthArrowsShowEachMonthByNameWithItsEvents() {
        View root = openDecember2026(ContentRun.start()).getView();
        // Each pair is the header expected in the spinner and an event of that month.
        String[][] months = {{"DECEMBER 2026", "Carol concert"}, {"JANUARY 2027", "Night at the museum"},
                {"FEBRUARY 2027", "Winter concert"}, {"MARCH 2027", "Spring fair"}};
        for (int i = 0; i < months.length; i++) {
            // December is already shown, so the first step taps nothing.
            if (i > 0) {
                ContentRun.tap(root.findViewById(R.id.incButtonSVG));
            }
            ContentRun.waitForText(root.findViewById(R.id.spinner), months[i][0]);
            ContentRun.waitForText(root.findViewById(R.id.recyclerView), months[i][1]);
        }
    }

    /** Without the backend: the month's events and their details come from the stored offline EventDetails. */
    @Test
    public void offlineCalendarShowsStoredEventsOfTheMonth() {
        MainActivity main = ContentRun.start();
        // Events are stored in the default Realm in one transaction before going offline.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (String json : new String[]{
                "{id:101,title:'Vernissage',lead:'Landscape exhibition opening',description:'Meet the curator.',date_start:'2026-12-18',hour_start:'18:00',date_end:'2026-12-18',timestamp_start:" + seconds("2026-12-18 18:00") + "}",
                "{id:103,title:'Night at the museum',lead:'Night-time visit',date_start:'2027-01-16',hour_start:'20:00',date_end:'2027-01-17',timestamp_start:" + seconds("2027-01-16 20:00") + "}"}) {
            // Gson reads the unquoted names and single-quoted strings of these literals.
            realm.copyToRealm(new Gson().fromJson(json, EventDetail.class));
        }
        realm.commitTransaction();
        realm.close();
        // Runs with the backend off, so the list and details can only come from the stored events.
        ContentRun.offline(() -> {
            CalendarController calendar = openDecember2026(main);
            View list = calendar.getView().findViewById(R.id.recyclerView);
            ContentRun.waitForText(list, "Vernissage");
            // The stored January event stays out of December's list.
            assertNull(AppRun.findText(list, "Night at the museum"));
            tapDay(calendar.getView().findViewById(R.id.calendarView), "18");
            ContentRun.tap(list, "Vernissage");
            EventController details = AppRun.top(main, EventController.class);
            // The description comes from the stored event.
            ContentRun.waitForText(details.getView(), "Meet the curator.");
        });
    }

    /** The insert intent's begin and end, in local time. */
    private static String times(Intent insert) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Both extras are formatted in the default time zone; a missing extra reads as 0.
        return format.format(insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0)) + " - "
                + format.format(insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    }

    private static long seconds(String time) {
        try {
            // Parses the local time and divides the epoch milliseconds by 1000; a bad string
            // becomes a test failure.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() / 1000;
        } catch (java.text.ParseException e) {
            throw new AssertionError(e);
        }
    }
}
