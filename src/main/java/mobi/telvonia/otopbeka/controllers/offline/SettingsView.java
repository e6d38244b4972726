/*
 * Declares the calls the offline download presenter makes on its screen: context, map, messages
 * and download progress.
 */
package mobi.telvonia.otopbeka.controllers.offline;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import org.osmdroid.views.MapView;

public interface SettingsView extends MvpView {
  Context getViewContext();

  MapView getMapView();

  void showMessage(String message);

  void showProgress(Double current, Double max);
}
