/*
 * Vertical LinearLayout that shows one month as a grid: a weekday header row, then week rows
 * running Monday to Sunday, with cell contents supplied by a CalendarBinder. setCurrentDay and
 * updateCalendar store a copy of the chosen day, build a MonthInfo, call scheduleRender and then
 * notify the CalendarChangeListener. scheduleRender records the request in latestInfo and builds
 * the grid on the calling thread, or on a new thread when asyncLoad is set. Only the build that
 * matches latestInfo is swapped in, on the UI thread in the async case.
 */
package mobi.telvonia.otopbeka.qblib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import mobi.telvonia.otopbeka.R;

public class CalendarView extends LinearLayout {

    private static final SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
    /**
     * Column order for every row: weeks start on Monday whatever the locale's first weekday is.
     */
    private static final int[] weekDayOrder = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};
    /**
     * Indexed by Calendar.MONTH, from 0 for January to 11 for December, and null until
     * loadMonthNames has run.
     */
    private static HashMap<Integer, String> monthNames;
    private Calendar currentDay;
    private CalendarBinder binder;
    private CalendarChangeListener listener;
    private boolean asyncLoad;
    private Thread loadThread;
    /**
     * volatile so that a background build reads the newest request from the calling thread when it
     * decides whether to show its result.
     */
    private volatile MonthInfo latestInfo;

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalendarView(Context context) {
        super(context);
        init();
    }

    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public void setAsyncLoad(boolean async) {
        this.asyncLoad = async;
    }

    public void setCurrentDay(Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        // The check compares exact instants, so the same day at a different time still triggers a
        // rebuild. The copies keep later changes to the caller's Calendar from reaching this view.
        if (this.currentDay != null && this.currentDay.getTimeInMillis() == calendar.getTimeInMillis()) {
            return;
        }

        this.currentDay = copyCalendar(calendar);
        scheduleRender(new MonthInfo(copyCalendar(calendar)));

        if (this.listener != null) {
            this.listener.onCalendarChanged(copyCalendar(calendar));
        }
    }

    public void updateCalendar(Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        // Unlike setCurrentDay, this always rebuilds and notifies, even when the instant is
        // unchanged.
        this.currentDay = copyCalendar(calendar);
        scheduleRender(new MonthInfo(copyCalendar(calendar)));

        if (this.listener != null) {
            this.listener.onCalendarChanged(copyCalendar(calendar));
        }
    }

    public void setCalendarBinder(CalendarBinder binder) {
        this.binder = binder;
    }

    public void setCalendarChanged(CalendarChangeListener listener) {
        this.listener = listener;
    }

    public Calendar nextMonth() {
        return shiftMonth(1);
    }

    public Calendar previousMonth() {
        return shiftMonth(-1);
    }

    public Calendar shiftMonth(int amount) {
        Calendar calendar = null;
        // Calendar.add clamps the day to the target month, so shifting January 31 by one gives the
        // last day of February. With no current day, the call falls back to setCurrentDay(null),
        // which shows today's month, and returns null.
        if (this.currentDay != null) {
            calendar = copyCalendar(this.currentDay);
            calendar.add(Calendar.MONTH, amount);
        }
        setCurrentDay(calendar);
        return calendar;
    }

    private void scheduleRender(final MonthInfo info) {
        this.latestInfo = info;
        if (this.asyncLoad) {
            // Each async request starts its own thread. renderMonthGrid is synchronized, so builds
            // run one at a time, and a finished stale build is dropped by the latestInfo check.
            loadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    renderMonthGrid(info);
                }
            });
            loadThread.start();
        } else {
            renderMonthGrid(info);
        }
    }

    private synchronized void renderMonthGrid(final MonthInfo info) {
        final LinearLayout calendarLayout = getCalendarLayout();
        LinearLayout currentRow = getCalendarLayoutRow();
        // Each header cell receives a date in the week of the first of the month with only the
        // weekday changed, so the binder can label it.
        Calendar weekdaysCalendar = copyCalendar(info.firstOfMonth);
        for (int day = 0; day < weekDayOrder.length; day++) {
            weekdaysCalendar.set(Calendar.DAY_OF_WEEK, weekDayOrder[day]);
            currentRow.addView(createHeaderCell(weekdaysCalendar));
        }
        calendarLayout.addView(currentRow);

        // empty cells before the first weekday of the month
        currentRow = getCalendarLayoutRow();

        int fillerCount = 0;
        // Counts leading fillers by walking Monday to Sunday until the month's first weekday: a
        // month starting on Wednesday gets 2, one starting on Sunday gets 6, and one starting on
        // Monday gets none.
        for (int i = 0; i < weekDayOrder.length; i++) {
            final int day = weekDayOrder[i];
            if (day == info.firstWeekday) {
                break;
            }
            currentRow.addView(getFillerColumnView());
            fillerCount++;
        }

        // draw month
        Calendar currentDate = copyCalendar(info.firstOfMonth);
        boolean done = false;
        int currentDay;
        int i;
        // Fills the rest of the first row; for a 31-day month starting on Wednesday this places
        // days 1 to 5 and leaves currentDate on day 6.
        for (i = fillerCount; i < weekDayOrder.length; i++) {
            currentDay = currentDate.get(Calendar.DAY_OF_MONTH);
            currentRow.addView(createDayCell(currentDate));
            if (currentDay == info.daysInMonth) {
                done = true;
                break;
            }
            currentDate.add(Calendar.DAY_OF_MONTH, 1);
        }
        // After a break, i is the column of the last day; after a full row it is 7, so the
        // trailing-filler loop adds nothing.
        fillerCount = i;
        if (done) {
            for (i = fillerCount + 1; i < weekDayOrder.length; ++i) {
                currentRow.addView(getFillerColumnView());
            }
            calendarLayout.addView(currentRow);
        } else {
            calendarLayout.addView(currentRow);
            // Adds full week rows until the day equal to daysInMonth is placed. In the Wednesday
            // example, rows hold days 6 to 12, 13 to 19 and 20 to 26, and the last row holds 27 to
            // 31 in columns 0 to 4 followed by 2 fillers.
            while (true) {
                currentRow = getCalendarLayoutRow();
                for (i = 0; i < weekDayOrder.length; ++i) {
                    currentDay = currentDate.get(Calendar.DAY_OF_MONTH);
                    currentRow.addView(createDayCell(currentDate));
                    if (currentDay == info.daysInMonth) {
                        done = true;
                        break;
                    }
                    currentDate.add(Calendar.DAY_OF_MONTH, 1);
                }

                if (done) {
                    fillerCount = i;
                    for (i = fillerCount + 1; i < weekDayOrder.length; ++i) {
                        currentRow.addView(getFillerColumnView());
                    }
                    break;
                } else {
                    calendarLayout.addView(currentRow);
                }
            }
            // The final, partly filled row is added only here, because the loop breaks before
            // adding it.
            calendarLayout.addView(currentRow);
        }

        // A build superseded by a newer request is dropped, so only the latest month is shown.
        if (info != this.latestInfo) {
            return;
        }
        swapView(calendarLayout);
    }

    private void swapView(final ViewGroup view) {
        // In async mode the grid was built off the UI thread, so replacing the children and
        // starting the fade is posted to this view's handler.
        if (this.asyncLoad) {
            super.post(new Runnable() {
                @Override
                public void run() {
                    CalendarView.super.removeAllViews();
                    CalendarView.super.addView(view);
                    view.startAnimation(getFadeInAnimation());
                }
            });
        } else {
            super.removeAllViews();
            super.addView(view);
            view.startAnimation(getFadeInAnimation());
        }
    }

    private Animation getFadeInAnimation() {
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(500);
        // fillAfter keeps the grid at full opacity after the 500 ms fade ends.
        fadeInAnimation.setFillAfter(true);
        return fadeInAnimation;
    }

    //--- CalendarView's helper ---//

    private LinearLayout getCalendarLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    private LinearLayout getCalendarLayoutRow() {
        LinearLayout layout = new LinearLayout(getContext());
        // Height 0 with weight 1 shares the grid's height evenly among the header and week rows,
        // with 2 pixels between rows.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        lp.weight = 1;
        lp.bottomMargin = 2;
        layout.setLayoutParams(lp);
        return layout;
    }

    private View createHeaderCell(final Calendar calendar) {
        LinearLayout weekdayCell = new LinearLayout(getContext());
        weekdayCell.setOrientation(LinearLayout.HORIZONTAL);
        weekdayCell.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 gives each of the 7 cells an equal share of the row; filler and
        // day cells use the same sizing.
        LinearLayout.LayoutParams weekdayLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        weekdayLp.weight = 1;
        weekdayCell.setLayoutParams(weekdayLp);

        if (this.binder != null) {
            // Binder views are optional: a null view, or no binder at all, leaves the cell empty
            // but still holding its column.
            View header = binder.getWeekdayView(copyCalendar(calendar));
            if (header != null) {
                weekdayCell.addView(header);
            }
        }
        return weekdayCell;
    }

    private View getFillerColumnView() {
        LinearLayout dayCell = new LinearLayout(getContext());
        dayCell.setOrientation(LinearLayout.HORIZONTAL);
        dayCell.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams dayCellLayout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        dayCellLayout.weight = 1;
        dayCell.setLayoutParams(dayCellLayout);

        if (this.binder != null) {
            View view = this.binder.getFillerView();
            if (view != null) {
                dayCell.addView(view);
            }
        }
        return dayCell;
    }

    private View createDayCell(Calendar calendar) {
        LinearLayout dayCell = new LinearLayout(getContext());
        dayCell.setOrientation(LinearLayout.HORIZONTAL);
        dayCell.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams dayCellLayout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        dayCellLayout.weight = 1;
        dayCell.setLayoutParams(dayCellLayout);

        if (this.binder != null) {
            View view = this.binder.getDayView(copyCalendar(calendar));
            if (view != null) {
                dayCell.addView(view);
            }
        }
        return dayCell;
    }

    public static Calendar copyCalendar(Calendar calendar) {
        // Only the instant is copied; the copy takes the default time zone and locale from
        // Calendar.getInstance.
        Calendar calNew = Calendar.getInstance();
        calNew.setTimeInMillis(calendar.getTimeInMillis());
        return calNew;
    }

    public Calendar getCalendar() {
        return currentDay;
    }

    /**
     * @param startOrEnd - starting point, if null use current time
     * @param monthMaxRange - month range
     */
    public static List<CalendarDay> buildMonthList(Calendar startOrEnd, int monthMaxRange) {
        // Returns 2 * monthMaxRange + 1 months centred on the start, so a range of 2 and a July
        // start give May through September. A range of 0 gives only the start month, and a
        // negative range gives an empty list.
        Calendar startingPoint = startOrEnd == null ? Calendar.getInstance() : copyCalendar(startOrEnd);
        startingPoint.add(Calendar.MONTH, -monthMaxRange);

        List<CalendarDay> months = new LinkedList<>();
        for (int m = 0; m < monthMaxRange * 2 + 1; m++) { // months count
            Calendar newPoint = copyCalendar(startingPoint);
            newPoint.add(Calendar.MONTH, m);
            months.add(new CalendarDay(newPoint));
        }
        return months;
    }

    public static void setTimeBoundary(Calendar target, boolean isStart) {
        if (target == null) return;
        if (isStart) {
            target.set(Calendar.HOUR_OF_DAY, 0);
            target.set(Calendar.MINUTE, 0);
            target.set(Calendar.SECOND, 0);
            target.set(Calendar.MILLISECOND, 0);
        } else {
            // The end boundary is the last millisecond of the day, 23:59:59.999, so a range from a
            // start boundary to an end boundary covers the whole day.
            target.set(Calendar.HOUR_OF_DAY, 23);
            target.set(Calendar.MINUTE, 59);
            target.set(Calendar.SECOND, 59);
            target.set(Calendar.MILLISECOND, 999);
        }
    }

    public static void setMonthBoundary(Calendar target, boolean isStart) {
        if (target == null) return;
        if (isStart) {
            target.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            // getActualMaximum gives the real month length, for example 29 for February in a leap
            // year.
            target.set(Calendar.DAY_OF_MONTH, target.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        setTimeBoundary(target, isStart);
    }

    public static boolean isToday(final Calendar calendar) {
        if (calendar == null) {
            return false;
        }

        Calendar actual = Calendar.getInstance();
        // The same year and the same day of year mean the same calendar day as now; each Calendar
        // reads its fields in its own time zone.
        boolean isSameYear = (actual.get(Calendar.YEAR) == calendar.get(Calendar.YEAR));
        if (isSameYear) {
            return actual.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
        }

        return false;
    }

    public static String getMonthName(final Calendar calendar) {
        if (calendar == null || monthNames == null) {
            return null;
        }
        return monthNames.get(calendar.get(Calendar.MONTH));
    }

    /**
     * Binder that supplies no views, so every cell stays an empty weighted box.
     */
    public static class EmptyCalendarBinder implements CalendarBinder {
        @Override
        public View getDayView(Calendar current) {
            return null;
        }

        @Override
        public View getFillerView() {
            return null;
        }

        @Override
        public View getWeekdayView(Calendar current) {
            return null;
        }
    }

    public static class CalendarDay {

        private Calendar calendar;

        public CalendarDay() {
            this(null);
        }

        public CalendarDay(Calendar calendar) {
            this.calendar = calendar == null ? Calendar.getInstance() : calendar;
        }

        public Calendar getCalendar() {
            return this.calendar;
        }

        @Override
        public String toString() {
            // The name comes from the static map, so before loadMonthNames has run the text begins
            // with NULL.
            return (getMonthName(this.calendar) + " " + this.calendar.get(Calendar.YEAR)).toUpperCase(Locale.getDefault());
        }
    }

    private static class MonthInfo {

        private Calendar selected;
        private Calendar firstOfMonth;
        private Calendar lastOfMonth;
        private int daysInMonth;
        private int firstWeekday;

        public MonthInfo() {
            this(null);
        }

        public MonthInfo(Calendar calendar) {
            // A null calendar stands for today. firstWeekday holds a Calendar.DAY_OF_WEEK
            // constant, which renderMonthGrid matches against weekDayOrder.
            this.selected = calendar == null ? Calendar.getInstance() : calendar;

            //starting of month
            this.firstOfMonth = copyCalendar(this.selected);
            this.firstOfMonth.set(Calendar.DAY_OF_MONTH, 1);
            //total days in month

            this.daysInMonth = this.firstOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
            //end of month
            this.lastOfMonth = copyCalendar(this.selected);
            this.lastOfMonth.set(Calendar.DAY_OF_MONTH, this.daysInMonth);

            this.firstWeekday = this.firstOfMonth.get(Calendar.DAY_OF_WEEK);
        }
    }

    public static void loadMonthNames(Context context) {
        if (context == null) return;

        // Each call builds a new map from the context's current string resources and replaces the
        // previous one.
        monthNames = new HashMap<>();
        monthNames.put(0, context.getResources().getString(R.string.january));
        monthNames.put(1, context.getString(R.string.february));
        monthNames.put(2, context.getString(R.string.march));
        monthNames.put(3, context.getString(R.string.april));
        monthNames.put(4, context.getString(R.string.may));
        monthNames.put(5, context.getString(R.string.june));
        monthNames.put(6, context.getString(R.string.july));
        monthNames.put(7, context.getString(R.string.august));
        monthNames.put(8, context.getResources().getString(R.string.september));
        monthNames.put(9, context.getResources().getString(R.string.october));
        monthNames.put(10, context.getString(R.string.november));
        monthNames.put(11, context.getString(R.string.december));
    }

    public interface CalendarChangeListener {
        void onCalendarChanged(Calendar current);
    }

    public interface CalendarBinder {
        View getDayView(Calendar current);
        View getFillerView();
        View getWeekdayView(Calendar current);
    }
}
