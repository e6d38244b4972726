/*
 * Saves and restores the route list screen's rows and selected row through a Bundle, writing each
 * as a JSON string under its own key. getSelectedPosition falls back to 0 when no position was set
 * or restored.
 */
package mobi.telvonia.otopbeka.controllers.route.model;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mobi.telvonia.otopbeka.controllers.route.list.RoutesListView;

public class RouteListViewState implements RestorableViewState<RoutesListView> {

    private List<RouteListItem> items;
    private Integer selectedPosition;


    @Override
    public void apply(RoutesListView view, boolean retained) {
        applyToView(view, retained);
    }

    public void applyToView(RoutesListView view, boolean retained) {


    }

    @Override
    public void saveInstanceState(Bundle out) {
        out.putString("Item_LIST", new Gson().toJson(items));
        out.putString("RV_POSITION_QUIZ", new Gson().toJson(selectedPosition));
    }

    @Override
    public RestorableViewState<RoutesListView> restoreInstanceState(Bundle in) {

        // A TypeToken keeps the element type, which a plain class literal would lose to erasure,
        // so Gson builds RouteListItem objects rather than maps.
        Type type = new TypeToken<Collection<RouteListItem>>() {
        }.getType();

        Collection collection = new Gson().fromJson(in.getString("Item_LIST"), type);

        // Gson returns only a Collection, so it is copied into an ArrayList; a missing or null
        // list stays null.
        items = collection == null ? null : new ArrayList<>(collection);

        selectedPosition = new Gson().fromJson(in.getString("RV_POSITION_QUIZ"), Integer.class);

        return this;
    }

    public Integer getSelectedPosition() {
        // Null, as after restoring a saved null, maps to the first row.
        if (selectedPosition == null) {
            return 0;
        }
        return selectedPosition;
    }

    public void setSelectedPosition(Integer selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public List<RouteListItem> getItems() {
        return items;
    }

    public void setItems(List<RouteListItem> items) {
        this.items = items;
    }
}
