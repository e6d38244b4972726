/*
 * Holds the place list and per-row state for the list screen. It loads places from Realm and binds
 * each row's image, title, distance and clicks. It fades rows in as they first appear and deletes
 * swiped places from both the list and Realm. The view is reached only through ifViewAttached, so
 * calls made while detached change the data without touching the screen. The last device location
 * is set from outside and feeds each row's distance.
 */
package mobi.telvonia.otopbeka.controllers.planner.list;

import android.content.Context;
import android.location.Location;
import android.view.animation.AlphaAnimation;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.controllers.planner.model.PlannerPlace;
import mobi.telvonia.otopbeka.controllers.planner.list.recyclerview.PlannerItemView;
import mobi.telvonia.otopbeka.location.LocationParser;

public class PlannerListPresenter extends MvpBasePresenter<PlannerListView> {

    private List<PlannerPlace> items;
    /**
     * Highest position faded in so far; starting at -1 lets row 0 animate.
     */
    private int lastAnimatedPosition = -1;
    private Location lastLocation;
    private boolean loaded;

    public PlannerListPresenter(List<PlannerPlace> items) {
        this.items=items;
        loaded = false;
    }

    public void loadPlaces() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<PlannerPlace> realmResults =realm.where(PlannerPlace.class).findAll();
        items.clear();
        // copyFromRealm returns detached copies that stay readable after realm.close. Refilling
        // the same list keeps it current for getItems callers.
        items.addAll(new ArrayList<>(realm.copyFromRealm(realmResults)));
        realm.close();
        refreshView();
    }

    public void fadeInItem(int position, PlannerItemView itemView) {
        // Only positions beyond every earlier one fade in: after rows 0 to 5, scrolling back to
        // row 3 shows it without animation.
        if (position > lastAnimatedPosition) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f ,1.0f );
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            itemView.playAnimation(alphaAnimation);
            lastAnimatedPosition = position;
        }
    }

    public void deletePlace(int position,Long id) {
        // Removing the list entry first means an out-of-range position throws before Realm is
        // touched.
        items.remove(position);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The Long id is narrowed to int to match the Integer id field, so 42L becomes 42, and
        // every matching row is deleted.
        realm.where(PlannerPlace.class).equalTo("id", id.intValue()).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
        ifViewAttached(view -> PlannerListPresenter.notifyItemRemoved(position, view));
    }

    private static void notifyItemRemoved(int position, PlannerListView view) {
        view.removeItem(position);
    }

    public Long getPlaceId(int position) {
        return items.get(position).getId().longValue();
    }

    public void releaseHolder(PlannerItemView itemView) {
        itemView.clearAnimation();
    }

    public void bindItem(int position, PlannerItemView itemView, Context context) {
        final PlannerPlace place = items.get(position);
        itemView.setImageUrl(place.getImage());
        itemView.setTitle(place.getName());
        // distanceTo returns meters, and dividing by 1000 shows kilometers, so 2500 m becomes 2.5;
        // without a known device location, or a place location that does not parse, the distance
        // shows 0.
        Location placeLocation = LocationParser.parseLocation(place.getLocation());
        if(lastLocation!=null && placeLocation!=null)
            itemView.setDistance(Float.valueOf(placeLocation.distanceTo(lastLocation)/1000f));
        else
            itemView.setDistance(0f);
        itemView.bindClickListeners(place.getId().longValue(),context);
        itemView.bindPosition(position);
        if (loaded) {

        }

    }

    public void refreshView() {
        ifViewAttached(this::renderView);
    }

    private void renderView(PlannerListView view) {
        if (items != null) {
            view.showPlaces();
        } else {
            view.showMessage("Campaign not found");
        }
    }

    /*
    * Getters and Setters region
    * */

    public List<PlannerPlace> getItems() {
        return items;
    }

    public void setLastLocation(Location lastLocation) {
        this.lastLocation = lastLocation;
    }
}
