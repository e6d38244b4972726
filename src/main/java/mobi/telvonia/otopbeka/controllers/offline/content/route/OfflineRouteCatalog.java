/*
 * Groups routes by category as a Realm object: a list of OfflineCategory entries and a list of
 * OfflineRoute items, filled by Gson from "categories" and "items". It follows the same shape as
 * OfflineCatalog, but its items list holds routes instead of OfflineItem entries. Its getters read
 * through realmGet$ so that a Realm proxy subclass can supply the lists.
 */
package mobi.telvonia.otopbeka.controllers.offline.content.route;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.OfflineRouteCatalogRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import mobi.telvonia.otopbeka.controllers.offline.content.OfflineCategory;

public class OfflineRouteCatalog extends RealmObject implements OfflineRouteCatalogRealmProxyInterface {
    @SerializedName("categories")
    @Expose
    private RealmList<OfflineCategory> categories;
    @SerializedName("items")
    @Expose
    private RealmList<OfflineRoute> items;

    public OfflineRouteCatalog() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Both lists start null, so callers must handle a null list until one is assigned or read
        // from JSON.
        this.realmSet$categories(null);
        this.realmSet$items(null);
    }

    public RealmList<OfflineCategory> getCategories() {
        return realmGet$categories();
    }

    public RealmList<OfflineRoute> getItems() {
        return realmGet$items();
    }

    @Override
    public RealmList realmGet$categories() {
        return categories;
    }

    @Override
    public void realmSet$categories(RealmList categories) {
        this.categories = categories;
    }

    @Override
    public RealmList realmGet$items() {
        return items;
    }

    @Override
    public void realmSet$items(RealmList items) {
        this.items = items;
    }
}
