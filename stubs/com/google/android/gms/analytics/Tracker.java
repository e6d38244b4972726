// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics): Tracker. Nothing
// is sent, so the screen name and app id are not kept.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void setAppId(String appId) {
    }

    public void send(Map<String, String> params) {
    }
}
