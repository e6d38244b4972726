/*
 * Parses a "lat,lng" string into an Android Location. It returns null for empty input or for
 * anything that is not exactly two parseable numbers.
 */
package mobi.telvonia.otopbeka.location;

import android.location.Location;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LocationParser {
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("mobi-PL"));
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", new Locale("mobi-PL"));

    public static Location parseLocation(String data) {
        if (!TextUtils.isEmpty(data)) {
            // The split is on a plain comma: "52.2,21.0" gives two parts, while "52.2,21.0,5"
            // gives three and yields null.
            String[] arr = data.split(",");
            if (arr.length == 2) {
                double lat;
                try {
                    // Double.parseDouble trims surrounding whitespace, so " 21.0" parses. Latitude
                    // and longitude are not range-checked.
                    lat = Double.parseDouble(arr[0]);
                } catch (Exception ex) {
                    return null;
                }

                double lng;
                try {
                    lng = Double.parseDouble(arr[1]);
                } catch (Exception ex) {
                    return null;
                }

                Location location = new Location("telvonia");
                location.setLatitude(lat);
                location.setLongitude(lng);
                return location;
            }
        }
        return null;
    }
}
