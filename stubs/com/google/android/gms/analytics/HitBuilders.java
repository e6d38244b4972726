// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics): HitBuilders with
// the ScreenViewBuilder, whose hit is the parameter map of a screen view.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
