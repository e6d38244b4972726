/*
 * Builds the contents of one category screen from the offline route catalog: its direct
 * subcategories and the routes filed under it, kept only in the app's current language. Both lists
 * are also exposed under JSON names for Gson.
 */
package mobi.telvonia.otopbeka.controllers.route.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.nested.list.model.NestedContent;
import mobi.telvonia.otopbeka.controllers.offline.content.OfflineCategory;
import mobi.telvonia.otopbeka.controllers.offline.content.route.OfflineRoute;
import mobi.telvonia.otopbeka.controllers.offline.content.route.OfflineRouteCatalog;

public class RouteContent implements RealmModel {

    @Expose
    @SerializedName("categories")
    private List<NestedContent> categories = null;
    @Expose
    @SerializedName("items")
    private List<RouteListItem> items = null;

    /**
     * Both lists start empty, so they are never null after this constructor even if nothing
     * matches. An entry is added only when its parent or category id equals categoryIdIn and its
     * language code equals the one read from settings on each loop step. With categoryIdIn 3, a
     * route in category 3 but in another language is skipped.
     */
    public RouteContent(OfflineRouteCatalog offlineRouteCatalog, Integer categoryIdIn) {

        categories = new ArrayList<>();
        items = new ArrayList<>();

        for (OfflineCategory i : offlineRouteCatalog.getCategories()) { //dodajemy podkategorie
            if (i.getIdParent().equals(categoryIdIn) && i.getLang().equals(ThisApplication.getSettings().getLanguage().getCode()))
                categories.add(new NestedContent(i));
        }

        for (OfflineRoute i : offlineRouteCatalog.getItems()) { //dodajemy trasy
            if (i.getCategoryId().equals(categoryIdIn) && i.getLang().equals(ThisApplication.getSettings().getLanguage().getCode()))
                items.add(new RouteListItem(i));
        }
    }

    public List<NestedContent> getCategories() {
        return categories;
    }

    public void setCategories(List<NestedContent> categories) {
        this.categories = categories;
    }

    public List<RouteListItem> getItems() {
        return items;
    }

    public void setItems(List<RouteListItem> items) {
        this.items = items;
    }

}
