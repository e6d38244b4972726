/*
 * Shows a list of categories and items for one id, with a header, pull-to-refresh, an empty view
 * and an offline snackbar. The presenter loads data and calls back through the view methods.
 * showContent rebuilds the adapter on the UI thread and saves the response into the view state. On
 * a fresh state the controller asks the presenter to fetch; on a kept state it hands the saved
 * response back, so the list is redrawn without a request. The header setting is read when the
 * presenter is created.
 */
package mobi.telvonia.otopbeka.controllers.nested.list;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.hannesdorfmann.mosby3.conductor.viewstate.MvpViewStateController;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.nested.list.model.NestedViewState;
import mobi.telvonia.otopbeka.controllers.nested.list.recyclerview.NestedAdapter;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.event.Placeholder;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;
import mobi.telvonia.otopbeka.start_section.model.config.IconSet;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.ui.UiTools;

import org.greenrobot.eventbus.Subscribe;

public class NestedController extends MvpViewStateController<NestedView, NestedPresenter,NestedViewState> implements NestedView {
    private String title;
    private Snackbar snackbar;

    @BindView(R.id.header_layout)
    protected ConstraintLayout header;

    @BindView(R.id.activity_main)
    protected ConstraintLayout container;

    @BindView(R.id.listView)
    protected RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.viewSwitcher)
    protected ViewSwitcher viewSwitcher;

    @BindView(R.id.back_arrow)
    protected SVGImageView icBack;

    @BindView(R.id.title)
    protected TextView tourTitle;

    @BindView(R.id.count)
    protected TextView exhibitsCount;

    @BindView(R.id.divider)
    protected View divider;

    @BindView(R.id.circle_progress_bar)
    protected ProgressBar progressBar;
    /**
     * Doubles as the id passed to the presenter in createPresenter, and zero also hides the header
     * in onAttach.
     */
    private Integer headerVisibility;

    /**
     * Holds the view bindings made in onCreateView so onDestroyView can release them.
     */
    private Unbinder unbinder;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_exhibits, container, false);
        // Fills the annotated view fields; they are null before this runs and again after unbind.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);
        // Unbinding sets every bound field to null, which is why the view callbacks below check
        // for null before touching views.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick(R.id.back_arrow_linear)
    public void onBackClicked() {
        getActivity().onBackPressed();
    }

    /**
     * Returns this so the setters can be chained when the controller is built.
     */
    public NestedController setHeaderVisibility(Integer headerVisibility) {
        this.headerVisibility = headerVisibility;
        return this;
    }

    public NestedController setTitle(String title) {
        this.title = title;

        return this;
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);

        // A zero id means the list is shown without its header
        if (headerVisibility == 0)
            header.setVisibility(View.GONE);

        // Called for its side effect: when offline it shows the retry snackbar. The result is not
        // used here.
        isNetworkAvailable();
        AppConfig ac = ThisApplication.getSettings().getAppConfig();
        UiTools.setFileBackgroundWithConfig(getApplicationContext(), this.icBack, AppConfig.getIconFile(IconSet.Icon.i_arrow_left), ac.getOthersElements());

        UiTools.applyTypeface(UiTools.FontWeight.regular, this.tourTitle, this.exhibitsCount);

        UiTools.setPrimaryTextColor(getHostContext(), tourTitle, exhibitsCount);

        // Without a title, the layout's own text stays.
        if (title != null)
            this.tourTitle.setText(title);


        swipeRefreshLayout.setColorSchemeColors(UiTools.getColor(getHostContext(), UiTools.ColorKey.alternativeColor));
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    /**
     * Empties the current lists in place, so the count drops to zero and the adapter shows nothing
     * until the new reply arrives. The adapter is then told to redraw. The null checks skip the
     * clearing when no response has been loaded yet.
     */
    private void onRefresh() {
        if (getPresenter().getResponse() != null && getPresenter().getResponse().getCategories() != null && getPresenter().getResponse().getItems() != null) {
            getPresenter().getResponse().getCategories().clear();
            getPresenter().getResponse().getItems().clear();
        }

        getPresenter().setLoading(false);
        getPresenter().fetchExhibits();
        if (recyclerView != null && recyclerView.getAdapter() != null)
            recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onDetach(View view) {
        // The snackbar is indefinite, so it would stay on screen after the controller leaves
        // unless it is dismissed here.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        super.onDetach(view);
    }

    @Override
    public void hideProgress() {
        // A reply that arrives after the view was unbound changes nothing.
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        // Posted to the UI thread because updateList touches views.
        getActivity().runOnUiThread(NestedController.this::updateList);
    }

    private void updateList() {
        // With zero categories and items, the empty view is shown instead.
        if (getPresenter().getItemCount() == 0) {
            showEmpty();
        } else if (recyclerView != null) {
            // Switches to the list only when it isn't already showing, so repeated updates don't
            // toggle it away.
            if (viewSwitcher.getCurrentView() != recyclerView) {
                viewSwitcher.showNext();
            }

            // Kept in the view state so onViewStateInstanceRestored can redraw it without a new
            // request.
            getViewState().setContent(getPresenter().getResponse());

            // A new adapter and layout manager are set on each update; saveScrollPosition relies
            // on this layout manager being a LinearLayoutManager.
            recyclerView.setAdapter(new NestedAdapter(getPresenter(), getActivity()));
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            // The count is categories plus items, so 3 categories and 5 items show 8.
            exhibitsCount.setText(Integer.toString(getPresenter().getItemCount()));
        }
    }

    @Override
    public Context getHostContext() {
        return getActivity();
    }

    @Override
    public void stopRefreshing() {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmpty() {
        // Switches away only when the list is showing, so calling it twice keeps the empty view.
        if (viewSwitcher.getCurrentView() == recyclerView) {
            viewSwitcher.showNext();
        }
    }

    @Override
    public void showMessage(final String message) {
        // The toast is shown on the UI thread, because this may be called from a network callback.
        getActivity().runOnUiThread(() -> showToast(message));
    }

    private void showToast(String message) {
        Toast.makeText(getHostContext(), message, Toast.LENGTH_SHORT).show();
    }

    private void showNoInternetSnackbar() {
        // Indefinite, so it stays until the retry action or onDetach removes it. Each call
        // replaces the stored reference.
        snackbar = Snackbar.make(container, getActivity().getString(R.string.no_internet_connection), Snackbar.LENGTH_INDEFINITE)
                .setAction(getActivity().getString(R.string.no_internet_connection_retry_btn), this::onRetryClicked)
                .setActionTextColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.alternativeColor));
        snackbar.show();
    }

    private void onRetryClicked(View view) {
        // If still offline, isNetworkAvailable shows a fresh snackbar and no request is sent.
        if (isNetworkAvailable()) {
            getPresenter().fetchExhibits();
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A connecting network counts as available, so a request may be sent while the link is
        // still coming up.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting())
            return true;
        showNoInternetSnackbar();
        return false;
    }

    @Subscribe
    public void onEvent(Placeholder event) {
        Log.d("NestedController", "onEvent: ");
        // Reapplies the header text size at scale 1 and redraws the rows.
        UiTools.setScaledTextSize(getApplicationContext(), 1f, tourTitle, exhibitsCount);
        if (recyclerView != null && recyclerView.getAdapter() != null)
            recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void saveScrollPosition() {
        if (recyclerView != null) {
            // Stores the index of the first visible row; the cast matches the LinearLayoutManager
            // that updateList installs.
            getViewState().setPosition(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        }
    }




    @Override
    public NestedViewState createViewState() {
        return new NestedViewState();
    }

    @Override
    public void onViewStateInstanceRestored(boolean restored) {
        // When the flag is false, the saved response is handed back to the presenter and rendered
        // without a network call. The list then scrolls to the saved row if one was recorded.
        if (!restored) {
            getPresenter().setLoading(true);
            getPresenter().setResponse(getViewState().getContent());
            getPresenter().updateView();
            if (getViewState().getPosition() != null) {
                recyclerView.scrollToPosition(getViewState().getPosition());
            }
        }
    }

    @Override
    public void onNewViewStateInstance() {
        // A fresh state has no content, so the data is fetched from the server.
        getPresenter().setLoading(false);
        getPresenter().fetchExhibits();
    }

    @Override
    public NestedPresenter createPresenter() {
        // The header setting is passed as the presenter's id, so it has to be set before the
        // presenter is created.
        return new NestedPresenter(headerVisibility, ApiClient.createService(ApiService.class));
    }


}
