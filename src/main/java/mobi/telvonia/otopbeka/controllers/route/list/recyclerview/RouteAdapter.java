/*
 * Supplies the rows for the route list RecyclerView. The constructor loads three SVG icons once
 * and tints each one white. It then passes the same Drawable objects to every RouteHolder it
 * creates, so all rows share them. Both the row count and the row type come from
 * RoutesListPresenter: positions covered by the route data's categories get type 0, and the rest
 * get type 1.
 */
package mobi.telvonia.otopbeka.controllers.route.list.recyclerview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.base.base_list.BaseHolder;
import mobi.telvonia.otopbeka.controllers.base.base_list.ListAdapter;
import mobi.telvonia.otopbeka.controllers.route.list.RoutesListPresenter;
import mobi.telvonia.otopbeka.qblib.svg.SvgDrawable;
import mobi.telvonia.otopbeka.start_section.model.config.IconSet;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;

public class RouteAdapter extends ListAdapter {
    /**
     * Each of these stays null when its SVG fails to load, and holders then get a null background
     * for that icon.
     */
    private Drawable arrowIcon;
    private Drawable timeIcon;
    private Drawable distanceIcon;

    public RouteAdapter(RoutesListPresenter presenter, Context context) {
        super(presenter, context);
        // SRC_IN keeps the icon's alpha and replaces its colour, so whatever colours the SVG had,
        // the shape is drawn plain white.
        Drawable route = new SvgDrawable(AppConfig.getIconFile(IconSet.Icon.i_route_distance).getAbsolutePath()).getDrawable(context);
        if (route != null) {
            route.setColorFilter(ContextCompat.getColor(context, R.color.karta_white), PorterDuff.Mode.SRC_IN);
            this.distanceIcon = route;
        }
        Drawable arrow = new SvgDrawable(AppConfig.getIconFile(IconSet.Icon.i_planner_localization_arrow).getAbsolutePath()).getDrawable(context);
        if (arrow != null) {
            arrow.setColorFilter(ContextCompat.getColor(context, R.color.karta_white), PorterDuff.Mode.SRC_IN);
            this.arrowIcon = arrow;
        }
        Drawable time = new SvgDrawable(AppConfig.getIconFile(IconSet.Icon.i_route_time).getAbsolutePath()).getDrawable(context);
        if (time != null) {
            time.setColorFilter(ContextCompat.getColor(context, R.color.karta_white), PorterDuff.Mode.SRC_IN);
            this.timeIcon = time;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRouteHolder(parent, viewType);
    }

    /**
     * Inflates route_item for every type. Types 0 and 1 build identical RouteHolders, and any
     * other viewType returns null.
     */
    public RouteHolder createRouteHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.route_item, parent, false);
        RouteHolder holder = null;
        switch (viewType) {

            case 0:
                holder = new RouteHolder(v, context, (RoutesListPresenter) presenter, distanceIcon, timeIcon, arrowIcon);
                break;
            case 1:
                holder = new RouteHolder(v, context, (RoutesListPresenter) presenter, distanceIcon, timeIcon, arrowIcon);
                break;
        }
        return holder;
    }

    @Override
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        return createRouteHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the category count are type 0, and the rest are type 1. With 3 categories
        // and 5 items, positions 3 and 4 are type 1.
        if (position < ((RoutesListPresenter)presenter).getRouteData().getCategories().size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return ((RoutesListPresenter)presenter).getItemCount();
    }
}
