package mobi.telvonia.otopbeka.controllers.category_coupons.list.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.ak;

import mobi.telvonia.otopbeka.ui.UiTools;

/**
 * Realm model whose fields sit behind the one-letter accessors below. The named getters go through
 * those accessors rather than the fields.
 */
public class Category extends RealmObject implements ak {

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

    @Expose
    @SerializedName("color")
    private String color;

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
     * Realm needs a public no-argument constructor to create instances.
     */
    public Category() {
    }

    public String getName(){
        return this.a();
    }

    /**
     * Reads the stored color string through h() and hands it to UiTools.parseColorSafe.
     */
    public Integer getColorValue(){
        return UiTools.parseColorSafe(this.h());
    }

    public Integer getId(){
        return this.i();
    }

    public String getTopicName(){
        return this.l();
    }

    /**
     * The letters do not pair getters with setters. a() and a(String) both cover name, but f()
     * reads lang while f(String) writes topicName, and c(String) writes lang. Check the field
     * before changing either side.
     */
    @Override
    public String a() {
        return name;
    }

    @Override
    public void a(String str) {
        this.name = str;
    }

    @Override
    public String b() {
        return description;
    }

    @Override
    public void b(String str) {
        this.description = str;
    }

    @Override
    public void c(String str) {
        this.lang = str;
    }

    @Override
    public void d(String str) {
        this.imageUrl = str;
    }

    @Override
    public void e(String str) {
        this.color = str;
    }

    @Override
    public String f() {
        return lang;
    }

    @Override
    public String g() {
        return imageUrl;
    }

    @Override
    public String h() {
        return color;
    }

    @Override
    public Integer i() {
        return id;
    }

    @Override
    public void a(Integer num) {
        this.id = num;
    }

    @Override
    public void b(Integer num) {
        this.parentId = num;
    }

    @Override
    public void c(Integer num) {
        this.order = num;
    }

    @Override
    public String l() {
        return topicName;
    }

    @Override
    public void f(String str) {
        this.topicName = str;
    }

    @Override
    public Integer j() {
        return parentId;
    }

    @Override
    public Integer k() {
        return order;
    }
}
