/*
 * Shows a swipeable gallery of news pictures, one zoomable page per picture, starting at a chosen
 * index. The arguments carry the media list and start position, and on attach they go to
 * GalleryPresenter. The presenter drops non-picture media and asks this view to showPictures,
 * which builds the pager adapter from the presenter's list. On detach the current page and list
 * are saved into fields and the presenter list is cleared, so the next attach refills it without
 * duplicates.
 */
package mobi.telvonia.otopbeka.controllers.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.support.RouterPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.hannesdorfmann.mosby3.mvp.conductor.MvpController;

import java.util.ArrayList;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.gallery.item.PhotoZoomController;
import mobi.telvonia.otopbeka.controllers.news.details.model.NewsMedia;

public class GalleryController extends MvpController<GalleryView, GalleryPresenter> implements GalleryView {

  private RouterPagerAdapter pagerAdapter;
  private ArrayList<NewsMedia> pictures;
  private int position;
  private Unbinder unbinder;

  @BindView(R.id.gallery_controler_tab_layout)
  protected TabLayout tabLayout;
  @BindView(R.id.gallery_controller_view_pager)
  protected GalleryZoomFixedViewPager viewPager;

  public static GalleryController newInstance(ArrayList<NewsMedia> pictures, int position) {
    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList("arg_exhibition_url_picture", pictures);
    bundle.putInt("arg_exhibition_position", position);
    return new GalleryController(bundle);
  }

  public GalleryController(Bundle args) {
    super(args);
  }

  /**
   * Arguments are read only while pictures is null, that is, on first attach. Later attaches reuse
   * the list and page saved in onDetach.
   */
  @Override
  protected void onAttach(View view) {
    super.onAttach(view);
    Bundle bundle = getArgs();
    if (bundle != null && pictures == null) {
      position = bundle.getInt("arg_exhibition_position");
      pictures = bundle.getParcelableArrayList("arg_exhibition_url_picture");
    }
    getPresenter().setPictures(pictures, position);
  }

  /**
   * The list is copied before clearPictures because the presenter returns its own list. Clearing
   * that list would otherwise empty the saved one too.
   */
  @Override
  protected void onDetach(View view) {
    position = viewPager.getCurrentItem();
    pictures = new ArrayList<>(getPresenter().getPictures());
    getPresenter().setPosition(position);
    getPresenter().clearPictures();
    super.onDetach(view);
  }

  /**
   * During a configuration change the adapter stays on the pager; otherwise it is removed before
   * the views are unbound.
   */
  @Override
  protected void onDestroyView(View view) {
    if (!getActivity().isChangingConfigurations()) {
      viewPager.setAdapter(null);
    }
    tabLayout.setupWithViewPager(null);
    getPresenter().clearPictures();
    unbinder.unbind();
    super.onDestroyView(view);
  }

  public void createPagerAdapter() {
    pagerAdapter = new RouterPagerAdapter(this) {
      @Override
      public void configureRouter(Router router, int position) {
        PhotoZoomController pic = new PhotoZoomController().setNewsItem(getPresenter().getPictures().get(position));
        router.setRoot(
            RouterTransaction
                    .with(pic));
      }

      @Override
      public int getCount() {
        return presenter.getPictures().size();
      }
    };
  }

  /**
   * Tabs are linked only when there are at least two pictures, so a single picture shows no tab
   * indicator.
   */
  @Override
  public void showPictures() {
    createPagerAdapter();
    viewPager.setAdapter(pagerAdapter);
    if (getPresenter().getPictures().size() > 1) {
      tabLayout.setupWithViewPager(viewPager);
    }
    viewPager.setCurrentItem(getPresenter().getPosition());
  }

  @Override
  protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
    View root = inflater.inflate(R.layout.gallery_controller, container, false);
    unbinder = ButterKnife.bind(this, root);
    return root;
  }

  @Override
  public GalleryPresenter createPresenter() {
    return new GalleryPresenter(new ArrayList<>());
  }
}
