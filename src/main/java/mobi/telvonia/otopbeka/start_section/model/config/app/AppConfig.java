/*
 * Holds the app-wide configuration parsed from JSON: keys and ids, logos, colors, font, layout
 * settings, module and slider lists, and SVG map-icon names. Color strings become ARGB ints
 * through the get...Value methods, and the font string becomes a FontFamily constant. The three
 * layout flags are stored as strings and read back as booleans. LocationParser turns
 * main_localization into a Location on each call. Static helpers resolve icon SVG files through
 * StorageManager without needing an instance. The enabled flag is the only field without @Expose
 * or @SerializedName.
 */
package mobi.telvonia.otopbeka.start_section.model.config.app;

import android.graphics.Color;
import android.location.Location;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.telvonia.otopbeka.qblib.storage.StorageManager;
import mobi.telvonia.otopbeka.start_section.model.config.ColorPair;
import mobi.telvonia.otopbeka.start_section.model.config.IconSet;
import mobi.telvonia.otopbeka.start_section.model.config.ModuleConfig;
import mobi.telvonia.otopbeka.start_section.model.config.SliderItem;
import mobi.telvonia.otopbeka.location.LocationParser;

public class AppConfig {

  @Expose
  @SerializedName("plans_type")
  private String plansType;

  /**
   * Raw text that getMainLocation hands to LocationParser.parseLocation; getMainLocalization
   * returns it unparsed.
   */
  @Expose
  @SerializedName("main_localization")
  private String mainLocalization;

  @Expose
  @SerializedName("google_analytics_key")
  private String googleAnalyticsKey;

  @Expose
  @SerializedName("mobilesdkappid")
  private String mobileSdkAppId;

  @Expose
  @SerializedName("notification_frequency")
  private String notificationFrequency;

  @Expose
  @SerializedName("beacons_uuid")
  private String beaconsUuid;

  @Expose
  @SerializedName("sensorberg_api_key")
  private String sensorbergApiKey;

  @Expose
  @SerializedName("facebook")
  private String facebook;

  @Expose
  @SerializedName("logo")
  private String logo;

  @Expose
  @SerializedName("logo_top_bar")
  private String logoTopBar;

  @Expose
  @SerializedName("background")
  private String background;

  @Expose
  @SerializedName("main_image")
  private String mainImage;

  @Expose
  @SerializedName("color_application")
  private String colorApplication;

  @Expose
  @SerializedName("color_basic")
  private String colorBasic;

  @Expose
  @SerializedName("color_alternative")
  private String colorAlternative;

  @Expose
  @SerializedName("color_1")
  private String color1;

  @Expose
  @SerializedName("color_2")
  private String color2;

  @Expose
  @SerializedName("font")
  private String font;

  @Expose
  @SerializedName("layout")
  private String layout;

  @Expose
  @SerializedName("layout_view_first")
  private Integer layoutViewFirst;

  @Expose
  @SerializedName("screen_mode")
  private Integer screenMode;

  /**
   * Has no initializer, so it is null when the JSON has no modules key.
   */
  @Expose
  @SerializedName("modules")
  private List<ModuleConfig> modules;

  /**
   * Nested ColorPair objects; each turns its own two color strings into ints.
   */
  @Expose
  @SerializedName("left_menu_colors")
  private ColorPair leftMenuColors;

  @Expose
  @SerializedName("others_elements")
  private ColorPair othersElements;

  /**
   * The three layout_*_is_on values stay strings. The is... getters parse them with
   * Boolean.parseBoolean, which gives true only for "true" in any letter case, so null, an absent
   * key or "1" all read as false.
   */
  @Expose
  @SerializedName("layout_menu_is_on")
  private String layoutMenuIsOn;

  @Expose
  @SerializedName("layout_fontsize_is_on")
  private String layoutFontsizeIsOn;

  @Expose
  @SerializedName("layout_search_is_on")
  private String layoutSearchIsOn;

  @Expose
  @SerializedName("slider")
  private List<SliderItem> slider = new ArrayList<>();

  /**
   * Kept as Gson builds it from the JSON object, and null when the key is absent.
   */
  @Expose
  @SerializedName("map_icons_svg")
  private Map<String, String> mapIconsSvg;

  /**
   * Not mapped to any JSON key; it starts false and changes only through setEnabled.
   */
  private boolean enabled;

