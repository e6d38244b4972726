/*
 * Static helpers shared by the app's screens: they style views, build the rotated dashboard tiles,
 * open calendar inserts, hand out ids, drive navigation and drawer state, and check the network
 * and Bluetooth. Backgrounds are built by pairing two shapes or image files into a
 * CustomBackgroundDrawable, and the tile builders reuse these background helpers. Colours come
 * from the AppConfig held by ThisApplication's settings, with resource colours as fallback.
 * Typefaces are read from a static cache that loadFonts must fill before getTypeface or
 * applyTypeface can return or apply a font. Several helpers cast the Activity they receive to
 * MainActivity, so they must be called with that activity.
 */
package mobi.telvonia.otopbeka.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bluelinelabs.conductor.Controller;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.calendar.details.model.EventDetail;
import mobi.telvonia.otopbeka.controllers.calendar.months.model.EventItem;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model.LayoutSchema;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.notifications.NotificationEventReceiver;
import mobi.telvonia.otopbeka.qblib.storage.StorageManager;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;
import mobi.telvonia.otopbeka.start_section.model.config.ColorPair;
import mobi.telvonia.otopbeka.start_section.model.config.ModuleConfig;
import mobi.telvonia.otopbeka.start_section.model.config.Translation;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;

public class UiTools {
    /**
     * Keyed as "family-Weight", for example "lato-Bold". loadFonts fills it and getTypeface reads
     * it; a key that was never loaded reads as null.
     */
    private static Map<String, Typeface> fontCache = new HashMap<String, Typeface>();
    public static final Integer FIXED_ID = 918273645;
    private static boolean enabledFlag = false;
    private static boolean scanningActive = false;

    /**
     * Simple class names of controllers that show the navigation drawer instead of a back arrow;
     * updateDrawerForController matches against this set.
     */
    private static final Set<String> drawerControllers = new HashSet<>(Arrays.asList("RouteDetailsController",
            "OpenMapController", "SettingsController"));

    private static final Set<String> eventControllers = new HashSet<>(Arrays.asList("EventController"));

    public static void onControllerChangedNoOp(MainActivity activity, String clazzName) {

    }

    /**
     * Each constant maps to one font file suffix in getTypeface: Light, Bold or Regular.
     */
    public enum FontWeight {light, bold, regular}

    /**
     * Resolved to an int colour by getColor, from AppConfig or from a resource fallback.
     */
    public enum ColorKey {alternativeColor, primaryColor, kolor2, kolor1}

    /**
     * Starts at 1, so the first nextId call returns 1; it holds the value the next call will
     * return.
     */
    private static final AtomicInteger uniqueIdCounter = new AtomicInteger(1);

    /**
     * Zwraca kolejne id z zakresu 1..0xffffff (potem liczy od nowa),
     * bezpiecznie przy dostępie z wielu wątków.
     */
    public static int nextId() {
        // Retries whenever another thread changed the counter between the read and the
        // compare-and-set, so no two callers get the same value within one cycle.
        while (true) {
            int tmpprev = uniqueIdCounter.get();
            int tmp = tmpprev + 1;
            // Wraps at the top of the range: with the counter at 0xffffff that value is returned
            // and the counter goes back to 1, so 0 is never returned.
            if (tmp > 0xffffff) {
                tmp = 1;
            }
            // Succeeds only if the counter still holds the value read above; the value read is
            // returned and its successor is stored.
            if (uniqueIdCounter.compareAndSet(tmpprev, tmp)) {
                // jednak mamy wolny index
                return tmpprev;
            }
        }
    }

    public static String getTitle(ModuleConfig config) {
        // Takes the first translation whose language code equals the current app language.
        for (Translation translation : config.getTranslations()) {
            if (translation.getLang().equals(ThisApplication.getSettings().getLanguage().getCode())) {
                return translation.getTranslate();
            }
        }
        // With no matching translation the module's configured name is shown untranslated.
        return config.getName();
    }

