/*
 * Presents one planner place as a list row whose views ButterKnife binds from the item layout. The
 * presenter drives it through PlannerItemView: bindPosition styles the row and records its
 * position, the setters fill title, image and distance, and bindClickListeners wires opening the
 * place and asking the presenter to delete it. Title and image updates are posted with
 * runOnUiThread, so the holder's context must be a MainActivity. The recorded position both
 * staggers the entrance fade and keys getPlannerId.
 */
package mobi.telvonia.otopbeka.controllers.planner.list.recyclerview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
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
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.nested.details.ItemController;
import mobi.telvonia.otopbeka.controllers.planner.list.PlannerListPresenter;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.start_section.model.config.IconSet;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.ui.UiTools;

public class PlannerHolder extends RecyclerView.ViewHolder implements PlannerItemView
{

	@BindView(R.id.planner_container)
	protected ConstraintLayout container;

	@BindView(R.id.planner_text_title)
	protected TextView title;

	@BindView(R.id.planner_image_view)
	protected ImageView image;

	@BindView(R.id.planner_remove_button)
	protected ImageView removeImage;

	@BindView(R.id.planner_near_button)
	protected ImageView nearButton;

	@BindView(R.id.planner_text_near)
	protected TextView nearDistance;

	@BindView(R.id.campaign_divider)
    protected View divider;

	private PlannerListPresenter listener;

	/**
	 * Used for Glide and the UI-thread posts; setTitle and setImageUrl cast it to MainActivity.
	 */
	private Context context;
	/**
	 * Boxed, so it is null until bindPosition runs. getPlannerId and
	 * playEntranceAnimation unbox it, so they need a prior bind.
	 */
	private Integer position;


	public PlannerHolder(View view, Context context, PlannerListPresenter listener)
	{
		super(view);
		ButterKnife.bind(this, view);
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void bindPosition(int position)
	{
		UiTools.setScaledTextSize(this.itemView.getContext(), 1.0f, nearDistance);
		UiTools.setScaledTextSize(this.itemView.getContext(), 1.1f, title);

		UiTools.applyTypeface(UiTools.FontWeight.bold, title, nearDistance);

		// setPrimaryTextColor runs first, but the two setTextColor calls after it decide the final
		// colour: primaryColor for both labels.
		UiTools.setPrimaryTextColor(itemView.getContext(), title, nearDistance);
		title.setTextColor(UiTools.getColor(itemView.getContext(), UiTools.ColorKey.primaryColor));
		nearDistance.setTextColor(UiTools.getColor(itemView.getContext(), UiTools.ColorKey.primaryColor));

		container.setBackgroundColor(
				UiTools.getColor(itemView.getContext(), UiTools.ColorKey.alternativeColor));

		divider.setBackgroundColor(
				UiTools.getColor(itemView.getContext(), UiTools.ColorKey.primaryColor));

		UiTools.setFileBackground(this.itemView.getContext(), removeImage,
				AppConfig.getIconFile(IconSet.Icon.i_planner_remove));

		UiTools.setFileBackground(this.itemView.getContext(), nearButton,
				AppConfig.getIconFile(IconSet.Icon.i_planner_localization_arrow));

		// Stored last. It staggers the entrance animation and addresses the presenter in
		// getPlannerId.
		this.position = position;
	}

	public void playEntranceAnimation()
	{
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(container, View.ALPHA, 0.0f, 1.0f);
		// Fade length cycles every five rows: position 7 gives 7 % 5 = 2, so 600 + 800 = 1400 ms;
		// the range is 600 to 2200 ms.
		anim1.setDuration(600 + (400 * (position % 5)));

		// Both scale animations last a fixed 600 ms, so rows later in the five-row cycle finish
		// scaling before they finish fading in.
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(container, "scaleX", 0.8f, 1.0f);
		anim2.setDuration(600);
		ObjectAnimator anim3 = ObjectAnimator.ofFloat(container, "scaleY", 0.8f, 1.0f);
		anim3.setDuration(600);

		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(anim1, anim2, anim3);
		animSet.start();
	}

	private void setTitleText(String title)
	{
		if (this.title != null)
		{
			this.title.setText(title);
		}
	}

	/**
	 * runOnUiThread runs the update at once on the main thread and otherwise queues it, so from a
	 * background thread the title changes after this returns.
	 */
	@Override
	public void setTitle(final String title)
	{
		((MainActivity) context).runOnUiThread(() -> setTitleText(title));

	}

    @Override
    public Long getPlannerId() {
        // Uses the position stored at bind time, not the live adapter position, so it reflects the
        // row as last bound.
        return listener.getPlaceId(position);
    }

    private void loadImage(String imageUrl)
	{
		if (this.image != null)
		{
			Glide.with(context.getApplicationContext())
				.load(imageUrl)
					.transition(DrawableTransitionOptions.withCrossFade())
						.apply(RequestOptions.centerCropTransform())
							.into(this.image);
		}
	}

	@Override
	public void setImageUrl(final String imageUrl)
	{
		((MainActivity) context).runOnUiThread(() -> loadImage(imageUrl));
	}

    @Override
    public void setDistance(Float distance) {
        // String.format uses the default locale, so 3.456 shows as 3.46 KM, or with a comma in
        // locales that use one.
        nearDistance.setText(String.format("%.02f", distance ) + " KM");
    }

    @Override
    public void bindClickListeners(Long id, Context context) {
        // The id and context are captured per bind; rebinding a recycled row replaces both
        // listeners.
        container.setOnClickListener((v) -> openItem(context,id,v));
        removeImage.setOnClickListener((v) -> removeItem(id,v));
    }

    private static void openItem(Context context, Long id, View v) {
        ((MainActivity)context).navigate(new NavigationParams(new ItemController().setItemId(id.intValue()),"ItemController",true,false,true));
    }

    private void removeItem(Long id, View v) {
        // Taken at click time because rows may have shifted since bindPosition; NO_POSITION, as
        // for a row being removed, makes the tap do nothing.
        int currentPosition = getAdapterPosition();
        if (currentPosition != RecyclerView.NO_POSITION)
        {
            listener.deletePlace(currentPosition,id);
        }
    }


    @Override
    public void playAnimation(AlphaAnimation animation)
	{
	    container.startAnimation(animation);

	    playEntranceAnimation();
    }

    @Override
    public void clearAnimation()
	{
		// Clears only the view animation; the animator set from playEntranceAnimation is not kept
		// and is left to finish.
		container.clearAnimation();
	}
}
