/*
 * Holds one media section read from JSON and kept by Realm. Gson maps the keys media, id, lang,
 * title, desc and image onto the fields. The named getters (getMediaList, getIdValue and the rest)
 * read those values back through the realmGet$ accessors, so a Realm-managed copy returns its
 * stored values rather than the plain fields.
 */
package mobi.telvonia.otopbeka.start_section.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.MediaSectionRealmProxyInterface;
import mobi.telvonia.otopbeka.controllers.news.details.model.NewsMedia;

/**
 * lang has no named getter; read it through realmGet$lang().
 */
public class MediaSection extends RealmObject implements MediaSectionRealmProxyInterface {

    /**
     * Protected, unlike the other fields; it holds the NewsMedia entries taken from the JSON media
     * array.
     */
    @Expose
    @SerializedName("media")
    protected RealmList<NewsMedia> media;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("lang")
    private String lang;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("desc")
    private String desc;
    @Expose
    @SerializedName("image")
    private String image;

    /**
     * Clears media through realmSet$media, so a new object starts with a null list and
     * getMediaList returns null until Gson or a caller supplies one.
     */
    public MediaSection() {
        realmSet$media(null);
    }

    public RealmList<NewsMedia> getMediaList() {
        return realmGet$media();
    }

    public Integer getIdValue() {
        return realmGet$id();
    }

    public String getTitleValue() {
        return realmGet$title();
    }

    public String getDescValue() {
        return realmGet$desc();
    }

    public String getImageValue() {
        return realmGet$image();
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$media(RealmList<NewsMedia> media) {
        this.media = media;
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
    public String realmGet$lang() {
        return lang;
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

    @Override
    public RealmList<NewsMedia> realmGet$media() {
        return media;
    }
}
