/*
 * Holds one category as a Realm object that Gson also fills from JSON, with each field bound to
 * its JSON key by @SerializedName. Every field has a realmGet$/realmSet$ pair. Only the name, id,
 * topic name and parsed color have named getters, and description, lang and the image URL are
 * reachable only through their accessors.
 */
package mobi.telvonia.otopbeka.controllers.category_coupons.list.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.CategoryRealmProxyInterface;

import mobi.telvonia.otopbeka.ui.UiTools;

/**
 * Realm model whose fields sit behind the realmGet$/realmSet$ accessors below. The named
 * getters go through those accessors rather than the fields.
 */
public class Category extends RealmObject implements CategoryRealmProxyInterface {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("lang")
    private String lang;

    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    /**
     * Kept as the raw JSON string, and getColorValue parses it again on every call.
     */
    @Expose
    @SerializedName("color")
    private String color;

    /**
     * Boxed, so an id missing from the JSON leaves it null, and getId then returns null.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("parent_id")
    private Integer parentId;

    @Expose
    @SerializedName("order")
    private Integer order;

    @Expose
    @SerializedName("topic_name")
    private String topicName;

    /**
     * Realm and Gson both create instances through this no-argument constructor.
     */
    public Category() {
    }

    public String getName(){
        return this.realmGet$name();
    }

    /**
     * Reads the color string through realmGet$color() and hands it to UiTools.parseColorSafe.
     */
    public Integer getColorValue(){
        return UiTools.parseColorSafe(this.realmGet$color());
    }

    public Integer getId(){
        return this.realmGet$id();
    }

    public String getTopicName(){
        return this.realmGet$topicName();
    }

    /**
     * Each accessor reads or writes the plain field directly, so a named getter and its realmGet$
     * always agree.
     */
    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$lang(String lang) {
        this.lang = lang;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void realmSet$color(String color) {
        this.color = color;
    }

    @Override
    public String realmGet$lang() {
        return lang;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public String realmGet$color() {
        return color;
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public void realmSet$parentId(Integer parentId) {
        this.parentId = parentId;
    }

    @Override
    public void realmSet$order(Integer order) {
        this.order = order;
    }

    @Override
    public String realmGet$topicName() {
        return topicName;
    }

    @Override
    public void realmSet$topicName(String topicName) {
        this.topicName = topicName;
    }

    /**
     * parentId and order have no named getters, so these accessors are the only way to read them.
     */
    @Override
    public Integer realmGet$parentId() {
        return parentId;
    }

    @Override
    public Integer realmGet$order() {
        return order;
    }
}
