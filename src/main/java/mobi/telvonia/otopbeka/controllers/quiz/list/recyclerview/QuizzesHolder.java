/*
 * Shows one quiz row and decides, from the user's distance to the quiz area, whether the quiz can
 * be opened. The presenter drives the row through the QuizItemView methods, and most of them post
 * their work to the UI thread through MainActivity.runOnUiThread, so the context must be a
 * MainActivity. On each LocationEvent the row finds its quiz by its stored position and measures
 * the distance to the area's edge. Within 10 metres the shadow fades and the row opens the quiz
 * intro, with a map button behind a location permission request; farther away, the shadow and the
 * distance in kilometres show.
 */
package mobi.telvonia.otopbeka.controllers.quiz.list.recyclerview;

import android.Manifest;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.model.LatLng;
import com.tbruyelle.rxpermissions.RxPermissions;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.ControllerMap;
import mobi.telvonia.otopbeka.controllers.quiz.details.ControllerQuizIntro;
import mobi.telvonia.otopbeka.controllers.quiz.list.QuizListPresenter;
import mobi.telvonia.otopbeka.controllers.quiz.list.events.LocationEvent;
import mobi.telvonia.otopbeka.controllers.quiz.list.model.Quiz;
import mobi.telvonia.otopbeka.location.LocationParser;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.event.Placeholder;
import mobi.telvonia.otopbeka.qblib.svg.SvgDrawable;
import mobi.telvonia.otopbeka.ui.UiTools;
import mobi.telvonia.otopbeka.start_section.model.config.IconSet;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;

import org.greenrobot.eventbus.Subscribe;

public class QuizzesHolder extends RecyclerView.ViewHolder implements QuizItemView {

    /**
     * Presenter that owns the quiz list and the user's location; the holder reads both and calls
     * checkItems when it reveals a quiz.
     */
    private QuizListPresenter viewState;
    private Context context;
    /**
     * Index into the presenter's items. It stays 0 until setPosition runs and must be valid when a
     * LocationEvent arrives.
     */
    private int position;

    @BindView(R.id.quiz_image)
    protected ImageView photo;

    @BindView(R.id.quiz_near_button)
    protected ImageView nearBtn;

    @BindView(R.id.quiz_location_button)
    protected ImageView locationBtn;

    @BindView(R.id.quiz_title)
    protected TextView titleQuiz;

    @BindView(R.id.quiz_container)
    protected ConstraintLayout container;

    @BindView(R.id.quiz_text_near)
    protected TextView nearDistance;

    @BindView(R.id.quiz_shadow)
    protected View shadow;

    @BindView(R.id.quiz_go_to)
    protected ImageView goTo;

