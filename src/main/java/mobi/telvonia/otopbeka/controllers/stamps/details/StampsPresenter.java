/*
 * Drives the stamp-card screen for one card id: loadStampCard posts uuid, language and id, keeps
 * the returned CampaignInfo, and populateStamps rebuilds the shared stamps list with one item per
 * slot before handing it to the view. Tapping the next open slot opens a scan dialog; a scanned
 * code goes through addStamp and a code-less collection through collectStamp, and on success both
 * raise the collected count locally, rebuild the list and keep the CouponsResponse that
 * openCoupons later reads. campaign stays null until a load succeeds, so populateStamps,
 * showScanner and both stamp calls depend on loadStampCard having completed. All requests are
 * asynchronous Retrofit calls; a failed load shows a no-connection message, while failed stamp
 * requests are only logged.
 */
package mobi.telvonia.otopbeka.controllers.stamps.details;

import android.content.Context;
import android.util.Log;
import android.view.View;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.ui.AuthHelper;
import mobi.telvonia.otopbeka.controllers.category_coupons.details.CouponDetailsController;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.CategoriesController;
import mobi.telvonia.otopbeka.controllers.stamps.details.model.CampaignInfo;
import mobi.telvonia.otopbeka.controllers.stamps.details.model.StampItem;
import mobi.telvonia.otopbeka.controllers.stamps.details.model.StampItemBuilder;
import mobi.telvonia.otopbeka.controllers.stamps.details.model.response.CouponsResponse;
import mobi.telvonia.otopbeka.controllers.stamps.details.dialog.ScanDialogFragment;
import mobi.telvonia.otopbeka.event.NavigationParams;

public class StampsPresenter extends MvpBasePresenter<StampsView> {
    /**
     * Latest card state from the server, then updated locally by the stamp calls; null until the
     * first successful load.
     */
    private CampaignInfo campaign;
    /**
     * List supplied by the caller and cleared and refilled in place, so any other holder of it
     * sees each rebuild.
     */
    private List<StampItem> stamps;
    /**
     * Result of the most recent stamp request; openCoupons decides where to navigate from it.
     */
    private CouponsResponse couponsResponse;
    private ApiService api;
    private Integer cardId;
    private boolean loaded;
    /**
     * Guards only the success handling in sendCollectStamp.
     */
    private final Object lock;

    public StampsPresenter(Integer id, List<StampItem> storage, ApiService apiService) {
        cardId = id;
        stamps = storage;
        api = apiService;
        loaded = false;
        lock = new Object();
    }

    public void loadStampCard(Context context) {
        // ifViewAttached runs the lambda only while a view is attached, so with no view no request
        // is sent.
        ifViewAttached(v -> requestStampCard(context, v));
    }

    private void requestStampCard(final Context context, final StampsView v) {
        JsonObject body = new JsonObject();
        // The uuid comes from AuthHelper through the view's context, not the context argument.
        String uuid = AuthHelper.getInstance(v.getContext()).getUuid();
        body.add("uuid", new Gson().toJsonTree(uuid));
        body.add("lang", new Gson().toJsonTree(ThisApplication.getSettings().getLanguage().getCode()));
        body.add("id", new Gson().toJsonTree(cardId));
        Call<CampaignInfo> call = api.getCampaignDetails(body);
        call.enqueue(new Callback<CampaignInfo>() {
            @Override
            public void onResponse(Call<CampaignInfo> call, Response<CampaignInfo> result) {
                // A missing body, as Retrofit gives for non-2xx replies, keeps the previous
                // campaign and leaves the screen as it was.
                if (result.body() == null) {
                    return;
                }
                campaign = result.body();
                if (!loaded) {
                    loaded = true;
                }
                populateStamps(context);
            }

            @Override
            public void onFailure(Call<CampaignInfo> call, Throwable t) {
                Log.e("Error", "failure");
                // Only the load failure tells the user; the stamp requests below just log.
                ifViewAttached(view -> view.showMessage(context.getString(R.string.no_internet_connection)));
            }
        });
    }


