/*
 * Holds one downloaded content catalog as a Realm object: a list of categories and a list of
 * items, filled by Gson from the JSON keys "categories" and "items". Public getters go through the
 * realmGet$ accessors rather than the fields, so when the instance is a Realm proxy subclass its
 * overrides supply the values.
 */
package mobi.telvonia.otopbeka.controllers.offline.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.OfflineCatalogRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class OfflineCatalog extends RealmObject implements OfflineCatalogRealmProxyInterface {
    @SerializedName("categories")
    @Expose
    private RealmList<OfflineCategory> categories;
    @SerializedName("items")
    @Expose
    private RealmList<OfflineItem> items;

    public OfflineCatalog() {
        // Only a Realm-generated proxy passes this check; a plain instance built with new keeps
        // its values in the fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$categories(null);
        this.realmSet$items(null);
    }

    public RealmList<OfflineCategory> getCategories() {
        return realmGet$categories();
    }

    public RealmList<OfflineItem> getItems() {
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
