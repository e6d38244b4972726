package mobi.telvonia.otopbeka.start_section.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.bm;
import mobi.telvonia.otopbeka.controllers.news.details.model.NewsMedia;

/**
 * lang has no named getter; read it through b().
 */
public class MediaSection extends RealmObject implements bm {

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

    public MediaSection() {
        // The cast picks a(RealmList) among the three one-argument a overloads; a bare null would
        // not compile.
        a((RealmList<NewsMedia>) null);
    }

    /**
     * These named getters read through the accessors, not the fields, because on a Realm-managed
     * copy the generated proxy overrides the accessors and the fields are not filled.
     */
    public RealmList<NewsMedia> getMediaList() {
        return i();
    }

    public Integer getIdValue() {
        return a();
    }

    public String getTitleValue() {
        return f();
    }

    public String getDescValue() {
        return g();
    }

    public String getImageValue() {
        return h();
    }

    @Override
    public Integer a() {
        return id;
    }

    @Override
    public void a(RealmList<NewsMedia> media) {
        this.media = media;
    }

    @Override
    public void a(Integer id) {
        this.id = id;
    }

    @Override
    public void a(String lang) {
        this.lang = lang;
    }

    @Override
    public String b() {
        return lang;
    }

    @Override
    public void b(String title) {
        this.title = title;
    }

    @Override
    public void c(String desc) {
        this.desc = desc;
    }

    @Override
    public void d(String image) {
        this.image = image;
    }

    @Override
    public String f() {
        return title;
    }

    @Override
    public String g() {
        return desc;
    }

    @Override
    public String h() {
        return image;
    }

    @Override
    public RealmList<NewsMedia> i() {
        return media;
    }
}
