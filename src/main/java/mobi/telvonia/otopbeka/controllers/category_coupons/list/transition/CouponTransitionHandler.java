/*
 * Conductor change handler for shared-element transitions between screens. Outgoing views fade out
 * and incoming views fade in, and each named shared element moves with bounds, clip and transform
 * changes. The names are copied at construction and saved to and restored from a Bundle, so a
 * handler rebuilt by Conductor keeps them.
 */
package mobi.telvonia.otopbeka.controllers.category_coupons.list.transition;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.ChangeClipBounds;
import android.transition.ChangeTransform;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bluelinelabs.conductor.changehandler.SharedElementTransitionChangeHandler;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CouponTransitionHandler extends SharedElementTransitionChangeHandler {

    private final ArrayList<String> sharedElementNames;

    /**
     * Conductor rebuilds change handlers through this no-argument constructor, and
     * restoreFromBundle then refills the empty list.
     */
    @SuppressWarnings("unused")
    public CouponTransitionHandler() {
        sharedElementNames = new ArrayList<>();
    }

    public CouponTransitionHandler(@NonNull List<String> sharedElementNames) {
        // Copying keeps later changes to the caller's list from changing the names used here.
        this.sharedElementNames = new ArrayList<>(sharedElementNames);
    }

    @Override
    public void saveToBundle(@NonNull Bundle bundle) {
        // This key must match the one read in restoreFromBundle.
        bundle.putStringArrayList("CouponSharedElementTransitionChangeHandler.names", sharedElementNames);
    }

    @Override
    public void restoreFromBundle(@NonNull Bundle bundle) {
        ArrayList<String> names = bundle.getStringArrayList("CouponSharedElementTransitionChangeHandler.names");
        if (names != null) {
            // addAll appends, so restoring expects the list to start empty, as it does after the
            // no-argument constructor; a missing key leaves it empty.
            sharedElementNames.addAll(names);
        }
    }

    @Override
    public Transition getExitTransition(@NonNull ViewGroup container, View from, View to, boolean isPush) {
        if (isPush) {
            return new Fade(Fade.MODE_OUT);
        } else {
            return new Fade(Fade.MODE_OUT);
        }
    }

    @Override
    public Transition getSharedElementTransition(@NonNull ViewGroup container, View from, View to, boolean isPush) {
        // Bounds, clip bounds and transform changes together animate each shared element's size,
        // position, clipping, scale and rotation.
        return new TransitionSet()
                .addTransition(new ChangeBounds())
                .addTransition(new ChangeClipBounds())
                .addTransition(new ChangeTransform());
    }

    @Override
    public Transition getEnterTransition(@NonNull ViewGroup container, View from, View to, boolean isPush) {
        if (isPush) {
            return new Fade(Fade.MODE_IN);
        } else {
            return new Fade(Fade.MODE_IN);
        }
    }

    @Override
    public void configureSharedElements(@NonNull ViewGroup container, View from, View to, boolean isPush) {
        // Every saved name is registered as a shared element, and the transition waits until a
        // view with that name is ready in the incoming view.
        for (String name : sharedElementNames) {
            addSharedElement(name);
            waitOnSharedElementNamed(name);
        }
    }
}
