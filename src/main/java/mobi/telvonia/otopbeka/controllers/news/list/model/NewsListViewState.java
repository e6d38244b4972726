/*
 * Keeps a news list's items and scroll position across process death by writing both into a Bundle
 * as JSON strings and reading them back. saveInstanceState and restoreInstanceState must use the
 * same two keys. restoreInstanceState returns this same object, so the caller can chain it. apply
 * forwards to applyToView, which changes nothing on the view.
 */
package mobi.telvonia.otopbeka.controllers.news.list.model;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mobi.telvonia.otopbeka.controllers.news.list.NewsView;

public class NewsListViewState implements RestorableViewState<NewsView> {
    /**
     * Null until setItems or restoreInstanceState runs. The list object is the one passed to
     * setItems.
     */
    private List<NewsItem> items;
    /**
     * Boxed and may be null. Gson writes null as the text "null" and reads it back as null.
     */
    private Integer position;

    @Override
    public void apply(NewsView view, boolean retained) {
        // The same applyToView runs whether the state was retained in memory or rebuilt from a
        // bundle.
        applyToView((NewsView) view, retained);
    }

    public void saveInstanceState(Bundle out) {
        // The item list is written under "NEWS_LIST" and the position under "RV_POSITION".
        out.putString("NEWS_LIST", new Gson().toJson(items));
        out.putString("RV_POSITION", new Gson().toJson(position));
    }

    public RestorableViewState<NewsView> restoreInstanceState(Bundle in) {
        // The anonymous TypeToken subclass keeps the generic type Collection<NewsItem>, so Gson
        // builds NewsItem objects rather than plain maps.
        Type listType = new TypeToken<Collection<NewsItem>>() {
        }.getType();
        Collection<NewsItem> collection = new Gson().fromJson(in.getString("NEWS_LIST"), listType);
        // Precondition: the bundle must hold "NEWS_LIST". Gson returns null for a saved null list,
        // and that null is kept as is.
        this.items = collection == null ? null : new ArrayList<>(collection);
        // Gson returns null for null input, so a bundle without "RV_POSITION" leaves the position
        // null.
        this.position = new Gson().fromJson(in.getString("RV_POSITION"), Integer.class);
        return this;
    }

    public void applyToView(NewsView view, boolean retained) {

    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public List<NewsItem> getItems() {
        return items;
    }

    public void setItems(List<NewsItem> items) {
        this.items = items;
    }
}
