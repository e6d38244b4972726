/*
 * Loads and binds coupons for a list screen in Mosby MVP. loadCoupons posts the device uuid and
 * language to listCoupons. A 200 reply with a body replaces the coupons, and updateCoupons then
 * merges in the pending coupons and tells the view to show either the list or the empty state. The
 * pending map is shared state: loadPendingCoupons refills it from AuthHelper, mergeCoupons puts
 * its coupons first, and bindCouponRow removes entries from it. The adapter reads rows through
 * getItemCount and bindCouponRow, and calls fadeInOnce and onRowRecycled for animation.
 */
package mobi.telvonia.otopbeka.controllers.category_coupons.list;

import android.content.Context;
import android.util.Log;
import android.view.animation.AlphaAnimation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.model.Coupon;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.model.TimedCoupon;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.recyclerview.base.AnimatableItem;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.recyclerview.coupon.CouponItem;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.ui.AuthHelper;

public class CategoryCouponsPresenter extends MvpBasePresenter<CategoriesView> {

    private boolean loading;
    private List<Coupon> coupons;
    /**
     * Highest row position that has faded in so far. It starts at -1 so that row 0 qualifies, and
     * nothing here lowers it again, not even a refresh.
     */
    private int lastAnimatedPosition = -1;
    private Integer categoryId;

    private ApiService repository;
    /**
     * This is the same map object passed to the constructor, so clear, putAll and remove here also
     * change the caller's map.
     */
    private Map<Integer, TimedCoupon> pendingCoupons;

    public CategoryCouponsPresenter(List<Coupon> coupons, Integer categoryId, ApiService repository, Map<Integer, TimedCoupon> pendingCoupons) {
        this.coupons = coupons;
        this.categoryId = categoryId;
        this.repository = repository;

        this.pendingCoupons = pendingCoupons;
        this.loading = false;
    }

    public void refresh(){
        loadCoupons();
    }

    public void loadPendingCoupons(Context context) {
        pendingCoupons.clear();
        pendingCoupons.putAll(AuthHelper.getInstance(context).getPendingCoupons());
    }

    public void loadCoupons(){
        // Starts empty, and requestCoupons adds the uuid and lang keys to it. Nothing is sent when
        // no view is attached.
        final JsonObject params = new JsonObject();

        ifViewAttached(view -> requestCoupons(params ,view));
    }

    private void requestCoupons(JsonObject params, CategoriesView view){
        params.add("uuid", new Gson().toJsonTree(
                AuthHelper.getInstance(view.getViewContext()).getUuid()
        ));
        params.add("lang", new Gson().toJsonTree(
                ThisApplication.getSettings().getLanguage().getCode()));

        // Loading is switched off by the error branches below, or after a good reply by
        // mergeCoupons, but only if a view is still attached then.
        view.setLoading(true);
        repository.listCoupons(params).enqueue(new Callback<List<Coupon>>() {
            @Override
            public void onResponse(Call<List<Coupon>> call, Response<List<Coupon>> response) {
                // A non-200 status or an empty body counts as a failure and leaves the current
                // coupons untouched.
                if (response.code() == 200 && response.body() != null) {
                    coupons = response.body();
                    updateCoupons();
                } else {
                    Log.e("Error", "failure" + response.message() + "Code" + response.code());
                    view.hideRefreshing();
                    view.setLoading(false);
                }
            }

            @Override
            public void onFailure(Call<List<Coupon>> call, Throwable t) {
                Log.e("Error", "failure");
                view.hideRefreshing();
                view.setLoading(false);
            }
        });
    }

    public Integer getCouponCount(){
        return coupons.size();
    }

    public Integer getItemCount() {
        return (coupons.size());
    }

