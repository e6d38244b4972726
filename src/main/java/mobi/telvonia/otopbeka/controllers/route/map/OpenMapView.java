/*
 * The contract RouteMapPresenter works against: the map and chart views, audio guide controls, the
 * route info card, toasts and a context.
 */
package mobi.telvonia.otopbeka.controllers.route.map;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import org.osmdroid.views.MapView;

public interface OpenMapView extends MvpView {
    MapView getMapView();

    void showAudioGuide(String content);
    void setRouteInfoVisible(boolean visible);
    LineChart getChart();
    void toggleAudio(String audio);

    void showToast(String message);

    Context getViewContext();
}
