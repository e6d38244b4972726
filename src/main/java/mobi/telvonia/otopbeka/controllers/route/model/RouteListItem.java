/*
 * Holds one row of the route list, built from an offline route, adding colour, duration, length
 * and start point to the common list item fields. getColor parses the colour string the same way
 * as the route details model does.
 */
package mobi.telvonia.otopbeka.controllers.route.model;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;

import mobi.telvonia.otopbeka.controllers.base.base_list.ListItem;
import mobi.telvonia.otopbeka.controllers.offline.content.route.OfflineRoute;

public class RouteListItem extends ListItem implements RealmModel {

    @Expose
    @SerializedName("color")
    private String color;
    @Expose
    @SerializedName("duration")
    private String duration;
    @Expose
    @SerializedName("length")
    private String length;
    @Expose
    @SerializedName("start_point")
    private RoutePoint startPoint;

    /**
     * Duration and length are turned into text with toString, so both must be non-null on the
     * offline route; a duration of 2.5 is stored as "2.5".
     */
    public RouteListItem(OfflineRoute offlineRoute) {
        color = offlineRoute.getColor();
        startPoint = offlineRoute.getStartPoint();
        duration = offlineRoute.getDuration().toString();
        length = offlineRoute.getLength().toString();
        itemId = offlineRoute.getId();
        imageUrl = offlineRoute.getImage();
        itemTitle = offlineRoute.getTitle();
    }

    /**
     * Returns 0 for empty or unparseable text. '#RRGGBB' is parsed directly and any other form is
     * read as RRGGBBAA, so '#336699FF' becomes opaque 0xFF336699.
     */
    public int getColor() {
        if (TextUtils.isEmpty(this.color)) return 0;

        if (color.length() == 7 && color.startsWith("#")) {
            try {
                return Color.parseColor(this.color);
            } catch (Exception ex) { return 0; }
        }

        int c;
        try {
            c = Color.parseColor(this.color);
        } catch (Exception e) {
            //The Color String is unrecognized
            return 0;
        }

        // Other values are read as #RRGGBBAA and reordered to ARGB
        return Color.argb(Color.blue(c), Color.alpha(c), Color.red(c), Color.green(c));
    }

    public String getLength() {
        return length;
    }

    public String getDuration() {
        return this.duration;
    }

    public RoutePoint getStartPoint() {
        return startPoint;
    }
}
