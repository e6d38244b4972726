package mobi.telvonia.otopbeka.controllers.route.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.ui.UiTools;

import org.osmdroid.views.MapView;

public class RouteInfoWindow extends org.osmdroid.views.a.b.b_2 {
    private TextView titleView;
    private ImageView iconView;
    private ConstraintLayout containerLayout;
    private MapView mapView;

    public RouteInfoWindow(int layoutResId, MapView mapView) {
        super(layoutResId, mapView);

        this.mapView = mapView;
    }

    @Override
    public void a(Object object) {
        a(mapView);
    }

    /**
     * Call this before setTitle, setOnInfoClickListener or getIconView, which use the fields set
     * here. The layout must hold bubble_title, planner_info_image and a ConstraintLayout
     * planner_info_container.
     */
    public void init(){
        titleView = (TextView)e.findViewById(R.id.bubble_title);
        UiTools.scaleTextSize(g.getContext(), 0.9f, new TextView[]{titleView});
        UiTools.setFont(UiTools.FontWeight.regular, titleView);
        UiTools.applyTextStyle(g.getContext(), new TextView[]{titleView});

        containerLayout = (ConstraintLayout)e.findViewById(R.id.planner_info_container);
        containerLayout.setBackgroundColor(UiTools.getColor(g.getContext(), UiTools.ColorKey.kolor2));

        iconView = (ImageView)e.findViewById(R.id.planner_info_image);
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    public void setOnInfoClickListener(View.OnClickListener listener) {
        containerLayout.setOnClickListener(listener);
    }

    @Override
    public void b() {
        g();
    }

    public ImageView getIconView() {
        return iconView;
    }
}
