/*
 * Keeps the gallery's picture list and selected index. It strips non-picture media and shifts the
 * index so it still points at the same item.
 */
package mobi.telvonia.otopbeka.controllers.gallery;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.Iterator;
import java.util.List;

import mobi.telvonia.otopbeka.controllers.news.details.model.NewsMedia;

public class GalleryPresenter extends MvpBasePresenter<GalleryView> {

  private int position;
  private List<NewsMedia> pictures;

  public GalleryPresenter(List<NewsMedia> pictures) {
    this.pictures = pictures;
  }

  /**
   * Appends to the current list, so that list must be cleared first to avoid duplicates. Example:
   * [video, pic, pic] with position 2 gives [pic, pic] with position 1. With [pic, video, pic] and
   * position 1, the selected video is dropped and position stays 1, which is the next picture.
   */
  public void setPictures(List<NewsMedia> pictureList, int position) {
    this.position = position;
    pictures.addAll(pictureList);
    int iterator = 0;
    Iterator<NewsMedia> iterPictures = pictures.iterator();
    // Keep only pictures; each removed item before the selected one shifts the position back
    while (iterPictures.hasNext()) {
      NewsMedia item = iterPictures.next();
      if (item.getMediaType() != NewsMedia.MediaType.PICTURE) {
        if (iterator < position)
          this.position--;
        iterPictures.remove();
      }
      iterator++;
    }
    ifViewAttached(GalleryPresenter::renderPictures);
  }

  private static void renderPictures(GalleryView view) {
    view.showPictures();
  }

  public void clearPictures() {
    pictures.clear();
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public List<NewsMedia> getPictures() {
    return pictures;
  }
}
