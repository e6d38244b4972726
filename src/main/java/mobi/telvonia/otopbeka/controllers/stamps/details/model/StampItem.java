/*
 * Builds one stamp cell for a GridLayout. The constructor inflates stamps_item, gives it grid
 * params whose top margin depends on the cell's index, attaches the click listener and applies the
 * styling for its type. animateIn is called later: for type 2 it loads the stamp image, and for
 * every type it fades the cell from transparent to opaque. setType can be called again at any time
 * to restyle the same cell.
 */
package mobi.telvonia.otopbeka.controllers.stamps.details.model;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.gridlayout.widget.GridLayout;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.ui.ImageLoader;
import mobi.telvonia.otopbeka.ui.UiTools;

public class StampItem {


    private Context context;
    private String imageUrl;
    private Integer type;
    private View.OnClickListener clickListener;
    /**
     * The inflated root; getLayout hands it out as a plain LinearLayout for adding to the grid.
     */
    private StampLinearLayout layout;

    public LinearLayout getLayout() {
        return layout;
    }

    private ImageView stampImage;

    public StampItem(Integer type, View.OnClickListener clickListener, Context context, String imageUrl, Integer index) {
        this.type = type;
        this.clickListener = clickListener;
        this.context = context;
        this.imageUrl = imageUrl;
        // Must be assigned before inflateLayout runs, because the margin choice reads it; a null
        // index throws when it is unboxed in that comparison.
        this.index = index;
        inflateLayout();
    }

    private void inflateLayout() {
        // Inflated with no parent, so the root gets its params only from the code below; the cast
        // requires the layout's root view to be a StampLinearLayout.
        layout = (StampLinearLayout)
                ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.stamps_item, null);

        // Both specs use Integer.MIN_VALUE (GridLayout's undefined start) with weight 1, so the
        // grid places cells in order and shares spare space equally among them.
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(Integer.MIN_VALUE, 1f),
                GridLayout.spec(Integer.MIN_VALUE, 1f));

        params.setMargins(
                (int) context.getResources().getDimension(R.dimen.default_text_margin), 0,
                (int) context.getResources().getDimension(R.dimen.default_text_margin),
                (int) context.getResources().getDimension(R.dimen.default_text_margin));
        // Indices up to 5 (the first six cells, if counting starts at 0) get a top margin. Index 6
        // and above get a zero top margin and keep only the side and bottom margins.
        if (index <= 5) {
            params.setMargins(
                    (int) context.getResources().getDimension(R.dimen.default_text_margin),
                    (int) context.getResources().getDimension(R.dimen.default_text_margin),
                    (int) context.getResources().getDimension(R.dimen.default_text_margin),
                    (int) context.getResources().getDimension(R.dimen.default_text_margin));
        } else {
            params.setMargins(
                    (int) context.getResources().getDimension(R.dimen.default_text_margin), 0,
                    (int) context.getResources().getDimension(R.dimen.default_text_margin),
                    (int) context.getResources().getDimension(R.dimen.default_text_margin));
        }
        layout.setLayoutParams(params);
        stampImage = layout.findViewById(R.id.stamp_image);
        // The whole cell, not just the image, receives clicks.
        layout.setOnClickListener(clickListener);

        setType(type);
    }

    /**
     * Type 1 gives a clickable dotted background, type 2 a dotted stroke background, and type 3 a
     * tinted plus icon over a clickable dotted background, all in the primary colour. Any other
     * value is stored but changes nothing on screen, and a null type throws when the switch
     * unboxes it.
     */
    public void setType(Integer type) {
        this.type = type;
        Resources resources = layout.getContext().getResources();
        Resources.Theme theme = layout.getContext().getTheme();
        switch (type) {
            case 1:
                UiTools.setDottedClickableBackground(context, layout, UiTools.getColor(context,UiTools.ColorKey.primaryColor));
                break;
            case 2:
                UiTools.setDottedStrokeBackground(context, layout, UiTools.getColor(context,UiTools.ColorKey.primaryColor));
                break;
            case 3:
                VectorDrawableCompat drawable =
                        VectorDrawableCompat.create(resources, R.drawable.ic_add_black_24dp, theme);
                drawable.setTint(UiTools.getColor(context,UiTools.ColorKey.primaryColor));
                stampImage.setImageDrawable(drawable);
                UiTools.setDottedClickableBackground(context, layout, UiTools.getColor(context,UiTools.ColorKey.primaryColor));
                break;
        }
    }

    private Integer index;


    public void animateIn(Context context) {
        // Only type 2 shows a remote image; the other types keep whatever setType drew.
        if (type == 2) {

            // An empty URL, which is the builder's default, shows the launcher icon instead of
            // making a request. A null URL falls through to loadImage.
            if (imageUrl != null && imageUrl.isEmpty()) {
                stampImage.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(layout.getContext(), R.mipmap.ic_launcher));
            } else {
                ((MainActivity) context).runOnUiThread(
                        () -> loadImage(context)
                );
            }
        }
        // Fades the cell from alpha 0 to 1 over 800 ms for every type, including types that load
        // no image.
        ObjectAnimator anim = ObjectAnimator.ofFloat(layout, View.ALPHA, 0f, 1f);
        anim.setDuration(800);
        AnimatorSet it = new AnimatorSet();
        it.playTogether(anim);
        it.start();
    }

    /**
     * Uses the application context so the load is tied to the application rather than to one
     * screen; the image cross-fades in over 1000 ms.
     */
    private void loadImage(Context context) {
        ImageLoader.with(context.getApplicationContext())
                .load(imageUrl)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
                .into(stampImage);
    }


}