  /**
   * Gson can build the object with this constructor, so field initializers run and slider starts
   * as an empty list when the key is absent.
   */
  public AppConfig() {
  }

  /**
   * Follows the same rules as ColorPair's getters, reading the string through getColorApplication
   * at each step. Null or empty gives 0, and "#1A2B3C" is parsed as opaque. An eight-digit value
   * such as "#1A2B3C80" is read as RRGGBBAA, giving alpha 0x80. A value that Color.parseColor
   * rejects gives 0.
   */
  public int getColorApplicationValue() {

    if (TextUtils.isEmpty(getColorApplication())) {
      return 0;
    }

    if (getColorApplication().length() == 7 && getColorApplication().startsWith("#")) {
      try {
        return Color.parseColor(getColorApplication());
      } catch (Exception ex) { return 0; }
    }

    int colorParsed = 0;

    try {
      colorParsed = Color.parseColor(getColorApplication());
    } catch (Exception ex) { return 0; }

    // other lengths are read as #RRGGBBAA and reordered to ARGB
    return Color.argb(Color.blue(colorParsed), Color.alpha(colorParsed), Color.red(colorParsed), Color.green(
            colorParsed));
  }

  /**
   * Identical to getColorApplicationValue but reads colorBasic.
   */
  public int getColorBasicValue() {

    if (TextUtils.isEmpty(getColorBasic())) {
      return 0;
    }

    if (getColorBasic().length() == 7 && getColorBasic().startsWith("#")) {
      try {
        return Color.parseColor(getColorBasic());
      } catch (Exception ex) { return 0; }
    }

    int colorParsed = 0;

    try {
      colorParsed = Color.parseColor(getColorBasic());
    } catch (Exception ex) { return 0; }

    // other lengths are read as #RRGGBBAA and reordered to ARGB
    return Color.argb(Color.blue(colorParsed), Color.alpha(colorParsed), Color.red(colorParsed), Color.green(
            colorParsed));
  }

  /**
   * Identical to getColorApplicationValue but reads colorAlternative.
   */
  public int getColorAlternativeValue() {

    if (TextUtils.isEmpty(getColorAlternative())) {
      return 0;
    }

    if (getColorAlternative().length() == 7 && getColorAlternative().startsWith("#")) {
      try {
        return Color.parseColor(getColorAlternative());
      } catch (Exception ex) { return 0; }
    }

    int colorParsed = 0;

    try {
      colorParsed = Color.parseColor(getColorAlternative());
    } catch (Exception ex) { return 0; }

    // other lengths are read as #RRGGBBAA and reordered to ARGB
    return Color.argb(Color.blue(colorParsed), Color.alpha(colorParsed), Color.red(colorParsed), Color.green(
            colorParsed));
  }

  /**
   * Parses before checking the length, unlike the three methods above. Any seven-character string
   * that parses, with or without #, gets alpha forced to 255, and other values are reordered from
   * RRGGBBAA. A seven-character color name such as "magenta" therefore stays opaque here, while
   * getColorBasicValue would reorder it.
   */
  public int getColor2Value() {
    if (TextUtils.isEmpty(color2)) {
      return 0;
    }
    int colorParsed = 0;
    try {
      colorParsed = Color.parseColor(color2);
    } catch (Exception ex) {
      return 0;
    }

    // Color.parseColor already makes #RRGGBB opaque, so for such input rebuilding from red, green
    // and blue gives the same value.
    if (color2.length() == 7) {
      return Color.argb(255, Color.red(colorParsed), Color.green(colorParsed), Color.blue(colorParsed));
    }

    // other lengths are read as #RRGGBBAA and reordered to ARGB
    return Color.argb(Color.blue(colorParsed), Color.alpha(colorParsed), Color.red(colorParsed), Color.green(
            colorParsed));
  }

  public String getColor1() {
    return color1;
  }

  public String getColor2() {
    return color2;
  }

  /**
   * Same steps as getColor2Value, applied to color1.
   */
  public int getColor1Value() {
    if (TextUtils.isEmpty(color1)) {
      return 0;
    }
    int colorParsed = 0;
    try {
      colorParsed = Color.parseColor(color1);
    } catch (Exception ex) {
      return 0;
    }

    if (color1.length() == 7) {
      return Color.argb(255, Color.red(colorParsed), Color.green(colorParsed), Color.blue(colorParsed));
    }

    // other lengths are read as #RRGGBBAA and reordered to ARGB
    return Color.argb(Color.blue(colorParsed), Color.alpha(colorParsed), Color.red(colorParsed), Color.green(
            colorParsed));
  }

