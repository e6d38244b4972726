/*
 * Saves and restores the month view's event list and range cache across instance-state loss. Each
 * is written as a JSON string into the Bundle and parsed back with Gson type tokens.
 */
package mobi.telvonia.otopbeka.controllers.calendar.months.model;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import mobi.telvonia.otopbeka.controllers.calendar.months.CalendarMonthsView;

public class EventsViewState implements RestorableViewState<CalendarMonthsView> {
	private List<EventItem> events;
	private Map<String, List<EventItem>> eventsCache;

	@Override
	public void apply(CalendarMonthsView view, boolean retained) {
		applyState((CalendarMonthsView) view, retained);
	}

	public void applyState(CalendarMonthsView view, boolean retained) {
	}

	@Override
	public void saveInstanceState(@NonNull Bundle out) {
		// The keys EVENTS_LIST and EVENTS_MAP must match the ones read in restoreInstanceState.
		out.putString("EVENTS_LIST", (new Gson()).toJson(events));
		out.putString("EVENTS_MAP", (new Gson()).toJson(eventsCache));
	}

	@Override
	public RestorableViewState<CalendarMonthsView> restoreInstanceState(Bundle in) {
		Type type = new com.google.gson.reflect.TypeToken<Collection<EventItem>>(){}.getType();
		Collection<EventItem> arr = (new Gson()).fromJson(in.getString(
				"EVENTS_LIST"), type);
		// A missing key gives a null string, which Gson parses to null, so events stays null
		// instead of becoming an empty list.
		events = arr == null ? null : new ArrayList<EventItem>(arr);

		// The generic TypeToken keeps the List<EventItem> element type, so map values parse as
		// EventItem objects rather than as generic maps.
		type = new com.google.gson.reflect.TypeToken<Map<String, List<EventItem>>>(){}.getType();
		eventsCache = (new Gson()).fromJson(in.getString(
				"EVENTS_MAP"), type);
		// Returns itself, because RestorableViewState expects the restored state object back.
		return this;
	}

	public List<EventItem> getEvents() {
		return events;
	}

	public void setEvents(List<EventItem> events) {
		this.events = events;
	}

	public Map<String, List<EventItem>> getEventsCache() {
		return eventsCache;
	}

	public void setEventsCache(Map<String, List<EventItem>> eventsCache) {
		this.eventsCache = eventsCache;
	}
}
