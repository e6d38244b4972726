/*
 * Holds the event-specific fields of a detail record beyond those of DetailsModel. Gson fills each
 * field from the snake_case JSON key named in its SerializedName, and Realm can persist the object
 * because it implements RealmModel. Callers read values back through getters; the class has no
 * setters.
 */
package mobi.telvonia.otopbeka.controllers.calendar.details.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;

import mobi.telvonia.otopbeka.controllers.base.base_details.DetailsModel;

public class EventDetail extends DetailsModel implements RealmModel {

    @SerializedName(value = "lead")
    @Expose
    private String lead;
    /**
     * Start and end dates and hours are kept as the raw strings from the JSON, with no parsing or
     * validation here.
     */
    @SerializedName(value = "date_start")
    @Expose
    private String dateStart;
    @SerializedName(value = "hour_start")
    @Expose
    private String hourStart;
    @SerializedName(value = "date_end")
    @Expose
    private String dateEnd;
    @SerializedName(value = "hour_end")
    @Expose
    private String hourEnd;
    @SerializedName(value = "latitude")
    @Expose
    private String latitude;
    /**
     * This is a boxed Integer, so it stays null when the key is missing from the JSON rather than
     * defaulting to 0.
     */
    @SerializedName(value = "timestamp_start")
    @Expose
    private Integer timestampStart;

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

    public String getLatitude() {
        return latitude;
    }

    public Integer getTimestampStart() {
        return timestampStart;
    }
}
