/*
 * Shows the news list with pull to refresh, a progress bar and a ViewSwitcher that flips between
 * the list and an empty state. NewsListPresenter owns the items and calls back into showItems,
 * showEmpty, hideRefresh and hideProgress. NewsListViewState keeps the items and the scroll
 * position, so a restored instance can redraw without a new request. The controller is registered
 * on the EventBus only between onAttach and onDetach, and it redraws rows on Placeholder events.
 */
package mobi.telvonia.otopbeka.controllers.news.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hannesdorfmann.mosby3.conductor.viewstate.MvpViewStateController;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState;

import java.util.ArrayList;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.news.list.model.NewsListViewState;
import mobi.telvonia.otopbeka.controllers.news.list.recyclerview.NewsAdapter;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.event.Placeholder;
import mobi.telvonia.otopbeka.ui.UiTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewsController extends MvpViewStateController implements NewsView {


    @BindView(R.id.listView)
    protected RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Treated as a two-state switcher: showNext is called only after comparing the current child
     * with recyclerView, so each call flips between the list and the other child.
     */
    @BindView(R.id.viewSwitcher)
    protected ViewSwitcher viewSwitcher;
    @BindView(R.id.circle_progress_bar)
    protected ProgressBar progressBar;

    /**
     * Held from onCreateView until onDestroyView; the binding throws if it is unbound twice.
     */
    private Unbinder unbinder;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public ViewState createViewState() {
        return newViewState();
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        // Paired with the unregister in onDetach; registering the same instance twice would make
        // EventBus throw.
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setColorSchemeColors(UiTools.getColor(getViewContext(), UiTools.ColorKey.alternativeColor));
        swipeRefreshLayout.setOnRefreshListener(this::refreshList);
    }

    /**
     * Clears the presenter's list in place, resets loading and starts a new request. It then
     * notifies the adapter, which reads that same list through the presenter, so the rows empty
     * out while the request runs.
     */
    private void refreshList() {
        if (((NewsListPresenter) getPresenter()).getItems() != null) {
            ((NewsListPresenter) getPresenter()).getItems().clear();
        }
        ((NewsListPresenter) getPresenter()).setLoading(false);
        ((NewsListPresenter) getPresenter()).loadNews();
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onDetach(View view) {
        EventBus.getDefault().unregister(this);
        super.onDetach(view);
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void showItems() {
        // Zero items switches to the empty state; otherwise the list is shown.
        if (((NewsListPresenter) getPresenter()).getItemCount() == 0) {
            showEmpty();
        } else if (recyclerView != null) {
            if (viewSwitcher.getCurrentView() != recyclerView) {
                viewSwitcher.showNext();
            }
            ((NewsListViewState) getViewState()).setItems(((NewsListPresenter) getPresenter()).getItems());
            // Each call sets a fresh adapter that reads from the presenter, and a new
            // LinearLayoutManager.
            recyclerView.setAdapter(new NewsAdapter((NewsListPresenter) getPresenter(), getActivity()));
            LinearLayoutManager manager = new LinearLayoutManager(getViewContext());
            recyclerView.setLayoutManager(manager);
        }
    }


    @Override
    public void hideProgress() {
        // A reply that arrives after the view was unbound changes nothing.
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideRefresh() {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    private void showToast(String error) {
        Toast.makeText(getViewContext(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(final String error) {
        // Posts the toast to the UI thread; getActivity must be non-null when this runs.
        getActivity().runOnUiThread(() -> showToast(error));
    }

    @Override
    public void showEmpty() {
        if (viewSwitcher.getCurrentView() == recyclerView) {
            viewSwitcher.showNext();
        }
    }

    @Subscribe
    public void onEvent(Placeholder event) {
        // Only redraws existing rows; an adapter must already be set by showItems.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Stores the value from the layout manager's first visible position as the position to restore.
     */
    @Override
    public void saveScrollPosition() {
        if (recyclerView != null) {
            ((NewsListViewState) getViewState()).setPosition(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_news_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onDestroyView(View view) {
        // Unbinding nulls the four view fields, so later hideProgress or hideRefresh calls see
        // null and skip.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView(view);
    }

    public NewsListViewState newViewState() {
        return new NewsListViewState();
    }

    @Override
    public void onViewStateInstanceRestored(boolean instanceStateRetained) {
        // Runs only when the instance was not retained: the saved items go back into the
        // presenter, updateView redraws them, and the saved scroll position is applied.
        if (!instanceStateRetained) {
            ((NewsListPresenter) getPresenter()).setLoading(true);
            ((NewsListPresenter) getPresenter()).setItems(((NewsListViewState) getViewState()).getItems());
            ((NewsListPresenter) getPresenter()).updateView();
            // The position stays null until saveScrollPosition has run.
            if (((NewsListViewState) getViewState()).getPosition() != null) {
                recyclerView.scrollToPosition(((NewsListViewState) getViewState()).getPosition().intValue());
            }
        }
    }

    /**
     * A brand-new view state has no saved items, so a network load starts.
     */
    @Override
    public void onNewViewStateInstance() {
        ((NewsListPresenter) getPresenter()).loadNews();
    }

    public NewsListPresenter newPresenter() {
        // Starts from an empty list, so getItemCount returns 0 instead of failing before the first
        // reply.
        return new NewsListPresenter(new ArrayList<>(), ApiClient.createService(ApiService.class));
    }

}
