/*
 * Presenter for the campaign list. fetchCampaigns posts the device uuid and the language code as
 * JSON, keeps the returned list and then routes to the view: it stops the refresh indicators and
 * shows the list, or reports "Campaign not found" when there is no list. A failed request stops
 * the indicators and shows an error instead. The adapter also calls in here to bind each row and
 * to fade in rows the first time they appear.
 */
package mobi.telvonia.otopbeka.controllers.stamps.list;

import android.content.Context;
import android.util.Log;
import android.view.animation.AlphaAnimation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.stamps.list.campaigns.CampaignItem;
import mobi.telvonia.otopbeka.controllers.stamps.list.recyclerview.StampView;
import mobi.telvonia.otopbeka.ui.AuthHelper;

public class StampsListPresenter extends MvpBasePresenter<StampsListView> {

    private List<CampaignItem> campaigns;

    private ApiService api;
    private boolean loading;
    /**
     * Starts at -1 so that position 0 is animated on its first bind; it only ever increases.
     */
    private int lastAnimatedPosition = -1;

    public StampsListPresenter(List<CampaignItem> campaigns, ApiService apiService) {
        this.campaigns = campaigns;
        this.api = apiService;
        this.loading = false;
    }

    public void fetchCampaigns() {
        // Does nothing while no view is attached, so a fetch asked for after detach sends no
        // request.
        ifViewAttached(
                attachedView -> {
                    requestCampaigns(attachedView);
                }
        );
    }

    private void requestCampaigns(StampsListView attachedView) {
        JsonObject body = new JsonObject();
        // The spinner is shown before the request body is built.
        ifViewAttached(StampsListPresenter::showLoading);
        // The body has the form {"uuid": ..., "lang": ...}, built from the auth helper and the app
        // settings.
        body.add("uuid", new Gson().toJsonTree(
                AuthHelper.getInstance(attachedView.getContext()).getUuid()
        ));

        body.add("lang", new Gson().toJsonTree(
                ThisApplication.getSettings().getLanguage().getCode())
        );

        Call<List<CampaignItem>> call = api.listCampaigns(body)
                ;

        call.enqueue(new Callback<List<CampaignItem>>() {
            @Override
            public void onResponse(Call<List<CampaignItem>> call, Response<List<CampaignItem>> response) {
                // Retrofit gives a null body for non-2xx replies, so such a reply replaces the
                // list with null and showCampaigns reports "Campaign not found".
                campaigns = response.body();
                showCampaigns();

            }

            @Override
            public void onFailure(Call<List<CampaignItem>> call, Throwable t) {
                // On network or conversion failure, both refresh indicators are stopped and the
                // error is shown as a toast.
                Log.e("Error", "failure" + t.getMessage());
                ifViewAttached(StampsListPresenter::finishRefresh);
                ifViewAttached(attachedView -> attachedView.showError("Could not load campaigns"));
            }
        });

    }

    private static void showLoading(StampsListView view) {
        view.showProgress(true);
    }

    public List<CampaignItem> getCampaigns() {
        return campaigns;
    }

    public void setCampaigns(List<CampaignItem> mCampaigns) {
        this.campaigns = mCampaigns;
    }

    /**
     * Rows fade in only when they are past the highest position animated so far. For example,
     * after positions 0 to 4 are bound, the value is 4, so scrolling back to 2 plays nothing and
     * reaching 5 plays the fade. setFillAfter keeps the row at full alpha after the 500 ms fade
     * ends.
     */
    public void animateItem(int position, StampView stampView) {
        if (position > lastAnimatedPosition) {
            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(500);
            anim.setFillAfter(true);
            stampView.playEntranceAnimation(anim);
            this.lastAnimatedPosition = position;
        }
    }

    public void unbindItem(StampView holder) {
        holder.clearAnimation();
    }

    public void bindItem(int position, StampView holder, Context context) {
        // Reads the row from the current list, so the position has to be inside it.
        CampaignItem item = campaigns.get(position);
        holder.loadImage(item.getCampaignImage());
        holder.showTitle(item.getCampaignTitle());
        holder.showExpiry(item.getCampaignExpiries());

        // The transition name is built from the title, so two campaigns with the same title get
        // the same name.
        String transitionName = context.getResources().
                getString(R.string.campaign_transition_image,
                        item.getCampaignTitle());

        holder.setImageTransitionName(transitionName, context);
        // The campaign id has to be numeric text; anything else makes Long.parseLong throw while
        // the row is being bound.
        holder.bindClickListener(Long.parseLong(item.getCampaignId()), transitionName, context);
        holder.setPosition(position);
        if (loading) {
        } else {
        }
    }

    private static void persistScrollPosition(StampsListView view) {
        view.saveScrollPosition();
    }


    public void storeScrollPosition() {
        ifViewAttached(StampsListPresenter::persistScrollPosition);

    }

    /**
     * Always stops the refresh and progress indicators first. A null list reports "Campaign not
     * found", while an empty but non-null list goes to showList, which switches to the empty-state
     * child.
     */
    public void showCampaigns() {
        ifViewAttached(StampsListPresenter::finishRefresh);
        if (campaigns != null) {
            ifViewAttached(StampsListView::showList);
        } else {
            ifViewAttached(StampsListPresenter::showNotFound);
        }
    }

    private static void finishRefresh(StampsListView attachedView) {
        attachedView.stopRefreshing();
        attachedView.showProgress(false);
    }

    private static void showNotFound(StampsListView attachedView) {
        attachedView.showError("Campaign not found");
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
