/*
 * Conductor controller that shows the campaign list in a RecyclerView inside a ViewSwitcher, with
 * pull-to-refresh. The presenter fetches campaigns and calls back into showList, showError,
 * showProgress and stopRefreshing. The view state keeps the loaded campaigns and the scroll
 * position, so a restore that did not retain the instance redraws from them without a new request.
 * onCreateView binds the views, onAttach registers with EventBus and wires the refresh listener,
 * and onDetach undoes both.
 */
package mobi.telvonia.otopbeka.controllers.stamps.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.mosby3.conductor.viewstate.MvpViewStateController;

import java.util.ArrayList;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.controllers.stamps.list.campaigns.CampaignListViewState;
import mobi.telvonia.otopbeka.controllers.stamps.list.recyclerview.StampAdapter;
import mobi.telvonia.otopbeka.event.Placeholder;
import mobi.telvonia.otopbeka.ui.AuthHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StampsListController extends MvpViewStateController<StampsListView, StampsListPresenter, CampaignListViewState> implements StampsListView {

    /**
     * These four fields are filled by ButterKnife in onCreateView through
     * StampsListController_ViewBinding.
     */
    @BindView(R.id.listView)
    protected RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.viewSwitcher)
    protected ViewSwitcher viewSwitcher;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    @NonNull
    @Override
    public StampsListPresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    @Override
    public CampaignListViewState createViewState() {
        return newViewState();
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        // Looked up again on every attach because onDetach sets it to null. Without this, showList
        // and saveScrollPosition would skip the list after a detach and re-attach.
        recyclerView = (RecyclerView) view.findViewById(R.id.listView);
        // Paired with the unregister in onDetach. Registering an object that is already
        // registered, or one without any @Subscribe method, makes EventBus throw.
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.karta_dark_blue_color,
                R.color.karta_orange);
        swipeRefreshLayout.setOnRefreshListener(
                () -> {
                    reloadCampaigns();
                }
        );

    }

    /**
     * Clears the auth cache and empties the presenter's list, then starts a new fetch. The fetch
     * is asynchronous, so the adapter is notified while the list is still empty and old rows
     * disappear before the reply arrives.
     */
    private void reloadCampaigns() {
        AuthHelper.getInstance(getContext()).getCache().clear();
        if (getPresenter().getCampaigns() != null) {
            getPresenter().getCampaigns().clear();
        }
        getPresenter().setLoading(false);
        getPresenter().fetchCampaigns();
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public CampaignListViewState newViewState() {
        return new CampaignListViewState();
    }

    /**
     * When the instance was not retained, the saved campaigns are handed back to the presenter and
     * shown without any network call. If the saved list is null, showCampaigns reports "Campaign
     * not found". The saved scroll position is applied after the list is shown.
     */
    @Override
    public void onViewStateInstanceRestored(boolean instanceStateRetained) {
        if (!instanceStateRetained) {
            AuthHelper.getInstance(getContext()).saveState();
            getPresenter().setLoading(true);

            getPresenter().setCampaigns(
                    getViewState().getCampaigns());

            getPresenter().showCampaigns();

            if (getViewState().getRvPosition() != null) {
                recyclerView.scrollToPosition(getViewState().getRvPosition());
            }
        }
    }

    @Override
    protected void onSaveViewState(@NonNull View view, @NonNull Bundle outState) {
        // Saves the auth helper's state before the superclass writes the view state into the
        // bundle.
        AuthHelper.getInstance(getContext()).saveState();
        super.onSaveViewState(view, outState);

    }

    /**
     * A fresh view state has no campaigns, so a fetch starts right away.
     */
    @Override
    public void onNewViewStateInstance() {
        getPresenter().setLoading(false);
        getPresenter().fetchCampaigns();
    }

    @Override
    public void showList() {
        // Assumes a non-null list; the presenter calls showList only after checking for null.
        if (getPresenter().getCampaigns().size() == 0) {
            showEmptyState();
        } else {
            if (recyclerView != null) {

                // The ViewSwitcher toggles between its two children, so showNext is called only
                // when the list is not already the child on screen.
                if (viewSwitcher.getCurrentView() != recyclerView) {
                    viewSwitcher.showNext();
                }

                // Stores the list in the view state so that a later restore can redraw it without
                // refetching.
                getViewState().setCampaigns(getPresenter().getCampaigns());
                // Each call builds a new adapter and a new layout manager around the presenter's
                // current list.
                recyclerView.setAdapter(
                        new StampAdapter(getPresenter(), getActivity()));

                recyclerView.setLayoutManager(
                        new LinearLayoutManager(getContext()));
            }
        }
    }

    public void showEmptyState() {
        // Moves to the other child only while the list is the child on screen, so repeated calls
        // do not flip back to the list.
        if (viewSwitcher.getCurrentView() == recyclerView) {
            viewSwitcher.showNext();
        }
    }

    @Override
    public void showProgress(boolean state) {
        if (state) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void saveScrollPosition() {
        // Stores the first visible adapter position, which is -1 when no item is visible. The cast
        // requires the LinearLayoutManager that showList installs.
        if (recyclerView != null) {
            getViewState().setRvPosition(
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        }
    }

    @Override
    protected void onDetach(@NonNull View view) {
        // The list is cleared here so that presenter callbacks arriving after detach skip the
        // RecyclerView work in showList and saveScrollPosition.
        EventBus.getDefault().unregister(this);
        recyclerView = null;
        super.onDetach(view);
    }


    @NonNull
    public StampsListPresenter newPresenter() {
        // Starts with an empty mutable list and a Retrofit service built from ApiService.
        return new StampsListPresenter(
                new ArrayList<>(), ApiClient.createService(ApiService.class));
    }

    /**
     * Always returns the application context, so the presenter's requests and the toasts do not
     * hold this screen.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @MainThread
    private void showToast(final String message) {
        Toast.makeText(
                getContext(),
                message,
                Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void showError(String message) {
       // Posting through runOnUiThread keeps showToast, which is marked @MainThread, on the UI
       // thread whichever thread calls showError.
       getActivity().runOnUiThread(() -> showToast(message));
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup container) {
        // Inflated without attaching to the container, as Conductor attaches the view itself;
        // binding happens before the view is returned so that onAttach finds the fields set.
        final View view = inflater.inflate(R.layout.fragment_campaign, container, false);
        ButterKnife.bind(this, view);
        return view;
    }



    @Subscribe
    public void onEvent(Placeholder p) {


    }
}
