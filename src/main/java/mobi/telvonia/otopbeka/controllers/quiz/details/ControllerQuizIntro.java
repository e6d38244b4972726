/*
 * Shows an intro screen for one quiz, with its name and image. Tapping either the start button or
 * the image opens ControllerQuiz with the same quiz. On attach it applies fonts and colors, and
 * the accent background goes on a different view depending on orientation. While attached it
 * listens on EventBus to rescale its text.
 */
package mobi.telvonia.otopbeka.controllers.quiz.details;

import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bluelinelabs.conductor.Controller;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.quiz.list.model.Quiz;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.event.TextSizeChangedEvent;
import mobi.telvonia.otopbeka.ui.UiTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ControllerQuizIntro extends Controller {

    @BindView(R.id.container)
    protected ConstraintLayout container;

    @BindView(R.id.quiz_intro_start)
    protected AppCompatButton startQuizButton;

    @BindView(R.id.quiz_intro_title)
    protected TextView title;

    @BindView(R.id.quiz_intro_image)
    protected ImageView photo;

    @BindView(R.id.quiz_intro_scroll_view)
    protected ScrollView scrollView;

    /**
     * Takes the accent color in portrait; in landscape the container takes it instead.
     */
    @BindView(R.id.background_color)
    protected FrameLayout backgroundColor;

    @BindView(R.id.quizLL)
    protected LinearLayout quizBG;

    /**
     * Must be set through withQuiz before attach. Title and image are skipped while it is null.
     */
    private Quiz quiz;

    private Unbinder unbinder;

    @Nullable
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_quiz_intro, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    public ControllerQuizIntro() {
    }

    /**
     * Returns this so it can be chained on the constructor when navigating.
     */
    public ControllerQuizIntro withQuiz(Quiz quiz) {
        this.quiz = quiz;

        return this;
    }

    /**
     * Uses EventBus's default thread mode and rescales only the title and the start button.
     */
    @Subscribe
    public void onEvent(TextSizeChangedEvent event) {
        UiTools.setScaledTextSize(getApplicationContext(), 1.0f, new TextView[]{title, startQuizButton});
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);

        // Registered here and unregistered in onDetach, so there is one registration per attach.
        EventBus.getDefault().register(this);

        if (quiz != null) {
            title.setText(quiz.getName());
            // The image is loaded with centre crop into photo, so it fills the view.
            Glide.with(getApplicationContext())
                    .load(quiz.getImage())
                    .apply(RequestOptions.centerCropTransform())
                    .into(photo);
        }

        // Both listeners lead to the same startQuiz call.
        startQuizButton.setOnClickListener(this::onStartClicked);
        photo.setOnClickListener(this::onPhotoClicked);

        UiTools.applyTypeface(UiTools.FontWeight.bold, title);
        UiTools.applyTypeface(UiTools.FontWeight.regular, startQuizButton);
        UiTools.setPrimaryTextColor(getApplicationContext(), new TextView[]{title});

        startQuizButton.setBackgroundColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.alternativeColor));
        startQuizButton.setTextColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.primaryColor));
        UiTools.applyTypeface(UiTools.FontWeight.bold, startQuizButton);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // Width not above height counts as portrait; for example, 1080 by 1920 colors
        // backgroundColor, while 1920 by 1080 colors container.
        if (display.getWidth() <= display.getHeight()) {
            backgroundColor.setBackgroundColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.kolor2));
        }
        else {
            container.setBackgroundColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.kolor2));
        }
    }

    private void onStartClicked(View view) {
        // A null quiz is passed on as is, and the quiz screen then fetches nothing.
        startQuiz(quiz);
    }

    /**
     * The image is a second way to start the same quiz.
     */
    private void onPhotoClicked(View view) {
        startQuiz(quiz);
    }

    @Override
    protected void onDetach(@NonNull View view) {
        super.onDetach(view);

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);

        // The null check and reset keep unbind from running twice, which the binding would reject.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Zacznij Quiz
     */
    private void startQuiz(Quiz quiz) {
        ((MainActivity) getActivity()).navigate(new NavigationParams(new ControllerQuiz().withQuiz(quiz), "ControllerQuiz", false, false));
    }
}
