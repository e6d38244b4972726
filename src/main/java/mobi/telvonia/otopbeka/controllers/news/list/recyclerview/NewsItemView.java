/*
 * Lists what a news row must accept from the presenter: its index, its text fields and image URL,
 * a detail click keyed by id, and starting or clearing its appearance animation.
 */
package mobi.telvonia.otopbeka.controllers.news.list.recyclerview;

import android.content.Context;
import android.view.animation.AlphaAnimation;

public interface NewsItemView {

    void bindDetailClick(Long id, Context context);

    void setPosition(int index);

    void setTitle(String title);

    void setLead(String leadText);

    void setDate(String date);

    void setImageUrl(String urlString);

    void animateIn(AlphaAnimation fade);

    void clearContainerAnimation();
}
