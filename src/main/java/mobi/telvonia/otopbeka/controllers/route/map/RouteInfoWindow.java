/*
 * A map bubble showing a stop's title and image over a tinted, clickable background, inflated from
 * the layout passed in. The caller runs init once after construction to look up and style the
 * views. setTitle, setOnInfoClickListener and getIconView use those views, so calling them before
 * init fails on null.
 */
package mobi.telvonia.otopbeka.controllers.route.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.ui.UiTools;

import org.osmdroid.views.MapView;

public class RouteInfoWindow extends org.osmdroid.views.overlay.infowindow.InfoWindow {
    private TextView titleView;
    private ImageView iconView;
    private ConstraintLayout containerLayout;
    private MapView mapView;

    public RouteInfoWindow(int layoutResId, MapView mapView) {
        super(layoutResId, mapView);

        this.mapView = mapView;
    }

    @Override
    public void onOpen(Object object) {
        // Runs as this bubble opens and closes the info windows already open on the same map, so
        // bubbles from earlier taps do not stay visible beside it.
        closeAllInfoWindowsOn(mapView);
    }

    public void init(){
        titleView = (TextView)mView.findViewById(R.id.bubble_title);
        UiTools.setScaledTextSize(mMapView.getContext(), 0.9f, new TextView[]{titleView});
        UiTools.applyTypeface(UiTools.FontWeight.regular, titleView);
        UiTools.setPrimaryTextColor(mMapView.getContext(), new TextView[]{titleView});

        containerLayout = (ConstraintLayout)mView.findViewById(R.id.planner_info_container);
        containerLayout.setBackgroundColor(UiTools.getColor(mMapView.getContext(), UiTools.ColorKey.kolor2));

        iconView = (ImageView)mView.findViewById(R.id.planner_info_image);
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    public void setOnInfoClickListener(View.OnClickListener listener) {
        containerLayout.setOnClickListener(listener);
    }

    @Override
    public void onClose() {
        close();
    }

    public ImageView getIconView() {
        return iconView;
    }
}