    public static String getSubtitle(ModuleConfig config) {
        for (Translation translation : config.getTranslations()) {
            if (translation.getLang().equals(ThisApplication.getSettings().getLanguage().getCode())) {
                return translation.getHelp();
            }
        }
        // No translation for the current language means no subtitle, given as an empty string
        // rather than null.
        return "";
    }

    public static void openUrlOrCachedFile(String url, Activity activity) {
        ConnectivityManager connManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // Counts a connection still being set up as available, so the URL is tried online in that
        // state too.
        boolean networkAvailable = networkInfo != null && networkInfo.isConnectedOrConnecting();

        if (networkAvailable) {
            ((MainActivity) activity).getWebBrowser().openUrl(url);
        } else {
            // Offline, the last path segment of the URL names a file in the Movies storage
            // directory; for ".../media/clip.mp4" it looks up "clip.mp4".
            File file = StorageManager.peekInstance().
                    getFile(url.substring(url.lastIndexOf('/') + 1), StorageManager.StorageDir.Movies);
            ((MainActivity) activity).getWebBrowser().openUrl(file.getAbsolutePath());
        }
    }

    /**
     * The LayoutSchema builds the drawable; the view is also made clickable and focusable so it
     * can react to touches.
     */
    public static void applyItemBackground(Context context, View view, LayoutSchema layout) {
        view.setClickable(true);
        view.setFocusable(true);
        view.setBackground(layout.createBackground(context));
    }

