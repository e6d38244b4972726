/*
 * One route-list row: it styles its text, shows the route's time, length and distance to the route
 * start, and decides what a tap opens. While attached, it receives LocationEvent posts and
 * recomputes that distance from the presenter's stored location and the start point of the item at
 * its position. bindItem picks the click target: id 1 shows the icon strip and opens route
 * details, and any other id hides the strip and opens a nested routes list.
 */
package mobi.telvonia.otopbeka.controllers.route.list.recyclerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.base.base_list.BaseHolder;
import mobi.telvonia.otopbeka.controllers.quiz.list.events.LocationEvent;
import mobi.telvonia.otopbeka.controllers.route.details.RouteDetailsController;
import mobi.telvonia.otopbeka.controllers.route.list.RoutesListController;
import mobi.telvonia.otopbeka.controllers.route.list.RoutesListPresenter;
import mobi.telvonia.otopbeka.controllers.route.list.RoutesListView;
import mobi.telvonia.otopbeka.controllers.route.model.RouteListItem;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.ui.UiTools;

import org.greenrobot.eventbus.Subscribe;

public class RouteHolder extends BaseHolder<RouteItemView, RouteListItem, RoutesListView, RoutesListPresenter> implements RouteItemView {

    @BindView(R.id.icons_container)
    protected ConstraintLayout iconsContainer;

    @BindView(R.id.length_text)
    protected TextView lenghtText;

    @BindView(R.id.length_image)
    protected ImageView lengthImage;

    @BindView(R.id.time_text)
    protected TextView timeText;

    @BindView(R.id.time_image)
    protected ImageView timeImage;

    @BindView(R.id.duration_text)
    protected TextView durationText;

    @BindView(R.id.duration_image)
    protected ImageView durationImage;

    /**
     * The three drawables are the adapter's shared instances and may be null. They are set as view
     * backgrounds, not as image sources.
     */
    public RouteHolder(View view, Context context, RoutesListPresenter presenter, Drawable lenghtIcon, Drawable time, Drawable duration) {
        super(view, context, presenter);
        // EventBus holds a reference to the holder while it is registered, so it is registered
        // only while the row is attached.
        UiTools.registerWhileAttached(itemView, this);
        UiTools.setScaledTextSize(context,1.6f,title);
        UiTools.applyTypeface(UiTools.FontWeight.light, timeText, lenghtText, durationText);
        UiTools.applyTypeface(UiTools.FontWeight.regular, title);
        UiTools.setPrimaryTextColor(context, title, timeText, durationText, lenghtText);
        UiTools.setScaledTextSize(context, 0.75f, lenghtText, durationText, timeText);
        lengthImage.setBackground(lenghtIcon);
        timeImage.setBackground(time);
        durationImage.setBackground(duration);
    }

    // distance from the current location to the route start, in km
    @Subscribe
    public void onEvent(LocationEvent locationEvent) {
        // Only the presenter's stored location is used, and the event's own contents are not read.
        // The position comes from the base holder. Nothing is shown when either the start point or
        // the location is missing.
        RouteListItem route = presenter.getItems().get(position);
        if (route.getStartPoint() != null && presenter.getLocation() != null) {

            Location s = new Location("gps");
            s.setLongitude(route.getStartPoint().getLng());
            s.setLatitude(route.getStartPoint().getLat());
            // distanceTo returns metres, so 2500 m becomes 2.50 KM after the division.
            float distance = s.distanceTo(presenter.getLocation());
            setDuration(distance / 1000);
        }
    }

    @Override
    public void setTime(String time) {
        // The string is in minutes, and any fraction is truncated. For "135.7", 135 / 60 = 2 and
        // 135 % 60 = 15, which gives "2 H 15 MIN". "45" gives "45 MIN". A non-numeric string
        // throws NumberFormatException.
        Double min = Double.parseDouble(time);
        int hours = min.intValue() / 60;
        int minutes = min.intValue() % 60;

        if (hours != 0) {
            timeText.setText(hours + " H " + minutes + " MIN");
        } else {
            timeText.setText(minutes + " MIN");
        }
    }

    @Override
    public void setIconsColor(int color) {
        iconsContainer.setBackgroundColor(color);
    }

    @Override
    public void setLength(String length) {
        // Formats to two decimals in the default locale, so "3.456" shows as "3.46 KM". In some
        // locales the separator is a comma.
        lenghtText.setText(String.format("%.02f", Double.parseDouble(length)) + " KM");
    }

    @Override
    public void setDuration(Float distance) {
        durationText.setText(String.format("%.02f", distance) + " KM");
    }

    @Override
    public void bindItem(int position, int id) {
        // Called on every bind, before the click listener is chosen.
        presenter.showEmpty();
        if (id == 1) {
            iconsContainer.setVisibility(View.VISIBLE);
            container.setOnClickListener((v) -> openDetails(position, v));
        } else {
            iconsContainer.setVisibility(View.GONE);
            container.setOnClickListener((v) -> openRoutesList(position, v));
        }
    }

    /**
     * The adapter position is passed as the route id.
     */
    private void openDetails(int position, View v) {
        ((MainActivity) context).navigate(new NavigationParams(new RouteDetailsController().withRouteId(position), "RouteDetailsController", true, false));
    }

    /**
     * The adapter position is also passed as the id of the list to open.
     */
    private void openRoutesList(int position, View v) {
        ((MainActivity) context).navigate(new NavigationParams(new RoutesListController().setRouteId(position), "RoutesListController", true, false));
    }
}