    public void populateStamps(final Context context) {
        ifViewAttached(v -> bindHeader(context, v));
        // Clearing first makes repeated calls replace the items rather than append to them.
        stamps.clear();
        campaign.getStampImage().isEmpty();
        int i = 0;
        // Collected slots become type 2 items numbered from 1; with amount 5 and collected 2 this
        // yields indexes 1 and 2.
        for (i = 0; i < campaign.getCollected(); i++) {
            StampItem stamp = new StampItemBuilder()
                    .setContext(context)
                    .setType(2)
                    .setImageUrl(campaign.getStampImage())
                    .setIndex(i + 1)
                    .build();
            stamps.add(stamp);
        }
        // An incomplete card gets one clickable type 3 item at index collected + 1 (3 in the
        // example); a full card gets none and nothing after it.
        if (!campaign.getCollected().equals(campaign.getAmount())) {
            StampItem stageStamp = new StampItemBuilder()
                    .setType(3)
                    .setClickListener(v -> onStampClick(context, v))
                    .setIndex(campaign.getCollected() + 1)
                    .setImageUrl(campaign.getStampImage())
                    .setContext(context)
                    .build();
            stamps.add(stageStamp);
            // The rest are type 1: amount - 1 - collected items (5 - 1 - 2 = 2), indexes 4 and 5,
            // giving exactly amount items in total.
            for (i = 0; i < campaign.getAmount() - 1 - campaign.getCollected(); i++) {
                StampItem stamp = new StampItemBuilder()
                        .setIndex(i + 2 + campaign.getCollected())
                        .setType(1)
                        .setContext(context)
                        .setImageUrl(campaign.getStampImage())
                        .build();
                stamps.add(stamp);
            }
        }
        ifViewAttached(v -> showStampList(v));
    }

    private void bindHeader(final Context context, final StampsView v) {
        // The banner's transition name is formatted from the campaign title through a string
        // resource.
        String transitionTag = context.getResources().getString(R.string.campaign_transition_image, campaign.getTitle());
        v.showBanner(campaign.getImage(), transitionTag);
        // The discover button is shown while the card is incomplete, or when the campaign repeats
        // even if full; otherwise it is left as it was.
        if (!campaign.getAmount().equals(campaign.getCollected()) || campaign.isRepeated()) {
            v.showDiscoverButton();
        }
        v.hideLoading();
        v.setTopPanelTitle(campaign.getDescription());
    }

    /**
     * The tapped view is ignored; any click on the next slot opens the scanner.
     */
    private void onStampClick(Context context, View v) {
        showScanner(context);
    }

    private void showStampList(StampsView v) {
        v.showStamps(stamps);
    }

    public void showScanner(Context context) {
        ifViewAttached(v -> openScanDialog(v));
    }


    private void openScanDialog(StampsView v) {
        // The dialog gets the card id plus the campaign's major and minor values, so campaign must
        // already be loaded.
        v.showDialog(ScanDialogFragment.newInstance(cardId, campaign.getMajor(), campaign.getMinor()), "DialogScan");
    }

    /**
     * Requires context to be a MainActivity because of the casts: exactly one coupon opens its
     * details, several open the categories list at position 0, and none or no response shows the
     * empty message.
     */
    public void openCoupons(Context context) {
        if (couponsResponse != null && couponsResponse.getCoupons() != null && couponsResponse.getCoupons().size() > 0) {
            if (couponsResponse.getCoupons().size() == 1) {
                ((MainActivity) context).navigate(
                        new NavigationParams(new CouponDetailsController()
                                .setCouponId(couponsResponse.getCoupons().get(0).getCouponId()),
                                "ControllerCouponDetail",
                                true,
                                false));
            } else {
                ((MainActivity) context).navigate(new NavigationParams(
                        new CategoriesController()
                                .setStartPosition(0),
                        "CouponsController", true, false));

            }
        } else {
            ifViewAttached(v -> showNoCouponsMessage(context, v));
        }
    }

    private static void showNoCouponsMessage(Context context, StampsView v) {
        v.showMessage(context.getString(R.string.stamps_coupons_empty));
    }

    public void addStamp(Context context, String code) {
        ifViewAttached(v -> submitStampCode(code, context, v));
    }

