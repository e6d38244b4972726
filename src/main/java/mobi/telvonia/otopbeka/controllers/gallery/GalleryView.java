/*
 * Declares the one callback the gallery presenter uses to trigger rendering.
 */
package mobi.telvonia.otopbeka.controllers.gallery;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface GalleryView extends MvpView {

  void showPictures();
}
