/*
 * Represents one piece of offline content as a Realm object, with identifiers, localized text,
 * media links and a list of NewsMedia, mapped by Gson from snake_case JSON keys. Public getters
 * read through the realmGet$ accessors so that a Realm proxy subclass can supply stored values
 * instead of the plain fields. The realmSet$ accessors are the only writers. The number and beacon
 * values have no public getter and are read through realmGet$number and realmGet$beacon.
 */
package mobi.telvonia.otopbeka.controllers.offline.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.OfflineItemRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import mobi.telvonia.otopbeka.controllers.news.details.model.NewsMedia;

public class OfflineItem extends RealmObject implements OfflineItemRealmProxyInterface {
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * The JSON key "id_parent" maps here; because the field is boxed, an absent key yields null.
     */
    @SerializedName("id_parent")
    @Expose
    private Integer idParent;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("lang")
    @Expose
    private String lang;
    @SerializedName("youtube_url")
    @Expose
    private String youtubeUrl;
    /**
     * Boxed Integer: when the key is absent in JSON the value is null, and auto-unboxing it throws
     * NullPointerException.
     */
    @SerializedName("number")
    @Expose
    private Integer number;
    @SerializedName("audioguide")
    @Expose
    private String audioguide;
    @SerializedName("beacon")
    @Expose
    private String beacon;
    /**
     * Kept as a String, not a number, so any parsing into a coordinate happens in the caller,
     * which must handle null or non-numeric text.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    /**
     * The element type NewsMedia comes from the news details model, so these media entries share
     * that class's schema.
     */
    @SerializedName("media")
    @Expose
    private RealmList<NewsMedia> media;

    public OfflineItem() {
        // Context injection comes before realmSet$media so that, on a proxy, the overridden setter
        // already has its context when it runs.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$media(null);
    }

    public Integer getId() {
        return realmGet$id();
    }

    public Integer getIdParent() {
        return realmGet$idParent();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getLang() {
        return realmGet$lang();
    }

    public String getYoutubeUrl() {
        return realmGet$youtubeUrl();
    }

    public String getAudioguide() {
        return realmGet$audioguide();
    }

    public String getLatitude() {
        return realmGet$latitude();
    }

    /**
     * Returns the raw list from realmGet$media under the generic type; the element type is not
     * checked here.
     */
    public RealmList<NewsMedia> getMedia() {
        return realmGet$media();
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$media(RealmList media) {
        this.media = media;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public Integer realmGet$idParent() {
        return idParent;
    }

    /**
     * The parameter named id_parent writes the idParent field; its name follows the JSON key, not
     * the field.
     */
    @Override
    public void realmSet$idParent(Integer id_parent) {
        this.idParent = id_parent;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$number(Integer number) {
        this.number = number;
    }

    @Override
    public void realmSet$lang(String lang) {
        this.lang = lang;
    }

    @Override
    public void realmSet$youtubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    @Override
    public void realmSet$audioguide(String audioguide) {
        this.audioguide = audioguide;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$beacon(String beacon) {
        this.beacon = beacon;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$latitude(String latitude) {
        this.latitude = latitude;
    }

    @Override
    public String realmGet$lang() {
        return lang;
    }

    @Override
    public String realmGet$youtubeUrl() {
        return youtubeUrl;
    }

    @Override
    public Integer realmGet$number() {
        return number;
    }

    @Override
    public String realmGet$audioguide() {
        return audioguide;
    }

    @Override
    public String realmGet$beacon() {
        return beacon;
    }

    @Override
    public String realmGet$latitude() {
        return latitude;
    }

    @Override
    public RealmList realmGet$media() {
        return media;
    }
}
