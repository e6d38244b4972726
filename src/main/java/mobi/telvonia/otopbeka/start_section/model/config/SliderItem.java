package mobi.telvonia.otopbeka.start_section.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.SliderItemRealmProxyInterface;

public class SliderItem extends RealmObject implements SliderItemRealmProxyInterface {

  @Expose
  @SerializedName("url")
  private String url;

  /**
   * Both getter and setter go through realmGet$url() and realmSet$url() so a Realm-managed copy
   * reads and writes its stored url.
   */
  public String getUrl() {
    return realmGet$url();
  }

  public void setUrl(String url) {
    realmSet$url(url);
  }

  @Override
  public String realmGet$url() {
    return url;
  }

  @Override
  public void realmSet$url(String url) {
    this.url = url;
  }
}
