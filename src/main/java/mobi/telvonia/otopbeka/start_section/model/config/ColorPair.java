/*
 * Keeps two color strings for a UI element, a pictogram color and a click color, and turns each
 * into an Android ARGB int on request. Both getters apply the same rules. Null or empty gives 0. A
 * seven-character value starting with # is parsed as opaque #RRGGBB. Any other value is parsed by
 * Color.parseColor and then has its channels reordered, and a parse failure gives 0 instead of
 * throwing.
 */
package mobi.telvonia.otopbeka.start_section.model.config;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.ColorPairRealmProxyInterface;

public class ColorPair extends RealmObject implements ColorPairRealmProxyInterface {

  @Expose
  @SerializedName("color_pictogram")
  private String pictogramColor;

  @Expose
  @SerializedName("color_click")
  private String clickColor;

  public int getPictogramColor() {
    // The raw string is read through realmGet$pictogramColor() at each use so a Realm-managed
    // copy yields its stored value.
    if (TextUtils.isEmpty(realmGet$pictogramColor())) {
      // 0 is the ARGB int for fully transparent black, so a missing color draws nothing rather
      // than failing.
      return 0;
    }

    if (realmGet$pictogramColor().length() == 7 && realmGet$pictogramColor().startsWith("#")) {
      try {
        return Color.parseColor(realmGet$pictogramColor());
      } catch (Exception ex) { return 0; }
    }

    // Worked example for the reordering below: "#11223344" parses as A=11, R=22, G=33, B=44, and
    // argb(blue, alpha, red, green) rebuilds it as A=44, R=11, G=22, B=33, so the string is taken
    // as R=11, G=22, B=33, A=44.
    int colorParsed = 0;

    try { colorParsed = Color.parseColor(realmGet$pictogramColor()); } catch (Exception ex) { return 0; }

    // other lengths are read as #RRGGBBAA and reordered to ARGB
    return Color.argb(Color.blue(colorParsed), Color.alpha(colorParsed), Color.red(colorParsed), Color.green(
            colorParsed));
  }

  public void setPictogramColor(String pictogramColor) {
    realmSet$pictogramColor(pictogramColor);
  }

  /**
   * Same rules as getPictogramColor, applied to clickColor through realmGet$clickColor().
   */
  public int getClickColor() {
    if (TextUtils.isEmpty(realmGet$clickColor())) {
      return 0;
    }

    if (realmGet$clickColor().length() == 7 && realmGet$clickColor().startsWith("#")) {
      try {
        return Color.parseColor(realmGet$clickColor());
      } catch (Exception ex) { return 0; }
    }

    int colorParsed = 0;

    try {
      colorParsed = Color.parseColor(realmGet$clickColor());
    } catch (Exception ex) {
      return 0;
    }

    // other lengths are read as #RRGGBBAA and reordered to ARGB
    return Color.argb(Color.blue(colorParsed), Color.alpha(colorParsed), Color.red(colorParsed), Color.green(
            colorParsed));
  }

  public void setClickColor(String clickColor) {
    realmSet$clickColor(clickColor);
  }

  @Override
  public String realmGet$pictogramColor() {
    return pictogramColor;
  }

  @Override
  public void realmSet$pictogramColor(String pictogramColor) {
    this.pictogramColor = pictogramColor;
  }

  @Override
  public String realmGet$clickColor() {
    return clickColor;
  }

  @Override
  public void realmSet$clickColor(String clickColor) {
    this.clickColor = clickColor;
  }
}
