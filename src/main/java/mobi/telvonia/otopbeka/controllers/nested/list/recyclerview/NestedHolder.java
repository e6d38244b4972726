/*
 * Displays one row of the nested list. Views are bound with ButterKnife, and the holder exposes
 * the NestedItemView methods the presenter uses to set the position, title, image and click
 * target. Text and color updates are posted to the UI thread through the hosting MainActivity, so
 * the context passed in must be a MainActivity or the casts throw. While its row is attached, the
 * holder also listens for Placeholder events and reapplies the scaled text size.
 */
package mobi.telvonia.otopbeka.controllers.nested.list.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.Locale;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.nested.details.ItemController;
import mobi.telvonia.otopbeka.controllers.nested.list.NestedController;
import mobi.telvonia.otopbeka.controllers.nested.list.NestedPresenter;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.event.Placeholder;
import mobi.telvonia.otopbeka.ui.UiTools;

import org.greenrobot.eventbus.Subscribe;

public class NestedHolder extends RecyclerView.ViewHolder implements NestedItemView {

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    @BindView(R.id.item_container)
    protected RelativeLayout container;
    @BindView(R.id.item_divider)
    protected View divider;
    @BindView(R.id.item_title)
    protected TextView title;
    @BindView(R.id.item_lead)
    protected TextView lead;
    @BindView(R.id.item_image)
    protected ImageView image;
    private Context context;
    private NestedPresenter presenter;
    private Integer position;

    public NestedHolder(View view, Context context, NestedPresenter presenter) {

        super(view);
        // Binding must come first, because bindStyles and every setter read the fields that
        // NestedHolder_ViewBinding assigns.
        ButterKnife.bind(this, view);
        // Needed for onEvent to receive Placeholder; EventBus holds a reference to the holder
        // while it is registered, so it is registered only while the row is attached.
        UiTools.registerWhileAttached(itemView, this);
        this.context = context;
        this.presenter = presenter;
        ((MainActivity) context).runOnUiThread(this::bindStyles);
    }

    private void bindStyles() {

        UiTools.setPrimaryTextColor(itemView.getContext(), new TextView[]{title, lead});
        UiTools.applyTypeface(UiTools.FontWeight.bold, title, lead);
        divider.setBackgroundColor(UiTools.getColor(itemView.getContext(), UiTools.ColorKey.alternativeColor));
    }

    /**
     * The color update is posted, but the field is set right away. The posted lambda uses the
     * captured parameter, so a later change to the field does not affect it.
     */
    @Override
    public void setPosition(int position) {

        ((MainActivity) context).runOnUiThread(() -> applyRowColor(position));
        this.position = position;
    }

    /**
     * Example: position 3 gives 3 % 2 == 1 and the tinted color, while position 4 is reset to
     * transparent. The reset matters because a recycled holder keeps the background of its
     * previous row.
     */
    private void applyRowColor(int position) {

        UiTools.setScaledTextSize(itemView.getContext(), 1f, new TextView[]{title, lead});
        // Odd rows get a tinted background
        if (position % 2 == 1) {
            container.setBackgroundColor(UiTools.getColor(itemView.getContext(), UiTools.ColorKey.kolor2));
        } else {
            container.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void showTitle(String title) {

        // After unbind clears the fields, title is null, so a late posted call does nothing
        // instead of throwing.
        if (this.title != null)
            this.title.setText(title);
    }

    @Override
    public void setTitle(String title) {

        ((MainActivity) context).runOnUiThread(() -> showTitle(title));
    }

    @Override
    public void setImage(String imageUrl) {

        // Unlike the text setters, this runs on the calling thread without posting. Glide receives
        // the application context, center-crops the image, cross-fades it in, and first shows a
        // thumbnail at 40% of full size.
        if (this.image != null)
            Glide.with(image.getContext().getApplicationContext())
                    .load(imageUrl)
                    .apply(RequestOptions.centerCropTransform())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .thumbnail(0.4f)
                    .into(image);
    }

    /**
     * This does not navigate; it replaces the row's click listener. itemId is unboxed only inside
     * the click, so a null id throws only when the row is tapped.
     */
    @Override
    public void showItem(Long itemId, String title, Context context, int position) {

        // The scroll save is requested each time a row is set up, before its listener is replaced.
        presenter.requestScrollSave();
        // Type 1 opens the item details, anything else opens a nested list
        if (position == 1) {

            container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    ((MainActivity) context).navigate(new NavigationParams(new ItemController().setItemId(itemId.intValue()), "EventController", true, false));
                }
            });
        } else {
            // Opening a category passes its id through setHeaderVisibility, together with the
            // row's title.
            container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    ((MainActivity) context).navigate(new NavigationParams(new NestedController()
                            .setHeaderVisibility(itemId.intValue())
                            .setTitle(title), "NestedController", true, false));
                }
            });
        }
    }

    /**
     * Runs for each Placeholder posted while the row is attached, resizing the text of rows
     * already on screen without rebinding them.
     */
    @Subscribe
    public void onEvent(Placeholder event) {

        UiTools.setScaledTextSize(itemView.getContext(), 1f, new TextView[]{title, lead});
    }
}
