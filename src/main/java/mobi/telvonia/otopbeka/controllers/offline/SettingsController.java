/*
 * Shows the offline-content screen as a Conductor controller backed by a presenter that fetches
 * saved routes and downloads them. The generated binder fills the view fields in onCreateView and
 * clears them in onDestroyView, so widgets are usable only between those two calls; the activity
 * pause and resume callbacks check mapView for null for this reason. onAttach styles the screen
 * and reopens the presenter's realm, the button click starts the fetch, and the presenter reports
 * back through showProgress and showMessage. Leaving the window stops downloads through the
 * presenter.
 */
package mobi.telvonia.otopbeka.controllers.offline;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hannesdorfmann.mosby3.mvp.conductor.MvpController;

import java.util.ArrayList;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.qblib.svg.SvgDrawable;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;
import mobi.telvonia.otopbeka.start_section.model.config.ColorPair;
import mobi.telvonia.otopbeka.start_section.model.config.IconSet;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.ui.UiTools;

import org.osmdroid.views.MapView;

/**
 * Implements its own view interface, so the presenter receives this controller as the view it
 * calls back into.
 */
public class SettingsController extends MvpController<SettingsView, OfflineDownloadPresenter> implements SettingsView {

    @BindView(R.id.offline_btn)
    protected AppCompatButton offlineBtn;

    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    @BindView(R.id.progressText)
    protected TextView progressText;

    @BindView(R.id.map_view)
    protected MapView mapView;

    @BindView(R.id.container)
    protected LinearLayout container;

    @BindView(R.id.color_container)
    protected LinearLayout containerColor;

    @BindView(R.id.offline_image)
    protected ImageView imageView;

    @BindView(R.id.offline_title)
    protected TextView title;

    @BindView(R.id.offline_description)
    protected TextView description;

    @BindView(R.id.divider)
    protected View divider;

    /**
     * Bound as optional, so it stays null when the layout has no back_arrow view.
     */
    @Nullable
    @BindView(R.id.back_arrow)
    protected SVGImageView backArrow;

    /**
     * Holds the binding created in onCreateView and is set to null after unbinding, so the binding
     * is released only once.
     */
    private Unbinder unbinder;

    @NonNull
    @Override
    public OfflineDownloadPresenter createPresenter() {
        // Delegates to newPresenter, which builds a fresh presenter on each call.
        return newPresenter();
    }


    @OnClick(R.id.back_arrow_linear)
    /** Top Back position arrow **/
    public void onTopPanelClick() {
        // Clicks on back_arrow_linear arrive through the generated binding's debounced listener
        // and are handled as the activity's own back press.
        getActivity().onBackPressed();
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);

        OfflineDownloadPresenter presenter = getPresenter();
        // Called on every attach and again in onActivityResumed, so the presenter is asked to
        // reopen its realm each time the screen comes back.
        presenter.reopenRealm();

        // The cast requires the host to be MainActivity; with its toolbar hidden, the in-layout
        // back arrow is the top navigation.
        final MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setToolbarVisible(false);

        UiTools.applyTypeface(UiTools.FontWeight.light, progressText);
        UiTools.setScaledTextSize(this.getApplicationContext(), 1.3f, progressText);
        UiTools.applyTypeface(UiTools.FontWeight.bold, title);
        UiTools.applyTypeface(UiTools.FontWeight.regular, description);
        UiTools.setScaledTextSize(this.getViewContext(), 1.4f, title);
        UiTools.setScaledTextSize(this.getViewContext(), 1f, description);
        UiTools.setPrimaryTextColor(this.getViewContext(), title, description);

        // A method reference keeps the click handler private instead of routing it through the
        // binding class.
        offlineBtn.setOnClickListener(this::onOfflineButtonClick);

        // Black pictogram and click colors for the back arrow icon, set here rather than taken
        // from the app config.
        ColorPair meColorPair = new ColorPair();
        meColorPair.setClickColor("#000000");
        meColorPair.setPictogramColor("#000000");
        UiTools.setFileBackgroundWithConfig(this.getApplicationContext(), this.backArrow, AppConfig.getIconFile(IconSet.Icon.i_arrow_left), meColorPair);

