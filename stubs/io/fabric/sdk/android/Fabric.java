// Stand-in for Fabric (io.fabric.sdk.android, brought by com.crashlytics.sdk.android:crashlytics):
// Fabric.with. Crash reporting does nothing here.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static final Fabric instance = new Fabric();

    public static Fabric with(Context context, Kit... kits) {
        return instance;
    }
}
