/*
 * Holds one module's settings from JSON: an id, an icon URL, a name, three color strings and a
 * list of translations. The color getters convert their strings through the shared private
 * parseColor, so callers get ARGB ints and never the raw text.
 */
package mobi.telvonia.otopbeka.start_section.model.config;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModuleConfig {

  @Expose
  @SerializedName("id_module")
  private Integer moduleId;

  @Expose
  @SerializedName("url_icon_svg")
  private String iconUrl;

  @Expose
  @SerializedName("name")
  private String name;

  @Expose
  @SerializedName("color_icon_deafult")
  private String iconColorDefault;

  @Expose
  @SerializedName("color_icon_pressed")
  private String iconColorPressed;

  @Expose
  @SerializedName("color_background")
  private String backgroundColor;

  /**
   * Has no initializer, so this is null when the JSON has no lang key.
   */
  @Expose
  @SerializedName("lang")
  private List<Translation> translations;

  public Integer getModuleId() {
    return moduleId;
  }

  public String getIconUrl() {
      return iconUrl;
  }

  public String getName() {
    return name;
  }

  public int getIconColorDefault() {
    return parseColor(iconColorDefault);
  }

  public int getIconColorPressed() {
    return parseColor(iconColorPressed);
  }

  public int getBackgroundColor() {
    return parseColor(backgroundColor);
  }

  public List<Translation> getTranslations() {
    return translations;
  }

  /**
   * Example: "#FF0000" takes the seven-character branch and gives opaque red. "#FF000080" parses
   * as A=FF, R=00, G=00, B=80 and is reordered to A=80, R=FF, G=00, B=00, a half-transparent red.
   * Null, empty or unparsable input gives 0.
   */
  private int parseColor(String color) {
    if (TextUtils.isEmpty(color)) {
      return 0;
    }

    if (color.length() == 7 && color.startsWith("#")) {
      try {
        return Color.parseColor(color);
      } catch (Exception ex) { return 0; }
    }

    int colorParsed;

    try { colorParsed = Color.parseColor(color); } catch (Exception ex) { return 0; }

    // other lengths are read as #RRGGBBAA and reordered to ARGB
    return Color.argb(Color.blue(colorParsed), Color.alpha(colorParsed), Color.red(colorParsed), Color.green(
            colorParsed));
  }
}
