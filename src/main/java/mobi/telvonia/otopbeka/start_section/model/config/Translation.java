/*
 * Holds one language entry of three strings: lang, translate and help. There are no named setters,
 * so writes go through realmSet$lang, realmSet$translate and realmSet$help.
 */
package mobi.telvonia.otopbeka.start_section.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.TranslationRealmProxyInterface;

/**
 * One entry of ModuleConfig's "lang" list. Getters call the realmGet$ accessors so a
 * Realm-managed copy returns its stored values.
 */
public class Translation extends RealmObject implements TranslationRealmProxyInterface {

  @Expose
  @SerializedName("lang")
  private String lang;

  @Expose
  @SerializedName("translate")
  private String translate;

  @Expose
  @SerializedName("help")
  private String help;

  /**
   * Public no-argument constructor, which Realm needs to create instances; it sets no defaults, so
   * each field starts null.
   */
  public Translation() {
  }

  public String getLang() {
    return realmGet$lang();
  }

  public String getTranslate() {
    return realmGet$translate();
  }

  /**
   * Returns null when the JSON entry has no help key.
   */
  public String getHelp() {
    return realmGet$help();
  }

  @Override
  public String realmGet$lang() {
    return lang;
  }

  @Override
  public void realmSet$lang(String lang) {
    this.lang = lang;
  }

  @Override
  public String realmGet$translate() {
    return translate;
  }

  @Override
  public void realmSet$translate(String translate) {
    this.translate = translate;
  }

  @Override
  public void realmSet$help(String help) {
    this.help = help;
  }

  @Override
  public String realmGet$help() {
    return help;
  }
}
