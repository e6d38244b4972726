/*
 * Extends the shared category fields that NestedContent copies with the offline category's getDesc
 * text, which Gson writes under the key "description".
 */
package mobi.telvonia.otopbeka.controllers.nested.list.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;

import mobi.telvonia.otopbeka.controllers.offline.content.OfflineCategory;

public class NestedCategory extends NestedContent implements RealmModel {

    @Expose
    @SerializedName(value = "description")
    private String description;

    public NestedCategory(OfflineCategory category) {

        super(category);
        description = category.getDesc();
    }
}
