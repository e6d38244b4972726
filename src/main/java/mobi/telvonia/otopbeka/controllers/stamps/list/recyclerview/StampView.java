/*
 * Lists the operations the list presenter uses to fill, animate and wire up one campaign row
 * without touching Android views directly; StampHolder implements them.
 */
package mobi.telvonia.otopbeka.controllers.stamps.list.recyclerview;

import android.content.Context;
import android.view.animation.AlphaAnimation;

import androidx.annotation.NonNull;

public interface StampView {
    void playEntranceAnimation(AlphaAnimation entranceAnimation);

    void clearAnimation();

    void bindClickListener(@NonNull Long pass_id, @NonNull String transition_name, Context context);

    void showTitle(String title);

    void setImageTransitionName(String name, Context context);

    void showExpiry(String expiry);

    void loadImage(String imageUrl);
    
    void setPosition(int position);
}
