/*
 * Contract through which a notification row is filled and animated. NotificationsHolder implements
 * each method on its bound views, and setDate may be called off the UI thread.
 */
package mobi.telvonia.otopbeka.controllers.notifications_list.recyclerview.holders;

import android.view.animation.AlphaAnimation;

import java.util.List;

public interface NotificationsView {

    void setTitle(String titleContent);

    void setDescription(String descriptionContent);

    void setChips(List<Integer> tags);

    void setPhoto(String url);

    void setDate(String content);

    void startAnimation(AlphaAnimation animation);

    void clearAnimation();

}
