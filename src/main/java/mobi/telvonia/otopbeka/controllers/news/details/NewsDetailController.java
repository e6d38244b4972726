/*
 * Shows one news item's detail screen on top of BaseDetailsController and adds a location button
 * when the item has a position that can be parsed. Both Mosby view-state factories go through
 * newModel, and both presenter factories go through createDetailPresenter, so each pair yields the
 * same kind of object. The presenter, built with the itemId held by the base class, loads the item
 * and calls showLocation. Tapping the button asks for location permissions and, once they are
 * granted, navigates MainActivity to a map controller. Views are bound in onCreateView and unbound
 * in onDestroyView.
 */
package mobi.telvonia.otopbeka.controllers.news.details;

import android.Manifest;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.model.LatLng;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState;
import com.tbruyelle.rxpermissions.RxPermissions;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.ControllerMap;
import mobi.telvonia.otopbeka.controllers.base.base_details.BaseDetailsController;
import mobi.telvonia.otopbeka.controllers.base.base_details.DetailsPresenter;
import mobi.telvonia.otopbeka.controllers.base.base_details.DetailsViewState;
import mobi.telvonia.otopbeka.controllers.news.details.model.NewsDetail;
import mobi.telvonia.otopbeka.controllers.news.details.model.NewsDetailModel;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.start_section.model.config.IconSet;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.ui.UiTools;

public class NewsDetailController extends BaseDetailsController implements NewsDetailView {



    /**
     * The view binding looks this up as optional, so it stays null when the inflated layout has no
     * icon1 view.
     */
    @BindView(R.id.icon1)
    protected ImageView localizationBtn;

    /**
     * Set in onCreateView and nulled after unbinding, because the binding throws
     * IllegalStateException when it is unbound twice.
     */
    private Unbinder unbinder;


    @Override
    public DetailsViewState newViewState() {
        return newModel();
    }

    @Override
    public DetailsPresenter newPresenter() {
        return createDetailPresenter();
    }

    @Override
    public DetailsPresenter createPresenter() {
        return createDetailPresenter();
    }

    @Override
    public DetailsViewState createViewState() {
        return newModel();
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
    }

    @Override
    public void showLocation(String name, LatLng location) {
        // The button becomes visible and gets its icon only when the presenter reports a location
        // for the item.
        localizationBtn.setVisibility(View.VISIBLE);
        UiTools.setFileBackground(getApplicationContext(), localizationBtn, AppConfig.getIconFile(IconSet.Icon.i_google_localization));
        // The listener captures this call's name and location, and a later showLocation call
        // replaces it.
        localizationBtn.setOnClickListener(v ->
                onLocationClicked(name, location, v)
        );
    }


    private void onLocationClicked(String name, LatLng location, View v) {
        // Requests coarse and fine location together; RxPermissions emits a single Boolean that is
        // true only if every requested permission is granted.
        new RxPermissions(getActivity())
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(does ->
                        openMap(name, location, does)
                        , e -> logPermissionError(e)
                );
    }

    private static void logPermissionError(Throwable e) {

    }

    /**
     * does is that combined grant result; a denial leaves the screen unchanged.
     */
    private void openMap(String name, LatLng location, Boolean does) {
        if (does) {
            // The cast requires the host activity to be a MainActivity and throws
            // ClassCastException otherwise.
            MainActivity activity = (MainActivity) getActivity();
            // Builds a map controller for the item's title and coordinates, tagged
            // "ControllerMap".
            NavigationParams params = new NavigationParams(ControllerMap.newInstance(name, location), "ControllerMap", true, false);
            activity.navigate(params);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_news_detail, container, false);
        // Binding right after inflating means the annotated fields are set before onAttach or
        // showLocation use them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onDestroyView(View view) {
        // The base class tears down first; the unbind then nulls localizationBtn.
        super.onDestroyView(view);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public NewsDetailModel newModel() {
        // The NewsDetail class is passed so the base view state is typed to this item model.
        return new NewsDetailModel(NewsDetail.class);
    }

    public NewsDetailPresenter createDetailPresenter() {
        // itemId comes from the base controller; each call builds a new ApiService and a new
        // presenter.
        return new NewsDetailPresenter(ApiClient.createService(ApiService.class), itemId);
    }


}
