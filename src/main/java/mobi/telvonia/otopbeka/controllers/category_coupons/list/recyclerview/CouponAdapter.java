/*
 * Supplies the coupon list's RecyclerView with rows: every row is inflated from the coupon_item
 * layout into a CouponHolder, and the row count, per-row binding and detach cleanup all come from
 * the shared CategoryCouponsPresenter. The RecyclerView callbacks cast the generic holder to
 * ItemHolder and forward to the typed methods below. The cast holds because createHolder only ever
 * builds CouponHolder rows.
 */
package mobi.telvonia.otopbeka.controllers.category_coupons.list.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.CategoryCouponsPresenter;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.recyclerview.base.ItemHolder;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.recyclerview.coupon.CouponHolder;

public class CouponAdapter extends RecyclerView.Adapter {
    private final CategoryCouponsPresenter presenter;
    /**
     * Handed to every holder at creation and to the presenter on each bind.
     */
    private Context context;


    public CouponAdapter(CategoryCouponsPresenter presenter, Context context) {
        super();
        this.presenter = presenter;
        this.context = context;
    }

    // The adapter callbacks delegate to the typed ItemHolder methods below
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((ItemHolder) holder);
    }

    @NonNull
    public ItemHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent supplies the right layout params, and attachToRoot false leaves adding
        // the row to the RecyclerView.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_item, parent, false);
        return new CouponHolder(row, context, presenter);
    }

    public void bindHolder(@NonNull ItemHolder holder, int position) {
        // Both presenter calls get the same adapter position, and the row content is bound before
        // fadeInOnce runs.
        presenter.bindCouponRow(position, holder, context);
        presenter.fadeInOnce(position, holder);
    }


    public void detachHolder(@NonNull ItemHolder holder) {
        // The base adapter hook runs first, then the presenter is told this holder has left the
        // screen.
        super.onViewDetachedFromWindow(holder);
        presenter.onRowRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // The presenter owns the data, so the count changes only when the presenter's coupons
        // change and the adapter is notified.
        return presenter.getCouponCount();
    }

}
