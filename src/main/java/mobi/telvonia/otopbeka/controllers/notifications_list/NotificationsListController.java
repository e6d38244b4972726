/*
 * Hosts the notifications screen as a Conductor controller with a Mosby presenter and a restorable
 * view state. A fresh state slides in the subscription button, builds the list and loads the first
 * page. A restored state first copies the saved data into the new presenter, then builds the list.
 * Scrolling down to the last row while nothing is loading appends a null loading row and asks for
 * the next page, and the presenter later swaps that row for the loaded items. While attached, the
 * controller is registered on the default EventBus and redraws the list on each Placeholder event.
 */
package mobi.telvonia.otopbeka.controllers.notifications_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hannesdorfmann.mosby3.conductor.viewstate.MvpViewStateController;

import java.util.ArrayList;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.notifications_list.model.NotificationsViewState;
import mobi.telvonia.otopbeka.controllers.notifications_list.recyclerview.NotificationsAdapter;
import mobi.telvonia.otopbeka.controllers.tags.TagController;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.event.Placeholder;
import mobi.telvonia.otopbeka.ui.UiTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NotificationsListController extends MvpViewStateController<NotificationsListView,
        NotificationsListPresenter, NotificationsViewState> implements NotificationsListView {

    /**
     * ButterKnife assigns these in onCreateView, and they are nulled again in onDestroyView.
     */
    @BindView(R.id.notifications_list_recycler_view)
    protected RecyclerView recyclerView;

    @BindView(R.id.notification_btn_subscription)
    protected AppCompatButton subscriptionBtn;

    /**
     * Both are created in setupList. The scroll listener reads them, so setupList must run before
     * scrolling starts.
     */
    private LinearLayoutManager layoutManager;
    private NotificationsAdapter listAdapter;
    private Unbinder unbinder;

    @Override
    public NotificationsListPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public NotificationsViewState createViewState() {
        return newViewState();
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        // Paired with unregister in onDetach. EventBus throws when the same subscriber registers
        // twice, so the pair must stay balanced.
        EventBus.getDefault().register(this);
        // The button is restyled on every attach, not once per view.
        UiTools.applyTypeface(UiTools.FontWeight.bold, subscriptionBtn);
        UiTools.setPrimaryTextColor(getViewContext(), new TextView[]{subscriptionBtn});
        subscriptionBtn.setTextColor(UiTools.getColor(getViewContext(), UiTools.ColorKey.primaryColor));
        subscriptionBtn.setBackgroundColor(UiTools.getColor(getViewContext(), UiTools.ColorKey.alternativeColor));
        subscriptionBtn.setOnClickListener(view1 -> {
            openTagScreen(view1);
        });
    }

    private void openTagScreen(View view) {
        ((MainActivity) getActivity()).navigate(new NavigationParams(new TagController(),
                "TagController", true, false));
    }

    @Override
    protected void onDetach(View view) {
        // Unregistered before the base detach, so no Placeholder event reaches a view that is
        // leaving.
        EventBus.getDefault().unregister(this);
        super.onDetach(view);
    }

    @Override
    public void notifyListChanged() {
        // Refreshes the whole list. The presenter has already announced the loading row's removal
        // before calling this.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void setupList() {
        listAdapter = new NotificationsAdapter(getPresenter(), getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setAdapter(listAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls count (dy > 0), and only while no page request is in
                // flight.
                if (dy > 0 && !getPresenter().isLoading()) {
                    // A load is triggered when the last row is visible. For example, with 20 rows,
                    // last visible index 19 matches 20 - 1.
                    if (layoutManager.getItemCount() - 1 == layoutManager.findLastVisibleItemPosition()) {
                        if (listAdapter.getListener() != null) {
                            listAdapter.getListener().onLoadMore();
                        }
                        // Set right after the listener runs, so later scroll events are ignored
                        // until the presenter clears the flag.
                        getPresenter().setLoading(true);
                    }
                }
            }
        });
        // The method reference makes onLoadMore run addLoadingItem on this controller.
        listAdapter.setListener(this::addLoadingItem);
    }

    // a null entry stands for the loading row at the end of the list
    private void addLoadingItem() {
        // False before the first response. Also false once the page counter passes the total, for
        // example page 4 with 3 total pages.
        if (getPresenter().hasMorePages()) {
            getPresenter().getItems().add(null);
            // The inserted index is count minus one, the slot just filled by the null.
            listAdapter.notifyItemInserted(getPresenter().getItemCount() - 1);
            getPresenter().loadPage();
        }
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public NotificationsViewState getListViewState() {
        return getViewState();
    }

    private void showToast(String message) {
        Toast.makeText(getViewContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String message) {
        // Posted to the UI thread so callers on any thread can report an error.
        getActivity().runOnUiThread(() -> showToast(message));
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.notifications_list_controller, container, false);
        // The Unbinder is kept for onDestroyView, which releases the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onDestroyView(View view) {
        // Nulled after use, so a repeated onDestroyView never calls unbind twice, which the
        // binding refuses with an exception.
        super.onDestroyView(view);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Subscribe
    public void onEvent(Placeholder event) {
        // Any Placeholder event redraws every row; the event's contents are not read.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public NotificationsAdapter getListAdapter() {
        return listAdapter;
    }

    public NotificationsViewState newViewState() {
        return new NotificationsViewState();
    }

    /**
     * Only when the state was rebuilt from a bundle are items, response and page number copied
     * into the fresh presenter. This happens before setupList so the adapter sees them; the new
     * view gets its list either way.
     */
    @Override
    public void onViewStateInstanceRestored(boolean instanceStateRetained) {
        if (!instanceStateRetained) {
            getPresenter().setItems(getViewState().getNotifications());
            getPresenter().setResponse(getViewState().getPage());
            getPresenter().setPage(getViewState().getPageNumber());
        }
        setupList();
    }

    @Override
    public void onNewViewStateInstance() {
        // Only a fresh state plays this 750 ms slide. A restored screen skips it.
        Animation slide = AnimationUtils.loadAnimation(getViewContext(), R.anim.alide_from_bottom);
        slide.setDuration(750);
        subscriptionBtn.startAnimation(slide);
        subscriptionBtn.setVisibility(View.VISIBLE);
        // setupList runs before loadPage, so the adapter exists when the first page's callback
        // notifies it.
        setupList();
        getPresenter().loadPage();
    }

    public NotificationsListPresenter newPresenter() {
        // Each presenter starts with its own empty, mutable list, which loading rows and pages are
        // added to.
        return new NotificationsListPresenter(new ArrayList<>(),
                ApiClient.createService(ApiService.class));
    }


}
