/*
 * Shows the result screen after a quiz. onCreateView inflates the layout and binds the views.
 * onAttach adds a question label and a QuizAnswersView for each question, loads the quiz image and
 * computes the score, and onDetach removes those dynamic views again. The quiz and its answered
 * questions come in through the two-argument constructor and must be set before attach. While
 * attached, the controller listens on the default EventBus for text size changes. The next button
 * reads every quiz from Realm to decide where to navigate, and the share button sends a plain text
 * message through a chooser.
 */
package mobi.telvonia.otopbeka.controllers.quiz.details;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bluelinelabs.conductor.Controller;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.quiz.list.QuizListController;
import mobi.telvonia.otopbeka.controllers.quiz.list.model.Quiz;
import mobi.telvonia.otopbeka.controllers.quiz.list.model.QuizQuestion;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.event.TextSizeChangedEvent;
import mobi.telvonia.otopbeka.ui.UiTools;
import mobi.telvonia.otopbeka.views.QuizAnswersView;

import org.greenrobot.eventbus.Subscribe;

public class ControllerQuizScore extends Controller {

    @BindView(R.id.correctAnswerContainer)
    protected LinearLayout correctAnswerContainer;
    @BindView(R.id.scoreTV)
    protected TextView scoreTV;
    @BindView(R.id.timeTV)
    protected TextView timeTV;
    @BindView(R.id.quiz_intro_image)
    protected ImageView photo;
    @BindView(R.id.quiz_image_apla)
    protected View apla;
    @BindView(R.id.yourScore)
    protected TextView yourScore;
    @BindView(R.id.yourTime)
    protected TextView yourTime;
    @BindView(R.id.quiz_text_points)
    protected TextView gainedPoints;
    @BindView(R.id.quiz_score_layout)
    protected LinearLayout scoreCircle;
    @BindView(R.id.share_fab)
    protected FloatingActionButton shareBtn;
    @BindView(R.id.quiz_text_title)
    protected TextView quizTitle;
    @BindView(R.id.header_container)
    protected ConstraintLayout header;
    @BindView(R.id.quiz_next_quiz)
    protected AppCompatButton nextQuizButton;

    /**
     * Static, so one flag is shared by every instance; onAttach sets it true and onDetach sets it
     * false.
     */
    public static boolean isAttached = false;
    private List<QuizAnswersView> answerViews;
    private List<TextView> answerTextViews;
    private Quiz quiz;
    private List<QuizQuestion> questions;
    /**
     * Holds the count of fully correct questions once updateScoreViews has run.
     */
    private int score;
    private Unbinder unbinder;

    public ControllerQuizScore() {
    }

    /**
     * Only this constructor sets quiz and questions, and onAttach, scoring and sharing all
     * dereference both.
     */
    public ControllerQuizScore(Quiz quiz, List<QuizQuestion> questions) {
        this.quiz = quiz;
        this.questions = questions;
    }

