/*
 * Holds one news card's views and fills them from string values. Each text and image setter posts
 * its work to the UI thread through the context, which must be a MainActivity. Each setter skips
 * the update if its view field is null, as it is after unbinding. Tapping the container opens the
 * news detail screen for the bound id, and animateIn plays a fade-and-scale entrance on the
 * container.
 */
package mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.layoutS;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.Locale;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.news.details.NewsDetailController;
import mobi.telvonia.otopbeka.controllers.news.list.recyclerview.NewsItemView;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.ui.UiTools;

public class NewsDashboardHolder extends RecyclerView.ViewHolder implements NewsItemView {

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

    @BindView(R.id.container)
    protected ConstraintLayout container;
    @BindView(R.id.news_title)
    protected TextView title;
    @BindView(R.id.news_date)
    protected TextView expired;
    @BindView(R.id.news_lead)
    protected TextView lead;
    @BindView(R.id.news_image)
    protected ImageView image;

    private Integer position;
    private Context context;

    /**
     * Fields are bound first, so the views exist before the title is scaled by 1.6 and fonts are
     * applied.
     */
    public NewsDashboardHolder(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;

        UiTools.setScaledTextSize(itemView.getContext(), 1.6f, new TextView[]{title});
        UiTools.applyTypeface(UiTools.FontWeight.bold, title);
        UiTools.applyTypeface(UiTools.FontWeight.regular, expired, lead);
    }

    /**
     * Moving the three text views to the end of their parent's child order makes them draw over
     * their siblings.
     */
    @Override
    public void setPosition(int position) {
        this.position = position;
        ((MainActivity) context).runOnUiThread(this::bringTextsToFront);
    }

    private void bringTextsToFront() {
        title.bringToFront();
        expired.bringToFront();
        lead.bringToFront();
    }

    /**
     * Fades the container in over 600 ms while scaling it from 92% to full size over 400 ms, so
     * the scale settles before the fade ends.
     */
    public void playEntranceAnimation() {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(container, View.ALPHA, 0f, 1f);
        alphaAnimator.setDuration(600);
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(container, "scaleX", 0.92f, 1);
        scaleAnimatorX.setDuration(400);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(container, "scaleY", 0.92f, 1);
        scaleAnimatorY.setDuration(400);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnimator, scaleAnimatorX, scaleAnimatorY);
        animatorSet.start();
    }

    @Override
    public void setTitle(String title) {
        ((MainActivity) context).runOnUiThread(() -> setTitleText(title));
    }

    private void setTitleText(String title) {
        if (this.title != null) {
            this.title.setText(title);
        }
    }

    @Override
    public void setDate(String date) {
        ((MainActivity) context).runOnUiThread(() -> setExpiredText(date));
    }

    private void setExpiredText(String expired) {
        if (this.expired != null) {
            this.expired.setText(expired);
        }
    }

    @Override
    public void setLead(String lead) {
        ((MainActivity) context).runOnUiThread(() -> setLeadText(lead));
    }

    /**
     * The lead is parsed as HTML, so markup in it is rendered as styled text.
     */
    private void setLeadText(String lead) {
        if (this.lead != null) {
            this.lead.setText(Html.fromHtml(lead));
        }
    }

    @Override
    public void setImageUrl(String img) {
        ((MainActivity) context).runOnUiThread(() -> loadImage(img));
    }

    /**
     * Glide gets the application context, so the load follows the app lifecycle rather than the
     * activity's. The image is center-cropped.
     */
    private void loadImage(String img) {
        if (image != null) {
            Glide.with(context.getApplicationContext())
                    .load(img)
                    .apply(RequestOptions.centerCropTransform())
                    .into(image);
        }
    }

    /**
     * Each rebind replaces the earlier listener. The id is narrowed to int for the detail
     * controller, and the passed context must be a MainActivity.
     */
    @Override
    public void bindDetailClick(Long itemId, Context context) {
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) context).navigate(new NavigationParams(new NewsDetailController().setItemId(itemId.intValue()), "ControllerNewsDetail", true, false));
            }
        });
    }

    /**
     * The given AlphaAnimation is not used; playEntranceAnimation supplies the effect.
     */
    @Override
    public void animateIn(AlphaAnimation alphaAnimation) {
        playEntranceAnimation();
    }

    @Override
    public void clearContainerAnimation() {
        container.clearAnimation();
    }
}
