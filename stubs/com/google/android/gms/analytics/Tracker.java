// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics): Tracker. It keeps
// the last screen name and the app id; send builds nothing and sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;
    private String appId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void send(Map<String, String> params) {
    }
}
