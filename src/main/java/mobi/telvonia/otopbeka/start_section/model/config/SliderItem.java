package mobi.telvonia.otopbeka.start_section.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.bs;

public class SliderItem extends RealmObject implements bs {

  @Expose
  @SerializedName("url")
  private String url;

  /**
   * Both getter and setter go through a() so a Realm-managed copy reads and writes its stored url.
   */
  public String getUrl() {
    return a();
  }

  public void setUrl(String url) {
    a(url);
  }

  @Override
  public String a() {
    return url;
  }

  @Override
  public void a(String url) {
    this.url = url;
  }
}
