/*
 * Contract for rows that take their list position and start or clear an alpha animation.
 */
package mobi.telvonia.otopbeka.controllers.category_coupons.list.recyclerview.base;

import android.view.animation.AlphaAnimation;

public interface AnimatableItem {
    void startAnimation(AlphaAnimation animation);

    void clearAnimation();

    void setPosition(int position);

}
