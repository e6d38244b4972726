/*
 * Loads a date range of calendar events for the month view. It tries an in-memory map keyed by the
 * range's formatted start day first, then the API, and on network failure falls back to Realm.
 * Each path replaces the shared events list and asks the attached view to show or clear the
 * calendar. filterByDay then narrows events to one day by reading the cached range for
 * currentDate, so a loadEvents call must come first to set that key. The adapter reads the same
 * list through getEventCount and bindItem, and hasEventOn scans it to mark days.
 */
package mobi.telvonia.otopbeka.controllers.calendar.months;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.calendar.details.model.EventDetail;
import mobi.telvonia.otopbeka.controllers.calendar.months.model.EventItem;
import mobi.telvonia.otopbeka.controllers.calendar.months.recyclerview.EventHolderView;
import mobi.telvonia.otopbeka.ui.AuthHelper;

public class EventsPresenter extends MvpBasePresenter<CalendarMonthsView> {
	private ApiService apiService;

	private List<EventItem> events;
	/**
	 * Maps a yyyy-MM-dd start day to the events loaded for the range beginning on that day; it is
	 * supplied through the constructor or setter and shared with whoever passed it.
	 */
	private Map<String, List<EventItem>> eventsCache;

	public Map<String, List<EventItem>> getEventsCache() {
		return eventsCache;
	}

	public void setEventsCache(Map<String, List<EventItem>> eventsCache) {
		this.eventsCache = eventsCache;
	}

	public List<EventItem> getEvents() {
		return events;
	}

	/**
	 * Zero when nothing has loaded yet, so the adapter then shows only its blank row.
	 */
	public int getEventCount() {
		if (events == null) {
			return 0;
		}
		return events.size();
	}

	public void setEvents(List<EventItem> events) {
		this.events = events;
	}
	
	public EventsPresenter(Map<String, List<EventItem>> cache, ApiService apiService){
		this.eventsCache = cache;
		this.apiService = apiService;
	}

	/**
	 * Produces the yyyy-MM-dd keys used for the cache, which are also matched as strings against
	 * EventItem.getDateStart.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	/**
	 * Start day of the last requested range; filterEventsByDay uses it to pick which cached range
	 * to filter.
	 */
	private String currentDate;

	/**
	 * Does nothing when no view is attached, because building the request needs the view's context
	 * for the token.
	 */
	public void loadEvents(long dFrom, long dTo) {
		ifViewAttached(view -> {
					fetchEvents(dFrom, dTo, view);
		});
	}

	private void fetchEvents(long dFrom, long dTo, CalendarMonthsView view) {
		final long dateFrom = dFrom, dateTo = dTo;

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(dateFrom);

		final String dStart = dateFormat.format(dateFrom);
		final String dEnd = dateFormat.format(dateTo);

		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(dateTo);
		// Set before the lookup, so it names the requested range even while the request is still
		// pending.
		currentDate = dStart;
		// The key is the start day alone, so a later range with the same start reuses the stored
		// list whatever its end.
		if (eventsCache.containsKey(dStart)) {
			// A copy, so filtering events in place leaves the cached list intact.
			this.events = new ArrayList<>(eventsCache.get(dStart));
			updateView();
		} else {
			// The request body carries the auth token, the settings language code and both
			// yyyy-MM-dd bounds.
			JsonObject params = new JsonObject();
			params.add("token", new Gson().toJsonTree(AuthHelper.getInstance(view.getViewContext()).getToken()));
			params.add("lang", new Gson().toJsonTree(ThisApplication.getSettings().getLanguage().getCode()));
			params.add("date_start", new Gson().toJsonTree(dStart));
			params.add("date_end", new Gson().toJsonTree(dEnd));
			apiService.listCalendar(params).enqueue(new Callback<List<EventItem>>() {
				@Override
				public void onResponse(Call<List<EventItem>> call, Response<List<EventItem>> response) {
					events = response.body();
					// Only a 200 response that AuthHelper accepts is cached; any other response
					// still updates the view with whatever body arrived, then shows the error
					// string.
					if (response.code() == 200 && AuthHelper.isResponseValid(response.code(), view.getViewContext())) {
						updateView();
						eventsCache.put(dStart, new ArrayList<EventItem>(events));
					} else {
						updateView();
						view.showMessage(view.getViewContext().getString(R.string.api_teapot_response));
					}
				}

				@Override
				public void onFailure(Call<List<EventItem>> call, Throwable t) {
					Log.e("Error", "failure");
					view.onLoadFinished();
					// On failure, events stored in Realm for the same range are shown instead,
					// and cached so that filterByDay finds the range.
					loadLocalEvents(dateFrom, dateTo);
				}
			});
		}
	}

