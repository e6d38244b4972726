/*
 * A media entry made of a URL and a description, used as a Realm object, a Gson model and a
 * Parcelable. Its accessors route through the realmGet$ and realmSet$ methods, so a Realm proxy
 * subclass can replace how the fields are stored. getMediaType classifies the entry by substrings
 * of the URL. A parcel round trip writes url and then description, and reads them back in that
 * order.
 */
package mobi.telvonia.otopbeka.controllers.news.details.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.NewsMediaRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class NewsMedia extends RealmObject implements Parcelable, NewsMediaRealmProxyInterface {

    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Getters and setters go through the realmGet$/realmSet$ accessors rather than the fields.
     */
    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    /**
     * Checks run in order, mp3, then mp4, then image extensions, and the first match wins;
     * "a.mp4.png" gives MP4. Matching is case-sensitive apart from the listed JPG and JPEG, so
     * ".PNG" gives ERROR, and so does a null URL.
     */
    public NewsMedia.MediaType getMediaType() {
        if (getUrl() == null) {
            return NewsMedia.MediaType.ERROR;
        }
        if (getUrl().contains(".mp3")) {
            return NewsMedia.MediaType.MP3;
        }
        if (getUrl().contains(".mp4")) {
            return NewsMedia.MediaType.MP4;
        }
        if (getUrl().contains(".png") || getUrl().contains(".jpeg") || getUrl().contains(".jpg")
                || getUrl().contains(".JPG") || getUrl().contains(".JPEG")
                || getUrl().contains(".gif") || getUrl().contains(".bmp")) {
            return NewsMedia.MediaType.PICTURE;
        }
        return NewsMedia.MediaType.ERROR;
    }

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<NewsMedia> CREATOR = new Parcelable.Creator<NewsMedia>() {
        @Override
        public NewsMedia createFromParcel(Parcel parcel) {
            return new NewsMedia(parcel);
        }

        @Override
        public NewsMedia[] newArray(int size) {
            return new NewsMedia[size];
        }
    };

    /**
     * When the object is a Realm proxy subclass, its context is injected before any field is
     * touched.
     */
    public NewsMedia() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public NewsMedia(String url) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$url(url);
    }

    protected NewsMedia(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The read order must match writeToParcel: url first, then description.
        realmSet$url(in.readString());
        realmSet$description(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$url());
        dest.writeString(realmGet$description());
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    public enum MediaType {
        PICTURE, MP3, MP4, ERROR
    }
}
