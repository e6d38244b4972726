/*
 * Shows one news row and is the NewsItemView that the presenter writes into. The constructor binds
 * views through ButterKnife and styles them once. Each setter posts its change to the UI thread of
 * the context, which must be a MainActivity or the cast fails. Each view-touching helper checks
 * its view for null first. Tapping the row opens the detail screen for the bound id, and
 * playEntranceAnimation fades and scales the container in.
 */
package mobi.telvonia.otopbeka.controllers.news.list.recyclerview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import mobi.telvonia.otopbeka.controllers.news.list.NewsListPresenter;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.ui.UiTools;

public class NewsHolder extends RecyclerView.ViewHolder implements NewsItemView {

    private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

    @BindView(R.id.news_title)
    protected TextView title;

    /**
     * Named expired but bound to R.id.news_date and filled by setDate.
     */
    @BindView(R.id.news_date)
    protected TextView expired;

    @BindView(R.id.news_lead)
    protected TextView lead;

    @BindView(R.id.news_image)
    protected ImageView image;

    @BindView(R.id.container)
    protected LinearLayout container;

    @BindView(R.id.divider)
    protected View divider;

    private Context context;
    private NewsListPresenter presenter;
    /**
     * Written by setPosition.
     */
    private Integer rowIndex;

    public NewsHolder(View itemView, Context context, NewsListPresenter presenter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.presenter = presenter;

        // Styling is applied once here rather than on every bind, since a holder keeps its views
        // across rebinds. Colours come from the inflated view's context.
        divider.setBackgroundColor(UiTools.getColor(this.itemView.getContext(), UiTools.ColorKey.alternativeColor));

        UiTools.setScaledTextSize(this.itemView.getContext(), 1.3f, new TextView[]{title});
        UiTools.applyTypeface(UiTools.FontWeight.bold, title);
        UiTools.applyTypeface(UiTools.FontWeight.regular, expired, lead);
        UiTools.setPrimaryTextColor(this.itemView.getContext(), new TextView[]{title, expired, lead});

    }

    @Override
    public void animateIn(AlphaAnimation fade) {
        // Delegates to the animator-based entrance in playEntranceAnimation.
        playEntranceAnimation();
    }

    @Override
    public void setPosition(int position) {
        // The index is stored at once, even though the colour change runs later on the UI thread.
        this.rowIndex = position;
        ((MainActivity) context).runOnUiThread(() -> {
            applyRowColor(position);
        });
    }

    // odd rows get the alternate background
    private void applyRowColor(int position) {
        // For example, position 3 gives 3 % 2 == 1 and the alternate colour, while position 4 is
        // set to transparent. This also resets a recycled row that was odd before.
        if (position % 2 == 1) {
            container.setBackgroundColor(UiTools.getColor(itemView.getContext(), UiTools.ColorKey.kolor2));
        } else {
            container.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void playEntranceAnimation() {
        // The alpha animation runs 600 ms and both scale animations run 400 ms from 92% size, all
        // started together by the AnimatorSet. So the row reaches full size before it is fully
        // opaque.
        ObjectAnimator animatorFade = ObjectAnimator.ofFloat(container, View.ALPHA, 0f, 1f);
        animatorFade.setDuration(2 * 300);

        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(container, "scaleX", 0.92f, 1f);
        objectAnimatorX.setDuration(200 * 2);

        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(container, "scaleY", 0.92f, 1f);
        objectAnimatorY.setDuration(200 * 2);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorFade, objectAnimatorX, objectAnimatorY);
        animatorSet.start();
    }

    @Override
    public void clearContainerAnimation() {
        container.clearAnimation();
    }

    private void setTitleText(String title) {
        // The null check covers calls that arrive after unbind has cleared the bound views.
        if (this.title != null) {
            this.title.setText(title);
        }
    }

    /**
     * Posting keeps the view change on the main thread whatever thread the presenter calls from.
     */
    @Override
    public void setTitle(final String title) {
        ((MainActivity) context).runOnUiThread(() -> {
            setTitleText(title);
        });
    }

    private void setDateText(String date) {
        if (this.expired != null) {
            this.expired.setText(date);
        }
    }

    @Override
    public void setDate(final String date) {
        ((MainActivity) context).runOnUiThread(() -> setDateText(date));
    }

    @Override
    public void setLead(String leadText) {
        ((MainActivity) context).runOnUiThread(() -> {
            setLeadText(leadText);
        });
    }

    private void setLeadText(String leadText) {
        if (this.lead != null) {
            // The lead is parsed as HTML, so tags in it render as formatting rather than literal
            // text. Title and date are set as plain text.
            this.lead.setText(Html.fromHtml(leadText));
        }
    }

    @Override
    public void setImageUrl(String urlString) {
        ((MainActivity) context).runOnUiThread(() -> {
            loadImage(urlString);
        });
    }

    private void loadImage(String urlString) {
        if (image != null) {
            // Glide is tied to the application context, so the request follows the application's
            // lifecycle rather than the activity's. centerCrop fills the ImageView and crops what
            // overflows.
            Glide.with(context.getApplicationContext())
                    .load(urlString)
                    .apply(RequestOptions.centerCropTransform())
                    .into(image);
        }
    }

    @Override
    public void bindDetailClick(Long newsId, Context context) {
        // The scroll position is saved on every bind, not on tap.
        presenter.saveScrollPositionOnView();
        // The new listener replaces any listener from an earlier bind, so a recycled row opens
        // only its current item. newsId must be non-null, because the handler narrows it with
        // intValue for setItemId.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) context).navigate(new NavigationParams(
                        new NewsDetailController().setItemId(newsId.intValue()),
                        "ControllerNewsDetail", true, false));
            }
        });
    }


}
