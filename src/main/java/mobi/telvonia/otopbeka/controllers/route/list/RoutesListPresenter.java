/*
 * Fetches routes for a route id from the API and falls back to the first Realm offline catalog
 * when the request fails. It exposes one combined list in which categories come before route
 * items. Each load replaces routeData and items. The controller sets location, and bindItem uses
 * it to show each route's distance from the device. View calls are made only while a view is
 * attached, through ifViewAttached.
 */
package mobi.telvonia.otopbeka.controllers.route.list;

import android.location.Location;
import android.location.LocationManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.JsonObject;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.base.base_list.ListPresenter;
import mobi.telvonia.otopbeka.controllers.nested.list.model.NestedContent;
import mobi.telvonia.otopbeka.controllers.offline.content.route.OfflineRouteCatalog;
import mobi.telvonia.otopbeka.controllers.route.list.recyclerview.RouteItemView;
import mobi.telvonia.otopbeka.controllers.route.model.RouteContent;
import mobi.telvonia.otopbeka.controllers.route.model.RouteListItem;

public class RoutesListPresenter extends ListPresenter<RoutesListView, RouteListItem, RouteItemView> {

    /**
     * Holds both categories and items; it is null until a load succeeds, and getItemCount and
     * bindItem read it.
     */
    private RouteContent routeData;
    private Integer routeId;
    private Location location;

    public RoutesListPresenter(List<RouteListItem> items, ApiService service,Integer routeId) {
        super(items, service);
        this.routeId=routeId;
    }

    /**
     * Does nothing if no view is attached.
     */
    public void loadRoutes() {
        ifViewAttached(view -> fetchRoutesFromServer(view));
    }

    private void fetchRoutesFromServer(RoutesListView view) {
        // Old rows are removed before the request, and the refresh spinner is stopped.
        items.clear();
        view.clearItems();


        // The request body carries id, token and language code, with each value serialized through
        // Gson.
        JsonObject params=new JsonObject();
        params.add("id",new com.google.gson.Gson().toJsonTree(routeId));
        params.add("token",new com.google.gson.Gson().toJsonTree(mobi.telvonia.otopbeka.ui.AuthHelper.getInstance(view.getContext()).getToken(view.getContext())));
        params.add("lang", new com.google.gson.Gson().toJsonTree(ThisApplication.getSettings().getLanguage().getCode()));
        repository.listRoutes(params).enqueue(new Callback<RouteContent>() {
            @Override
            public void onResponse(Call<RouteContent> call, Response<RouteContent> response) {
                // Success requires HTTP 200 and a passing AuthHelper check; otherwise only an
                // error is shown, and the list stays empty after the clear.
                if (response.code() == 200 && mobi.telvonia.otopbeka.ui.AuthHelper.isResponseValid(response.code(),view.getContext())) {
                    routeData = response.body();
                    // The list is replaced by the response's list rather than copied into the
                    // existing one.
                    items = routeData.getItems();
                    loadItems();
                } else {
                    view.showError(view.getContext().getString(R.string.api_teapot_response));
                }
            }

            @Override
            public void onFailure(Call<RouteContent> call, Throwable t) {
                // Only transport failures fall back to offline data; error status codes do not.
                loadOfflineRoutes();
            }
        });
    }

    private void loadOfflineRoutes() {
        ifViewAttached(view -> showOfflineRoutes(view));
    }

    private void showOfflineRoutes(RoutesListView view) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        OfflineRouteCatalog routes = realm.where(OfflineRouteCatalog.class).findFirst();
        if (routes != null) {
            // The catalog is copied out of Realm so it stays usable after the realm is closed.
            routes = realm.copyFromRealm(routes);
            RouteContent routeContent = new RouteContent(routes, routeId);
            // Null lists are replaced with empty ones so getItemCount and bindItem can call
            // size().
            if (routeContent.getCategories() == null) {
                routeContent.setCategories(new ArrayList<>());
            }
            if (routeContent.getItems() == null) {
                routeContent.setItems(new ArrayList<>());
            }
            items = routeContent.getItems();
            routeData = routeContent;
            loadItems();
        } else {
            // With no offline catalog, the progress bar is hidden, the retry view is shown and an
            // error is displayed.
            view.showLoading();
            view.showRetry();
            view.showError(view.getContext().getString(R.string.api_teapot_response));
        }
        // The transaction is committed and the realm closed on both branches before the spinner
        // and progress bar are reset.
        realm.commitTransaction();
        realm.close();
        view.clearItems();
        view.showLoading();
    }

    /**
     * With 2 categories and 3 items, positions 0 and 1 bind categories with type 0, and positions
     * 2 to 4 bind items 0 to 2 with type 1.
     */
    @Override
    public void bindItem(int i, RouteItemView holder) {
        // categories come first, route items follow them
        if (i < getRouteData().getCategories().size()) {
            NestedContent category = (NestedContent) getRouteData().getCategories().get(i);
            holder.setTitle(category.getTitle());
            holder.loadImage(category.getImageUrl());
            holder.bindItem(category.getItemId(), 0);
        } else {
            RouteListItem item = items.get(i - getRouteData().getCategories().size());
            holder.setIconsColor(item.getColor());
            holder.setTime(item.getDuration());
            holder.setLength(item.getLength());
            holder.setTitle(item.getItemTitle());
            holder.loadImage(item.getImageUrl());


            if(this.location!=null) {
                if (item.getStartPoint() != null) {
                    Location itemLocation = new Location(LocationManager.GPS_PROVIDER);
                    itemLocation.setLongitude(item.getStartPoint().getLng());
                    itemLocation.setLatitude(item.getStartPoint().getLat());

                    // distanceTo returns metres, and dividing by 1000 gives kilometres, so 2500 m
                    // becomes 2.5, which is passed to setDuration.
                    Float dist = Float.valueOf(itemLocation.distanceTo(this.location));
                    dist = dist / 1000;
                    holder.setDuration(dist);
                }
            }
            // The position set here is the index within items, not the adapter position.
            holder.setPosition(i - getRouteData().getCategories().size());
            holder.bindItem(item.getItemId(), 1);
        }
    }

    public RouteContent getRouteData() {
        return routeData;
    }


    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public int getItemCount() {
        // The row count is categories plus items, for example 2 + 3 = 5.
        return routeData.getCategories().size() + routeData.getItems().size();
    }
}
