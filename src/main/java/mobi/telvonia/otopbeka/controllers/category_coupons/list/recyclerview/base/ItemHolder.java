package mobi.telvonia.otopbeka.controllers.category_coupons.list.recyclerview.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the list rows. Subclasses bind their own views and define the entrance animation.
 */
public abstract class ItemHolder extends RecyclerView.ViewHolder implements AnimatableItem {

    public ItemHolder(View view) {
        super(view);
    }

    public abstract void playEntranceAnimation();
}
