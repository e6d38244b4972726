package mobi.telvonia.otopbeka.start_section.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.bk;

/**
 * Gson fills the annotated fields from JSON and Realm stores the object. Accessor names are
 * overloaded by parameter type, so a(Integer) sets id while a(String) sets name.
 */
public class SectionItem extends RealmObject implements bk {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("desc")
    private String desc;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("beacon")
    private String beacon;
    @Expose
    @SerializedName("type")
    private Integer type;

    /**
     * Realm and Gson both need this public no-argument constructor; every field stays null until
     * set.
     */
    public SectionItem() {
    }

    @Override
    public Integer a() {
        return id;
    }

    @Override
    public void a(Integer id) {
        this.id = id;
    }

    @Override
    public void a(String name) {
        this.name = name;
    }

    @Override
    public String b() {
        return name;
    }

    @Override
    public void b(Integer type) {
        this.type = type;
    }

    @Override
    public void b(String desc) {
        this.desc = desc;
    }

    @Override
    public void c(String image) {
        this.image = image;
    }

    @Override
    public void d(String beacon) {
        this.beacon = beacon;
    }

    @Override
    public String f() {
        return desc;
    }

    @Override
    public String g() {
        return image;
    }

    @Override
    public String h() {
        return beacon;
    }

    @Override
    public Integer i() {
        return type;
    }
}
