/*
 * Shows a two-column grid of coupons backed by a presenter, with pull-to-refresh, a progress bar,
 * an empty state and a no-internet snackbar. Mosby's view-state lifecycle picks the path. A new
 * state starts a full load through the presenter. A state restored from a Bundle reuses the saved
 * coupons, shows them in saved order and scrolls back to the saved position. showList makes the
 * view state point at the presenter's coupon list. Views are bound in onCreateView and released in
 * onDestroyView, while the event-bus subscription and timers live from onAttach to onDetach.
 */
package mobi.telvonia.otopbeka.controllers.category_coupons.list;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.hannesdorfmann.mosby3.conductor.viewstate.MvpViewStateController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.recyclerview.CouponAdapter;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.recyclerview.coupon.CouponItem;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.model.CategoryCouponsViewState;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.event.CouponsChangedEvent;
import mobi.telvonia.otopbeka.ui.AuthHelper;
import mobi.telvonia.otopbeka.ui.UiTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CategoriesController extends MvpViewStateController<CategoriesView, CategoryCouponsPresenter, CategoryCouponsViewState> implements CategoriesView {

    @BindView(R.id.listView)
    protected RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    @BindView(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.viewSwitcher)
    protected ViewSwitcher viewSwitcher;
    @BindView(R.id.coordinatorLayout)
    protected ConstraintLayout container;

    private Snackbar snackbar;
    /**
     * Passed to the presenter in buildPresenter, so setStartPosition has effect only when called
     * before the presenter is created. It returns this so it can be chained.
     */
    private Integer startPosition = 0;
    /**
     * Rebuilt empty on each attach and cancelled on each detach.
     */
    private List<CountDownTimer> countdownTimers;
    private Unbinder unbinder;

    @Override
    public CategoryCouponsPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public CategoryCouponsViewState createViewState() {
        return buildViewState();
    }

    public CategoriesController setStartPosition(Integer startPosition) {
        this.startPosition = startPosition;
        return this;
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.listView);
        // Registered here and unregistered in onDetach, so CouponsChangedEvent reaches the
        // controller only while it is attached.
        EventBus.getDefault().register(this);

        countdownTimers = new ArrayList<>();

        // Called only for its side effect of showing the snackbar when offline; the result is not
        // used.
        isNetworkAvailable();
        swipeRefreshLayout.setColorSchemeColors(UiTools.getColor(getViewContext(), UiTools.ColorKey.alternativeColor));
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(UiTools.getColor(getViewContext(), UiTools.ColorKey.primaryColor));

        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void onRefresh() {
        // Clears the auth cache and empties the presenter's list, then reloads. It runs only once
        // the presenter has a list, and it uses the same load order as onNewViewStateInstance and
        // retryLoad.
        AuthHelper.getInstance(getViewContext()).getCache().clear();
        if (getPresenter().getCoupons() != null) {
            getPresenter().getCoupons().clear();
            getPresenter().loadPendingCoupons(getViewContext());
            getPresenter().setLoading(false);
            getPresenter().refresh();
            if (recyclerView != null) {
                if (recyclerView.getAdapter() != null) {
                    // Tells the adapter right away that the list was emptied, so the grid does not
                    // keep showing removed rows while the reload runs.
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    public CategoryCouponsViewState buildViewState() {
        return new CategoryCouponsViewState();
    }

    @Override
    public void onViewStateInstanceRestored(boolean instanceStateRetained) {
        // Runs only when the state was rebuilt from a Bundle, not kept in memory; a retained
        // instance keeps its presenter data as it is.
        if (!instanceStateRetained) {
            if (getPresenter().getCoupons() != null) {
                AuthHelper.getInstance(getViewContext()).saveState();
                getPresenter().setLoading(true);
                getPresenter().loadPendingCoupons(getViewContext());
                // The coupons saved in the view state replace whatever the presenter holds.
                getPresenter().setCoupons(getViewState().getCoupons());
                // Shown in the saved order: updateCoupons would move a coupon just used to the front,
                // and the way back from its details waits on shared elements named by its old cell.
                showList();

                if (recyclerView != null) {
                    // Returns to the first-span position stored by saveScrollPosition.
                    recyclerView.scrollToPosition(getViewState().getRvPosition());
                }
            }
        }
    }

    @Override
    protected void onSaveViewState(View view, Bundle outState) {
        // Auth state is saved before Mosby writes the view state into the Bundle.
        AuthHelper.getInstance(getViewContext()).saveState();
        super.onSaveViewState(view, outState);
    }

    @Override
    public void onNewViewStateInstance() {
        // Reached when there is no saved view state, such as on first show; it starts a full load.
        getPresenter().loadPendingCoupons(getViewContext());
        getPresenter().setLoading(false);
        getPresenter().refresh();
    }

    @Override
    public void showList() {
        // With no items the empty view is shown; otherwise the list is shown and rebuilt.
        if (getPresenter().getItemCount() == 0) {
            showEmptyState();
        } else {
            if (recyclerView != null) {
                // The ViewSwitcher toggles between the list and the empty view. showNext runs only
                // when the list is not already current, so repeated calls don't flip back to the
                // empty view.
                if (viewSwitcher.getCurrentView() != recyclerView) {
                    viewSwitcher.showNext();
                }
                getPresenter().loadPendingCoupons(getViewContext());
                // The view state keeps the same list object the presenter returns, which is what
                // onViewStateInstanceRestored later hands back.
                getViewState().setCoupons(getPresenter().getCoupons());
                // A new adapter and a two-column vertical staggered grid are installed on each
                // call.
                CouponAdapter adapter = new CouponAdapter(getPresenter(), getActivity());
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                // A cell being recycled stops its animations, so cells that have left the screen
                // do not keep running them.
                recyclerView.setRecyclerListener(this::releaseHolder);
            }
        }
    }

    private void releaseHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof CouponItem) {
            CouponItem item = (CouponItem) holder;
            item.stopAnimations(getActivity());
        }
    }

    @Override
    public void setLoading(boolean refresh) {
        // A reply that arrives after the view was unbound changes nothing.
        if (progressBar == null) {
            return;
        }
        if (refresh) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyState() {
        if (viewSwitcher.getCurrentView() == recyclerView) {
            viewSwitcher.showNext();
        }
    }

    @Override
    public void saveScrollPosition() {
        if (recyclerView != null) {
            // Two slots match the grid's two spans, and findFirstVisibleItemPositions fills one
            // per span. Only the first span is saved: positions {4, 5} store 4.
            int[] positions = new int[2];
            ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(positions);
            if (positions.length > 0) {
                getViewState().setRvPosition(positions[0]);
            }
        }
    }

    @Override
    public void hideRefreshing() {
        // Null after unbinding, in which case the call does nothing.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }


    @Subscribe
    public void onEvent(CouponsChangedEvent event) {
        // Rebinds every visible cell against the presenter's current data.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onDetach(View view) {
        EventBus.getDefault().unregister(this);
        if (snackbar != null) {
            snackbar.dismiss();
        }
        // Timers are cancelled so none fires after the controller has detached.
        for (CountDownTimer timer : countdownTimers) {
            timer.cancel();
        }
        // Later code here that checks recyclerView for null then skips list work while detached.
        recyclerView = null;
        super.onDetach(view);
    }

    public CategoryCouponsPresenter buildPresenter() {
        // The presenter gets an empty list, the start position, an API service and an empty map.
        return new CategoryCouponsPresenter(new ArrayList<>(), startPosition, ApiClient.createService(ApiService.class), new HashMap<>());
    }

    @Override
    public Context getViewContext() {
        // Returns the application context, not the activity; code that needs the activity, such as
        // the snackbar strings, uses getActivity() instead.
        return getApplicationContext();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_promotions, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void showNoInternetSnackbar() {
        // The snackbar stays open until its action is tapped or onDetach dismisses it.
        snackbar = Snackbar.make(container, getActivity().getString(R.string.no_internet_connection), Snackbar.LENGTH_INDEFINITE)
                .setAction(getActivity().getString(R.string.no_internet_connection_retry_btn), this::retryLoad)
                .setActionTextColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.alternativeColor));
        snackbar.show();
    }

    private void retryLoad(View view) {
        // Reloads only if the network is back; otherwise isNetworkAvailable shows a fresh
        // snackbar.
        if (isNetworkAvailable()) {
            getPresenter().loadPendingCoupons(getViewContext());
            getPresenter().setLoading(false);
            getPresenter().refresh();
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as available.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        showNoInternetSnackbar();
        return false;
    }
}
