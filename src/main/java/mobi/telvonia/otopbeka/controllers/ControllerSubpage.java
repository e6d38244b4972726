/*
 * Shows one content subpage built from a MediaSection: a pager of media items followed by the
 * section image, tabs when there is more than one page, and a title with an HTML description. The
 * section must be set with setSubpageData before the view attaches, because populate reads it in
 * onAttach. The layout is inflated and bound in onCreateView and unbound in onDestroyView. The
 * EventBus registration made in onAttach is removed in onDetach, so text-size changes reach only
 * an attached page.
 */
package mobi.telvonia.otopbeka.controllers;

import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bluelinelabs.conductor.Controller;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.news.details.model.NewsMedia;
import mobi.telvonia.otopbeka.event.TextScaleChangedEvent;
import mobi.telvonia.otopbeka.start_section.model.MediaSection;
import mobi.telvonia.otopbeka.ui.PageTransformers;
import mobi.telvonia.otopbeka.ui.UiTools;
import mobi.telvonia.otopbeka.views.CustomViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ControllerSubpage extends Controller {

    @BindView(R.id.custom_viewpager)
    protected CustomViewPager customViewPager;
    @BindView(R.id.container)
    protected ConstraintLayout container;
    @BindView(R.id.tab_layout)
    protected TabLayout tabLayout;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.description)
    protected TextView description;
    @BindView(R.id.collapsing_toolbar)
    protected CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Source of the title, description, image and media list; it must be set before attach.
     */
    private MediaSection subpageData;
    private Unbinder unbinder;

    /**
     * Returns this so the call can be chained when the controller is created.
     */
    public ControllerSubpage setSubpageData(MediaSection subpageData) {
        this.subpageData = subpageData;
        return this;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_subpage, container, false);
        // Keeps the Unbinder so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);
        // Releases the view references so the controller does not hold on to the destroyed view.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        // Paired with unregister in onDetach; EventBus rejects registering the same subscriber
        // twice.
        EventBus.getDefault().register(this);
        UiTools.setScaledTextSize(getApplicationContext(), 1f, new TextView[]{description, title});
        UiTools.applyTypeface(UiTools.FontWeight.regular, title);
        UiTools.applyTypeface(UiTools.FontWeight.light, description);
        // Set before populate calls setText, because a TextView applies its auto-link mask when
        // text is set.
        description.setAutoLinkMask(Linkify.ALL);
        description.setLinksClickable(true);

        // The toolbar is bound as optional, so the scrim and background colours are skipped when
        // the layout has none.
        if (collapsingToolbarLayout != null) {
            collapsingToolbarLayout.setContentScrimColor(UiTools.getColor(getApplicationContext(),
                    UiTools.ColorKey.alternativeColor));
            collapsingToolbarLayout.setStatusBarScrimColor(UiTools.getColor(getApplicationContext(),
                    UiTools.ColorKey.alternativeColor));
            collapsingToolbarLayout.setBackgroundColor(UiTools.getColor(getApplicationContext(),
                    UiTools.ColorKey.alternativeColor));
        }
        description.setLinkTextColor(UiTools.getColor(getApplicationContext(),
                UiTools.ColorKey.primaryColor));
        tabLayout.setBackgroundColor(UiTools.getColor(getApplicationContext(),
                UiTools.ColorKey.alternativeColor));
        tabLayout.setSelectedTabIndicatorColor(UiTools.getColor(getApplicationContext(),
                UiTools.ColorKey.primaryColor));
        populate();
    }

    @Override
    protected void onDetach(View view) {
        super.onDetach(view);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(TextScaleChangedEvent event) {
        UiTools.setScaledTextSize(getApplicationContext(), 1f, new TextView[]{description, title});
    }

    private void populate() {
        // The section image becomes an extra page with an empty description, added after any media
        // entries.
        final NewsMedia newsItem = new NewsMedia();
        newsItem.setUrl(subpageData.getImageValue());
        newsItem.setDescription("");
        final List<NewsMedia> pages = new ArrayList<>();
        // A null media list is treated as empty.
        if (subpageData.getMediaList() != null) {
            pages.addAll(subpageData.getMediaList());
        }
        pages.add(newsItem);
        customViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        customViewPager.setPageTransformer(true, PageTransformers.create());
        customViewPager.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.karta_dark_sticky_background));

        if (pages.size() > 0) {
            customViewPager.setItems(this, pages);
            // Tabs are linked only when there are two or more pages. For example, one media entry
            // plus the image gives two pages and two tabs, while the image alone gives one page
            // and no tabs.
            if (pages.size() > 1) {
                tabLayout.setupWithViewPager(customViewPager);
            }
        } else {
            customViewPager.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
        }

        // The description is parsed as HTML and then auto-linked by the mask set in onAttach.
        description.setText(Html.fromHtml(subpageData.getDescValue()));
        title.setText(subpageData.getTitleValue());

        // Both texts are forced to black after the themed colour setup in onAttach.
        title.setTextColor(getResources().getColor(android.R.color.black));
        description.setTextColor(getResources().getColor(android.R.color.black));
    }

}
