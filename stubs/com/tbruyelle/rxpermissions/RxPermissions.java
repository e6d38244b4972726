// Stand-in for RxPermissions, RxJava 1 edition (com.tbruyelle.rxpermissions:rxpermissions):
// request(...) emits true when every permission is granted. Permissions not yet granted are asked
// for through a headless fragment added to the activity (a FragmentActivity), which answers from
// onRequestPermissionsResult.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import rx.Observable;

/**
 * The grant check reruns on each subscription; a non-FragmentActivity then gets an
 * IllegalStateException error, while a null or empty permission list throws as soon as request is
 * called.
 */
public class RxPermissions {
    static final String TAG = "RxPermissions";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request requires at least one input permission");
        }
        return Observable.defer(() -> {
            boolean allGranted = true;
            for (String permission : permissions) {
                allGranted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (allGranted) {
                return Observable.just(true);
            }
            if (!(activity instanceof FragmentActivity)) {
                return Observable.error(new IllegalStateException("RxPermissions needs a FragmentActivity to request permissions"));
            }
            return fragment((FragmentActivity) activity).request(permissions);
        });
    }

    private static RxPermissionsFragment fragment(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
