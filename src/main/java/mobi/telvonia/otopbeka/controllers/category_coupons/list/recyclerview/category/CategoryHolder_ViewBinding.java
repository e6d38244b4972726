/*
 * Butter Knife binding that looks up the four category views in the row's view tree, assigns them
 * to the holder's protected fields and clears them again on unbind. Each lookup is required, so a
 * layout missing an id, or holding a view of another type, fails at construction.
 */
package mobi.telvonia.otopbeka.controllers.category_coupons.list.recyclerview.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class CategoryHolder_ViewBinding implements Unbinder {
    private CategoryHolder holder;

    public CategoryHolder_ViewBinding(CategoryHolder holder, View source) {
        this.holder = holder;

        holder.container = Utils.findRequiredViewAsType(source, R.id.category_container, "field 'container'", ConstraintLayout.class);
        holder.containerColor = Utils.findRequiredViewAsType(source, R.id.category_color_container, "field 'containerColor'", LinearLayout.class);
        holder.title = Utils.findRequiredViewAsType(source, R.id.category_text_title, "field 'title'", TextView.class);
        holder.image = Utils.findRequiredViewAsType(source, R.id.category_image_view, "field 'image'", ImageView.class);
    }

    @Override
    public void unbind() {
        CategoryHolder holder = this.holder;
        // The holder reference is dropped on the first unbind, so a second call reaches the throw
        // below.
        if (holder != null) {
            this.holder = null;

            holder.container = null;
            holder.containerColor = null;
            holder.title = null;
            holder.image = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
