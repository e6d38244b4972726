/*
 * Lets the planner presenter fill, wire and animate one list row through these calls alone,
 * without depending on the holder class.
 */
package mobi.telvonia.otopbeka.controllers.planner.list.recyclerview;

import android.content.Context;
import android.view.animation.AlphaAnimation;

public interface PlannerItemView
{
	void setTitle(final String title);

    Long getPlannerId();

    void bindPosition(int position);

	void setImageUrl(final String url);

    void setDistance(Float distance);

    void bindClickListeners(Long id, Context context);

    void playAnimation(AlphaAnimation animation);

    void clearAnimation();
}