    public QuizzesHolder(View itemView, Context context, QuizListPresenter viewState) {
        super(itemView);

        // Must run before anything below touches the bound views, which are null until
        // QuizzesHolder_ViewBinding fills them.
        ButterKnife.bind(this, itemView);

        // Registered only while the row is attached, so EventBus keeps no detached holders; an
        // attached holder handles events for its last assigned position.
        UiTools.registerWhileAttached(itemView, this);

        this.context = context;
        this.viewState = viewState;
        container.setBackgroundColor(UiTools.getColor(itemView.getContext(), UiTools.ColorKey.alternativeColor));
        titleQuiz.setTextColor(UiTools.getColor(itemView.getContext(), UiTools.ColorKey.primaryColor));

        UiTools.applyTypeface(UiTools.FontWeight.light, nearDistance);
        UiTools.applyTypeface(UiTools.FontWeight.regular, titleQuiz);

        UiTools.setScaledTextSize(itemView.getContext(), (float) 1.6, nearDistance);

        // Rows start with every distance and reveal control hidden and no click action, so nothing
        // shows until the first location check.
        nearBtn.setVisibility(View.GONE);
        shadow.setVisibility(View.GONE);
        nearDistance.setVisibility(View.GONE);
        goTo.setVisibility(View.GONE);
        itemView.setOnClickListener(null);
        locationBtn.setVisibility(View.GONE);

        // Both arrow icons come from SVG files named in the app config and are tinted white; when
        // no drawable can be made, that button's background is left unchanged.
        SvgDrawable svgNear = new SvgDrawable(AppConfig.getIconFile(IconSet.Icon.i_planner_localization_arrow).getAbsolutePath());
        Drawable d = svgNear.getDrawable(context);
        if (d != null) {
            d.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.karta_white), PorterDuff.Mode.SRC_IN);
            nearBtn.setBackground(d);
        }

        SvgDrawable svgGoTo = new SvgDrawable(AppConfig.getIconFile(IconSet.Icon.i_quiz_distance_to).getAbsolutePath());
        Drawable dd = svgGoTo.getDrawable(context);
        if (dd != null) {
            dd.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.karta_white), PorterDuff.Mode.SRC_IN);
            goTo.setBackground(dd);
        }

        // The location button background is read from its configured icon file.
        UiTools.setFileBackground(itemView.getContext(), locationBtn, AppConfig.getIconFile(IconSet.Icon.i_google_localization));
    }

    /**
     * Posts the visibility change to the UI thread, so it can be called from any thread.
     */
    @Override
    public void setSelected(Boolean isSelected) {
        ((MainActivity) context).runOnUiThread(() -> updateNearVisibility(isSelected));
    }

    /**
     * For true, hides the arrow, the distance text and the goTo icon, and fades the shadow out
     * over 800 ms if it is showing. For false, shows all four and removes the row's click action,
     * so an out-of-reach quiz cannot be opened. The location button is left alone here.
     */
    private void updateNearVisibility(Boolean isSelected) {
        if (isSelected) {
            if (shadow.getVisibility() == View.VISIBLE) {
                AlphaAnimation anim = new AlphaAnimation(1, 0);
                anim.setDuration(800);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // A view animation does not change the view's real visibility, so without
                        // this the shadow would reappear once the fade ends.
                        shadow.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                shadow.startAnimation(anim);
            } else {
                shadow.setVisibility(View.GONE);
            }
            nearBtn.setVisibility(View.GONE);
            nearDistance.setVisibility(View.GONE);
            goTo.setVisibility(View.GONE);
        } else {
            nearBtn.setVisibility(View.VISIBLE);
            shadow.setVisibility(View.VISIBLE);
            nearDistance.setVisibility(View.VISIBLE);
            goTo.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(null);
        }
    }

    @Subscribe
    public void onEvent(LocationEvent locationEvent) {
        // Throws if position is past the end of the presenter's items.
        Quiz quiz = viewState.getItems().get(position);

        // Nothing changes when either location is missing or the quiz location does not parse.
        if (quiz.getLocation() != null && viewState.getUserLocation() != null) {
            Location qLocation = LocationParser.parseLocation(quiz.getLocation());
            if (qLocation == null) {
                return;
            }

            // Distance from the edge of the quiz area, in metres
            Float distanceToCurrentLocation = qLocation.distanceTo(viewState.getUserLocation()) - quiz.getRadius();
            // Radius is unboxed above, so it must be set. Example: 1,005 m to the point with
            // radius 1,000 gives 5, so the quiz is revealed; 1,050 m gives 50, so the row shows
            // 0.05 KM. Inside the area the value is negative, which also reveals it.
            if (distanceToCurrentLocation <= 10f) {
                setSelected(true);
                showOption(quiz);
            } else {
                setSelected(false);
                // Converts metres to kilometres before display.
                setScore(distanceToCurrentLocation / 1000);
            }
        }
    }

    @Override
    public void showOption(Quiz quiz) {
        ((MainActivity) context).runOnUiThread(() -> bindQuiz(quiz));
    }

    /**
     * Asks the presenter to check its items first, then makes the row open the quiz intro; the
     * location button shows only when the quiz location parses.
     */
    private void bindQuiz(Quiz quiz) {
        viewState.checkItems();
        itemView.setOnClickListener((v) -> openQuizIntro(quiz, v));
        quiz.getLocation();
        Location qLocation = LocationParser.parseLocation(quiz.getLocation());

        if (qLocation != null) {
            locationBtn.setVisibility(View.VISIBLE);
            locationBtn.setOnClickListener((v) -> requestLocationAccess(qLocation, quiz, v));
        } else {
            locationBtn.setVisibility(View.GONE);
            Log.e("QuizHolder", "got wrong data from server! Got: ");
        }
    }

    /**
     * Opens the intro screen carrying the whole quiz; the clicked view is not used.
     */
    private void openQuizIntro(Quiz quiz, View v) {
        ((MainActivity) context).navigate(new NavigationParams(new ControllerQuizIntro().withQuiz(quiz), "ControllerQuizIntro", true, false));
    }

    /**
     * Asks for coarse and fine location together. RxPermissions emits a single true only when both
     * are granted, and errors go to handleError.
     */
    private void requestLocationAccess(Location qLocation, Quiz quiz, View v) {
        new RxPermissions((MainActivity) context)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe((granted) ->
                        openMap(qLocation, quiz, granted)
                , (err) -> handleError(err)
        );
    }

    /**
     * Denied permission leaves the screen as it is; granted opens a map for the quiz location,
     * name and radius.
     */
    private void openMap(Location qLocation, Quiz q, Boolean granted) {
        if (granted) {
            LatLng destLatLng = new LatLng(qLocation.getLatitude(), qLocation.getLongitude());
            ControllerMap cm = ControllerMap.newInstanceWithRadius(q.getName(), destLatLng, q.getRadius());

            ((MainActivity) context).navigate(new NavigationParams(cm, "ControllerMap", true, false, true));
        }
    }

    /**
     * Sets the text directly, unlike the posted setters, so it must be called on the UI thread.
     */
    @Override
    public void setTitle(String title) {
        titleQuiz.setText(title);
    }

    /**
     * Glide is tied to the application context, so the load does not follow an activity's
     * lifecycle; the null check covers a photo field cleared by unbind.
     */
    private void loadPhoto(String url) {
        if (photo != null) {
            Glide.with(context.getApplicationContext()).load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.centerCropTransform())
                    .into(photo);
        }
    }

    /**
     * Takes an image URL and loads it into the photo on the UI thread.
     */
    @Override
    public void setSubtitle(String url) {
        ((MainActivity) context).runOnUiThread(() -> loadPhoto(url));
    }

    /**
     * Any Placeholder event sets the title back to a text scale of 1.0.
     */
    @Subscribe
    public void onEvent(Placeholder placeholder) {
        UiTools.setScaledTextSize(itemView.getContext(), (float) 1.0, titleQuiz);
    }

    @Override
    public void setScore(Float score) {
        ((MainActivity) context).runOnUiThread(() -> showNearDistance(score));
    }

    /**
     * Example: 2.5 shows as "2.50 KM". The format uses the default locale, so the decimal mark can
     * differ.
     */
    private void showNearDistance(Float score) {
        nearDistance.setText(String.format("%.02f", score) + " KM");
    }

    /**
     * Plays the animation the caller supplies on the container, on the UI thread.
     */
    @Override
    public void startAnimation(AlphaAnimation anim) {
        ((MainActivity) context).runOnUiThread(() -> playContainerAnimation(anim));
    }

    private void playContainerAnimation(AlphaAnimation anim) {
        container.startAnimation(anim);
    }

    /**
     * Stops any container animation, on the UI thread.
     */
    @Override
    public void reset() {
        ((MainActivity) context).runOnUiThread(this::clearContainerAnimation);
    }

    private void clearContainerAnimation() {
        container.clearAnimation();
    }

    /**
     * Stores the row index that onEvent uses to find its quiz; unlike most setters here, it is not
     * posted to the UI thread.
     */
    @Override
    public void setPosition(Integer position) {
        this.position = position;
    }

    private static void handleError(Throwable error) {
        
    }
}
