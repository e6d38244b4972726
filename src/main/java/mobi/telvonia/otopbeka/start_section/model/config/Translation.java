package mobi.telvonia.otopbeka.start_section.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.bo;

/**
 * One entry of ModuleConfig's "lang" list. Getters call a(), b() and f() so a Realm-managed copy
 * returns its stored values.
 */
public class Translation extends RealmObject implements bo {

  @Expose
  @SerializedName("lang")
  private String lang;

  @Expose
  @SerializedName("translate")
  private String translate;

  @Expose
  @SerializedName("help")
  private String help;

  public Translation() {
  }

  public String getLang() {
    return a();
  }

  public String getTranslate() {
    return b();
  }

  public String getHelp() {
    return f();
  }

  @Override
  public String a() {
    return lang;
  }

  @Override
  public void a(String lang) {
    this.lang = lang;
  }

  @Override
  public String b() {
    return translate;
  }

  @Override
  public void b(String translate) {
    this.translate = translate;
  }

  @Override
  public void c(String help) {
    this.help = help;
  }

  @Override
  public String f() {
    return help;
  }
}