        UiTools.applyTypeface(UiTools.FontWeight.bold, offlineBtn);
        offlineBtn.setTextColor(UiTools.getColor(this.getApplicationContext(), UiTools.ColorKey.primaryColor));
        offlineBtn.setBackgroundColor(UiTools.getColor(this.getApplicationContext(), UiTools.ColorKey.alternativeColor));

        containerColor.setBackgroundColor(UiTools.getColor(this.getViewContext(), UiTools.ColorKey.kolor2));
        divider.setBackgroundColor(UiTools.getColor(this.getViewContext(), UiTools.ColorKey.primaryColor));

        UiTools.applyTypeface(UiTools.FontWeight.regular, description);
        UiTools.setScaledTextSize(this.getViewContext(), 1.4f, title);
        UiTools.setScaledTextSize(this.getViewContext(), 1f, description);
        UiTools.setPrimaryTextColor(this.getViewContext(), title, description);

        // Loads the settings icon from its file at 500 by 500 and tints it black with SRC_IN, so
        // only the icon's shape takes the color; when getDrawable returns null, the image view is
        // left unchanged.
        SvgDrawable drawable2 = new SvgDrawable(AppConfig.getIconFile(IconSet.Icon.i_settings).getAbsolutePath()).setSize(500, 500);
        Drawable drawable = drawable2.getDrawable(this.getViewContext());
        if (drawable != null) {
            drawable.setColorFilter(ContextCompat.getColor(this.getViewContext(), R.color.black_compat), PorterDuff.Mode.SRC_IN);
            imageView.setBackground(drawable);
        }
}

    private void onOfflineButtonClick(View v) {
        OfflineDownloadPresenter presenter = getPresenter();
        // Starts the fetch and reveals the progress bar; showProgress hides it again only once the
        // reported values show completion.
        presenter.fetchSavedRoutes();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDetach(@NonNull View view) {
        super.onDetach(view);
        final OfflineDownloadPresenter presenter = getPresenter();
        // Downloads are stopped whenever the view leaves the window, so they do not continue while
        // the screen is not shown.
        presenter.stopDownloads();
    }

    @Override
    public android.content.Context getViewContext() {
        // The hosting activity serves as the context for toasts, colors and the presenter.
        return getActivity();
    }

    @Override
    public MapView getMapView() {
        return mapView;
    };

    @Override
    protected void onActivityResumed(@NonNull Activity activity) {
        super.onActivityResumed(activity);
        final OfflineDownloadPresenter presenter = getPresenter();
        presenter.reopenRealm();
        // The view may already be unbound while this controller waits in the back stack.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onActivityPaused(@NonNull Activity activity) {
        super.onActivityPaused(activity);
        if (mapView != null) {
            // Paired with onResume above and guarded for the same unbound-view case.
            mapView.onPause();
        }
    }

    private void showToast(String message) {
        Toast.makeText(getViewContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String message) {
        // runOnUiThread lets the presenter call this from any thread; the toast is shown on the
        // main thread.
        getActivity().runOnUiThread(() -> showToast(message));
    }

    @Override
    public void showProgress(Double current, Double max) {
        // Completion is reached when current equals max (also 0 of 0, after every task failed) or
        // the ratio current/max equals 1.0. The bar is then hidden and the finished text is shown.
        if (current.equals(max) || (current / max) == 1.0d) {
            progressBar.setVisibility(View.INVISIBLE);
            progressText.setText(R.string.content_downloaded);
        } else {
            // Otherwise prints the percentage with two decimals, e.g. current 3 and max 8 give
            // 37.50 %; String.format uses the default locale, so the decimal separator may be a
            // comma.
            progressText.setText(String.format("%.02f", (current / max) * 100) + " %");
        }
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        final View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // The unbinder is kept so onDestroyView can clear the fields bound here.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // The null check and the reset prevent a second unbind, which would throw
        // IllegalStateException in the binding class.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public OfflineDownloadPresenter newPresenter() {
        // Each presenter gets a new API service from ApiClient and its own empty list.
        return new OfflineDownloadPresenter(ApiClient.createService(ApiService.class), new ArrayList<>());
    }
}
