/*
 * Keeps the campaign list and a list scroll position for the stamps list screen across state loss
 * by writing both as JSON strings into a Bundle and reading them back. saveInstanceState writes
 * under two keys that restoreInstanceState later reads. Applying the state to a view does nothing
 * here, so the stored values reach the screen only through the getters.
 */
package mobi.telvonia.otopbeka.controllers.stamps.list.campaigns;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mobi.telvonia.otopbeka.controllers.stamps.list.StampsListView;

@SuppressWarnings("deprecation")
public class CampaignListViewState implements RestorableViewState<StampsListView> {
    /**
     * Starts as an empty list, so getCampaigns has a list to return before any restore or set;
     * setCampaigns can still store null.
     */
    private List<CampaignItem> campaigns = new ArrayList<>();
    /**
     * Null until set; Gson writes a null Integer as the JSON text null and reads that text back as
     * null.
     */
    private Integer rvPosition;

    @Override
    public void apply(StampsListView view, boolean retained) {
        applyToView((StampsListView)view , retained);
    }

    public void saveInstanceState(Bundle out) {
        Gson gson = new Gson();
        String transformedCampaigns = gson.toJson(campaigns);
        out.putString("CAMPAIGN_LIST", transformedCampaigns);
        // The position also goes through Gson, so a null Integer survives the round trip, which a
        // plain putInt could not carry.
        out.putString("RV_POSITION", gson.toJson(rvPosition));
    }

    public RestorableViewState<StampsListView> restoreInstanceState(Bundle in) {
        // The TypeToken keeps the generic element type, so Gson builds CampaignItem objects rather
        // than generic maps.
        Type collectionType = new TypeToken<Collection<CampaignItem>>(){}.getType();

        String recoveredCampaigns = in.getString("CAMPAIGN_LIST");
        Gson recoverer = new Gson();

        // Expects CAMPAIGN_LIST as saveInstanceState wrote it. Copying into a new ArrayList gives
        // a mutable list whatever collection Gson built.
        Collection<CampaignItem> campaigns = recoverer.fromJson(recoveredCampaigns, collectionType);
        this.campaigns = new ArrayList<>(campaigns);

        String recoveredPosition = in.getString("RV_POSITION");
        Gson positionRecoverer = new Gson();
        rvPosition = positionRecoverer.fromJson(recoveredPosition, Integer.class);

        return this;
    }

    public Integer getRvPosition() { return this.rvPosition; }

    public void setRvPosition(final Integer mRvPosition) { this.rvPosition = mRvPosition; }

    public List<CampaignItem> getCampaigns() { return this.campaigns; }

    public void setCampaigns(final List<CampaignItem> mCampaigns) { this.campaigns = mCampaigns; }


    public void applyToView(StampsListView view, boolean retained) {
    }
}
