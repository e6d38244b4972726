package mobi.telvonia.otopbeka.start_section.model.config;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.bq;

/**
 * Realm-stored pair of color strings parsed like ModuleConfig colors: empty or unparseable gives
 * 0, "#RRGGBB" is used as is, other forms are reordered to ARGB.
 */
public class ColorPair extends RealmObject implements bq {

  @Expose
  @SerializedName("color_pictogram")
  private String pictogramColor;

  @Expose
  @SerializedName("color_click")
  private String clickColor;

  public int getPictogramColor() {
    // The raw string is read through a() at each use so a Realm-managed copy yields its stored
    // value.
    if (TextUtils.isEmpty(a())) {
      return 0;
    }

    if (a().length() == 7 && a().startsWith("#")) {
      try {
        return Color.parseColor(a());
      } catch (Exception ex) { return 0; }
    }

    int colorParsed = 0;

    try { colorParsed = Color.parseColor(a()); } catch (Exception ex) { return 0; }

    // other lengths are read as #RRGGBBAA and reordered to ARGB
    return Color.argb(Color.blue(colorParsed), Color.alpha(colorParsed), Color.red(colorParsed), Color.green(
            colorParsed));
  }

  public void setPictogramColor(String pictogramColor) {
    a(pictogramColor);
  }

  /**
   * Same rules as getPictogramColor, applied to clickColor through b().
   */
  public int getClickColor() {
    if (TextUtils.isEmpty(b())) {
      return 0;
    }

    if (b().length() == 7 && b().startsWith("#")) {
      try {
        return Color.parseColor(b());
      } catch (Exception ex) { return 0; }
    }

    int colorParsed = 0;

    try {
      colorParsed = Color.parseColor(b());
    } catch (Exception ex) {
      return 0;
    }

    // other lengths are read as #RRGGBBAA and reordered to ARGB
    return Color.argb(Color.blue(colorParsed), Color.alpha(colorParsed), Color.red(colorParsed), Color.green(
            colorParsed));
  }

  public void setClickColor(String clickColor) {
    b(clickColor);
  }

  @Override
  public String a() {
    return pictogramColor;
  }

  @Override
  public void a(String pictogramColor) {
    this.pictogramColor = pictogramColor;
  }

  @Override
  public String b() {
    return clickColor;
  }

  @Override
  public void b(String clickColor) {
    this.clickColor = clickColor;
  }
}
