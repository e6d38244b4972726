/*
 * Loads one news item from the API and pushes it into a NewsDetailView. loadItem sends a JSON
 * request with the token, itemId and language. An HTTP 200 that also passes the auth check leads
 * to showItem, which renders title, description and a media list, and a location when the latitude
 * string parses. Every step that touches the view runs through ifViewAttached, so it does nothing
 * while no view is attached.
 */
package mobi.telvonia.otopbeka.controllers.news.details;

import android.location.Location;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.base.base_details.DetailsPresenter;
import mobi.telvonia.otopbeka.controllers.news.details.model.NewsDetail;
import mobi.telvonia.otopbeka.controllers.news.details.model.NewsMedia;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.location.LocationParser;
import mobi.telvonia.otopbeka.ui.AuthHelper;

public class NewsDetailPresenter extends DetailsPresenter<NewsDetailView, NewsDetail> {

    public NewsDetailPresenter(ApiService repository, Integer itemId) {
        super(repository, itemId);
    }

    @Override
    public void showItem() {
        ifViewAttached(this::renderDetails);
    }

    private void renderDetails(NewsDetailView view) {
        view.setDescription(this.item.getDescription());
        view.setTitle(item.getTitle());
        // The item's single image, if present, goes first as a NewsMedia with an empty
        // description, then the media list follows; for example, an image plus two media entries
        // gives three items. If both are null, showMedia still receives an empty list.
        List<NewsMedia> items = new ArrayList<>();
        if (this.item.getImage() != null) {
            NewsMedia item = new NewsMedia();
            item.setDescription("");
            item.setUrl(this.item.getImage());
            items.add(item);
        }
        if (this.item.getMedia() != null) {
            items.addAll(this.item.getMedia());
        }
        view.showMedia(items);
        // The whole latitude string is handed to LocationParser; a null result means showLocation
        // is not called and the button stays as the layout left it.
        Location loc = LocationParser.parseLocation(this.item.getLatitude());
        if (loc != null) {
            // Converts the android Location into the maps LatLng type that the view expects.
            LatLng location = new LatLng(loc.getLatitude(), loc.getLongitude());
            view.showLocation(item.getTitle(), location);
        }
    }

    @Override
    public void loadItem() {
        ifViewAttached(this::fetchDetails);
    }

    private void fetchDetails(NewsDetailView view) {
        JsonObject req = new JsonObject();
        // Each value goes through toJsonTree to become a JSON element, giving keys token, id and
        // lang.
        req.add("token", new Gson().toJsonTree(AuthHelper.getInstance(view.getViewContext()).getToken()));
        req.add("id", new Gson().toJsonTree(itemId));
        req.add("lang", new Gson().toJsonTree(ThisApplication.getSettings().getLanguage().getCode()));
        // The request runs asynchronously, and both callbacks use the view captured when it was
        // sent.
        repository.getNewsDetails(req).enqueue(new Callback<NewsDetail>() {
            @Override
            public void onResponse(Call<NewsDetail> call, Response<NewsDetail> response) {
                // The item is stored before the status check. Only an HTTP 200 that also passes
                // AuthHelper.isResponseValid renders it.
                NewsDetailPresenter.this.item = response.body();
                if (response.code() == HttpURLConnection.HTTP_OK && AuthHelper.isResponseValid(response.code(), view.getViewContext())) {
                    showItem();
                } else {
                    // Any status other than 200, or a reply that fails isResponseValid, shows the
                    // api_teapot_response text.
                    view.showMessage(view.getViewContext().getString(R.string.api_teapot_response));
                }
            }

            @Override
            public void onFailure(Call<NewsDetail> call, Throwable t) {
                // A transport failure logs a fixed line and shows the same message as a rejected
                // reply.
                Log.e("Error", "failure");
                view.showMessage(view.getViewContext().getString(R.string.api_teapot_response));
            }
        });
    }

}