	private void loadLocalEvents(Long dateFrom, Long dateTo) {
		ifViewAttached(view ->
				queryLocalEvents(dateFrom, dateTo, view)
		);
	}

	private void queryLocalEvents(Long dateFrom, Long dateTo, CalendarMonthsView view) {
		// Obtain a Realm instance
		Realm realm = Realm.getDefaultInstance();
		// Realm's timestampStart is compared in seconds, so the millisecond bounds are divided by
		// 1000; for example, 86,400,000 ms becomes 86,400.
		realm.beginTransaction();
		RealmResults<EventDetail> query = realm.where(EventDetail.class).between("timestampStart", dateFrom / 1000, dateTo / 1000).findAll();

		// copyFromRealm detaches the rows, so the EventItem conversions below stay usable after
		// realm.close().
		List<EventDetail> evDetails = new ArrayList<>(realm.copyFromRealm(query));
		events = new ArrayList<>();

		for (EventDetail evDetail : evDetails) {
			events.add(new EventItem(evDetail));
		}
		// Cached under the same start-day key that fetchEvents uses, so later loads and
		// filterByDay find this fallback range.
		eventsCache.put(dateFormat.format(dateFrom), new ArrayList<>(events));

		realm.commitTransaction();

		realm.close();

		view.onLoadFinished();
		view.showCalendar();
	}

	public void updateView() {
		ifViewAttached(view -> {
			applyViewState(view);
		});
	}

	private void applyViewState(CalendarMonthsView view) {
			if (events != null && events.size() > 0) {
				view.showCalendar();
			} else {
				view.clearCalendar();
			}
	}

	public void filterByDay(long dateTime) {
		ifViewAttached(view -> {
			filterEventsByDay(dateTime, view);
		});
	}

	/**
	 * Rebuilds events from the cached range, then drops every item whose dateStart differs from
	 * the chosen day's yyyy-MM-dd string, so only that day's events are left before the refresh.
	 */
	private void filterEventsByDay(long dateTime, CalendarMonthsView view) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(dateTime);

		final String dStart = dateFormat.format(dateTime);

		if (events == null) {
			events = new ArrayList<>();
		}

		// Clearing first means events never carries items left over from an earlier filter.
		events.clear();
		// A range for currentDate that is not cached yet leaves events empty.
		List<EventItem> cached = eventsCache.get(currentDate);
		if (cached != null) {
			events.addAll(cached);
		}
		Iterator<EventItem> i = events.iterator();
		while (i.hasNext()) {
			EventItem eventItem = i.next();
			if(!eventItem.getDateStart().equals(dStart)){
				i.remove();
			}
		}
		view.refreshCalendar();
	}

	/**
	 * The adapter calls this only for pos below getEventCount. The date cell shows dateStart and
	 * hourStart on two lines, and the Integer id is widened to Long for openEvent.
	 */
	public void bindItem(int pos, @NonNull EventHolderView holder, Context context) {
			EventItem event = events.get(pos);
			holder.showEvent(pos, event);
			holder.setDate(event.getDateStart() + "\n" +event.getHourStart());
			holder.setLead(event.getLead());
			holder.setTitle(event.getTitle());
			holder.openEvent(Long.valueOf(event.getEventId().longValue()), context);
	}

	public void clearItem(@NonNull EventHolderView holder) {
		holder.clear();
	}

	/**
	 * Linear scan comparing each event's dateStart with the item's yyyy-MM-dd day; after
	 * filterByDay, only that day's events remain to match.
	 */
	public boolean hasEventOn(Calendar calendarItem) {
		if (events == null) {
			return false;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(calendarItem.getTime());
		for (EventItem i : events) {
			if(i.getDateStart().equals(date)){
				return true;
			}
		}
		return false;
	}
}
