/*
 * Animates the move to and from a campaign's detail screen under Conductor. On a push the new
 * screen slides up from the bottom; on a pop it fades in. The old screen fades out in both cases,
 * and the named shared views move with bounds, clip and transform changes. The list of names is
 * the only state: the constructor or restoreFromBundle fills it, and configureSharedElements
 * registers each name when a change starts.
 */
package mobi.telvonia.otopbeka.controllers.stamps.list.transitions;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.ChangeClipBounds;
import android.transition.ChangeTransform;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.changehandler.SharedElementTransitionChangeHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared element change handler for campaign items; the shared element names
 * are kept in the bundle so the transition survives state restoration.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CampaignTransitionHandler extends SharedElementTransitionChangeHandler {
    /**
     * Final, so restoreFromBundle appends to it. The no-argument constructor leaves it empty until
     * restoreFromBundle fills it.
     */
    private final ArrayList<String> sharedElementNames = new ArrayList<>();

    public CampaignTransitionHandler() { }

    public CampaignTransitionHandler(List<String> sharedElementNames) {
        this.sharedElementNames.addAll(sharedElementNames);
    }

    @Override
    public void saveToBundle(@NonNull Bundle bundle) {
        // This key must match the one read in restoreFromBundle.
        bundle.putStringArrayList("CampaignSharedElementTransitionChangeHandler.names", sharedElementNames);
    }

    @Override
    public void restoreFromBundle(@NonNull Bundle bundle) {
        ArrayList<String> restored = bundle.getStringArrayList("CampaignSharedElementTransitionChangeHandler.names");

        // A missing key leaves the list as it was, and with no names no shared element is
        // animated.
        if (restored != null) {
            sharedElementNames.addAll(restored);
        }
    }

    @Nullable
    @Override
    public Transition getEnterTransition(ViewGroup container, View from, View to, boolean isPush) {
        // A push brings the new screen up from the bottom; a pop fades it in.
        if(isPush) {
            return new Slide(Gravity.BOTTOM);
        }
        else {
            return new Fade(Fade.IN);
        }
    }

    @Nullable
    @Override
    public Transition getExitTransition(ViewGroup container, View from, View to, boolean isPush) {
        if(isPush) {
            return new Fade(Fade.OUT);
        }
        else {
            return new Fade(Fade.OUT);
        }
    }

    @Override
    public Transition getSharedElementTransition(ViewGroup container, View from, View to, boolean isPush) {
        // A TransitionSet plays its transitions together by default, so bounds, clip and transform
        // change at the same time.
        return new android.transition.TransitionSet()
                .addTransition(new ChangeBounds())
                .addTransition(new ChangeClipBounds())
                .addTransition(new ChangeTransform());
    }

    @Override
    public void configureSharedElements(ViewGroup container, View fromView, View toView, boolean isPush) {
        for (String tn : sharedElementNames) {
            // Each name marks the view with that transition name as shared, and the transition
            // also waits until a view with that name is present in the destination before it
            // starts.
            addSharedElement(tn);
            waitOnSharedElementNamed(tn);
        }
    }
}
