/*
 * Loads one item's details from the server and shows them through ItemView, falling back to a
 * stored offline catalog when the request fails outright. loadItem posts the token, id and
 * language; a successful reply sets item and calls showItem, which fills text and media and
 * reveals the optional buttons. The planned flag, read from Realm in showDetails and flipped by
 * togglePlanner, records whether the next planner tap adds or removes this item's PlannerPlace
 * entry.
 */
package mobi.telvonia.otopbeka.controllers.nested.details;

import android.location.Location;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.Collections;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.base.base_details.DetailsPresenter;
import mobi.telvonia.otopbeka.controllers.nested.details.model.NestedDetail;
import mobi.telvonia.otopbeka.controllers.offline.content.OfflineCatalog;
import mobi.telvonia.otopbeka.controllers.offline.content.OfflineItem;
import mobi.telvonia.otopbeka.controllers.planner.model.PlannerPlace;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.api.model.ErrorResponse;
import mobi.telvonia.otopbeka.location.LocationParser;
import mobi.telvonia.otopbeka.ui.AuthHelper;

public class ItemPresenter extends DetailsPresenter<ItemView, NestedDetail> {
    /**
     * True means no PlannerPlace with this id exists yet, so a tap adds one; false means a tap
     * removes it.
     */
    private boolean planned;
    private boolean offlineMode;

    public ItemPresenter(ApiService repository, Integer itemId, boolean offlineMode) {
        super(repository, itemId);
        this.offlineMode = offlineMode;
    }

    @Override
    public void showItem() {
        ifViewAttached(this::showDetails);
    }

    private void showDetails(ItemView view) {
        view.setDescription(item.getDescription());
        view.setTitle(item.getTitle());
        // An item without "media" has a null list; it shows as no media.
        view.showMedia(item.getMedia() != null ? item.getMedia() : Collections.emptyList());
        // The audio and YouTube buttons appear only for non-empty values.
        if (item.getAudioguide() != null && !item.getAudioguide().isEmpty()) {
            view.showAudioButton(item.getAudioguide(), item.getTitle());
        }
        if (item.getYoutubeUrl() != null && !item.getYoutubeUrl().isEmpty()) {
            view.showYoutubeButton(item.getYoutubeUrl());
        }
        // The latitude field is parsed as the whole location; a null result leaves both the
        // location and the planner buttons hidden.
        Location location = LocationParser.parseLocation(item.getLatitude());
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            view.showLocalizationButton(item.getTitle(), latLng);
        }

        // The planner button also needs the app config flag; the Realm lookup runs inside a
        // transaction that is committed and the Realm closed before returning.
        if (ThisApplication.getSettings().getAppConfig().isEnabled() && location != null) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            RealmResults<PlannerPlace> results = realm.where(PlannerPlace.class).equalTo("id", itemId).findAll();
            // Here planned is only set to true; when an entry exists the flag is left as it was,
            // which is false for a new presenter.
            if (results.isEmpty()) {
                planned = true;
            }
            view.showPlannerButton(planned);
            realm.commitTransaction();
            realm.close();
        }

    }

    public void refreshPlanner() {
        ifViewAttached(this::togglePlanner);
    }

    /**
     * Adds or removes the entry inside one Realm transaction, then shows the flipped state.
     * Example: with no entry, planned is true; a tap saves a PlannerPlace with type 1, the first
     * media URL as image when media exist, and the raw location string, then sets planned to false
     * so the next tap deletes the first entry with this id.
     */
    private void togglePlanner(ItemView view) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        if (planned) {
            PlannerPlace place = new PlannerPlace();
            if (item.getMedia() != null && item.getMedia().size() > 0) {
                place.setImage(item.getMedia().get(0).getUrl());
            }
            place.setId(itemId);
            place.setName(item.getTitle());
            place.setType(1);
            place.setLocation(item.getLatitude());
            realm.copyToRealm(place);
            view.showMessage(view.getViewContext().getString(R.string.add_planner_text));
            planned = false;
        } else {
            realm.where(PlannerPlace.class).equalTo("id", itemId).findAll().deleteFirstFromRealm();
            view.showMessage(view.getViewContext().getString(R.string.remove_planner_text));
            planned = true;
        }
        // The button is redrawn before the commit, still inside the transaction.
        view.showPlannerButton(planned);
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public void loadItem() {
        ifViewAttached(this::requestItem);
    }

    private void requestItem(ItemView view) {

        JsonObject postData = new JsonObject();
        postData.add("token", (new Gson().toJsonTree(AuthHelper.getInstance(view.getViewContext()).getToken())));


        if (offlineMode) {
            postData.add("id", (new Gson().toJsonTree(itemId)));
        } else {
            postData.add("id", (new Gson().toJsonTree(itemId)));
        }
        postData.add("lang", (new Gson().toJsonTree(ThisApplication.getSettings().getLanguage().getCode())));

        repository.getExhibitDetails(postData).enqueue(new Callback<NestedDetail>() {
            @Override
            public void onResponse(Call<NestedDetail> call, Response<NestedDetail> response) {
                if (response.isSuccessful()) {
                    item = response.body();
                    showItem();
                } else {
                    try {
                        Gson gson = new Gson();
                        // Every error message shows the same authorization text. Only a failure to
                        // read or parse the error body shows a different text.
                        ErrorResponse post = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                        switch (post != null && post.getMessage() != null ? post.getMessage() : "") {
                            case "1":
                                view.showMessage(view.getViewContext().getString(R.string.api_authorization_error));
                                break;
                            default:
                                view.showMessage(view.getViewContext().getString(R.string.api_authorization_error));
                                break;
                        }
                    } catch (IOException | JsonParseException e) {
                        e.printStackTrace();
                        view.showMessage(view.getViewContext().getString(R.string.api_teapot_response));
                    }
                }

            }

            @Override
            public void onFailure(Call<NestedDetail> call, Throwable t) {
                Log.e("Error", "failure");
                // Only transport failures reach the offline fallback; HTTP errors only show a
                // message.
                onLoadFailed();
            }
        });
    }

    private void onLoadFailed() {
        ifViewAttached(this::loadFromOffline);
    }

    /**
     * Searches the first stored OfflineCatalog for an item with this id; with no catalog or no
     * match, nothing is shown.
     */
    private void loadFromOffline(ItemView view) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        OfflineCatalog catalog = realm.where(OfflineCatalog.class).findFirst();
        if (catalog != null) {
            // Working on a detached copy lets the items be read after the Realm is closed.
            for (OfflineItem extraDetail : realm.copyFromRealm(catalog).getItems()) {
                if (extraDetail.getId().equals(itemId)) {
                    item = new NestedDetail(extraDetail, itemId);
                    // The transaction is committed and the Realm closed before showItem, because
                    // showDetails opens its own Realm transaction, which cannot begin while this
                    // one is still open on the same thread.
                    realm.commitTransaction();
                    realm.close();
                    showItem();
                    return;
                }
            }
        }
        realm.commitTransaction();
        realm.close();
    }
}
