/*
 * Renders one event row. The adapter creates it, and the presenter pushes the title, date, lead
 * and click target through the EventHolderView methods; each text update is posted to the UI
 * thread through the hosting MainActivity. Binding a row makes the add-to-calendar and
 * notification buttons visible, stripes odd rows and wires their click handlers to the bound item,
 * while clear returns the row to a blank, inert state. The context passed in must be a
 * MainActivity, because every update and the navigation cast it to one.
 */
package mobi.telvonia.otopbeka.controllers.calendar.months.recyclerview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.calendar.details.EventController;
import mobi.telvonia.otopbeka.controllers.calendar.months.EventsPresenter;
import mobi.telvonia.otopbeka.controllers.calendar.months.model.EventItem;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.ui.UiTools;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;
import mobi.telvonia.otopbeka.start_section.model.config.IconSet;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;

public class EventHolder extends RecyclerView.ViewHolder implements EventHolderView {
	private EventsPresenter presenter;

	private Context context;
	@BindView(R.id.event_item_container)
	protected View container;
	@BindView(R.id.main_event_container)
	protected View mainContainer;
	@BindView(R.id.event_item_type)
	protected TextView title;
	@BindView(R.id.event_item_date)
	protected TextView expired;
	@BindView(R.id.event_item_name)
	protected TextView lead;
	@BindView(R.id.divider)
	protected View divider;
	@BindView(R.id.event_item_options_container)
	protected View options;
	@BindView(R.id.event_item_button_1)
	protected SVGImageView calendar;
	private static final SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
	@BindView(R.id.event_item_button_2)
	protected SVGImageView notify;
	private Integer position;

	public EventHolder(View itemView, Context c, EventsPresenter eventsPresenter) {
		super(itemView);

		// ButterKnife.bind must come first, because the styling below touches the bound views.
		ButterKnife.bind(this, itemView);
		context = c;
		presenter = eventsPresenter;

		divider.setBackgroundColor(UiTools.getColor(this.itemView.getContext(),
				UiTools.ColorKey.alternativeColor));

		options.setBackgroundColor(UiTools.getColor(options.getContext(),
				UiTools.ColorKey.alternativeColor));

		UiTools.setScaledTextSize(this.itemView.getContext(), 1.0f, new TextView[]{
				expired, title, lead});

		UiTools.applyTypeface(UiTools.FontWeight.light, lead);
		UiTools.applyTypeface(UiTools.FontWeight.bold, title);
		UiTools.applyTypeface(UiTools.FontWeight.regular, expired);
		UiTools.setPrimaryTextColor(this.itemView.getContext(), new TextView[]{expired, title, lead});
	}

	@Override
	public void clear() {
		((MainActivity) context).runOnUiThread(this::resetViews);
	}

	private void resetViews() {
		// Line breaks rather than empty text keep the blank row's text fields taking up space, and
		// the click listener and buttons are removed or hidden so that tapping the row does
		// nothing.
		this.lead.setText("\n\n");
		this.title.setText("\n\n");
		this.expired.setText("\n\n");
		container.setBackgroundColor(0x00000000);
		mainContainer.setOnClickListener(null);
		options.setVisibility(View.INVISIBLE);
		notify.setVisibility(View.INVISIBLE);
		calendar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void showEvent(int pos, EventItem event) {
		// Stored on the calling thread before the UI update is posted.
		position = pos;
		((MainActivity) context).runOnUiThread(() -> showEventDetails(pos, event));
	}

	private void showEventDetails(int position, EventItem item) {
		options.setVisibility(View.VISIBLE);
		notify.setVisibility(View.VISIBLE);
		calendar.setVisibility(View.VISIBLE);
		// Alternating stripes: position 3 gets kolor2 and position 4 stays transparent, the same
		// background that resetViews sets.
		if (position % 2 == 1) {
			container.setBackgroundColor(UiTools.getColor(this.itemView.getContext(),
					UiTools.ColorKey.kolor2));
		} else {
			container.setBackgroundColor(0x00000000);
		}

		AppConfig config = ThisApplication.getSettings().getAppConfig();

		UiTools.setFileBackgroundWithConfig(itemView.getContext(), calendar,
				AppConfig.getIconFile(IconSet.Icon.i_add_to_calendar),
				config.getOthersElements());

		UiTools.setFileBackgroundWithConfig(itemView.getContext(), notify,
				AppConfig.getIconFile(IconSet.Icon.i_notification),
				config.getOthersElements());

		// Listeners are set again on each bind and capture this item, so a recycled holder acts on
		// its newest event.
		calendar.setOnClickListener(v -> addToCalendar(item, v));
		notify.setOnClickListener(v -> scheduleNotification(item, v));
	}

	private void addToCalendar(EventItem item, View v) {
		if (item != null) {
			UiTools.addMonthEventToCalendar(itemView.getContext(), item);
		}
	}

	private void scheduleNotification(EventItem item, View v) {
		Date timestamp = null;
		if (item != null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				// dateStart and hourStart are joined into one string, which must fit the
				// yyyy-MM-dd HH:mm pattern or parsing fails.
				timestamp = format.parse(item.getDateStart() + " " + item.getHourStart());
				// Moves the alert one hour (3,600,000 ms) earlier, so an event at 18:30 notifies
				// at 17:30.
				timestamp.setTime(timestamp.getTime() - (60 * 60 * 1000));
			} catch (ParseException e) {
				// On a parse failure the method returns without scheduling anything or showing the
				// toast.
				e.printStackTrace();
				return;
			}
			UiTools.scheduleNotification(itemView.getContext(), timestamp, item.getTitle(),
					item.getEventId());
			Toast.makeText(itemView.getContext(), R.string.you_will_be_notified,
					Toast.LENGTH_SHORT).show();
		}
	}

	private void updateTitle(String title) {
		// The field is null once the binding's unbind has cleared it, so a late posted update is
		// skipped.
		if (this.title != null) {
			this.title.setText(title);
		}
	}

	@Override
	public void setTitle(String title) {
		((MainActivity) context).runOnUiThread(() ->
				updateTitle(title));
	}

	private void updateDate(String date) {
		if (expired != null) {
			expired.setText(date);
		}
	}

	@Override
	public void setDate(String timestamp) {
		((MainActivity) context).runOnUiThread(() -> updateDate(timestamp));
	}

	private void updateLead(String lead) {
		if (this.lead != null) {
			this.lead.setText(lead);
		}
	}

	@Override
	public void setLead(String lead) {
		((MainActivity) context).runOnUiThread(() ->
				updateLead(lead));
	}

	@Override
	public void openEvent(Long eventId, Context context) {
		// Only sets the listener; navigation happens on tap.
		mainContainer.setOnClickListener(v -> openEventDetails(context, eventId, v));
	}

	/**
	 * The id came from an Integer in bindItem, so narrowing it back to int loses nothing.
	 */
	private static void openEventDetails(Context context, Long eventId, View v) {
		((MainActivity) context).navigate(new NavigationParams(
				new EventController().setItemId((int) (long) eventId),
				"EventController", true, false));
	}
}
