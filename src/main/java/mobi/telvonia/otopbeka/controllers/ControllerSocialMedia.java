/*
 * Shows a social-media menu screen whose layout is chosen at runtime from the app configuration.
 * Its row containers, SVG icons and one text label are exposed as bound fields. Only the
 * menu_item_5 icon has a click handler, onSocialClick.
 */
package mobi.telvonia.otopbeka.controllers;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.base.ThemedController;
import mobi.telvonia.otopbeka.qblib.annotation.ContentView;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.ui.DimenUtils;
import mobi.telvonia.otopbeka.ui.UiTools;

/**
 * layoutId is 0 here; createContentView supplies the view by choosing a layout itself.
 */
@ContentView(layoutId = 0, fragmentName = "Socjal")
public class ControllerSocialMedia extends ThemedController {

  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup container) {
    // Compares the configured layout name with the uklad_a and uklad_b strings. A match on uklad_b
    // gives schema B, while uklad_a or any other value gives schema A. getLayout() must not return
    // null, since equals is called on its result.
    final AppConfig appConfig = ThisApplication.getSettings().getAppConfig();
    if (appConfig.getLayout().equals(getApplicationContext().getString(R.string.uklad_a))) {
      return inflater.inflate(R.layout.main_layout_schema_a, container, false);
    } else if (appConfig.getLayout().equals(getApplicationContext().getString(R.string.uklad_b))) {
      return inflater.inflate(R.layout.main_layout_schema_b, container, false);
    } else {
      return inflater.inflate(R.layout.main_layout_schema_a, container, false);
    }
  }

  @Override
  protected void onViewBound(View view) {
    super.onViewBound(view);
    final Point size = UiTools.getScreenSize(getActivity(), 1f);
    DimenUtils.pxToDp(getApplicationContext(), (int) (DimenUtils.pxToDp(getApplicationContext(), size.y) / 2f));
    getApplicationContext();
    ThisApplication.getSettings().getAppConfig();
    refreshSettings();
  }

  private void refreshSettings() {
    ThisApplication.getSettings().getAppConfig();
  }

  @Override
  protected void onDestroyView(View view) {
    super.onDestroyView(view);

  }

  /**
   * ControllerSocialMedia_ViewBinding looks up each of these ids as required and throws if one is
   * absent, so whichever schema createContentView inflates needs every id when that binding is
   * applied. Field names pair with ids exactly as written here, for example googleView holds
   * QRView.
   */
  @BindView(R.id.QRView)
  protected LinearLayout googleView;
  @BindView(R.id.calendarView)
  protected LinearLayout youtubeView;
  @BindView(R.id.exhibitionView)
  protected LinearLayout instagramView;
  @BindView(R.id.newsView)
  protected LinearLayout linkedinView;
  @BindView(R.id.planView)
  protected LinearLayout facebookView;
  @BindView(R.id.socialView)
  protected LinearLayout socialView;

  /**
   * The icons are SVGImageView instances; menu_item_5 also carries the click that reaches
   * onSocialClick.
   */
  @BindView(R.id.menu_item_3)
  protected SVGImageView google;
  @BindView(R.id.menu_item_5)
  protected SVGImageView socialMedia;
  @BindView(R.id.menu_item_2)
  protected SVGImageView linkedin;
  @BindView(R.id.menu_item_1)
  protected SVGImageView facebook;
  @BindView(R.id.menu_item_4)
  protected SVGImageView youtube;
  @BindView(R.id.menu_item_6)
  protected SVGImageView instagram;
  @BindView(R.id.menu_item_5_text)
  protected TextView socialMediaText;

  @OnClick(R.id.menu_item_5)
  public void onSocialClick() {

  }
}
