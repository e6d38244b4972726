/*
 * Shared base for detail screens built on Mosby's view-state controller: subclasses supply the
 * presenter, view state and view, and this class styles the bound header, title, description, tab
 * strip and media pager. On a new instance the presenter loads the item. On restore, the item
 * saved in the view state is handed back to the presenter and shown instead of being reloaded. On
 * detach the presenter's current item is copied into the view state, which is what lets a later
 * restore skip loading. While attached it listens on the default EventBus for Placeholder events
 * and rescales the text.
 */
package mobi.telvonia.otopbeka.controllers.base.base_details;

import android.content.Context;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.hannesdorfmann.mosby3.conductor.viewstate.MvpViewStateController;

import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.news.details.model.NewsMedia;
import mobi.telvonia.otopbeka.event.Placeholder;
import mobi.telvonia.otopbeka.ui.PageTransformers;
import mobi.telvonia.otopbeka.ui.UiTools;
import mobi.telvonia.otopbeka.views.CustomViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseDetailsController<T extends DetailsViewState<M, I>, M extends DetailsView, P extends DetailsPresenter<M, I>, I extends DetailsModel> extends MvpViewStateController<M, P, T> implements DetailsView {


    @BindView(R.id.container)
    protected ConstraintLayout container;
    @BindView(R.id.header_container)
    protected ConstraintLayout headerContainer;
    @BindView(R.id.description)
    protected TextView description;

    @BindView(R.id.tab_layout)
    protected TabLayout tabLayout;


    @BindView(R.id.custom_viewpager)
    protected CustomViewPager customViewPager;
    @BindView(R.id.title)
    protected TextView title;

    @BindView(R.id.collapsing_toolbar)
    protected CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Stored by setItemId, which returns this controller so the call can be chained right after
     * construction.
     */
    protected Integer itemId;

    public BaseDetailsController setItemId(Integer itemId) {
        this.itemId = itemId;
        return this;
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        // Registered on each attach and unregistered on each detach, so Placeholder events arrive
        // only while the view is attached.
        EventBus.getDefault().register(this);

        UiTools.setPrimaryTextColor(getApplicationContext(), description, title);
        UiTools.setScaledTextSize(getApplicationContext(), 1.0F, description, title);
        UiTools.applyTypeface(UiTools.FontWeight.regular, title);
        UiTools.applyTypeface(UiTools.FontWeight.light, description);

        description.setAutoLinkMask(Linkify.ALL);
        description.setLinksClickable(true);

        // The collapsing toolbar is styled only when the layout provides one.
        if (collapsingToolbarLayout != null) {
            collapsingToolbarLayout.setContentScrimColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.alternativeColor));
            collapsingToolbarLayout.setStatusBarScrimColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.alternativeColor));
            collapsingToolbarLayout.setBackgroundColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.alternativeColor));

        }
        headerContainer.setBackgroundColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.kolor2));


        tabLayout.setBackgroundColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.alternativeColor));
        tabLayout.setSelectedTabIndicatorColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.primaryColor));
        description.setLinkTextColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.primaryColor));
    }

    @Override
    protected void onDetach(View view) {
        super.onDetach(view);
        EventBus.getDefault().unregister(this);
        // Runs on every detach, so a later saveInstanceState serializes the presenter's latest
        // item.
        getViewState().setItem(getPresenter().getItem());

    }

    @Subscribe
    public void onEvent(Placeholder event) {

        // Reapplies the scaled text size, at factor 1.0, to title and description on each
        // Placeholder event.
        UiTools.setScaledTextSize(getApplicationContext(), 1.0F, description, title);
    }


    @Override
    public Context getViewContext() {
        return getActivity();
    }


    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public P createPresenter() {
        return newPresenter();
    }

    @Override
    public T createViewState() {
        return newViewState();
    }

    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void setDescription(String description) {
        // The description is parsed as HTML before display.
        this.description.setText(Html.fromHtml(description));
    }

    @Override
    public void showMedia(List<NewsMedia> items) {

        customViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        customViewPager.setPageTransformer(true, PageTransformers.create());
        customViewPager.setBackgroundColor(ContextCompat.getColor(getViewContext(), R.color.karta_dark_sticky_background));
        // Zero items hide both the pager and the tabs; one item shows the pager without tabs; two
        // or more link the tab strip to the pager so each page gets a tab.
        if (items.size() > 0) {

            customViewPager.setItems(this, items);

            if (items.size() > 1) {
                tabLayout.setupWithViewPager(customViewPager);
            } else {
                tabLayout.setVisibility(View.GONE);
            }
        } else {
            customViewPager.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);

        }

    }

    @Override
    public void onViewStateInstanceRestored(boolean instanceStateRetained) {
        // A retained instance still holds its view state, so nothing is done; otherwise a saved
        // item is pushed to the presenter and shown, and a null item, for example when nothing was
        // loaded before detach, triggers a fresh load.
        if (!instanceStateRetained) {
            if (getViewState().getItem() == null) {
                getPresenter().loadItem();
            } else {
                getPresenter().setItem(getViewState().getItem());
                getPresenter().showItem();
            }
        }
    }

    @Override
    public void onNewViewStateInstance() {
        // A new instance has no saved item, so the item is always fetched.
        getPresenter().loadItem();
    }

    public abstract T newViewState();

    public abstract P newPresenter();

    /**
     * Redeclared abstract so each concrete details screen supplies its own layout.
     */
    @Override
    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container);
}
