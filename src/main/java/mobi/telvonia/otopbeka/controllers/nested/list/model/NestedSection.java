/*
 * Builds one level of the offline catalog tree. Given a parent node id, the constructor scans
 * every category and item in the OfflineCatalog. It keeps those whose parent id equals nodeId and
 * whose language equals the app's current language code, and wraps them as NestedCategory and
 * NestedItem. The two resulting lists, which Gson serializes, are what the list screen shows and
 * what the view state saves.
 */
package mobi.telvonia.otopbeka.controllers.nested.list.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.offline.content.OfflineCategory;
import mobi.telvonia.otopbeka.controllers.offline.content.OfflineCatalog;
import mobi.telvonia.otopbeka.controllers.offline.content.OfflineItem;

public class NestedSection {

    @Expose
    @SerializedName("categories")
    private List<NestedCategory> categories = null;
    @Expose
    @SerializedName("items")
    private List<NestedItem> items = null;

    public NestedSection(OfflineCatalog database, Integer nodeId) {

        categories = new ArrayList<>();
        items = new ArrayList<>();

        // Only children of the given node in the current language are kept
        for (OfflineCategory category : database.getCategories()) {

            // equals is called on the entry's parent id, so an entry with a null parent id throws,
            // and a null nodeId never matches. Example: nodeId 5 keeps a category with parent 5
            // and language "en" only while the current code is "en".
            if (category.getIdParent().equals(nodeId)
                    && category.getLang().equals(ThisApplication.getSettings().getLanguage().getCode()))
                categories.add(new NestedCategory(category));
        }

        // Items get the same parent and language test as categories, so both lists describe the
        // same node in the same language.
        for (OfflineItem item : database.getItems()) {

            if (item.getIdParent().equals(nodeId)
                    && item.getLang().equals(ThisApplication.getSettings().getLanguage().getCode()))
                items.add(new NestedItem(item));
        }
    }

    public List<NestedCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<NestedCategory> categories) {
        this.categories = categories;
    }

    public List<NestedItem> getItems() {
        return items;
    }

    public void setItems(List<NestedItem> items) {
        this.items = items;
    }
}