    public void bindCouponRow(int row, AnimatableItem animatableItem, Context context){
        Coupon coupon = coupons.get(row);

        // Rows of this list are always coupon items
        CouponItem rowItem = (CouponItem) animatableItem;
        rowItem.setPosition(row);
        // The discount is unboxed here, so a coupon without one throws.
        rowItem.updateDiscount(coupon.getDiscountType(), Integer.toString(coupon.getDiscount()));
        rowItem.updateExpired(coupon.getExpirationDate());
        rowItem.updateImage(coupon.getImageUrl());
        rowItem.updateTitle(coupon.getTitle());

        // Each name embeds the coupon id and the row joined as text: id 42 in row 3 gives the
        // suffix "423". The same suffix is passed to applyTransitionNames, and the names go to
        // bindClick.
        String imageTransitionName = context.getResources().getString(R.string.coupon_transition_image, coupon.getCouponId().toString() + row);
        String titleTransitionName = context.getResources().getString(R.string.coupon_transition_title, coupon.getCouponId().toString() + row);
        String discountTransitionName = context.getResources().getString(R.string.coupon_transition_discount, coupon.getCouponId().toString() + row);

        List<String> transitionNames = new ArrayList<>();
        transitionNames.add(imageTransitionName);
        transitionNames.add(titleTransitionName);
        transitionNames.add(discountTransitionName);

        rowItem.applyTransitionNames(coupon.getCouponId().toString() + row);
        rowItem.bindClick(Long.valueOf(coupon.getCouponId().longValue()), context, transitionNames);

        // A pending coupon pulses on its first bind, and then its id is removed from the shared
        // map so later binds skip this branch. A coupon flagged selected, which TimedCoupon always
        // sets, still pulses on every bind.
        if (pendingCoupons.keySet().contains(coupon.getCouponId())) {
            rowItem.startPulseAnimation();
            pendingCoupons.remove(coupon.getCouponId());
        }

        if(coupon.isSelected()) {
            rowItem.startPulseAnimation();
        }

        // A campaign id of null and a campaign id of 0 both mean no campaign.
        if(coupon.getCampaignId() != null && coupon.getCampaignId() != 0)
            rowItem.applyAlternateColors();
    }

    public void fadeInOnce(int position, AnimatableItem animatableItem){
        // Only rows beyond the furthest one faded so far animate. For example, after rows 0 to 5
        // have faded, rebinding row 3 does nothing and row 6 fades. fillAfter keeps the row at
        // full alpha afterwards.
        if(position > lastAnimatedPosition) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.f, 1.f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            animatableItem.startAnimation(alphaAnimation);
            lastAnimatedPosition = position;
        }
    }

    public void hideLoadingView(){
        ifViewAttached(CategoriesView::saveScrollPosition);
    }

    public void onRowRecycled(AnimatableItem animatableItem) {
        // Stops a fade that is still running, so the recycled view doesn't carry it into its next
        // row.
        animatableItem.clearAnimation();
    }

    public void updateCoupons(){
        final List<Coupon> newCoupons = new ArrayList<>();
        final List<Coupon> cachedCoupons = new ArrayList<>();

        if (coupons == null) {
            return;
        }

        ifViewAttached(view -> mergeCoupons(cachedCoupons, newCoupons, view));
    }

    private void mergeCoupons(List<Coupon> cachedCoupons, List<Coupon> newCoupons, CategoriesView view){
        // Works in place on the coupons list. The fetched coupons move to cachedCoupons, and the
        // list is rebuilt with the pending coupons first, in the map's iteration order, followed
        // by the fetched ones.
        cachedCoupons.addAll(coupons);
        coupons.clear();

        for(TimedCoupon tc : pendingCoupons.values()){
            newCoupons.add(tc.getCoupon());
        }

        coupons.addAll(newCoupons);

        // Drops each fetched coupon whose id equals a pending one, so the pending copy wins. For
        // example, fetched [1, 2, 3] with pending 2 gives [pending 2, 1, 3]. Removing from
        // newCoupons only shortens later scans, because coupons already holds the pending entries.
        Iterator<Coupon> cachedIterator = cachedCoupons.iterator();

        while(cachedIterator.hasNext()){
            Coupon cached = cachedIterator.next();
            Iterator<Coupon> pendingIterator = newCoupons.iterator();

            while (pendingIterator.hasNext()) {
                Coupon pending = pendingIterator.next();
                if (pending.getCouponId().equals(cached.getCouponId())) {
                    pendingIterator.remove();
                    cachedIterator.remove();
                }
            }
        }

        coupons.addAll(cachedCoupons);

        view.hideRefreshing();
        view.setLoading(false);

        if (coupons != null && coupons.size() > 0)
            view.showList();
        else
            view.showEmptyState();
    }

    public boolean isCouponCached(Integer couponId, Context context){
        // Reads AuthHelper's pending coupons again instead of the presenter's map, so ids that
        // bindCouponRow has removed still count.
        if(AuthHelper.getInstance(context).getPendingCoupons().keySet().contains(couponId))
            return true;

        return false;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }


    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
