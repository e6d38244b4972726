/*
 * Holds one RecyclerView row and implements ListItemView so a ListPresenter can push one item into
 * it. The constructor binds the container, title, image and divider fields from the row view, then
 * keeps the context and presenter. ListAdapter asks the presenter to bind each holder, and the
 * presenter then calls loadImage, setPosition and setTitle in that order.
 */
package mobi.telvonia.otopbeka.controllers.base.base_list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import mobi.telvonia.otopbeka.R;

/**
 * Class to hold one instance of ListItem view
 *
 */
public abstract class BaseHolder<W extends ListItemView, M extends ListItem, C extends ListScreen, T extends ListPresenter<C, M, W>> extends RecyclerView.ViewHolder implements ListItemView {

    @BindView(R.id.item_container)
    protected ConstraintLayout container;

    @BindView(R.id.title)
    protected TextView title;

    @BindView(R.id.image)
    protected ImageView image;

    @BindView(R.id.divider)
    protected View divider;

    protected int position;
    protected Context context;

    protected T presenter;

    public BaseHolder(View view, Context context, T presenter) {
        super(view);
        // Binding comes first so the annotated fields are set before any setter can use them.
        ButterKnife.bind(this, view);
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void loadImage(String url) {

        if (image != null) {
            // Glide gets the application context, so the request is not tied to one activity's
            // lifecycle; the image is center-cropped and faded in.
            Glide.with(image.getContext().getApplicationContext())
                    .load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.centerCropTransform())
                    .into(image);
        }
    }

    @Override
    public void setPosition(Integer position) {
        this.position = position;
    }

}
