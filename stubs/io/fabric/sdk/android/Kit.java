// Stand-in for Fabric (io.fabric.sdk.android, brought by com.crashlytics.sdk.android:crashlytics):
// Kit, the base of the kits handed to Fabric.with. Does nothing.
package io.fabric.sdk.android;

public abstract class Kit {
}
