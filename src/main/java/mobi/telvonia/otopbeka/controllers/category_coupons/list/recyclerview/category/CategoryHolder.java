/*
 * Category row holder whose views are filled in by CategoryHolder_ViewBinding and which plays an
 * entrance effect. The container fades from transparent to opaque while scaling from 80% to full
 * size. The position stored by setPosition sets the fade length, so it must be set before
 * startAnimation or playEntranceAnimation runs.
 */
package mobi.telvonia.otopbeka.controllers.category_coupons.list.recyclerview.category;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.recyclerview.base.ItemHolder;

public class CategoryHolder extends ItemHolder implements CategoryItem {


    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    /**
     * Boxed, so it stays null until setPosition is called; playEntranceAnimation unboxes it.
     */
    private Integer position;
    @SuppressWarnings("unused")
    @BindView(R.id.category_container)
    protected ConstraintLayout container;
    @SuppressWarnings("unused")
    @BindView(R.id.category_color_container)
    protected LinearLayout containerColor;
    @SuppressWarnings("unused")
    @BindView(R.id.category_text_title)
    protected TextView title;
    @SuppressWarnings("unused")
    @BindView(R.id.category_image_view)
    protected ImageView image;

    @SuppressWarnings("SameParameterValue")
    protected CategoryHolder() {
        super(null);
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void startAnimation(AlphaAnimation animation) {
        // The supplied view animation and the ObjectAnimator entrance both run on the same
        // container.
        container.startAnimation(animation);
        playEntranceAnimation();
    }

    @Override
    public void clearAnimation() {
        container.clearAnimation();
    }

    @Override
    public void playEntranceAnimation() {
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(container, View.ALPHA, 0f, 1f);
        // Fade length cycles with position: 600 ms at position 0, 1200 ms at 3, 2200 ms at 8, then
        // back to 600 ms at 9, so neighbouring rows finish one after another.
        oa1.setDuration(position % 9 * 200 + 600);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(container, "scaleX", 0.8f, 1f);
        // Scaling always takes 600 ms whatever the position, so only the fade is staggered.
        oa2.setDuration(600);
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(container, "scaleY", 0.8f, 1f);
        oa3.setDuration(600);
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(oa1, oa2, oa3);
        animSetXY.start();
    }


}