    private void submitStampCode(String code, Context context, StampsView v) {
        JsonObject body = new JsonObject();
        String uuid = AuthHelper.getInstance(v.getContext()).getUuid();
        body.add("uuid", new Gson().toJsonTree(uuid));
        body.add("id", new Gson().toJsonTree(cardId));
        body.add("code", new Gson().toJsonTree(code));
        // Cleared before sending so a failed or pending request leaves openCoupons with no coupons
        // instead of an older result.
        couponsResponse = null;
        Call<CouponsResponse> call = api.addCampaignStampByCode(body);
        call.enqueue(new Callback<CouponsResponse>() {
            @Override
            public void onResponse(Call<CouponsResponse> call, Response<CouponsResponse> result) {
                couponsResponse = result.body();
                if (couponsResponse != null && couponsResponse.getResponse() != null) {
                    // The error flag is a string; Boolean.parseBoolean treats only "true", in any
                    // case, as an error, so null or any other value counts as success.
                    if (Boolean.parseBoolean(couponsResponse.getResponse().getError())) {
                        //error
                        v.showMessage(couponsResponse.getResponse().getMessage());
                    } else {
                        //no error
                        campaign.setCollected(Integer.toString(campaign.getCollected() + 1));
                        // collected was just raised by one locally (e.g. 2 to 3) rather than
                        // reloaded, and the list is rebuilt from that value.
                        v.showMessage(context.getString(R.string.stamps_added_stamp));
                        populateStamps(context);
                        // When this stamp fills the card and the reply carries coupons, the
                        // get-coupon text is shown through reportError's showError channel.
                        if (campaign.getCollected().equals(campaign.getAmount())
                                && couponsResponse.getCoupons() != null && couponsResponse.getCoupons().size() > 0) {
                            reportError(context.getString(R.string.stamps_get_coupon));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CouponsResponse> call, Throwable t) {
                Log.e("Error", "failure while adding stamp");
            }
        });
    }

    /**
     * Routes any text to showError, used here both for errors and for the coupon-earned notice.
     */
    public void reportError(String error) {
        ifViewAttached(v -> showErrorMessage(error, v));
    }

    private static void showErrorMessage(String error, StampsView v) {
        v.showError(error);
    }

    public void collectStamp(Context context) {
        ifViewAttached(v -> sendCollectStamp(context, v));
    }

    /**
     * Same flow as submitStampCode but with no code and a different endpoint; couponsResponse is
     * not cleared first, so a failed request leaves the previous value in place.
     */
    private void sendCollectStamp(Context context, StampsView v) {
        JsonObject body = new JsonObject();
        String uuid = AuthHelper.getInstance(v.getContext()).getUuid();
        body.add("uuid", new Gson().toJsonTree(uuid));
        body.add("id", new Gson().toJsonTree(cardId));
        Call<CouponsResponse> call = api.addCampaignStamp(body);
        call.enqueue(new Callback<CouponsResponse>() {
            @Override
            public void onResponse(Call<CouponsResponse> call, Response<CouponsResponse> result) {
                couponsResponse = result.body();
                if (couponsResponse != null) {
                    // The counter increment, list rebuild and date save run under lock so two
                    // replies cannot interleave them.
                    synchronized (lock) {
                        if (Boolean.parseBoolean(couponsResponse.getResponse().getError())) {
                            //error
                            ifViewAttached(v -> showMessage(v));
                        } else {
                            //no error
                            campaign.setCollected(Integer.toString(campaign.getCollected() + 1));
                            populateStamps(context);
                            // Stores this collection's time in milliseconds for the card id
                            // through AuthHelper.
                            Date lastCollectionDate = Calendar.getInstance().getTime();
                            AuthHelper.getInstance(context);
                            AuthHelper.saveStampDate(cardId, lastCollectionDate.getTime(), context);
                            if (campaign.getCollected().equals(campaign.getAmount())
                                    && couponsResponse.getCoupons() != null && couponsResponse.getCoupons().size() > 0) {
                                if (couponsResponse.getCoupons().size() > 0) {
                                    reportError(context.getString(R.string.stamps_get_coupon));
                                }
                            }
                        }
                    }
                }
            }

            // Reads the message from the couponsResponse field, which holds this reply when called
            // from onResponse above.
            private void showMessage(StampsView v) {
                v.showMessage(couponsResponse.getResponse().getMessage());
            }

            @Override
            public void onFailure(Call<CouponsResponse> call, Throwable t) {
                // Failure is only logged; the screen and collected count stay unchanged.
                Log.e("Error", "failure while adding stamp");
            }
        });
    }

}
