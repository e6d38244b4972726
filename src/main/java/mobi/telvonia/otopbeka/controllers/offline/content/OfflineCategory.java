/*
 * Stores one category of offline content as a Realm object whose fields Gson fills from JSON keys
 * such as "id_parent" and "desc". Each public getter delegates to the matching realmGet$ accessor,
 * so a Realm proxy subclass can answer from storage while a plain instance answers from its
 * fields. Values are written only through the realmSet$ accessors.
 */
package mobi.telvonia.otopbeka.controllers.offline.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.OfflineCategoryRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class OfflineCategory extends RealmObject implements OfflineCategoryRealmProxyInterface {
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Boxed Integer, so a missing "id_parent" key leaves it null rather than zero; callers that
     * unbox it must check for null first.
     */
    @SerializedName("id_parent")
    @Expose
    private Integer idParent;
    @SerializedName("lang")
    @Expose
    private String lang;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * The JSON key here is "desc", unlike the "description" key OfflineItem uses for its text.
     */
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("image")
    @Expose
    private String image;

    public OfflineCategory() {
        // There are no collection fields here, so unlike the catalog classes nothing is reset
        // after the context is injected.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Integer getId() {
        return realmGet$id();
    }

    public Integer getIdParent() {
        return realmGet$idParent();
    }

    public String getLang() {
        return realmGet$lang();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getDesc() {
        return realmGet$desc();
    }

    public String getImage() {
        return realmGet$image();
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
    public void realmSet$lang(String lang) {
        this.lang = lang;
    }

    @Override
    public Integer realmGet$idParent() {
        return idParent;
    }

    @Override
    public void realmSet$idParent(Integer idParent) {
        this.idParent = idParent;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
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
    public String realmGet$lang() {
        return lang;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$desc() {
        return desc;
    }

    @Override
    public String realmGet$image() {
        return image;
    }
}
