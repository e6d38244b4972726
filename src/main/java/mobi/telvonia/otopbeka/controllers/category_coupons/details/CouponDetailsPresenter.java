/*
 * Fetches one coupon's details from the API, pushes them into the attached view, and records a use
 * of the coupon on request. loadCoupon sends the uuid, language code and id, then stores the reply
 * in the shared coupon field, and renderCoupon reads that field. stampCoupon also reads that
 * field, so a coupon must be loaded, or set through setCoupon, before stamping. The stamped flag
 * is given at construction and set to true after a successful stamp; it decides whether rendering
 * shows the EAN code at once or offers the discover control. Requests are built and sent only
 * while a view is attached.
 */
package mobi.telvonia.otopbeka.controllers.category_coupons.details;

import android.content.Context;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.category_coupons.details.dialog.UsedCouponDialog;
import mobi.telvonia.otopbeka.controllers.category_coupons.details.model.Coupon;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.di.model.ApiResponse;
import mobi.telvonia.otopbeka.ui.AuthHelper;

public class CouponDetailsPresenter extends MvpBasePresenter<CouponDetailsView> {

    /**
     * Holds the last coupon received or set from outside. It is null until then, and a reply with
     * no body leaves it null.
     */
    private Coupon coupon;
    private Long couponId;
    /**
     * True once the coupon has been used; it is read by renderCoupon and reported by isStamped.
     */
    private boolean stamped;
    private ApiService api;


    public CouponDetailsPresenter(Long couponId, boolean stamped, ApiService api) {
        this.couponId = couponId;
        this.stamped = stamped;
        this.api = api;
    }

    public void loadCoupon() {
        ifViewAttached(this::requestCoupon);
    }

    private void requestCoupon(CouponDetailsView view) {
        JsonObject params = new JsonObject();
        params.add("uuid", new Gson().toJsonTree(AuthHelper.getInstance(view.getContext()).getUuid()));
        params.add("lang", new Gson().toJsonTree(ThisApplication.getSettings().getLanguage().getCode()));
        // The id goes out as a JSON string: a couponId of 42 is sent as "42", not 42.
        params.add("id", new Gson().toJsonTree(Long.toString(couponId)));
        api.getCouponDetails(params).enqueue(new Callback<Coupon>() {
            @Override
            public void onResponse(Call<Coupon> call, Response<Coupon> response) {
                // Retrofit gives a null body for non-2xx replies, so a server error ends up in the
                // else branch with a message, not in onFailure.
                coupon = response.body();
                if (coupon != null) {
                    showCoupon();
                } else {
                    view.showMessage("Nie udało się pobrać kuponu");
                }
            }

            @Override
            public void onFailure(Call<Coupon> call, Throwable t) {
                // Reached on transport errors such as no connection or a timeout, not on HTTP
                // error codes.
                view.showMessage("Nie udało się połączyć z serwerem");
            }
        });
    }

    public void showCoupon() {
        // Does nothing while no coupon is held, so it is harmless to call before loading has
        // finished.
        if (coupon != null) {
            ifViewAttached(this::renderCoupon);
        }
    }

    private void renderCoupon(CouponDetailsView view) {
        view.hideLoading();
        view.showDescription(coupon.getDescription());
        view.showDiscount(coupon.getDiscountType(), Integer.toString(coupon.getDiscount()));
        view.showExpiry(coupon.getExpirationDate());
        view.showImage(coupon.getImage());
        view.showTitle(coupon.getTitle());
        view.enableDiscover(Long.toString(coupon.getCode()));
        view.renderCoupon(coupon);
        // An already stamped coupon shows its code at once. Otherwise the view offers the discover
        // control, and a later stamp shows the code.
        if (stamped) {
            view.showEanCode(coupon.getCode().toString());
        } else {
            view.revealDiscover();
        }
    }

    public void stampCoupon() {
        ifViewAttached(this::postStamp);
    }

    private void postStamp(CouponDetailsView view) {
        JsonObject params = new JsonObject();
        params.add("uuid", new Gson().toJsonTree(AuthHelper.getInstance(view.getContext()).getUuid()));
        // Uses the id from the loaded coupon, not the couponId given to the constructor.
        params.add("coupon_id", new Gson().toJsonTree(coupon.getCouponId()));

        api.useCoupon(params).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // A non-2xx reply is only logged: stamped stays false and no code is shown.
                if (!response.isSuccessful()) {
                    Log.e("Error", "failure while adding stamp");
                    return;
                }
                view.showEanCode(Long.toString(coupon.getCode()));
                // Caching is asked for only when the coupon is repeated and not from a campaign.
                // For example, repeated "true" with fromCampaign null gives true; fromCampaign 5
                // gives false; repeated "yes" gives false, because parseBoolean accepts only
                // "true", ignoring case.
                boolean cache = coupon.getFromCampaign() == null;
                view.cacheCoupon((Boolean.parseBoolean(coupon.getRepeated())) && cache);
                // Set after the code is shown, so any later renderCoupon shows the code directly
                // instead of the discover control.
                stamped = true;
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                Log.e("Error", "failure while adding stamp");
            }
        });
    }

    public void showUsedDialog(Context context) {
        // The context must be a MainActivity, since the cast throws ClassCastException for any
        // other Context.
        UsedCouponDialog.newInstance().show(((MainActivity) context).getFragmentManager(), "UsedDialog");
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public boolean isStamped() {
        return stamped;
    }
}
