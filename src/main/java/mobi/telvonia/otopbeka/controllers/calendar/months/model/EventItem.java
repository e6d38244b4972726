/*
 * Holds one calendar event, either parsed by Gson from the list API, where @SerializedName maps
 * snake_case JSON keys to fields, or copied from a Realm EventDetail when the presenter falls back
 * to local data.
 */
package mobi.telvonia.otopbeka.controllers.calendar.months.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mobi.telvonia.otopbeka.controllers.calendar.details.model.EventDetail;

public class EventItem {
    @SerializedName("id")
    @Expose
    private Integer eventId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("lead")
    @Expose
    private String lead;
    @SerializedName("date_start")
    @Expose
    private String dateStart;
    @SerializedName("date_end")
    @Expose
    private String dateEnd;
    @SerializedName("hour_start")
    @Expose
    private String hourStart;
    @SerializedName("hour_end")
    @Expose
    private String hourEnd;
    /**
     * Copied from EventDetail, whose timestampStart the presenter's Realm query compares in
     * seconds; this class has no getter for it.
     */
    @SerializedName("timestamp_start")
    @Expose
    private Integer timestampStart;

    /**
     * Field-for-field copy, used when events come from Realm rather than from the API.
     */
    public EventItem(EventDetail ev){
        this.eventId = ev.getId();
        this.title = ev.getTitle();
        this.lead = ev.getLead();
        this.dateStart = ev.getDateStart();
        this.dateEnd = ev.getDateEnd();
        this.hourStart = ev.getHourStart();
        this.hourEnd = ev.getHourEnd();
        this.timestampStart = ev.getTimestampStart();
    }

    public Integer getEventId() {
        return eventId;
    }

    public String getTitle() {
        return title;
    }

    public String getLead() {
        return lead;
    }

    public String getDateStart() {
        return dateStart;
    }

    public String getHourStart() {
        return hourStart;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public String getHourEnd() {
        return hourEnd;
    }
}
