/*
 * Row holder that shows one notification. ButterKnife binds eight views, and the constructor
 * applies colours, scaled text sizes and fonts once through UiTools. Callers then fill the row
 * through the NotificationsView methods. Tags become coloured chips, each looked up by id in the
 * default Realm. The photo loads asynchronously through Glide into one reusable target per holder,
 * and the date text is posted to the UI thread of the MainActivity context. Animations run on the
 * inner container, not on the item view.
 */
package mobi.telvonia.otopbeka.controllers.notifications_list.recyclerview.holders;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.model.Category;
import mobi.telvonia.otopbeka.controllers.notifications_list.NotificationsListPresenter;
import mobi.telvonia.otopbeka.ui.UiTools;

public class NotificationsHolder extends RecyclerView.ViewHolder implements NotificationsView {

    @BindView(R.id.notifications_image)
    protected ImageView photo;

    @BindView(R.id.notifications_title)
    protected TextView title;

    @BindView(R.id.notifications_description)
    protected TextView description;

    @BindView(R.id.notifications_text_expired)
    protected TextView date;

    @BindView(R.id.notifications_divider)
    protected View divider;

    @BindView(R.id.notifications_container)
    protected LinearLayout container;

    @BindView(R.id.notifications_color_container)
    protected LinearLayout containerColor;

    @BindView(R.id.notification_chip_group)
    protected ChipGroup chipGroup;

