/*
 * Loads one event by id and pushes it into an EventView, then offers calendar and notification
 * actions on that event. loadItem posts token, id and language to the API. A 200 response that
 * passes the auth check becomes the current item and is shown, while a request that fails outright
 * falls back to the copy stored in Realm under the same id. populateView sends text, media and an
 * optional map location, then sets up the calendar and notification buttons.
 */
package mobi.telvonia.otopbeka.controllers.calendar.details;

import android.location.Location;
import android.util.Log;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.base.base_details.DetailsPresenter;
import mobi.telvonia.otopbeka.controllers.calendar.details.model.EventDetail;
import mobi.telvonia.otopbeka.location.LocationParser;
import mobi.telvonia.otopbeka.ui.AuthHelper;
import mobi.telvonia.otopbeka.ui.UiTools;

/**
 * Presenter to manage data. It bynds new data with view
 *
 */
public class EventPresenter extends DetailsPresenter<EventView, EventDetail> {

    public EventPresenter(ApiService repository, Integer itemId) {
        super(repository, itemId);
    }

    @Override
    public void showItem() {
        ifViewAttached(this::populateView);
    }

    private void populateView(EventView view) {
        view.setDescription(item.getDescription());
        view.setTitle(item.getTitle());
        // An event without "media" has a null list; it shows as no media.
        view.showMedia(item.getMedia() != null ? ((EventDetail) item).getMedia() : Collections.emptyList());

        // A null location skips showLocation; the two buttons below are set up either way.
        Location location = LocationParser.parseLocation(item.getLatitude());

        LatLng latLng;

        if (location != null) {

            latLng = new LatLng(location.getLatitude(), location.getLongitude());
            view.showLocation(item.getTitle(), latLng);

        }

        view.setupCalendarButton();
        view.setupNotificationButton();
    }

    public void addToCalendar() {
        ifViewAttached(this::saveToCalendar);
    }

    private void saveToCalendar(EventView view) {
        UiTools.addEventToCalendar(view.getViewContext(), item);
    }

    public void enableNotification() {
        ifViewAttached(this::scheduleNotification);
    }

    private void scheduleNotification(EventView view) {
        if (item != null) {
            // Date and hour are joined with a space and must match yyyy-MM-dd HH:mm; otherwise
            // parse throws and nothing is scheduled. For example, a start hour of 18:30 gives a
            // notification at 17:30.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            Date date = null;
            try {
                date = dateFormat.parse(item.getDateStart() + " " + item.getHourStart());
                //Notification should start an hour before event start
                date.setTime(date.getTime() - 3600000L);

            } catch (ParseException e) {
                e.printStackTrace();
                return;
            }

            UiTools.scheduleNotification(view.getViewContext(), date, item.getTitle(), item.getId());

            Toast.makeText(view.getViewContext(), R.string.you_will_be_notified, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void loadItem() {

        // The object is filled only in sendEventRequest, so no request is sent while no view is
        // attached.
        final JsonObject parameters = new JsonObject();


        ifViewAttached((EventView view) -> sendEventRequest(parameters, view));

    }

    private void sendEventRequest(JsonObject parameters, EventView view) {

        // Gson turns the AuthHelper token, the item id and the settings' language code each into a
        // JSON element.
        parameters.add("token", new Gson().toJsonTree(AuthHelper.getInstance(view.getViewContext()).getToken()));
        parameters.add("id", new Gson().toJsonTree(itemId));
        parameters.add("lang", new Gson().toJsonTree(ThisApplication.getSettings().getLanguage().getCode()));

        final Call<EventDetail> eventInfoCall = repository.getEventDetails(parameters);

        eventInfoCall.enqueue(new Callback<EventDetail>() {

            @Override
            public void onResponse(Call<EventDetail> call, Response<EventDetail> result) {

                // The body is stored before the status check; Retrofit gives a null body for
                // non-2xx codes.
                item = result.body();

                // Both a 200 status and AuthHelper's check must pass; otherwise the view gets an
                // error message.
                if (result.code() == 200 && AuthHelper.isResponseValid(result.code(), view.getViewContext())) {
                    showItem();
                } else {
                    view.showMessage(view.getViewContext().getString(R.string.api_teapot_response));
                }
            }

            @Override
            public void onFailure(Call<EventDetail> call, Throwable t) {
                //failure
                Log.e("Error", "failure");
                // Only requests that produced no usable response, such as network or parse errors,
                // fall back to the cached event.
                fallbackToDatabase();
            }
        });

    }

    private void fallbackToDatabase() {
        ifViewAttached(this::readFromDatabase);
    }

    private void readFromDatabase(EventView view) {

        Realm realm = Realm.getDefaultInstance();

        //begin a transaction
        realm.beginTransaction();
        //get the stored event with this id
        final EventDetail event = realm.where(EventDetail.class).equalTo("id", itemId).findFirst();

        // With no stored event for this id, nothing is shown.
        if (event != null) {

            // copyFromRealm detaches the event, so item stays readable after realm.close below.
            item = realm.copyFromRealm(event);
            showItem();
        }

        //commit
        realm.commitTransaction();
        realm.close();
    }
}
