/*
 * Detail screen for one item that implements ItemView: ItemPresenter loads the item and calls the
 * show methods here to reveal audio, YouTube, map-location and planner buttons as the item's data
 * allows. onCreateView binds the views and hides both floating buttons, so they appear only when
 * the presenter asks. Clicks go to the MainActivity player service, an external viewer, the in-app
 * map after a location permission request, or back to the presenter's planner toggle. Leaving the
 * screen stops playback, and detaching posts a CouponEventMarker on the default EventBus.
 */
package mobi.telvonia.otopbeka.controllers.nested.details;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.greenrobot.eventbus.EventBus;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.ControllerMap;
import mobi.telvonia.otopbeka.controllers.base.base_details.BaseDetailsController;
import mobi.telvonia.otopbeka.controllers.category_coupons.details.event.CouponEventMarker;
import mobi.telvonia.otopbeka.controllers.nested.details.model.NestedDetail;
import mobi.telvonia.otopbeka.controllers.nested.details.model.NestedDetailRepository;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.start_section.model.config.IconSet;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.ui.UiTools;

public class ItemController extends BaseDetailsController<NestedDetailRepository, ItemView, ItemPresenter, NestedDetail> implements ItemView {

    @Nullable
    @BindView(R.id.icon1)
    protected ImageView addPlannerBtn;

    @Nullable
    @BindView(R.id.icon_planner_add)
    protected ImageView localizationBtn;

    @BindView(R.id.audio_floating_button)
    @Nullable
    protected FloatingActionButton audioFab;

    @BindView(R.id.youtube_floating_button)
    @Nullable
    protected FloatingActionButton youtubeFab;
    /**
     * Passed as ItemPresenter's third constructor argument, which the presenter stores as
     * offlineMode.
     */
    private boolean planned;
    private Unbinder unbinder;


    @NonNull
    @Override
    public NestedDetailRepository newViewState() {
        return new NestedDetailRepository(NestedDetail.class);
    }

    @NonNull
    @Override
    public ItemPresenter newPresenter() {
        return new ItemPresenter(ApiClient.createService(ApiService.class), itemId, planned);
    }

    /**
     * Each tap flips playback: if the activity's player is playing it is stopped and the enabled
     * flag cleared; otherwise the URL or its cached file is opened, played, and the flag set.
     */
    private void toggleAudio(String audio, String description) {
        if (((MainActivity) getActivity()).getPlayerService().isPlaying()) {
            ((MainActivity) getActivity()).getPlayerService().stopPlayback();
            UiTools.setEnabledFlag(false);
        } else {
            UiTools.openUrlOrCachedFile(audio, getActivity());

            ((MainActivity) getActivity()).getPlayerService().playSource(audio);
            UiTools.setEnabledFlag(true);
        }
    }


    @Override
    public void showAudioButton(String url, String description) {
        // The same icon is used for both states, sized 100 by 100.
        UiTools.setSizedImageBackground(getApplicationContext(), audioFab, AppConfig.getIconFile(IconSet.Icon.i_audio_play), AppConfig.getIconFile(IconSet.Icon.i_audio_play), 100.0F, 100.0F);
        audioFab.show();
        audioFab.setOnClickListener(
                (view) -> onAudioClick(url, description, view)
        );

    }

    private void onAudioClick(String url, String description, View view) {
        toggleAudio(url, description);
    }

    @Override
    public void showYoutubeButton(String url) {
        UiTools.setSizedImageBackground(getApplicationContext(), youtubeFab, AppConfig.getIconFile(IconSet.Icon.i_fab_youtube), AppConfig.getIconFile(IconSet.Icon.i_fab_youtube),100.0F, 100.0F);
        youtubeFab.show();
        youtubeFab.setOnClickListener(
                (view) -> openYoutube(url, view)

        );
    }

    private void openYoutube(String url, View view) {
        // Both a network connection and a syntactically valid URL are needed; an invalid URL also
        // shows the no-connection toast.
        if (UiTools.isNetworkAvailable(getApplicationContext()) && URLUtil.isValidUrl(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } else {
            Toast.makeText(getViewContext(), R.string.no_internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showLocalizationButton(String title, LatLng location) {
        localizationBtn.setVisibility(View.VISIBLE);
        UiTools.setFileBackground(getApplicationContext(), localizationBtn, AppConfig.getIconFile(IconSet.Icon.i_google_localization));
        localizationBtn.setOnClickListener((view) -> onLocationClick(title, location, view));
    }

    private void onLocationClick(String title, LatLng location, View view) {
        // Coarse and fine location are requested together; the map opens only when the result is
        // true, and any error from the permission stream is dropped.
        new RxPermissions(getActivity())
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(isGranted -> openLocationMap(title, location, isGranted)
                        , ItemController::ignoreError
                );
    }

    private static void ignoreError(Throwable error) {

    }

    private void openLocationMap(String title, LatLng location, Boolean isGranted) {
        if (isGranted) {
            ((MainActivity) getActivity())
                    .navigate(new NavigationParams(ControllerMap.newInstance(title, location), "ControllerMap", true, false));
        }
    }


    @Override
    public void showPlannerButton(boolean planned) {
        addPlannerBtn.setVisibility(View.VISIBLE);
        // The flag comes from ItemPresenter, where true means the item is not yet in the planner,
        // so the add icon shows; false shows the remove icon.
        if (planned) {
            UiTools.setFileBackground(getApplicationContext(), addPlannerBtn, AppConfig.getIconFile(IconSet.Icon.i_planner_add));
        } else {
            UiTools.setFileBackground(getApplicationContext(), addPlannerBtn, AppConfig.getIconFile(IconSet.Icon.i_planner_remove));
        }
        addPlannerBtn.setOnClickListener((view) -> onPlannerClick(view));
    }

    private void onPlannerClick(View view) {
        // The presenter adds or removes the stored planner entry and calls showPlannerButton again
        // with the new state.
        getPresenter().refreshPlanner();
    }

    /**
     * Playback is stopped before the base teardown so audio does not keep playing after the screen
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        ((MainActivity) getActivity()).getPlayerService().stopPlayback();
        super.onDestroy();
    }


    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_exhibition_detail, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        // Hidden here so they appear only after showAudioButton or showYoutubeButton.
        audioFab.hide();
        youtubeFab.hide();

        return rootView;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // The null check and reset make unbinding happen once, even if onDestroyView runs again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    protected void onDetach(View view) {
        super.onDetach(view);
        // Notifies listeners on the default bus each time this view detaches.
        EventBus.getDefault().post(new CouponEventMarker());
    }

}