    public static void setFileBackground(Context context, View view, File file) {
        view.setClickable(true);
        view.setFocusable(true);
        // View.setBackground exists only from API 16 (Jelly Bean); older devices fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(new CustomBackgroundDrawable(context, file));
        } else {
            view.setBackgroundDrawable(new CustomBackgroundDrawable(context, file));
        }
    }

    public static void setFileBackgroundWithConfig(Context context, View view, File file, ColorPair config) {
        view.setClickable(true);
        view.setFocusable(true);
        view.setBackground(new CustomBackgroundDrawable(context, file, config));
    }

    public static void setSizedFileBackground(Context context, View view, File file, int width, int height, ColorPair config) {
        view.setClickable(true);
        view.setFocusable(true);
        view.setBackground(new CustomBackgroundDrawable(context, file, width, height, config));
    }

    /**
     * The icon is drawn from the file at the given size and shown in the app bar when there is
     * room, else in the overflow menu.
     */
    public static void setMenuIconFromFile(Context context, MenuItem view, File file, int width, int height, ColorPair config) {
        view.setIcon(new CustomBackgroundDrawable(context, file, width, height, config));
        view.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    public static boolean getEnabledFlag() {
        return enabledFlag;
    }

    public static void setEnabledFlag(boolean enabledFlag) {
        UiTools.enabledFlag = enabledFlag;
    }

    /**
     * Set by BeaconLogic while beacon scanning runs.
     */
    public static void setScanningActive(boolean scanningActive) {
        UiTools.scanningActive = scanningActive;
    }

    public static void loadFonts(Context context) {
        // Cleared first so that a second call replaces the cache instead of adding to it.
        fontCache.clear();
        // 14 families times 3 weights gives 42 typefaces, each loaded from assets in one pass.
        Set<String> fontFamilies = new HashSet<>(Arrays.asList("roboto", "merriweather", "lato", "openSans", "sourceSansPro",
                "CormorantGaramond", "Exo2", "LibreFranklin", "Montserrat", "Poppins", "Raleway", "TitilliumWeb", "AlegreyaSans", "Oswald"));
        Set<String> fontWeights = new HashSet<>(Arrays.asList("Bold", "Regular", "Light"));
        for (String family : fontFamilies) {
            for (String weight : fontWeights) {
                // Builds paths such as "fonts/Montserrat-Light.ttf"; every family and weight pair
                // needs its file in assets.
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + family + "-" + weight + ".ttf");
                fontCache.put(family + "-" + weight, typeface);
            }
        }
    }

    /**
     * Looks up "family-Weight" in the cache, so it returns null until loadFonts has run.
     */
    public static Typeface getTypeface(UiTools.FontWeight weight) {
        AppConfig appConfig = ThisApplication.getSettings().getAppConfig();
        String family = "roboto";
        // The configured family must be spelled as in loadFonts (for example "openSans"), or the
        // lookup misses; with no value set, roboto is used.
        if (appConfig.getFontFamilyValue() != null) {
            family = appConfig.getFontFamilyValue().toString();
        }
        String textWeight = "Regular";
        switch (weight) {
            case bold:
                textWeight = "Bold";
                break;
            case light:
                textWeight = "Light";
                break;
            case regular:
                textWeight = "Regular";
                break;
        }
        // Only logs the miss; the caller receives null and must handle it, as applyTypeface does.
        if (fontCache.get(family + "-" + textWeight) == null) {
            Log.e("Tools", "FONT KEY " + (family + "-" + textWeight) + " NOT FOUND");
        }
        return fontCache.get(family + "-" + textWeight);
    }

    public static boolean isNetworkAvailable(final Context context) {
        // Checks only the Wi-Fi and mobile networks; a device connected in any other way reports
        // false here.
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        final NetworkInfo networkInfoWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean connectedWifi = (networkInfoWifi != null && networkInfoWifi.isConnected());
        final NetworkInfo networkInfoCell = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean connectedCell = (networkInfoCell != null && networkInfoCell.isConnected());
        return connectedWifi || connectedCell;
    }

    public static <T extends View> void setImageBackground(Context context, T object, File backgroundImage, File foregroundImageOrMask) {
        object.setClickable(true);
        object.setFocusable(true);
        // A FloatingActionButton gets the drawable as its image, so its own round background stays
        // visible beneath it.
        if (object instanceof FloatingActionButton) {
            ((FloatingActionButton) object).setImageDrawable(new CustomBackgroundDrawable(context, backgroundImage, foregroundImageOrMask));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                object.setBackground(new CustomBackgroundDrawable(context, backgroundImage, foregroundImageOrMask));
            } else {
                object.setBackgroundDrawable(new CustomBackgroundDrawable(context, backgroundImage, foregroundImageOrMask));
            }
        }
    }

    public static <T extends View> void setSizedImageBackground(Context context, T object, File backgroundImage, File foregroundImageOrMask, float imageHeightDp, float imageWidthDp) {
        object.setClickable(true);
        object.setFocusable(true);
        // Both branches pass width before height, though this method takes height first; the float
        // dp values are truncated, so 24.9 becomes 24.
        if (object instanceof FloatingActionButton) {
            ((FloatingActionButton) object).setImageDrawable(new CustomBackgroundDrawable(context, backgroundImage, foregroundImageOrMask, (int) (imageWidthDp), (int) (imageHeightDp)));
        } else {
            CustomBackgroundDrawable drawable = new CustomBackgroundDrawable(context, backgroundImage, foregroundImageOrMask, (int) (imageWidthDp), (int) (imageHeightDp));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                object.setBackground(drawable);
            } else {
                object.setBackgroundDrawable(drawable);
            }
        }
    }

    public static void setColorBackground(View object, int color) {
        object.setClickable(true);
        object.setFocusable(true);
        // Pairs a layer filled with the given colour with a fully transparent layer.
        GradientDrawable drawableShape = new GradientDrawable();
        GradientDrawable colorShape = new GradientDrawable();
        colorShape.setColor(color);
        drawableShape.setColor(Color.TRANSPARENT);
        object.setBackground(new CustomBackgroundDrawable(colorShape, drawableShape));
    }

    public static View createSchemaJView(LayoutSchema schema, Context context){
        AppConfig appConfig = ThisApplication.getSettings().getAppConfig();
        LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so layout attributes on the XML root are not applied until
        // the caller adds the view to a container.
        View itemView = inf.inflate(R.layout.main_layout_schema_j_item, null);
        SVGImageView image = (SVGImageView) itemView.findViewById(R.id.layout_j_item_image);
		image.setContentDescription(schema.getTitle());
        TextView text = (TextView) itemView.findViewById(R.id.layout_j_item_text);
        LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.schema_j_item_linear_layout);
        // The inner layout is turned 45 degrees, giving the diamond look of this tile.
        linearLayout.setRotation(45);
        applyItemBackground(context, image, schema);
        text.setText(schema.getTitle());
        setTextColorStates(context, appConfig.getColorAlternativeValue(), getColor(context, UiTools.ColorKey.primaryColor), text);
        applyTypeface(UiTools.FontWeight.bold, text);
        // Must come after applyItemBackground, which made the image clickable; once the image is
        // not clickable, taps reach the item view and its schema listener.
        setNotClickable(image);
        // Rounded corners of 14 dp around the whole tile, filled with the schema's colour.
        setCornerBackground(context, itemView, schema.getBackgroundColor(), 14);
        itemView.setOnClickListener(schema.getOnClickListener());
        return itemView;
    }

    /**
     * Quadrant 1 to 4 picks where the connecting line and the padded content sit; any other value
     * leaves the line unrotated and the layout unpadded.
     */
    public static View createSchemaGView(LayoutSchema schema, Context context, int quadrant, int paddingPx, int circleWidth){
        AppConfig appConfig = ThisApplication.getSettings().getAppConfig();
        LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inf.inflate(R.layout.main_layout_schema_g_item_one, null);
        SVGImageView image = (SVGImageView) itemView.findViewById(R.id.layout_j_item_image);
		image.setContentDescription(schema.getTitle());
        TextView text = (TextView) itemView.findViewById(R.id.layout_j_item_text);

        //Rysowanie okręgu
        View view = itemView.findViewById(R.id.schema_g_center_line);
        view.setClickable(true);
        view.setFocusable(true);
        GradientDrawable drawableShape = new GradientDrawable();
        GradientDrawable stroke = new GradientDrawable();

        drawableShape.setShape(GradientDrawable.OVAL);
        // A thin primary-colour ring layered with a wider alternative-colour ring; at 320 dpi
        // these are 4 px and 12 px.
        drawableShape.setStroke(DimenUtils.dpToPx(context, 2), getColor(context, UiTools.ColorKey.primaryColor));
        stroke.setShape(GradientDrawable.OVAL);
        stroke.setStroke(DimenUtils.dpToPx(context, 6), getColor(context, UiTools.ColorKey.alternativeColor));

        // The line's height is 20 raw pixels, not dp, so it looks thinner on denser screens.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Negative margins stretch the line past the view's edges by circleWidth on each side.
        layoutParams.setMargins(-circleWidth, 0, -circleWidth, 0);
        view.setLayoutParams(layoutParams);
        view.setBackground(new CustomBackgroundDrawable(drawableShape, stroke));

        //Ustawianie pozycji linii w kwadrancie ekranu
        LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.schema_j_item_linear_layout);
        switch (quadrant){
            case 1:
                view.setRotation(135);
                linearLayout.setPadding(paddingPx, 0, 0, 0);
                break;
            case 2:
                view.setRotation(135);
                linearLayout.setPadding(0, 0, paddingPx, 0);
                break;
            case 3:
                linearLayout.setPadding(0, paddingPx, 0, 0);
                view.setRotation(45);
                break;
            case 4:
                linearLayout.setPadding(0, 0, 0, paddingPx);
                view.setRotation(45);
                break;
        }

        // Applied for every quadrant, after the padding, so the content is always a diamond.
        linearLayout.setRotation(45);

        applyItemBackground(context, image, schema);
        text.setText(schema.getTitle());
        setTextColorStates(context, appConfig.getColorAlternativeValue(), getColor(context, UiTools.ColorKey.primaryColor), text);
        applyTypeface(UiTools.FontWeight.bold, text);
        setNotClickable(image);
        // Zero corner radius: this tile has square corners, unlike the J tile.
        setCornerBackground(context, itemView, schema.getBackgroundColor(), 0);
        itemView.setOnClickListener(schema.getOnClickListener());
        return itemView;
    }

    public static View createRotatedSchemaView(LayoutSchema schema, Context context){
        LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inf.inflate(R.layout.main_layout_schema_j_item, null);
        LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.schema_j_item_linear_layout);
        linearLayout.setRotation(45);
        // Colour 0 is fully transparent, so only the rotated layout and the white rounded layer
        // remain.
        setCornerBackground(context, itemView, 0, 14);
        return itemView;
    }

    public static void setCornerBackground(Context context, View object, int backColor, int cornerDp) {
        object.setClickable(true);
        object.setFocusable(true);

        GradientDrawable drawableShape = new GradientDrawable();
        GradientDrawable colorShape = new GradientDrawable();
        colorShape.setShape(GradientDrawable.RECTANGLE);
        // Both layers use the same radius so their edges line up; 14 dp is 42 px at 480 dpi.
        colorShape.setCornerRadius(DimenUtils.dpToPx(context, cornerDp));
        drawableShape.setShape(GradientDrawable.RECTANGLE);
        drawableShape.setCornerRadius(DimenUtils.dpToPx(context, cornerDp));
        drawableShape.setColor(Color.WHITE);
        colorShape.setColor(backColor);
        object.setBackground(new CustomBackgroundDrawable(colorShape, drawableShape));
    }

    public static void setCornerStrokeBackground(Context context, View object, int rectColor, int rectFilledColor, int cornerDp) {
        object.setClickable(true);
        object.setFocusable(true);
        GradientDrawable drawableShape = new GradientDrawable();
        GradientDrawable colorShape = new GradientDrawable();
        colorShape.setShape(GradientDrawable.RECTANGLE);
        colorShape.setCornerRadius(DimenUtils.dpToPx(context, cornerDp));
        // Both layers get the same 1 dp outline; one fills with the outline colour and the other
        // with rectFilledColor.
        colorShape.setStroke(DimenUtils.dpToPx(context, 1), rectColor);
        drawableShape.setShape(GradientDrawable.RECTANGLE);
        drawableShape.setCornerRadius(DimenUtils.dpToPx(context, cornerDp));
        drawableShape.setStroke(DimenUtils.dpToPx(context, 1), rectColor);
        drawableShape.setColor(rectFilledColor);
        colorShape.setColor(rectColor);
        object.setBackground(new CustomBackgroundDrawable(colorShape, drawableShape));
    }

    /**
     * Drops both click and focus so touches and focus pass to an enclosing view.
     */
    public static void setNotClickable(View... objects) {
        for (View view : objects) {
            view.setClickable(false);
            view.setFocusable(false);
        }
    }

    public static void setPrimaryTextColor(Context context, TextView... txtViews) {
        for (TextView txtView : txtViews) {
            txtView.setTextColor(getColor(context, ColorKey.primaryColor));
        }
    }

    public static void setTextColorStates(Context context, int disabledColor, int enabledColor, TextView... textViews) {
        for (TextView txtView : textViews) {
            // Picks the first matching row: pressed or focused shows disabledColor; the empty row
            // matches every state, so it must stay last or the other rows would never apply.
            txtView.setTextColor(new ColorStateList(
                            new int[][]{
                                    new int[]{android.R.attr.state_pressed}, // pressed
                                    new int[]{android.R.attr.state_focused}, // focused
                                    new int[]{},
                            },
                            new int[]{
                                    disabledColor,
                                    disabledColor,
                                    enabledColor
                            }
                    )
            );
        }
    }

    public static void setAlternativeTextColor(Context context, TextView... txtViews) {
        for (TextView txtView : txtViews) {
            txtView.setTextColor(getColor(context, ColorKey.alternativeColor));
        }
    }

    public static int getColor(Context context, ColorKey color) {
        AppConfig appConfig = ThisApplication.getSettings().getAppConfig();
        switch (color) {
            case alternativeColor:
                // An empty configured value falls back to the app's resource colour.
                return TextUtils.isEmpty(appConfig.getColorAlternative()) ? ContextCompat.getColor(context, R.color.alternative_color) : appConfig.getColorAlternativeValue();
            case primaryColor:
                // A malformed configured value gives 0, as the other configured colours do.
                try {
                    // Parsing happens here on each call, so a malformed configured string is
                    // caught here and not earlier.
                    return TextUtils.isEmpty(appConfig.getColorBasic()) ? ContextCompat.getColor(context, R.color.primary_color) : Color.parseColor(appConfig.getColorBasic());
                } catch (IllegalArgumentException e) {
                    return 0;
                }
            case kolor1:
                // The kolor1 and kolor2 values are returned exactly as configured, with no
                // resource fallback.
                return appConfig.getColor1Value();
            case kolor2:
                return appConfig.getColor2Value();
        }
        return Color.WHITE;
    }

    public static void setScaledTextSize(Context context, float scale, TextView... textViews) {
        // Cycles the stored value through three sizes: absent (-1) gives 0, small; 0 gives 1,
        // medium; 1 gives 2, big; 2 gives 0 again.
        int textState = (PreferenceManager.getDefaultSharedPreferences(context).getInt("TEXT_SIZE_TAG", -1) + 1) % 3;

        for (TextView txtView : textViews) {
            // A stored value below -1 gives a negative remainder, for example -3 gives -2, which
            // matches no case and leaves the size as it is.
            switch (textState) {
                case 0:
                    // getDimension returns pixels, so the size is set in pixel units to avoid
                    // scaling it a second time.
                    txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtView.getResources().getDimension(R.dimen.text_title_size_small) * scale);
                    break;
                case 1:
                    txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtView.getResources().getDimension(R.dimen.text_title_size_medium) * scale);
                    break;
                case 2:
                    txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtView.getResources().getDimension(R.dimen.text_title_size_big) * scale);
                    break;
            }
        }
    }

    public static void applyTypeface(FontWeight fontWeight, TextView... textViews) {
        Typeface typeface = getTypeface(fontWeight);
        // With no font loaded the views keep the typeface they had.
        if (typeface != null) {
            for (TextView txtView : textViews) {
                txtView.setTypeface(typeface);
            }
        }
    }

    public static void addMonthEventToCalendar(Context context, EventItem eventItem) {
        // Opens the user's calendar app with a prefilled event marked busy; nothing is saved until
        // the user confirms there.
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, dateToMillis(eventItem.getDateStart(), eventItem.getHourStart()))
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, dateToMillis(eventItem.getDateEnd(), eventItem.getHourEnd()))
                .putExtra(CalendarContract.Events.TITLE, eventItem.getTitle())
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
        context.startActivity(intent);
    }

    public static void addEventToCalendar(Context context, EventDetail event) {
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, dateToMillis(event.getDateStart(), event.getHourStart()))
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, dateToMillis(event.getDateEnd(), event.getHourEnd()))
                .putExtra(CalendarContract.Events.TITLE, event.getTitle())
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
        context.startActivity(intent);
    }

    /**
     * The calendar extras take epoch milliseconds; event dates come as "yyyy-MM-dd" and hours as
     * "HH:mm" (local time). An unparsable date or hour gives 0.
     */
    private static long dateToMillis(String date, String hour) {
        try {
            // Parsed in the device's time zone and leniently, so out-of-range fields roll over,
            // for example an hour of 25:00 moves into the next day.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(date + " " + hour).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }

    public static void scheduleNotification(Context context, Date dateStart, String title, int id) {
        NotificationEventReceiver.scheduleAlarm(context, dateStart, title, id);
    }

    public static void updateDrawerForController(MainActivity activity, String clazzName) {
        // Controllers in the set show the drawer and hide the back arrow; every other controller
        // gets the opposite.
        if (drawerControllers.contains(clazzName)) {
            activity.setBackEnabled(false);
            activity.setDrawerEnabled(true);
        } else {
            activity.setDrawerEnabled(false);
            activity.setBackEnabled(true);
        }
    }


    /**
     * Synchronized on the class so two callers in this process cannot read the same stored value
     * before either writes.
     */
    public synchronized static int nextNotificationId(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // The counter survives restarts through shared preferences; the first call returns 1.
        int uniqueId = prefs.getInt("uniqueNotificationId", 0);
        uniqueId += 1;
        editor.putInt("uniqueNotificationId", uniqueId);
        // commit writes synchronously, so the new value is stored before the id is returned.
        editor.commit();
        return uniqueId;
    }

    /**
     * The activity must be a MainActivity; the controller, tag and both flags go to its navigate
     * call unchanged.
     */
    public static <T extends Controller> void pushController(Activity activity, T controller, String tag, boolean enabledFlag, boolean isTop) {
        ((MainActivity) activity).navigate(new NavigationParams(controller, tag, enabledFlag, isTop));
    }

    public static boolean setBluetoothEnabled(boolean enabled) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Only acts when the state must change; the result is then whatever enable or disable
        // returns.
        boolean isEnabled = bluetoothAdapter.isEnabled();
        if (enabled && !isEnabled) {
            return bluetoothAdapter.enable();
        } else if (!enabled && isEnabled) {
            return bluetoothAdapter.disable();
        }
        // Already in the requested state counts as success.
        return true;
    }

    public static Point getScreenSize(Activity activity, Float rescale) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        if (rescale != null) {
            // The scaled size is truncated back to int: 1080 by 1920 with 0.5 gives 540 by 960.
            size.y *= rescale;
            size.x *= rescale;
        }

        return size;
    }

    public static void setDottedBackground(Context context, LinearLayout object, int backColor) {
        Drawable filledShape = ContextCompat.getDrawable(context, R.drawable.dotted_circle_border_filled);
        // mutate gives this view its own copy of the drawable, so restyling it leaves other users
        // of the same resource unchanged.
        Drawable drawableShape = ContextCompat.getDrawable(context, R.drawable.dotted_circle_border).mutate();
        ((GradientDrawable) drawableShape).setStroke(DimenUtils.dpToPx(context, 2), getColor(context, ColorKey.primaryColor), DimenUtils.dpToPx(context,2), DimenUtils.dpToPx(context,4));
        ((GradientDrawable) drawableShape).setColor(backColor);
        object.setBackground(new CustomBackgroundDrawable(drawableShape, filledShape));
    }

    public static void setDottedClickableBackground(Context context, LinearLayout object, int backColor) {
        object.setClickable(true);
        object.setFocusable(true);
        // Both layers come from the same resource and are both mutated, so each can get its own
        // colour.
        Drawable filledShape = ContextCompat.getDrawable(context, R.drawable.dotted_circle_border).mutate();
        Drawable drawableShape = ContextCompat.getDrawable(context, R.drawable.dotted_circle_border).mutate();
        ((GradientDrawable) drawableShape).setStroke(DimenUtils.dpToPx(context, 2), getColor(context, ColorKey.primaryColor), DimenUtils.dpToPx(context,2), DimenUtils.dpToPx(context,4));
        ((GradientDrawable) filledShape).setStroke(DimenUtils.dpToPx(context, 2), getColor(context, ColorKey.primaryColor), DimenUtils.dpToPx(context,2), DimenUtils.dpToPx(context,4));
        ((GradientDrawable) drawableShape).setColor(backColor);
        ((GradientDrawable) filledShape).setColor(Color.TRANSPARENT);
        object.setBackground(new CustomBackgroundDrawable(drawableShape, filledShape));
    }

    public static void setDottedStrokeBackground(Context context, LinearLayout object, int backColor) {
        object.setClickable(true);
        object.setFocusable(true);

        // A dash width and gap of 0 draw a solid outline rather than dots; the view's background
        // is the transparent ring alone.
        Drawable filledShape = ContextCompat.getDrawable(context, R.drawable.dotted_circle_border).mutate();
        Drawable drawableShape = ContextCompat.getDrawable(context, R.drawable.dotted_circle_border).mutate();
        ((GradientDrawable) drawableShape).setStroke(DimenUtils.dpToPx(context, 2), getColor(context, ColorKey.primaryColor), 0,0);
        ((GradientDrawable) filledShape).setStroke(DimenUtils.dpToPx(context, 2), getColor(context, ColorKey.primaryColor),0,0);
        ((GradientDrawable) drawableShape).setColor(backColor);
        ((GradientDrawable) filledShape).setColor(Color.TRANSPARENT);
        object.setBackground(filledShape);
    }

    public static void setDottedFilledBackground(Context context, LinearLayout object, int backColor) {
        object.setClickable(true);
        object.setFocusable(true);
        // Two different shape resources: one filled with backColor and one transparent, both with
        // solid 2 dp outlines.
        Drawable filledShape = ContextCompat.getDrawable(context, R.drawable.dotted_circle_border_filled).mutate();
        Drawable drawableShape = ContextCompat.getDrawable(context, R.drawable.dotted_circle_border_filled_1).mutate();
        ((GradientDrawable) drawableShape).setStroke(DimenUtils.dpToPx(context, 2), getColor(context, ColorKey.primaryColor), 0,0);
        ((GradientDrawable) filledShape).setStroke(DimenUtils.dpToPx(context, 2), getColor(context, ColorKey.primaryColor),0,0);
        ((GradientDrawable) drawableShape).setColor(backColor);
        ((GradientDrawable) filledShape).setColor(Color.TRANSPARENT);
        object.setBackground(new CustomBackgroundDrawable(drawableShape, filledShape));
    }

    /**
     * Empty or null input gives a fully transparent colour instead of failing.
     */
    public static int parseColorSafe(String value){
        if(TextUtils.isEmpty(value)){
            return Color.TRANSPARENT;
        }
        // A seven-character "#RRGGBB" value is parsed as-is, fully opaque.
        if (value.length() == 7 && value.startsWith("#")) {
            try {
                return Color.parseColor(value);
            } catch (Exception e) {
                return Color.TRANSPARENT;
            }
        }
        // Other values are parsed and then their channels are rotated, so an eight-digit value is
        // read as RRGGBBAA: "#11223344" gives red 0x11, green 0x22, blue 0x33 and alpha 0x44.
        try {
            int data = Color.parseColor(value);
            return Color.argb(Color.blue(data), Color.alpha(data), Color.red(data), Color.green(data));
        }catch (Exception e){
            return Color.TRANSPARENT;
        }
    }

    /**
     * Registers the subscriber with EventBus only while the view is attached, so the bus keeps no
     * reference to a detached row's holder.
     */
    public static void registerWhileAttached(View view, Object subscriber) {
        // The listener stays on the view, so every later attach registers again and every detach
        // unregisters again.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // EventBus rejects registering the same subscriber twice, so the check is needed
                // when attach fires while it is still registered.
                if (!EventBus.getDefault().isRegistered(subscriber))
                    EventBus.getDefault().register(subscriber);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Unregistering on detach means events are not delivered to a subscriber whose
                // view is off screen.
                EventBus.getDefault().unregister(subscriber);
            }
        });
    }
}
