/*
 * Keeps the notification list, current page number and last page for a Mosby restorable view
 * state. saveInstanceState turns each value into a Gson string under its own Bundle key, and
 * restoreInstanceState reads each one back from the same key into this same object. apply forwards
 * the view to renderView.
 */
package mobi.telvonia.otopbeka.controllers.notifications_list.model;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import mobi.telvonia.otopbeka.controllers.notifications_list.NotificationsListView;

public class NotificationsViewState implements RestorableViewState<NotificationsListView> {

    @Getter
    @Setter
    private List<NotificationItem> notifications;

    @Getter
    @Setter
    private Integer pageNumber;

    @Getter
    @Setter
    private NotificationsPage page;


    @Override
    public void apply(NotificationsListView view, boolean animate) {
        renderView((NotificationsListView) view, animate);
    }

    public void renderView(NotificationsListView view, boolean animate) {
    }

    @Override
    public void saveInstanceState(Bundle out) {
        // The notification list, page number and page are written as JSON.
        out.putString("NOTIFICATIONS_LIST", new Gson().toJson(notifications));
        // Gson writes a null value as the string "null", and fromJson turns that back into null. A
        // missing key gives getString null, which fromJson also maps to null, so each field comes
        // back null in both cases.
        out.putString("NOTIFICATIONS_PAGE_NUMBER", new Gson().toJson(pageNumber));
        out.putString("NOTIFICATIONS_PAGE", new Gson().toJson(page));
    }

    @Override
    public RestorableViewState<NotificationsListView> restoreInstanceState(Bundle in) {
        // The TypeToken carries the generic element type, so Gson builds NotificationItem objects
        // rather than untyped maps.
        Type notificationsListType = new TypeToken<Collection<NotificationItem>>(){}.getType();
        Collection<NotificationItem> arrayList = new Gson().fromJson(in.getString("NOTIFICATIONS_LIST"), notificationsListType);
        // Copies the collection into an ArrayList to fit the List field, and keeps null when the
        // key was absent or held null.
        notifications = arrayList == null ? null : new ArrayList<>(arrayList);
        pageNumber = new Gson().fromJson(in.getString("NOTIFICATIONS_PAGE_NUMBER"), Integer.class);
        page = new Gson().fromJson(in.getString("NOTIFICATIONS_PAGE"), NotificationsPage.class);
        // Returns this instance, now filled, as the restored state.
        return this;
    }
}
