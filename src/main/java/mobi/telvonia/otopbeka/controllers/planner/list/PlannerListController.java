/*
 * Shows the planner's saved places as a left-swipe-to-delete list with each place's distance from
 * the device, plus a button that moves on to the map. A PlannerListPresenter loads the places from
 * Realm and calls back through PlannerListView. showPlaces builds the adapter and the swipe
 * handling, while removeItem and EventBus Placeholder events refresh the rows. onAttach finds the
 * list again, registers for events, asks for the last location and loads places; onDetach undoes
 * the registration and drops the list reference.
 */
package mobi.telvonia.otopbeka.controllers.planner.list;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.hannesdorfmann.mosby3.mvp.conductor.MvpController;

import java.util.ArrayList;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.planner.list.recyclerview.PlannerAdapter;
import mobi.telvonia.otopbeka.controllers.planner.map.PlannerMapController;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.event.Placeholder;
import mobi.telvonia.otopbeka.ui.UiTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlannerListController extends MvpController<PlannerListView, PlannerListPresenter>  implements PlannerListView {

    private FusedLocationProviderClient locationClient;

    /**
     * Bound in onCreateView, found again in onAttach and set to null in onDetach, so callbacks
     * that can run after detach check it for null.
     */
    @BindView(R.id.listView)
    protected RecyclerView recyclerView;
    /**
     * Holds the list and the empty-state view; showNext toggles between its two children.
     */
    @BindView(R.id.viewSwitcher)
    protected ViewSwitcher viewSwitcher;

    @BindView(R.id.planner_next_btn)
    protected AppCompatButton nextBtn;

    public PlannerListController()
    {
        super();
    }


    @Override
    public PlannerListPresenter createPresenter() {
        return createPlannerPresenter();
    }


    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        // Needed because onDetach sets recyclerView to null; without this lookup a later attach
        // would leave the list unset.
        recyclerView = (RecyclerView) view.findViewById(R.id.listView);
        // Paired with the unregister in onDetach, so Placeholder events only reach an attached
        // controller.
        EventBus.getDefault().register(this);
        locationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        UiTools.applyTypeface(UiTools.FontWeight.bold,nextBtn);
        nextBtn.setTextColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.primaryColor));
        nextBtn.setBackgroundColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.alternativeColor));

        // Without fine or coarse location permission the last location is not asked for, and the
        // distances show 0.
        if (ActivityCompat.checkSelfPermission((Context)getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat.checkSelfPermission((Context)getActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED
        )
        {
            // TODO Consider calling
            //    ActivityCompat#requestPermissions
            // here to request the missing permissions, and then overriding
            //   public void onRequestPermissionsResult(int requestCode, String[] permissions,
            //                                          int[] grantResults)
            // to handle the case where the user grants the permission. See the documentation
            // for ActivityCompat#requestPermissions for more details.
        }
        else locationClient.getLastLocation().addOnSuccessListener(getActivity(), location -> updateLocation(location));

        nextBtn.setOnClickListener(view1 -> onNextClicked(view1));

        // loadPlaces reads Realm and renders before returning, while the location callback may
        // arrive later, so distances read 0 until updateLocation rebinds the rows.
        getPresenter().loadPlaces();
        Animation animation = AnimationUtils.loadAnimation(getAppContext(), R.anim.alide_from_bottom);
        // Sets the slide-in to 750 ms, replacing the duration from the animation resource.
        animation.setDuration(750);
        nextBtn.startAnimation(animation);
        nextBtn.setVisibility(View.VISIBLE);
    }

    /**
     * The last known location can be null when the device has none, and then distances stay 0. A
     * non-null fix is stored on the presenter, and every row of a still-attached list is rebound
     * so bindItem recomputes its distance.
     */
    private void updateLocation(Location location){
        if(location!=null) {
            getPresenter().setLastLocation(location);
            if (recyclerView == null) {
                return;
            }
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }


    private void onNextClicked(View view)
    {
        // The host must be a MainActivity or this cast fails; a new PlannerMapController is built
        // on every click.
        MainActivity activity = (MainActivity)getActivity();

        NavigationParams paramsExdamen = new NavigationParams(
                new PlannerMapController(),
                "MapFragmentController",
                true,
                false
        );

        activity.navigate(paramsExdamen);
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_planner_list, container, false);
        ButterKnife.bind(this,view);
        return view;
    }


    @Override
    protected void onSaveViewState(@NonNull View view, @NonNull Bundle outState) {
        super.onSaveViewState(view, outState);
    }

    /**
     * With no items it switches to the empty view. Otherwise it shows the list and installs a new
     * adapter, layout manager and swipe helper on each call.
     */
    @Override
    public void showPlaces() {
        if(getPresenter().getItems().size()==0){
            showEmptyState();
        }
        else
        {
            if (recyclerView == null) {
                return;
            }
            // Because showNext toggles, it runs only when the list is not already the current
            // child.
            if(viewSwitcher.getCurrentView()!=recyclerView)
                viewSwitcher.showNext();
            recyclerView.setAdapter(new PlannerAdapter(getPresenter(),getActivity()));
            recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext()));
            // Drag flags are 0 and onMove returns false, so rows can be swiped left but never
            // reordered.
            ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT)
            {
                @Override
                public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
                    int position = holder.getAdapterPosition();
                    // NO_POSITION means the holder no longer maps to a row, so nothing is deleted.
                    if (position != RecyclerView.NO_POSITION)
                    {
                        // Arguments are evaluated first, so getPlaceId reads the id before
                        // deletePlace removes the entry at this position.
                        getPresenter().deletePlace(position,getPresenter().getPlaceId(position));
                    }
                }

                @Override
                public boolean onMove(RecyclerView view, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder viewHolder) {
                    return false;
                }
            };
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }

    }

    /**
     * The presenter calls this after deletePlace has already dropped the item. The removal notice
     * takes the row out, and the full refresh rebinds the remaining rows with their new positions.
     */
    public void removeItem(int position)
    {
        recyclerView.getAdapter().notifyItemRemoved(position);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Only the arrival of the event matters here; its content is not read.
     */
    @Subscribe
    public void onEvent(Placeholder placeholder) {
        if (recyclerView == null) {
            return;
        }
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Leaves an empty view that is already showing in place.
     */
    public void showEmptyState(){
        if(viewSwitcher.getCurrentView()==recyclerView)
            viewSwitcher.showNext();
    }

    @Override
    protected void onDetach(@NonNull View view) {
        EventBus.getDefault().unregister(this);
        recyclerView = null;
        super.onDetach(view);
    }

    /**
     * The presenter starts with an empty mutable list, and loadPlaces clears and fills that list
     * in place.
     */
    public PlannerListPresenter createPlannerPresenter(){
        return new PlannerListPresenter(new ArrayList<>());
    }

    public Context getAppContext(){
        return getApplicationContext();
    }

    private void showToast(String msg){
        Toast.makeText(getAppContext(), msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts the toast to the UI thread, so callers may be on any thread.
     */
    @Override
    public void showMessage(String message) {
        getActivity().runOnUiThread(() -> showToast(message));
    }
}
