/*
 * Drives the month calendar screen: a CalendarView grid, a spinner of months and a RecyclerView of
 * events under a collapsing app bar. onAttach builds the day cells through createDayView, listens
 * for month changes and reopens the month saved in UserPreferences. A month change rebuilds the
 * spinner. Picking a spinner item runs storeSelectedRange, which asks the presenter to load that
 * month's events. The presenter then calls back through showCalendar, clearCalendar or
 * refreshCalendar. month, year, currentCalendar and the last requested range are shared by these
 * paths, and the view state keeps the loaded events so they can be restored.
 */
package mobi.telvonia.otopbeka.controllers.calendar.months;

import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hannesdorfmann.mosby3.conductor.viewstate.MvpViewStateController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.calendar.months.model.EventsViewState;
import mobi.telvonia.otopbeka.controllers.calendar.months.recyclerview.EventsAdapter;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.qblib.views.CalendarView;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;
import mobi.telvonia.otopbeka.start_section.model.config.IconSet;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.ui.UiTools;
import mobi.telvonia.otopbeka.ui.UserPreferences;
import mobi.telvonia.otopbeka.views.CustomSpinner;

public class CalendarController extends MvpViewStateController<CalendarMonthsView, EventsPresenter, EventsViewState>
    implements CalendarMonthsView {

    /**
     * 0-based Calendar month (January is 0), set with year in onCalendarChanged. onDayClicked
     * combines the two with the tapped day number.
     */
    private int month;

    private int year;

    /**
     * Background view of the last tapped day cell. It is reset to a plain background when another
     * day or month is picked, unless it was today's cell.
     */
    private SVGImageView selectedDayView;

    /**
     * True when the last tapped cell was today's. That cell keeps its active background, so the
     * reset is skipped.
     */
    private Boolean todaySelected = false;

    /**
     * Last month chosen in the spinner. It is compared by toString so that choosing the same month
     * again does nothing.
     */
    private CalendarView.CalendarDay selectedItem;

    /**
     * Start and end millis of the last range sent to loadEvents. Both are 0 until the first load.
     */
    private long lastStartMillis;

    private long lastEndMillis;

    private SpinnerAdapter spinnerAdapter;

    /**
     * Calendar of the displayed month. restoreLastDate and spinner selection set it, and
     * updateCalendar receives it. After a spinner pick it is the same object storeSelectedRange
     * moves to the month boundaries.
     */
    private Calendar currentCalendar;

    private UserPreferences preferences;

    private Unbinder unbinder;

    /**
     * The listener is held in a field so onAttach can remove this same instance before adding it
     * again. Without that, each reattach would register one more copy.
     */
    private final AppBarLayout.OnOffsetChangedListener offsetChangedListener =
        (appBarLayout1, verticalOffset) -> onAppBarOffsetChanged(appBarLayout1, verticalOffset);

    /**
     * The ButterKnife-bound views below are filled by CalendarController_ViewBinding and set back
     * to null by unbind. While the controller has no view they are null, which is why later
     * methods check for null.
     */
    @BindView(R.id.appBarLayout)
    protected AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.constantLayout)
    protected View constantLayout;
    @BindView(R.id.calendarView)
    protected CalendarView calendarView;
    @BindView(R.id.spinner)
    protected CustomSpinner spinner;
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.incButtonSVG)
    protected SVGImageView incButtonSVG;
    /**
     * This field is bound to the decButtonSVG id, the previous-month arrow.
     */
    @BindView(R.id.decButtonSVG)
    protected SVGImageView dscButtonSVG;

    @Override
    public EventsPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public EventsViewState createViewState() {
        return newViewState();
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);

        Context context = view.getContext();
        AppConfig appConfig = ThisApplication.getSettings().getAppConfig();

        // Both arrow icons are drawn at a square size: the arrow_calendar dimension is used for
        // both width and height.
        UiTools.setSizedFileBackground(context, dscButtonSVG, AppConfig.getIconFile(IconSet.Icon.i_arrow_left),
            (int) getResources().getDimension(R.dimen.arrow_calendar), (int) getResources().getDimension(R.dimen.arrow_calendar),
            appConfig.getOthersElements());
        UiTools.setSizedFileBackground(context, incButtonSVG, AppConfig.getIconFile(IconSet.Icon.i_arrow_right),
            (int) getResources().getDimension(R.dimen.arrow_calendar), (int) getResources().getDimension(R.dimen.arrow_calendar),
            appConfig.getOthersElements());

        // Preferences must exist before restoreLastDate runs a few steps below, because that
        // method reads the saved year and month from them.
        preferences = new UserPreferences(context);

        // Every grid cell comes from createDayView. Weekday header cells pass true, so they show
        // an initial instead of a day number.
        calendarView.setCalendarBinder(new CalendarView.EmptyCalendarBinder() {
            @Override
            public View getDayView(Calendar day) {
                return createDayView(day, false);
            }

            @Override
            public View getWeekdayView(Calendar calendar) {
                return createDayView(calendar, true);
            }
        });

        calendarView.setCalendarChanged(calendar -> onCalendarChanged(calendar));
        calendarView.setAsyncLoad(true);

        restoreLastDate();

        // Wait for constantLayout to calculate the size in order to set a specific margin
        constantLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener can still fire after unbind has set constantLayout to null, so it
                // returns early in that case.
                if (constantLayout == null) {
                    return;
                }

                // Before the first layout pass the height is 0. The listener then stays registered
                // and tries again on the next pass.
                if (constantLayout.getHeight() > 0) {

                    // Adjust CalendarView
                    CollapsingToolbarLayout.LayoutParams calendarViewParams = (CollapsingToolbarLayout.LayoutParams) calendarView.getLayoutParams();
                    // The calendar starts below the constant header, and the toolbar is made
                    // exactly that tall. As a result, the header is what stays visible when the
                    // app bar collapses.
                    calendarViewParams.topMargin = constantLayout.getHeight(); //constant layout height
                    calendarView.setLayoutParams(calendarViewParams);

                    // Adjust Toolbar
                    CollapsingToolbarLayout.LayoutParams toolbarParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
                    toolbarParams.height = constantLayout.getHeight();
                    toolbar.setLayoutParams(toolbarParams);

                    // Remove the listener once the size is known
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        constantLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        constantLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });

        appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
    }

    /**
     * Runs each time CalendarView shows a different month. It rebuilds the spinner around that
     * month, expands the app bar and saves year and month so the next restoreLastDate reopens this
     * month.
     */
    private void onCalendarChanged(Calendar calendar) {
        loadSpinnerItems(calendar);
        appBarLayout.setExpanded(true, true);

        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        preferences.put2(UserPreferences.PrefKey.CAL_YEAR, year);
        preferences.put2(UserPreferences.PrefKey.CAL_MONTH, month);
    }

    /**
     * Fades the calendar as the app bar collapses. scrollRange is the calendar height minus the
     * constant header height, and the offset is clamped to it. For example, with a 600 px calendar
     * and a 100 px header the range is 500: an offset of -250 gives ratio 0.5 and alpha 0.5, and
     * an offset of -700 is clamped to -500, giving alpha 0.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        if (verticalOffset >= 0) {
            calendarView.setAlpha(1f);
        } else {
            final float scrollRange = calendarView.getHeight() - constantLayout.getHeight();

            if (-verticalOffset > scrollRange) {
                verticalOffset = (int) -scrollRange;
            }

            // Multiplying by 100 and dividing by 100 cancel out, so ratio is just -verticalOffset
            // / scrollRange, which lies between 0 and 1.
            float ratio = (float) (-verticalOffset) * 100 / scrollRange / 100;
            calendarView.setAlpha(1 - ratio);
        }
    }

    /**
     * Reopens the saved month on day 1. If no year is saved (0), setCurrentDay(null) is passed
     * instead; month 0 is January.
     */
    public void restoreLastDate() {
        int year = preferences.getInt(UserPreferences.PrefKey.CAL_YEAR);
        int month = preferences.getInt(UserPreferences.PrefKey.CAL_MONTH);

        Log.d("ControllerCalendar", "setLastDate: year: " + year + " month: " + month);

        if (year != 0) {
            // The view gets its own GregorianCalendar. Later mutation of currentCalendar by
            // storeSelectedRange therefore cannot move the day held by the view.
            currentCalendar = new GregorianCalendar(year, month, 1);
            calendarView.setCurrentDay(new GregorianCalendar(year, month, 1));
        } else {
            calendarView.setCurrentDay(null);
        }
    }

    @Override
    public void onDestroy() {

        // The SVGs are cleared only when both arrow views are still bound. After unbind both
        // fields are null.
        if (dscButtonSVG != null && incButtonSVG != null) {
            dscButtonSVG.clearSvg();
            incButtonSVG.clearSvg();
        }

        super.onDestroy();
    }

    /**
     * The SVG arrows and the plain inc/dec buttons do the same thing: each pair moves the grid one
     * month forward or back.
     */
    @OnClick(R.id.incButtonSVG)
    public void onIncButtonClickSVG() {
        calendarView.nextMonth();
    }

    @OnClick(R.id.decButtonSVG)
    public void onDecButtonClickSVG() {
        calendarView.previousMonth();
    }

    @OnClick(R.id.decButton)
    public void onDecButtonClick() {
        calendarView.previousMonth();
    }

    @OnClick(R.id.incButton)
    public void onIncButtonClick() {
        calendarView.nextMonth();
    }

    /**
     * Spinner items are the CalendarDay entries from buildMonthList. The instanceof check guards
     * the cast below.
     */
    @OnItemSelected(R.id.spinner)
    public void onSpinnerItemSelected(int position) {

        if (spinnerAdapter.getItem(position) instanceof CalendarView.CalendarDay) {
            CalendarView.CalendarDay day = (CalendarView.CalendarDay) spinnerAdapter.getItem(position);
            Calendar currentSelectedDay = day.getCalendar();

            // If the same month is chosen again, the method returns before any reload or highlight
            // reset.
            if (selectedItem != null && selectedItem.toString().equals(day.toString())) {
                return;
            }

            selectedItem = day;
            // currentCalendar now refers to the item's own Calendar, so the boundary changes made
            // by storeSelectedRange also show up in it.
            currentCalendar = currentSelectedDay;

            storeSelectedRange(currentSelectedDay);

            // Clears the highlight of the previously tapped day when switching months, unless that
            // day was today's cell.
            if (selectedDayView != null && !todaySelected) {
                UiTools.setSizedImageBackground(getRouter().getActivity(), selectedDayView, null, null, 100f, 100f);
            }
        }
    }

    private void loadSpinnerItems(Calendar calendar) {
        List<CalendarView.CalendarDay> events = CalendarView.buildMonthList(calendar, 5);

        // A new adapter is built for every month change, and onSpinnerItemSelected reads from this
        // latest one.
        spinnerAdapter = new SpinnerAdapter(getRouter().getActivity(), R.layout.month_item, events);

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        // Selects the middle entry. With five items, 5 / 2 = 2, which is the third entry. This
        // selection reaches onSpinnerItemSelected through the spinner's item-selected listener.
        spinner.setSelection(spinnerAdapter.getCount() / 2);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);

        // The Unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);
        // Setting the field to null afterwards stops a second call from unbinding twice.
        // CalendarController_ViewBinding.unbind throws IllegalStateException when it runs twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public EventsViewState newViewState() {
        return new EventsViewState();
    }

    @Override
    public void onViewStateInstanceRestored(boolean instanceStateRetained) {

        // Runs only when the instance was not retained and the presenter's events and cache are
        // both non-null. It copies the saved lists back into the presenter, requests the current
        // month again and redraws.
        if (!instanceStateRetained && getPresenter().getEvents() != null && getPresenter().getEventsCache() != null) {
            getPresenter().setEvents(getViewState().getEvents());
            getPresenter().setEventsCache(getViewState().getEventsCache());

            storeSelectedRange(currentCalendar);

            showCalendar();
        }

    }

    public EventsPresenter newPresenter() {
        // Each presenter starts with an empty HashMap and a fresh ApiService from ApiClient.
        return new EventsPresenter(new HashMap<>(), ApiClient.createService(ApiService.class));
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showCalendar() {

        // Views are unbound while the controller has no view
        if (recyclerView != null) {
            // The presenter's events are copied into the view state first, so
            // onViewStateInstanceRestored can give them back later.
            getViewState().setEvents(getPresenter().getEvents());
            getViewState().setEventsCache(getPresenter().getEventsCache());

            recyclerView.setAdapter(new EventsAdapter(getPresenter(), getActivity()));

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getViewContext());
            recyclerView.setLayoutManager(mLayoutManager);
            // The grid is refreshed for currentCalendar after the event list changes, so day cells
            // can be drawn again against the presenter's events.
            calendarView.updateCalendar(currentCalendar);
        }
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public void clearCalendar() {
        if (recyclerView != null) {

            // The presenter's event list is emptied in place. The adapter is then removed, which
            // also makes refreshCalendar a no-op until showCalendar sets a new one.
            if (getPresenter().getEvents() != null) {
                getPresenter().getEvents().clear();
            }

            recyclerView.setAdapter(null);
            calendarView.updateCalendar(currentCalendar);
        }
    }

    @Override
    public void onNewViewStateInstance() {

    }

    /**
     * Moves selectedCalendar to the first month boundary and reads its millis, then moves it to
     * the second boundary and reads again. The argument is changed in place.
     */
    private void storeSelectedRange(Calendar selectedCalendar) {
        CalendarView.setMonthBoundary(selectedCalendar, true);
        long startTimestamp = selectedCalendar.getTimeInMillis();

        CalendarView.setMonthBoundary(selectedCalendar, false);
        long endTimestamp = selectedCalendar.getTimeInMillis();

        // The load is skipped when either bound equals the last request. For example, choosing the
        // same month twice yields the same start and returns here.
        if (lastStartMillis == startTimestamp || lastEndMillis == endTimestamp) {
            // Skip duplicate refresh
            return;
        }

        getPresenter().loadEvents(startTimestamp, endTimestamp);
        // The remembered bounds are updated only after loadEvents has been called.
        lastStartMillis = startTimestamp;
        lastEndMillis = endTimestamp;
    }

    @Override
    public void refreshCalendar() {
        // Views are unbound while the controller has no view
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.setAdapter(new EventsAdapter(getPresenter(), getActivity()));
        }
    }

    /**
     * Builds one calendar cell. A header cell shows the weekday initial. A day cell shows the day
     * number, the active background when isToday holds, and bold underlined text when the
     * presenter has an event that day.
     */
    private View createDayView(Calendar day, boolean headerDay) {
        // The cell is inflated with no parent. CalendarView decides where it goes through the
        // binder.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.calendar_item, null, false);

        SVGImageView background = view.findViewById(R.id.svgImageView);

        TextView dateText = view.findViewById(R.id.textView);

        UiTools.setPrimaryTextColor(getApplicationContext(), dateText);
        UiTools.applyTypeface(UiTools.FontWeight.regular, dateText);

        if (headerDay) {
            // Formats the full weekday name in the default locale and keeps its upper-cased first
            // letter; for example, Monday gives "M".
            final String weekDay =
                new SimpleDateFormat("EEEE", Locale.getDefault()).format(day.getTime()).substring(0, 1).toUpperCase(Locale.getDefault());
            if (!TextUtils.isEmpty(weekDay)) {
                dateText.setText(weekDay);
            }
        } else {

            final String dayString = Integer.toString(day.get(Calendar.DAY_OF_MONTH));
            if (!TextUtils.isEmpty(dayString)) {
                dateText.setText(dayString);
            }

            CalendarView.setTimeBoundary(day, true);
            long startDate = day.getTimeInMillis() + 0;
            Long.toString(startDate);

            CalendarView.setTimeBoundary(day, false);
            long endDate = day.getTimeInMillis() + 0;
            Long.toString(endDate);

            // Today's cell gets the active-day icon and the alternative text colour. Other cells
            // keep the primary colour set above.
            if (CalendarView.isToday(day)) {
                UiTools.setFileBackground(getApplicationContext(), background, AppConfig.getIconFile(IconSet.Icon.i_calendar_day_active));
                UiTools.setAlternativeTextColor(getApplicationContext(), dateText);
            }

            // hasEventOn decides whether the day number is drawn underlined and bold.
            if (getPresenter().hasEventOn(day)) {
                if (!TextUtils.isEmpty(dayString)) {
                    SpannableString spanString = new SpannableString(dayString);
                    spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
                    dateText.setText(spanString);

                    UiTools.applyTypeface(UiTools.FontWeight.bold, dateText);
                }
            }
        }
        // Only numeric text gets a click listener. Day numbers such as "12" match, but weekday
        // initials such as "M" do not, so header cells cannot be tapped.
        if (dateText.getText().toString().matches("-?\\d+(\\.\\d+)?")) {
            background.setOnClickListener(view1 -> CalendarController.this.onDayClicked(dateText, background, view1));
        }

        return view;
    }

    private void onDayClicked(TextView dayText, SVGImageView backgroundView, View view) {
        Calendar calendar = Calendar.getInstance();
        // The tapped date is built from the displayed year and month fields plus the cell's day
        // number, with hour, minute and second set to 0.
        calendar.set(year, month, Integer.valueOf(dayText.getText().toString()), 0, 0, 0);

        getPresenter().filterByDay(calendar.getTimeInMillis());

        // The previous cell's background is reset before the new cell is highlighted. Today's cell
        // is not reset, because it keeps its active icon.
        if (selectedDayView != null && !todaySelected) {
            UiTools.setSizedImageBackground(getActivity(), selectedDayView, null, null, 100f, 100f);
        }

        todaySelected = false;

        Calendar cal = Calendar.getInstance();

        // When the tapped day is today, the flag is set and the active background stays. Any other
        // day gets the plain day icon at 100 by 100.
        if (Integer.valueOf(dayText.getText().toString()) == cal.get(Calendar.DAY_OF_MONTH) && month == cal.get(Calendar.MONTH) && year == cal
            .get(Calendar.YEAR)) {
            todaySelected = true;
        } else {
            AppConfig appConfig = ThisApplication.getSettings().getAppConfig();

            UiTools.setSizedFileBackground(getActivity(), backgroundView, AppConfig.getIconFile(IconSet.Icon.i_calendar_day), 100, 100,
                appConfig.getOthersElements());
        }

        // This cell becomes the one that the next day tap or month change will reset.
        selectedDayView = backgroundView;
    }

    /**
     * Raw ArrayAdapter that styles spinner rows with the app's regular typeface and primary text
     * colour. Drop-down rows also get the alternative background colour.
     */
    private class SpinnerAdapter extends ArrayAdapter {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getStyledView(position, convertView, parent);
        }

        public SpinnerAdapter(Context context, int resource, List objects) {
            super(context, resource, objects);
        }

        public TextView getStyledView(int position, View view, ViewGroup parent) {

            // ArrayAdapter built without a text field id requires the row layout's root to be a
            // TextView, which makes this cast hold for month_item.
            final TextView textView = (TextView) super.getView(position, view, parent);

            UiTools.applyTypeface(UiTools.FontWeight.regular, textView);
            UiTools.setPrimaryTextColor(getContext(), textView);

            return textView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Drop-down rows are built with getView, the same row layout as the closed spinner,
            // before the background colour is applied.
            View view = super.getView(position, convertView, parent);
            view.setBackgroundColor(UiTools.getColor(getContext(), UiTools.ColorKey.alternativeColor));

            if (view instanceof TextView) {
                TextView textView = (TextView) view;

                UiTools.applyTypeface(UiTools.FontWeight.regular, textView);
                UiTools.setPrimaryTextColor(getContext(), textView);
            }

            return view;
        }
    }
}
