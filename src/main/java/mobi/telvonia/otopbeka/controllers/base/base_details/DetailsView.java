/*
 * Operations a details presenter calls on its screen: getting a context, showing a message, and
 * filling in the title, description and media.
 */
package mobi.telvonia.otopbeka.controllers.base.base_details;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import mobi.telvonia.otopbeka.controllers.news.details.model.NewsMedia;

public interface DetailsView extends MvpView {

    Context getViewContext();

    void showMessage(String message);

    void showMedia(List<NewsMedia> items);

    void setTitle(String title);

    void setDescription(String description);
}
