/*
 * Saves the screen's categories, coupons and list scroll position into a Bundle as Gson JSON
 * strings, and reads them back through Mosby's restorable view state. apply forwards to
 * applyToView, and getRvPosition turns a missing position into 0.
 */
package mobi.telvonia.otopbeka.controllers.category_coupons.list.model;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mobi.telvonia.otopbeka.controllers.category_coupons.list.CategoriesView;

public class CategoryCouponsViewState implements RestorableViewState<CategoriesView> {
    
    private Integer rvPosition;
    private List<Category> categories = new ArrayList<>();
    private List<Coupon> coupons = new ArrayList<>();

    @Override
    public void apply(CategoriesView view, boolean retained) {
        applyToView((CategoriesView) view, retained);
    }

    public void applyToView(CategoriesView view, boolean retained) {
        
    }

    @Override
    public void saveInstanceState(Bundle out) {
        // These three keys must match the ones read in restoreInstanceState.
        out.putString("Categories_LIST", new Gson().toJson(categories));
        out.putString("Coupons_LIST", new Gson().toJson(coupons));
        out.putString("RV_POSITION_Categories", new Gson().toJson(rvPosition));
    }

    @Override
    public RestorableViewState<CategoriesView> restoreInstanceState(Bundle in) {
        // TypeToken keeps the element type that erasure would otherwise drop, so Gson builds
        // Category objects rather than maps.
        Type type = new TypeToken<Collection<Category>>() {}.getType();
        Collection<Category> categoriesCollection = new Gson().fromJson(in.getString("Categories_LIST"), type);
        // If the bundle lacks a key, the string is null, fromJson returns null and the ArrayList
        // copy throws. So this can only read bundles written by saveInstanceState.
        categories = new ArrayList<>(categoriesCollection);

        type = new TypeToken<Collection<Coupon>>() {}.getType();
        Collection<Coupon> couponsCollection = new Gson().fromJson(in.getString("Coupons_LIST"), type);
        coupons = new ArrayList<>(couponsCollection);

        rvPosition = new Gson().fromJson(in.getString("RV_POSITION_Categories"), Integer.class);
        return this;
    }

    public Integer getRvPosition() {
        // A null position reads as 0, and a saved "null" also restores to null.
        return (rvPosition != null) ? (rvPosition) : (0);
    }

    public void setRvPosition(Integer rvPosition) {
        this.rvPosition = rvPosition;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }
}
