/*
 * Application base that watches every activity through its own lifecycle callbacks and turns them
 * into app-level start and stop events. onCreate registers the callbacks and then calls
 * onAppStart. activeCount rises on each activity creation and falls on each destruction; when it
 * returns to zero, onAppStop runs and finishOnResume is cleared.
 */
package mobi.telvonia.otopbeka.qblib.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

public abstract class LifecycleApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    private boolean finishOnResume = false;
    protected int activeCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        onAppStart();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activeCount++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (finishOnResume) {
            // While finishOnResume is set, any activity that reaches the resumed state is finished
            // at once.
            activity.finish();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activeCount--;
        if (activeCount == 0) {
            onAppStop();
            finishOnResume = false;
        }
    }

    public abstract void onAppStart();

    public abstract void onAppStop();
}