  /**
   * Static, so it needs no config instance. A null icon returns null before StorageManager is
   * touched; otherwise the constant's name is the file name looked up in the SVGs directory.
   */
  public static File getIconFile(IconSet.Icon iconType) {
    if (iconType == null) {
      return null;
    }
    return StorageManager.peekInstance().getFile(iconType.toString(), StorageManager.StorageDir.SVGs);
  }

  /**
   * Unlike getIconFile, passes the name on unchecked, null included.
   */
  public static File getIconFileByName(String iconName) {
    return StorageManager.peekInstance().getFile(iconName, StorageManager.StorageDir.SVGs);
  }

  public void setColor1(String color1) {
    this.color1 = color1;
  }

  public void setColor2(String color2) {
    this.color2 = color2;
  }

  public String getPlansType() {
    return plansType;
  }

  public void setPlansType(String plansType) {
    this.plansType = plansType;
  }

  /**
   * Parses mainLocalization afresh on every call and caches nothing, so a setMainLocalization
   * change shows on the next call.
   */
  public Location getMainLocation() {
    return LocationParser.parseLocation(mainLocalization);
  }

  public String getMainLocalization() {
    return mainLocalization;
  }

  public void setMainLocalization(String mainLocalization) {
    this.mainLocalization = mainLocalization;
  }

  public String getGoogleAnalyticsKey() {
    return googleAnalyticsKey;
  }

  public void setGoogleAnalyticsKey(String googleAnalyticsKey) {
    this.googleAnalyticsKey = googleAnalyticsKey;
  }

  public String getMobileSdkAppId() {
    return mobileSdkAppId;
  }

  public void setMobileSdkAppId(String mobileSdkAppId) {
    this.mobileSdkAppId = mobileSdkAppId;
  }

  public String getNotificationFrequency() {
    return notificationFrequency;
  }

  public void setNotificationFrequency(String notificationFrequency) {
    this.notificationFrequency = notificationFrequency;
  }

  public String getBeaconsUuid() {
    return beaconsUuid;
  }

  public void setBeaconsUuid(String beaconsUuid) {
    this.beaconsUuid = beaconsUuid;
  }

  public String getSensorbergApiKey() {
    return sensorbergApiKey;
  }

  public void setSensorbergApiKey(String sensorbergApiKey) {
    this.sensorbergApiKey = sensorbergApiKey;
  }

  public String getFacebook() {
    return facebook;
  }

  public void setFacebook(String facebook) {
    this.facebook = facebook;
  }

  public String getLogo() {
    return logo;
  }

  public void setLogo(String logo) {
    this.logo = logo;
  }

  public String getBackground() {
    return background;
  }

  public void setBackground(String background) {
    this.background = background;
  }

  public String getMainImage() {
    return mainImage;
  }

  public void setMainImage(String mainImage) {
    this.mainImage = mainImage;
  }

  public String getColorApplication() {
    return colorApplication;
  }

  public void setColorApplication(String colorApplication) {
    this.colorApplication = colorApplication;
  }

  public String getColorBasic() {
    return colorBasic;
  }

  public void setColorBasic(String colorBasic) {
    this.colorBasic = colorBasic;
  }

  public String getColorAlternative() {
    return colorAlternative;
  }

  public void setColorAlternative(String colorAlternative) {
    this.colorAlternative = colorAlternative;
  }

  /**
   * Maps the font string through FontFamily.fromName, giving null when it is empty or names no
   * known family.
   */
  public FontFamily getFontFamilyValue() {
    return FontFamily.fromName(font);
  }

  public String getFont() {
    return font;
  }

  public void setFont(String font) {
    this.font = font;
  }

  public String getLayout() {
    return layout;
  }

  public void setLayout(String layout) {
    this.layout = layout;
  }

  public Integer getLayoutViewFirst() {
    return layoutViewFirst;
  }

  public void setLayoutViewFirst(Integer layoutViewFirst) {
    this.layoutViewFirst = layoutViewFirst;
  }

  public List<ModuleConfig> getModules() {
    return modules;
  }

  public void setModules(List<ModuleConfig> modules) {
    this.modules = modules;
  }

  public ColorPair getLeftMenuColors() {
    return leftMenuColors;
  }

