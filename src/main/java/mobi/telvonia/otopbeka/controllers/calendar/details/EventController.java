/*
 * Shows one event's details and wires three icon buttons: add to calendar, schedule a
 * notification, and open a map. The layout is inflated and bound in onCreateView. EventPresenter
 * fills it in and calls back setupCalendarButton and setupNotificationButton, plus showLocation
 * only when the event has a parseable location. Calendar and notification clicks go back to the
 * presenter, while the map click first requests location permission and then navigates through
 * MainActivity.
 */
package mobi.telvonia.otopbeka.controllers.calendar.details;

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
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.controllers.ControllerMap;
import mobi.telvonia.otopbeka.controllers.base.base_details.BaseDetailsController;
import mobi.telvonia.otopbeka.controllers.base.base_details.DetailsPresenter;
import mobi.telvonia.otopbeka.controllers.base.base_details.DetailsViewState;
import mobi.telvonia.otopbeka.controllers.calendar.details.model.EventDetail;
import mobi.telvonia.otopbeka.controllers.calendar.details.model.EventDetailPresenter;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.start_section.model.config.IconSet;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.ui.UiTools;

/**
 * Event view. Extending DetailsController provide functionality necessary for showing event details.
 *
 */
public class EventController extends BaseDetailsController implements EventView {

    @BindView(R.id.icon3)
    protected ImageView localizationBtn;

    @BindView(R.id.icon1)
    protected ImageView calendarBtn;

    @BindView(R.id.icon2)
    protected ImageView notificationBtn;

    private Unbinder unbinder;

    /**
     * newViewState and createViewState both return a new EventDetailPresenter, so the two entry
     * points hand out the same kind of state.
     */
    @Override
    public DetailsViewState newViewState() {
        return createEventViewState();
    }

    /**
     * newPresenter and createPresenter likewise both build a fresh EventPresenter.
     */
    @Override
    public DetailsPresenter newPresenter() {
        return createEventPresenter();
    }


    /**
     * @return new presenter to present data
     */
    @Override
    public DetailsPresenter createPresenter() {
        return createEventPresenter();
    }

    /**
     * @return view state used to manage data presented via this controller
     */
    @Override
    public DetailsViewState createViewState() {
        return createEventViewState();
    }

    @Override
    public void setupCalendarButton() {

        // The click handlers cast getPresenter() to EventPresenter, which holds when the presenter
        // came from createEventPresenter.
        calendarBtn.setOnClickListener(this::onCalendarClicked);
        // The icon comes from the file AppConfig returns for the add-to-calendar icon.
        UiTools.setFileBackground(getApplicationContext(), calendarBtn, AppConfig.getIconFile(IconSet.Icon.i_add_to_calendar));

    }

    private void onCalendarClicked(View view) {
        ((EventPresenter) getPresenter()).addToCalendar();
    }

    @Override
    public void setupNotificationButton() {

        notificationBtn.setOnClickListener(this::onNotificationClicked);
        UiTools.setFileBackground(getApplicationContext(), notificationBtn, AppConfig.getIconFile(IconSet.Icon.i_notification));

    }

    private void onNotificationClicked(View view) {

        ((EventPresenter) getPresenter()).enableNotification();
    }

    @Override
    public void showLocation(String name, LatLng latLng) {

        // Made visible here; the presenter calls this only when it could parse the event's
        // location.
        localizationBtn.setVisibility(View.VISIBLE);
        UiTools.setFileBackground(getApplicationContext(), localizationBtn, AppConfig.getIconFile(IconSet.Icon.i_google_localization));

        // The listener captures name and latLng, so a later call replaces it with the newer
        // location.
        localizationBtn.setOnClickListener((View button) -> onLocalizationClicked(name, latLng, button));

    }


    /**
     * Opening map
     */
    private void onLocalizationClicked(String name, LatLng latLng, View view) {
        RxPermissions mapPermissions = new RxPermissions(getActivity());
        // RxPermissions asks for coarse and fine location together and emits true only if both are
        // granted; on false, openMap does nothing.
        mapPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe((Boolean granted) -> openMap(name, latLng, granted),
                        (Throwable e) -> handleError(e)
                );

    }

    private void openMap(String name, LatLng latLng, Boolean granted) {
        if (granted) {
            // Builds a ControllerMap for the place and hands it to MainActivity, so the hosting
            // activity must be MainActivity or the cast throws.
            final NavigationParams params = new NavigationParams(
                    ControllerMap.newInstance(name, latLng)
                    , "ControllerMap"
                    , true
                    , false);
            ((MainActivity) getActivity()).navigate(params);
        }
    }

    private static void handleError(Throwable e) {
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_event, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);
        // Nulling the unbinder makes a second onDestroyView skip unbind, which would throw because
        // the bindings are already cleared.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public EventDetailPresenter createEventViewState() {
        return new EventDetailPresenter(EventDetail.class);
    }

    public EventPresenter createEventPresenter() {
        // itemId selects which event the presenter requests.
        return new EventPresenter(ApiClient.createService(ApiService.class), itemId);
    }

}