    @Override
    protected void onAttach(final View view) {
        super.onAttach(view);

        // Paired with unregister in onDetach; EventBus throws if the same subscriber registers
        // twice, so the two calls must stay balanced.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        // Both lists are rebuilt on every attach and emptied in onDetach, so repeated attaches do
        // not pile up views.
        answerViews = new ArrayList<>(questions.size());
        answerTextViews = new ArrayList<>(questions.size());
        isAttached = true;

        // Converts 16 dp to pixels; for example, density 2.0 gives 32 px of padding on every side
        // of each question label.
        final float intValue = 16 * getResources().getDisplayMetrics().density;


        int padding = (int) (intValue * 1.0f);

        nextQuizButton.setBackgroundColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.alternativeColor));
        nextQuizButton.setTextColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.primaryColor));
        UiTools.applyTypeface(UiTools.FontWeight.bold, nextQuizButton, gainedPoints);
        // quizTitle and header are optional bindings, so they are styled only when the title
        // exists, and header is expected whenever quizTitle is present.
        if(quizTitle != null){
            quizTitle.setText(quiz.getName());
            UiTools.applyTypeface(UiTools.FontWeight.regular, quizTitle);
            UiTools.setPrimaryTextColor(getApplicationContext(), quizTitle);
            header.setBackgroundColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.kolor2));
        }

        nextQuizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked(v);
            }
        });

        // Each question adds its label and then its answers view, so the container alternates
        // label, answers, label, answers in question order.
        for (QuizQuestion question : questions) {
            TextView tv = new TextView(getApplicationContext());
            UiTools.applyTypeface(UiTools.FontWeight.regular, tv);
            UiTools.setPrimaryTextColor(getApplicationContext(), tv);
            tv.setText(question.getQuestion());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
            tv.setBackgroundColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.kolor2));
            tv.setPadding(padding, padding, padding, padding);
            answerTextViews.add(tv);
            correctAnswerContainer.addView(tv);
            QuizAnswersView quizAnswersView = new QuizAnswersView(getActivity());
            quizAnswersView.setQuizQuestionWithAnswers(question);
            answerViews.add(quizAnswersView);
            correctAnswerContainer.addView(quizAnswersView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // SRC_IN tints the icon's opaque pixels with the alternative color, while the button tint
        // uses the primary color.
        Drawable share = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_share_24px);
        share.setColorFilter(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.alternativeColor), PorterDuff.Mode.SRC_IN);
        shareBtn.setImageDrawable(share);
        shareBtn.setBackgroundTintList(ColorStateList.valueOf(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.primaryColor)));

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClicked(v);
            }
        });

        // resetViews runs after the loop so that it reaches the views just added. updateScoreViews
        // relies on the bound score views and on quiz.
        resetViews();
        loadPhoto();
        updateScoreViews();
        UiTools.applyTypeface(UiTools.FontWeight.regular, nextQuizButton, scoreTV, timeTV, yourTime, yourScore);
    }



    private void onNextClicked(View view) {
        // Copies every Quiz out of Realm into plain objects, so the list stays usable after the
        // instance is closed below.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults all = realm.where(Quiz.class).findAll();
        List<Quiz> quizList = new ArrayList<Quiz>(realm.copyFromRealm(all));
        realm.commitTransaction();
        realm.close();
        for (int i = 0; i < quizList.size(); i++) {
            Quiz quizListQuiz = quizList.get(i);
            if (quiz.getId().equals(quizListQuiz.getId())) {
                // Opens the next quiz without a location, or the quiz list when none is left
                for (int x = i + 1; x <= quizList.size(); x++) {
                    // The loop bound includes size itself, and that last step means no quiz is
                    // left. For example, with [A, B with a location, C] and current quiz A, x=1 is
                    // skipped and x=2 opens C. With current quiz C, x=3 opens the list.
                    if (x < quizList.size() && quizList.get(x).getLocation() != null) {
                        continue;
                    }
                    if (x < quizList.size()) {

                        ((MainActivity) getActivity()).navigate(new NavigationParams(new ControllerQuizIntro().withQuiz(quizList.get(x)), "ControllerQuizIntro", true, true));
                        break;

                    } else {

                        ((MainActivity) getActivity()).navigate(new NavigationParams(new QuizListController(), "QuizListController", true, true));
                        break;

                    }
                }
            }
        }
    }

    private void onShareClicked(View v) {
        shareScore();
    }

    @Subscribe
    public void onEvent(TextSizeChangedEvent event) {
        // Rescales the fixed text views to the new size; resetViews then does the same for the
        // button and the question labels.
        UiTools.setScaledTextSize(getApplicationContext(), 1.0f, timeTV, yourScore, yourTime, nextQuizButton, gainedPoints, quizTitle);
        resetViews();
    }

    @Override
    protected void onDetach(View view) {
        // Removes only what onAttach built; the bound views stay until onDestroyView unbinds them.
        isAttached = false;
        answerViews.clear();
        answerTextViews.clear();
        correctAnswerContainer.removeAllViews();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDetach(view);
    }

    private void shareScore() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        // The text combines the quiz name with the app name read from resources.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Właśnie rozwiązałem Quiz " + quiz.getName() + " \nz aplikacji " + getActivity().getString(R.string.app_name) + "\n https://play.google.com/store/apps/details?id=mobi.telvonia.otopbeka");
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share with:"));
    }


    private void loadPhoto() {
        // Glide loads the quiz image with center crop and cross-fades it into photo, tied to the
        // application context.
        Glide.with(getApplicationContext())
                .load(quiz.getImage())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.centerCropTransform())
                .into(photo);
    }

    private void updateScoreViews() {
        boolean answer;
        int amount = 0;
        // Counting stops at the first question whose results are null, so no question after it
        // adds to the score.
        for (QuizQuestion question : questions) {
            answer = true;
            if (question.getResults() == null) {
                break;
            }
            // A question counts only when every result matches its correct answer
            for (int i = 0; i < question.getResults().size(); i++) {
                // A null result counts as wrong for the whole question.
                Integer result = question.getResult(i);
                Integer correctAnswer = question.getCorrectAnswer(i);

                if(result == null || !result.equals(correctAnswer)){
                    answer = false;
                    break;
                }
            }
            if (answer) {
                amount++;
            }
        }
        scoreTV.setText(getApplicationContext().getString(R.string.quizScore, amount, questions.size()));
        // getTime is in milliseconds; 125000 gives 125 s, shown as 2 minutes and 5 seconds.
        long totalSeconds = quiz.getTime() / 1000;
        int minutes = (int) (totalSeconds / 60f);
        long seconds = totalSeconds % 60;
        timeTV.setText(getApplicationContext().getString(R.string.quizTime, minutes, seconds));
        // For example, 3 correct of 4 gives 75.0. Threshold strings are parsed into this same
        // percent scale, and a non-numeric one throws NumberFormatException.
        float percent = ((float) amount / (float) questions.size()) * 100f;
        // Branches are tried in order and the first match wins. Thresholds 1 and 4 need the exact
        // percent, while 2 and 3 act as upper bounds, so 75 with threshold2 "80" picks the second
        // color. When nothing matches, the circle and text keep their layout defaults.
        if (quiz.getThreshold1() != null && quiz.getThresholdText1() != null && percent == Double.parseDouble(quiz.getThreshold1())) {

            // mutate gives this drawable its own state, so setting its color does not change other
            // users of score_circle. The cast requires score_circle to be a shape drawable.
            Drawable shape = ContextCompat.getDrawable(getApplicationContext(), R.drawable.score_circle).mutate();
            ((GradientDrawable) shape).setColor(ContextCompat.getColor(getApplicationContext(), R.color.quiz_1_threshold));
            scoreCircle.setBackground(shape);
            gainedPoints.setText(quiz.getThresholdText1());

        } else if (quiz.getThreshold2() != null && quiz.getThresholdText2() != null && percent <= Double.parseDouble(quiz.getThreshold2())) {

            Drawable shape = ContextCompat.getDrawable(getApplicationContext(), R.drawable.score_circle).mutate();
            ((GradientDrawable) shape).setColor(ContextCompat.getColor(getApplicationContext(), R.color.quiz_2_threshold));
            scoreCircle.setBackground(shape);
            gainedPoints.setText(quiz.getThresholdText2());

        } else if (quiz.getThreshold3() != null && quiz.getThresholdText3() != null && percent <= Double.parseDouble(quiz.getThreshold3())) {

            Drawable shape = ContextCompat.getDrawable(getApplicationContext(), R.drawable.score_circle).mutate();
            ((GradientDrawable) shape).setColor(ContextCompat.getColor(getApplicationContext(), R.color.quiz_3_threshold));
            scoreCircle.setBackground(shape);
            gainedPoints.setText(quiz.getThresholdText3());

        } else if(quiz.getThreshold4() != null && percent == Double.parseDouble(quiz.getThreshold4())){

            Drawable shape = ContextCompat.getDrawable(getApplicationContext(), R.drawable.score_circle).mutate();
            ((GradientDrawable) shape).setColor(ContextCompat.getColor(getApplicationContext(), R.color.quiz_4_threshold));
            scoreCircle.setBackground(shape);
            gainedPoints.setText(quiz.getThresholdText4());
        }
        score = amount;
    }

    private void resetViews() {
        // Applies the current text scale to the button and each question label, and resets every
        // answer view through resetAnswers.
        UiTools.setScaledTextSize(getApplicationContext(), 1.0f, nextQuizButton);
        for (QuizAnswersView answerView : answerViews) {
            answerView.resetAnswers();
        }
        for (TextView answerTextView : answerTextViews) {
            UiTools.setScaledTextSize(getApplicationContext(), 1.0f, answerTextView);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup group) {
        // Binding here fills the @BindView fields before onAttach reads them.
        View view = inflater.inflate(R.layout.fragment_quiz_score, group, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);
        // The null check and reset keep unbind from running twice, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