  public void setLeftMenuColors(ColorPair leftMenuColors) {
    this.leftMenuColors = leftMenuColors;
  }

  public ColorPair getOthersElements() {
    return othersElements;
  }

  public void setOthersElements(ColorPair othersElements) {
    this.othersElements = othersElements;
  }

  public boolean isLayoutMenuIsOn() {
    return Boolean.parseBoolean(layoutMenuIsOn);
  }

  public boolean isLayoutFontsizeIsOn() {
    return Boolean.parseBoolean(layoutFontsizeIsOn);
  }

  public boolean isLayoutSearchIsOn() {
    return Boolean.parseBoolean(layoutSearchIsOn);
  }

  /**
   * Writes each flag as "true" or "false", which the is... getters parse back to the same
   * booleans.
   */
  public void setLayoutFlags(boolean menuIsOn, boolean fontsizeIsOn, boolean searchIsOn) {
    this.layoutMenuIsOn = String.valueOf(menuIsOn);
    this.layoutFontsizeIsOn = String.valueOf(fontsizeIsOn);
    this.layoutSearchIsOn = String.valueOf(searchIsOn);
  }

  /**
   * Empty when the JSON has no slider key; the list is returned as is.
   */
  public List<SliderItem> getSliders() {
    return slider;
  }

  public Map<String, String> getMapIconsSvg() {
    return mapIconsSvg;
  }

  public void setMapIconsSvg(Map<String, String> mapIconsSvg) {
    this.mapIconsSvg = mapIconsSvg;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * The getter and setter names differ: getTopBarLogo reads the field that setLogoTopBar writes,
   * and both hold the logo_top_bar value.
   */
  public String getTopBarLogo() {
    return logoTopBar;
  }

  public void setLogoTopBar(String logoTopBar) {
    this.logoTopBar = logoTopBar;
  }

  /**
   * Boxed and without a setter; null when the JSON has no screen_mode key.
   */
  public Integer getScreenMode() {
    return screenMode;
  }

  /**
   * Font families the config may name; fromNameOrDefault matches them by display name, not by the
   * constants' own identifiers.
   */
  @SuppressWarnings("unused")
  public enum FontFamily {
    openSans, merriweather, roboto, lato, sourceSansPro, AlegreyaSans, CormorantGaramond, Exo2, LibreFranklin, Montserrat, Poppins, Raleway, TitilliumWeb, Oswald;

    /**
     * Same lookup with no fallback, so unknown or empty names give null.
     */
    public static FontFamily fromName(String name) {
      return fromNameOrDefault(name, null);
    }

    /**
     * Compares the name, ignoring case, with each family's display spelling, spaces included. "exo
     * 2" gives Exo2 and "ROBOTO" gives roboto, but "Exo2" or "openSans" match nothing and give
     * defaultFamily. Null and empty also give defaultFamily before any comparison.
     */
    public static FontFamily fromNameOrDefault(String name, FontFamily defaultFamily) {
        if (TextUtils.isEmpty(name)) {
            return defaultFamily;
        }

      if (name.equalsIgnoreCase("Merriweather")) {
        return merriweather;
      } else if (name.equalsIgnoreCase("Roboto")) {
        return roboto;
      } else if (name.equalsIgnoreCase("Lato")) {
        return lato;
      } else if (name.equalsIgnoreCase("Open Sans")) {
        return openSans;
      } else if (name.equalsIgnoreCase("Source Sans Pro")) {
        return sourceSansPro;
      } else if (name.equalsIgnoreCase("Alegreya Sans")) {
        return AlegreyaSans;
      } else if (name.equalsIgnoreCase("Cormorant Garamond")) {
        return CormorantGaramond;
      } else if (name.equalsIgnoreCase("Exo 2")) {
        return Exo2;
      } else if (name.equalsIgnoreCase("Libre Franklin")) {
        return LibreFranklin;
      } else if (name.equalsIgnoreCase("Montserrat")) {
        return Montserrat;
      } else if (name.equalsIgnoreCase("Poppins")) {
        return Poppins;
      } else if (name.equalsIgnoreCase("Raleway")) {
        return Raleway;
      } else if (name.equalsIgnoreCase("Titillium Web")) {
        return TitilliumWeb;
      } else if (name.equalsIgnoreCase("Oswald")) {
        return Oswald;
      } else {
        // Reached for any non-empty name that matches no display spelling.
        return defaultFamily;
      }
    }
  }
}