    /**
     * Used in setDate, where it must be a MainActivity or the cast throws ClassCastException.
     */
    private Context context;
    private NotificationsListPresenter presenter;
    /**
     * Target of the most recent Glide request, kept so that the next setPhoto call can clear it
     * before a recycled row loads a new image.
     */
    private SimpleTarget<Drawable> photoTarget;
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("mobi-PL"));
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

    public NotificationsHolder(View itemView, Context context, NotificationsListPresenter presenter) {
        super(itemView);
        // Must run before any use of the annotated fields below, since they stay null until bound.
        ButterKnife.bind(this, itemView);

        this.context = context;
        this.presenter = presenter;

        // Colours, sizes and fonts do not depend on the item, so they are set once per holder
        // rather than on every bind.
        containerColor.setBackgroundColor(UiTools.getColor(this.itemView.getContext(), UiTools.ColorKey.kolor2));

        UiTools.setScaledTextSize(this.itemView.getContext(), 1f, new TextView[]{title, description});
        UiTools.setScaledTextSize(this.itemView.getContext(), 0.85f, new TextView[]{date});

        UiTools.applyTypeface(UiTools.FontWeight.bold, title);
        UiTools.applyTypeface(UiTools.FontWeight.light, date);
        UiTools.applyTypeface(UiTools.FontWeight.regular, description);

        UiTools.setPrimaryTextColor(this.itemView.getContext(), new TextView[]{title, description, date});

        divider.setBackgroundColor(UiTools.getColor(this.itemView.getContext(), UiTools.ColorKey.primaryColor));

        // Leaves the chip group empty at creation, and setChips empties it again on every call.
        chipGroup.removeAllViews();

    }

    @Override
    public void setTitle(String titleContent) {
        title.setText(titleContent);
    }

    @Override
    public void setDescription(String descriptionContent) {
        description.setText(descriptionContent);
    }

    @Override
    public void setChips(List<Integer> tags) {
        // A recycled holder still carries the previous item's chips, so without this clear they
        // would pile up. Example: tags [3, 7] where only id 3 exists in Realm leave exactly one
        // chip.
        chipGroup.removeAllViews();
        // tags must be non-null. Each id gets its own Realm lookup and at most one chip.
        for (Integer i : tags) {
            Category category;
            Chip chip = new Chip(itemView.getContext());
            // A Realm instance is opened for each tag and closed at the end of the same loop pass,
            // whether or not a category is found.
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // Takes the first Category whose "id" equals the tag. An id with no match adds no
            // chip.
            category = realm.where(Category.class).equalTo("id", i).findFirst();
            realm.commitTransaction();

            if(category != null) {
                chip.setText(category.getName());
                // Every listed state maps to the same category colour, so the chip background
                // keeps that colour whether it is enabled, disabled, unchecked or pressed.
                // ColorStateList picks the first row that matches, so enabled wins whenever it is
                // set.
                int[][] states = new int[][] {
                    new int[]{ android.R.attr.state_enabled}, // enabled
                    new int[]{-android.R.attr.state_enabled}, // disabled
                    new int[]{-android.R.attr.state_checked}, // unchecked
                    new int[]{ android.R.attr.state_pressed}  // pressed
                };

                int[] colors = new int[] {
                        category.getColorValue(),
                        category.getColorValue(),
                        category.getColorValue(),
                        category.getColorValue()
                };

                chip.setChipBackgroundColor(new ColorStateList(states, colors));
                chip.setChecked(true);
                // The same height dimension is applied again through the layout params after the
                // chip is added.
                chip.setHeight((int) itemView.getContext().getResources().getDimension(R.dimen.notification_chip_height));
                chip.setPadding(
                        (int)itemView.getContext().getResources().getDimension(R.dimen.notification_chip_padding_sides),
                        (int)itemView.getContext().getResources().getDimension(R.dimen.notification_chip_padding),
                        (int)itemView.getContext().getResources().getDimension(R.dimen.notification_chip_padding_sides),
                        (int)itemView.getContext().getResources().getDimension(R.dimen.notification_chip_padding)
                );
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning
                // pixels.
                chip.setTextSize(0, itemView.getContext().getResources().getDimension(R.dimen.notification_chip_text));
                chip.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                // Corner radius in pixels, fixed rather than taken from a dimension resource.
                chip.setChipCornerRadius(15f);

                // The chip is added before its layout params are read, because a view has no
                // layout params until a parent assigns them. Before addView, getLayoutParams would
                // return null and the height assignment would throw.
                chipGroup.addView(chip);
                ViewGroup.LayoutParams mParams = chip.getLayoutParams();
                mParams.height = (int) itemView.getContext().getResources().getDimension(R.dimen.notification_chip_height);
                chip.setLayoutParams(mParams);

                UiTools.applyTypeface(UiTools.FontWeight.light, chip);
                UiTools.setPrimaryTextColor(itemView.getContext(), new TextView[]{chip});
                chip.invalidate();
                chip.requestLayout();
            }
            realm.close();
        }
    }

    @Override
    public void setPhoto(String url) {
            // The image view becomes visible only with the drawable passed to onResourceReady, and is set
            // to GONE when onLoadFailed runs.
            if (photoTarget != null)
                Glide.with(photo.getContext()).clear(photoTarget);
            // Glide's into returns the target it was given, so the new target is stored for the
            // next call to clear. Clearing first cancels a pending load, so a late image for an
            // older item cannot land in this recycled row.
            photoTarget = Glide.with(photo.getContext())
                .load(url)
                .apply(new RequestOptions().fitCenter())
                .into(new SimpleTarget<Drawable>(){
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            photo.setVisibility(View.VISIBLE);
                            photo.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            photo.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            // On clear, the placeholder replaces the image so that the view stops
                            // showing a drawable that Glide has released.
                            photo.setImageDrawable(placeholder);
                        }
                    });
    }

    /**
     * Posts the work to the UI thread through the MainActivity context, so callers may be on any
     * thread. On the UI thread, runOnUiThread runs the lambda at once.
     */
    @Override
    public void setDate(String content) {
        ((MainActivity) context).runOnUiThread(() -> showDate(content));
    }

    private void showDate(String content) {
        // Skips the update while date is null, as it is after unbind. For content X the view shows
        // the notification_date_text string, one space, then X.
        if (date != null)
           date.setText(container.getContext().getString(R.string.notification_date_text) + " " + content);
    }

    @Override
    public void startAnimation(AlphaAnimation animation) {
        // Animates the inner container, so the holder's root item view itself is never animated.
        this.container.startAnimation(animation);
    }

    @Override
    public void clearAnimation() {
        // Stops any animation that startAnimation began on the same container.
        container.clearAnimation();
    }
}
