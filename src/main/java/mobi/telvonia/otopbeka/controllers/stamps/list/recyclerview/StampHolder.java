/*
 * Shows one row of the campaign list. The constructor binds the row's views with ButterKnife and
 * styles them with UiTools colors, text sizes and fonts; after that the presenter drives the row
 * through the StampView methods. Text and image updates are posted to the UI thread of the
 * context, which must be a MainActivity, and they skip any view whose field is null. setPosition
 * must run before the entrance animation, because the fade length is computed from it. A click
 * stores the list's scroll position through the presenter and opens the stamp details screen, with
 * the image as a shared element.
 */
package mobi.telvonia.otopbeka.controllers.stamps.list.recyclerview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.stamps.details.StampsController;
import mobi.telvonia.otopbeka.controllers.stamps.list.StampsListPresenter;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.ui.UiTools;

public class StampHolder extends RecyclerView.ViewHolder implements StampView {
    /**
     * Null until setPosition runs; animateEntrance unboxes it and throws NullPointerException if
     * called first.
     */
    private Integer position;
    private Context context;
    private StampsListPresenter presenter;
    @NonNull
    @BindView(R.id.campaign_container)
    protected LinearLayout container;
    @NonNull
    @BindView(R.id.campaign_color_container)
    protected LinearLayout containerColor;
    @NonNull
    @BindView(R.id.campaign_text_expired)
    protected TextView expired;
    @NonNull
    @BindView(R.id.campaign_divider)
    protected View divider;
    @NonNull
    @BindView(R.id.campaign_text_title)
    protected TextView title;
    @NonNull
    @BindView(R.id.campaign_image_view)
    protected ImageView image;

    public StampHolder(@NonNull View itemView, @NonNull Context context, StampsListPresenter presenter) {
        super(itemView);
        // Must come before the styling below, because until binding runs the view fields are still
        // null.
        ButterKnife.bind(this, itemView);

        this.context = context;
        this.presenter = presenter;

        // set universal layout items
        containerColor.setBackgroundColor(UiTools.getColor(this.itemView.getContext(), UiTools.ColorKey.alternativeColor));
        divider.setBackgroundColor(UiTools.getColor(this.itemView.getContext(), UiTools.ColorKey.primaryColor));

        // The expiry text is scaled to 0.85 of the title's factor of 1.00.
        UiTools.setScaledTextSize(this.itemView.getContext(), 1.00f, title);
        UiTools.setScaledTextSize(this.itemView.getContext(), 0.85f, expired);

        UiTools.applyTypeface(UiTools.FontWeight.bold, title);
        UiTools.applyTypeface(UiTools.FontWeight.light, expired);

        UiTools.setPrimaryTextColor(this.itemView.getContext(), title, expired);

        // These calls replace whatever text color setPrimaryTextColor applied, so title and expiry
        // end up in primaryColor on alternativeColor.
        title.setTextColor(UiTools.getColor(this.itemView.getContext(), UiTools.ColorKey.primaryColor));
        title.setBackgroundColor(UiTools.getColor(this.itemView.getContext(), UiTools.ColorKey.alternativeColor));

        expired.setTextColor(UiTools.getColor(this.itemView.getContext(), UiTools.ColorKey.primaryColor));
        expired.setBackgroundColor(UiTools.getColor(this.itemView.getContext(), UiTools.ColorKey.alternativeColor));
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    /** Fades and scales the item container in; the fade takes longer for later positions. */
    public void animateEntrance() {
        ObjectAnimator aniAlpha = ObjectAnimator.ofFloat(this.container, View.ALPHA, 0.0f, 1.0f);
        // The fade lengthens in 400 ms steps and repeats every five rows: position 0 gives 600 ms,
        // 3 gives 1800 ms, and 7 gives 7 % 5 = 2, so 1400 ms; the longest is 2200 ms.
        aniAlpha.setDuration(600 + ((position % 5) * 400));
        // ObjectAnimator resolves the property names to the view's setScaleX and setScaleY.
        ObjectAnimator aniScaleX = ObjectAnimator.ofFloat(this.container, "scaleX", 0.8f, 1.0f);
        aniScaleX.setDuration(600);
        ObjectAnimator aniScaleY = ObjectAnimator.ofFloat(this.container, "scaleY", 0.8f, 1.0f);
        aniScaleY.setDuration(600);
        AnimatorSet set = new AnimatorSet();
        // All three start at once, so the scale settles after 600 ms while the fade may run
        // longer.
        set.playTogether(aniAlpha, aniScaleX, aniScaleY);
        set.start();
    }

    private void updateTitle(String text) {
        // The field is null after the binding is cleared, and then the update is skipped.
        if (title != null) {
            title.setText(text);
        }
    }

    /**
     * runOnUiThread lets the presenter call from any thread; on the UI thread the update runs at
     * once.
     */
    @Override
    public void showTitle(String text) {
        ((MainActivity) context).runOnUiThread(() -> updateTitle(text));
    }

    private void updateExpiry(String expiry) {
        if (expired != null) {
            // Built as the localized expiry label, a space, and then the raw expiry string.
            expired.setText(container.getContext().getString(R.string.campaign_expire) + " " + expiry);
        }
    }

    @Override
    public void showExpiry(String expiry) {
        ((MainActivity) context).runOnUiThread(() -> updateExpiry(expiry));
    }

    private void updateImage(String imageUrl){
        if (image != null) {
            // Loading with the application context ties the request to the app's lifecycle rather
            // than the activity's; the image cross-fades in, center-cropped.
            Glide.with(context.getApplicationContext())
                    .load(imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.centerCropTransform())
                    .into(image);
        }
    }

    @Override
    public void loadImage(String imageUrl) {
        ((MainActivity) context).runOnUiThread(() -> updateImage(imageUrl));
    }

    @Override
    public void setImageTransitionName(String transitionName, Context context) {
        // The shared element transition on navigation finds the image by this name, so it should
        // equal the name later passed to bindClickListener.
        ViewCompat.setTransitionName(image, transitionName);
    }

    @Override
    public void bindClickListener(@NonNull Long pass_id, @NonNull String transition_name, Context context) {
        // The lambda uses the context passed to this method, not the field.
        container.setOnClickListener(view -> onItemClicked(transition_name, context, pass_id, view));
    }

    /**
     * pass_id is narrowed with intValue, so an id outside the int range wraps.
     */
    private void onItemClicked(@NonNull String transitionName, Context context, @NonNull Long pass_id, View view) {
        // Clicks do nothing while the presenter has no view attached.
        if (this.presenter.isViewAttached()) {
            List<String> sharedElementNames = new ArrayList<>();
            sharedElementNames.add(transitionName);
            // The position is saved before navigating, so the list can return to it on the way
            // back.
            this.presenter.storeScrollPosition();
            ((MainActivity) context).navigate(new NavigationParams(new StampsController().setStampId(pass_id.intValue()).setTransitionName(transitionName), transitionName, true, false, true, sharedElementNames, 1));
        }
    }

    @Override
    public void playEntranceAnimation(AlphaAnimation entranceAnimation) {
        this.animateEntrance();
    }

    @Override
    public void clearAnimation() {
        container.clearAnimation();
    }
}
