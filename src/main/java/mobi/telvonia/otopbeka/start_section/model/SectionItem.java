/*
 * Stores one section entry (id, name, desc, image, beacon and type) with no named getters or
 * setters: every read and write goes through the matching realmGet$ or realmSet$ method, which a
 * Realm-managed copy answers from storage.
 */
package mobi.telvonia.otopbeka.start_section.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.SectionItemRealmProxyInterface;

/**
 * Gson fills the annotated fields from JSON and Realm stores the object. Each accessor is named
 * realmGet$ or realmSet$ plus the field it reads or writes.
 */
public class SectionItem extends RealmObject implements SectionItemRealmProxyInterface {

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
    /**
     * Kept as the raw JSON string; nothing in this class parses it.
     */
    @Expose
    @SerializedName("beacon")
    private String beacon;
    /**
     * A boxed Integer like id, so it stays null rather than 0 when the JSON has no type key.
     */
    @Expose
    @SerializedName("type")
    private Integer type;

    /**
     * Empty public no-argument constructor, which Realm needs in order to create instances of a
     * model class.
     */
    public SectionItem() {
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
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$type(Integer type) {
        this.type = type;
    }

    @Override
    public void realmSet$desc(String desc) {
        this.desc = desc;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public void realmSet$beacon(String beacon) {
        this.beacon = beacon;
    }

    @Override
    public String realmGet$desc() {
        return desc;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public String realmGet$beacon() {
        return beacon;
    }

    @Override
    public Integer realmGet$type() {
        return type;
    }
}
