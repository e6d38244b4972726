/*
 * Loads the category-and-item section for one id and drives the list view. fetchExhibits posts a
 * JSON body with the auth token, the current language and the id as a string. A valid reply
 * replaces the response; a failed call falls back to the first offline catalog stored in Realm.
 * Both paths replace null lists with empty ones before renderView chooses between content and
 * empty. The adapter reads rows through getItemCount and bindViewHolder, which put the categories
 * ahead of the items in one position range.
 */
package mobi.telvonia.otopbeka.controllers.nested.list;

import android.content.Context;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.realm.Realm;

import java.util.ArrayList;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.nested.list.model.NestedCategory;
import mobi.telvonia.otopbeka.controllers.nested.list.model.NestedItem;
import mobi.telvonia.otopbeka.controllers.nested.list.model.NestedSection;
import mobi.telvonia.otopbeka.controllers.nested.list.recyclerview.NestedItemView;
import mobi.telvonia.otopbeka.controllers.offline.content.OfflineCatalog;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.ui.AuthHelper;

public class NestedPresenter extends MvpBasePresenter<NestedView> {
    /**
     * The last loaded section, null until a fetch or a restore sets it. Its lists are shared with
     * the controller, which clears them on refresh.
     */
    private NestedSection response;
    private boolean loading;
    private ApiService api;
    private int lastPosition = -1;
    private Integer tourId;


    public NestedPresenter(Integer tourId, ApiService api) {
        this.tourId = tourId;
        this.api = api;
    }

    public void fetchExhibits() {
        // Does nothing when no view is attached, since the request needs the view's context for
        // the token.
        ifViewAttached(this::requestExhibits);
    }

    private void requestExhibits(final NestedView view) {
        JsonObject params = new JsonObject();
        params.add("token", new Gson().toJsonTree(AuthHelper.getInstance(view.getHostContext()).getToken(view.getHostContext())));
        params.add("lang", new Gson().toJsonTree(ThisApplication.getSettings().getLanguage().getValue()));
        // Sent as a JSON string, so 12 becomes "12" rather than a number.
        params.add("id", new Gson().toJsonTree(tourId.toString()));

        api.listCategories(params).enqueue(new Callback<NestedSection>() {
            @Override
            public void onResponse(Call<NestedSection> api, Response<NestedSection> res) {
                // Only a 200 that the auth helper also accepts replaces the response and is
                // rendered. Any other status keeps the shown response and a generic message.
                if (res.code() == 200 && AuthHelper.isResponseValid(res.code(), view.getHostContext())) {
                    response = res.body();

                    // Null lists become empty, so getItemCount and bindViewHolder can index them
                    // without checks.
                    if (response.getCategories() == null)
                        response.setCategories(new ArrayList<>());

                    if (response.getItems() == null)
                        response.setItems(new ArrayList<>());

                    updateView();
                } else
                    view.showMessage(view.getHostContext().getString(R.string.api_teapot_response));

                // Runs after every response, accepted or not, so the spinner and the refresh
                // indicator stop either way.
                view.stopRefreshing();
                view.hideProgress();
            }

            @Override
            public void onFailure(Call<NestedSection> api, Throwable t) {
                Log.e("Error", "failure");
                // No message is shown on failure; the cached catalog, if any, is shown instead.
                fallbackToCache();
            }
        });
    }

    private void fallbackToCache() {
        ifViewAttached(this::loadFromCache);
    }


    private void loadFromCache(NestedView view) {
        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();

        // Only the first stored catalog is read. If there is none, the current response stays and
        // the view is not redrawn, though the indicators still stop.
        OfflineCatalog result1 = r.where(OfflineCatalog.class).findFirst();
        if (result1 != null) {
            // The unmanaged copy stays readable after the Realm instance is closed below.
            OfflineCatalog unmanagedCopy = r.copyFromRealm(result1);
            response = new NestedSection(unmanagedCopy, tourId);

            if (response.getCategories() == null)
                response.setCategories(new ArrayList<>());

            if (response.getItems() == null)
                response.setItems(new ArrayList<>());

            updateView();


        }
        r.commitTransaction();
        r.close();
        view.stopRefreshing();
        view.hideProgress();
    }


    public void updateView() {
        ifViewAttached(this::renderView);
    }

    private void renderView(NestedView view) {
        // The null check comes first because getItemCount dereferences the response.
        if (response != null && getItemCount() > 0) {
            view.showContent();
        } else
            view.showEmpty();

        view.stopRefreshing();
        view.hideProgress();
    }

    public void bindViewHolder(int position, NestedItemView nestedView, Context context) {
        // Positions below the category count map to categories and the rest to items: with 3
        // categories and 5 items, position 4 shows item 1.
        if (position < getResponse().getCategories().size()) {
            final NestedCategory nestedCategory = response.getCategories().get(position);
            nestedView.setPosition(position);
            nestedView.setImage(nestedCategory.getImageUrl());
            nestedView.setTitle(nestedCategory.getTitle());
            // Categories and items pass different type values to showItem. Only items guard their
            // image, because their media can be null.
            nestedView.showItem(nestedCategory.getItemId().longValue(), nestedCategory.getTitle(), context, 2);
        } else {
            final NestedItem nestedItem = response.getItems().get(position - response.getCategories().size());
            nestedView.setPosition(position);
            if (nestedItem.getMedia() != null)
                nestedView.setImage(nestedItem.getMedia().getUrl());
            nestedView.setTitle(nestedItem.getTitle());
            nestedView.showItem(nestedItem.getItemId().longValue(), nestedItem.getTitle(), context, 1);
        }
    }

    private static void saveScrollPosition(NestedView v) {
        v.saveScrollPosition();
    }

    public void requestScrollSave() {
        // The static method reference runs the scroll save only when a view is attached.
        ifViewAttached(NestedPresenter::saveScrollPosition);
    }




    public NestedSection getResponse() {
        return response;
    }

    public int getItemCount() {
        // Needs a response with non-null lists, which both loading paths ensure.
        return response.getItems().size() + response.getCategories().size();
    }

    public void setResponse(NestedSection response) {
        this.response = response;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
