package mobi.telvonia.otopbeka.controllers.quiz.details;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bluelinelabs.conductor.Controller;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.news.details.model.NewsMedia;
import mobi.telvonia.otopbeka.controllers.quiz.list.events.QuizClosedEvent;
import mobi.telvonia.otopbeka.controllers.quiz.list.model.Quiz;
import mobi.telvonia.otopbeka.controllers.quiz.list.model.QuizQuestion;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.event.TextSizeChangedEvent;
import mobi.telvonia.otopbeka.event.ToggleState;
import mobi.telvonia.otopbeka.ui.AuthHelper;
import mobi.telvonia.otopbeka.ui.PageTransformers;
import mobi.telvonia.otopbeka.ui.UiTools;
import mobi.telvonia.otopbeka.views.CustomViewPager;
import mobi.telvonia.otopbeka.views.QuizAnswersView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Runs one quiz. On the first attach it fetches the quiz's questions with the user's token. It
 * then shows them one at a time, and the next button submits the current answers and moves on.
 * After the last question it stores the elapsed time in the quiz and navigates to the score screen
 * with the quiz and its questions. When the quiz limit is 1, a CountDownTimer counted from
 * startTime drives the progress bar; when it runs out a dialog leads to the score. questions,
 * questionIndex, startTime and timer outlive detach, so a re-attach resumes where it stopped.
 * While attached, EventBus events rescale text and show or hide the next button.
 */
public class ControllerQuiz extends Controller {
    /**
     * Set only by showCurrentQuestion and read by bindNewsPages to fill the screen.
     */
    private QuizQuestion currentQuestion;
    /**
     * Static, so it is shared by every instance. It is true between onAttach and onDetach of
     * whichever instance ran last.
     */
    public static boolean attached = false;
    @BindView(R.id.main_appbar_quiz)
    protected AppBarLayout appBarLayout;
    /**
     * Wall-clock milliseconds at which the questions arrived. Both the elapsed time stored in the
     * quiz and the remaining countdown are measured from it.
     */
    private long startTime;
    /**
     * Null until the first attach. Afterwards it is reused, so a re-attach does not refetch; it
     * shows the current question and restarts the timer with the time that is left.
     */
    List<QuizQuestion> questions;
    @BindView(R.id.content_scroll)
    protected ScrollView scrollView;
    @BindView(R.id.container)
    protected ConstraintLayout container;
    @BindView(R.id.quiz_next)
    protected AppCompatButton nextButton;
    @BindView(R.id.progress)
    protected ProgressBar progressBar;
    /**
     * Null until startTimer runs with a limit, and set back to null in onFinish. cancelTimer keeps
     * the reference, which is how onAttach knows an unfinished countdown must restart.
     */
    private CountDownTimer timer;

    @BindView(R.id.header_container)
    protected ConstraintLayout header;
    @BindView(R.id.custom_viewpager)
    protected CustomViewPager customViewPager;
    @BindView(R.id.quizAnswersView)
    protected QuizAnswersView quizAnswersView;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.exhibition_number)
    protected TextView exhibitionNumber;
    @BindView(R.id.tab_layout)
    protected TabLayout tabLayout;
    @BindView(R.id.collapsing_toolbar)
    protected CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Position of the question on screen. It equals questions.size() once the last one has been
     * answered.
     */
    private int questionIndex = 0;

    @BindView(R.id.divider)
    protected View divider;

    /**
     * Set only through withQuiz and not saved, so it is null when the controller is recreated.
     */
    private Quiz quiz;

    private Unbinder unbinder;

    public ControllerQuiz() {
    }

    /**
     * Returns this so it can be chained on the constructor, as ControllerQuizIntro does.
     */
    public ControllerQuiz withQuiz(Quiz quiz) {
        this.quiz = quiz;
        return this;
    }

    @Override
    protected void onDetach(@NonNull View view) {
        super.onDetach(view);

        // Matches the register in onAttach, so events reach this controller only while it is
        // attached.
        EventBus.getDefault().unregister(this);

        // Stops ticks from animating a detached view. The remaining time is rebuilt from startTime
        // on the next attach.
        cancelTimer();
        attached = false;
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);

        attached = true;

        EventBus.getDefault().register(this);

        // Colors are applied on every attach because the bound views may be new after a view
        // rebuild.
        collapsingToolbarLayout.setContentScrimColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.alternativeColor));
        collapsingToolbarLayout.setStatusBarScrimColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.alternativeColor));
        collapsingToolbarLayout.setBackgroundColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.alternativeColor));
        tabLayout.setBackgroundColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.alternativeColor));
        tabLayout.setSelectedTabIndicatorColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.primaryColor));
        nextButton.setBackgroundColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.alternativeColor));
        nextButton.setTextColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.primaryColor));
        UiTools.applyTypeface(UiTools.FontWeight.bold, nextButton);

        progressBar.getProgressDrawable().setColorFilter(
                UiTools.getColor(getApplicationContext(), UiTools.ColorKey.primaryColor), PorterDuff.Mode.SRC_IN);

        if (questions == null) {
            questions = new ArrayList<>();
            // Without a quiz, as after a restore, nothing is fetched and no question shows.
            if (quiz == null) {
                return;
            }
            ApiService service = ApiClient.createService(ApiService.class);
            JsonObject params = new JsonObject();
            // The id goes out as a decimal string of its int value; for example, an id of 42 is
            // sent as "42".
            params.add("id_quiz", new Gson().toJsonTree(Long.toString(quiz.getId().intValue())));
            params.add("token", new Gson().toJsonTree(AuthHelper.getInstance(view.getContext()).getToken(view.getContext())));

            // The call runs asynchronously, so the callback may arrive after the user has detached
            // or left the screen. The checks below cover those cases.
            service.listQuizQuestions(params).enqueue(new Callback<List<QuizQuestion>>() {
                @Override
                public void onResponse(Call<List<QuizQuestion>> call, Response<List<QuizQuestion>> response) {
                    if (response.isSuccessful()) {
                        // Replaces the empty list set above, so later attaches take the else
                        // branch and never refetch.
                        questions = response.body();
                        // An empty quiz leaves the screen, unless the user has left it already,
                        // instead of showing a question.
                        if (questions.size() == 0 && !isBeingDestroyed()) {
                            getActivity().onBackPressed();
                            return;
                        }

                        // Set before the view check so that kept questions still have a start
                        // time.
                        startTime = System.currentTimeMillis();
                        // Questions that arrive after the view was unbound are only kept.
                        if (nextButton == null) {
                            return;
                        }
                        nextButton.setOnClickListener(this::advanceQuestion);

                        startTime = System.currentTimeMillis();
                        // startTime was just set, so the countdown starts with the full duration.
                        startTimer();
                        // A screen hidden meanwhile keeps the countdown for its re-attach, as
                        // onDetach does.
                        if (!isAttached())
                            cancelTimer();

                        showCurrentQuestion();
                    }
                }

                // Submits the answers still held by the answers view for the question just left,
                // then moves on. For example, with 3 questions, leaving index 2 makes
                // questionIndex 3, which equals the size, so the time is stored and the score is
                // shown.
                private void advanceQuestion(View view) {
                    questionIndex++;

                    quizAnswersView.submitAnswers();

                    if (questionIndex != questions.size()) {
                        showCurrentQuestion();
                    } else {
                        quiz.setTime(System.currentTimeMillis() - startTime);

                        showScore();
                    }
                }

                @Override
                public void onFailure(Call<List<QuizQuestion>> call, Throwable t) {
                    // Only logs. questions stays the empty list, so no question shows and no later
                    // attach retries the fetch.
                    Log.e("Quiz", "Błąd pobierania quizow");
                }
            });
        } else {
            // The click listener is set again because the view, and with it the button, may be
            // newly bound.
            nextButton.setOnClickListener(this::advanceQuestion);

            showCurrentQuestion();
            // onDetach cancelled the countdown of a question still open.
            if (timer != null && questionIndex < questions.size())
                startTimer();
        }
    }

    /**
     * Increments first, then submits the answers the view still holds for the previous question.
     * When the new index equals the count, it stores the elapsed milliseconds in the quiz, which
     * the score screen receives.
     */
    private void advanceQuestion(View view) {
        questionIndex++;

        quizAnswersView.submitAnswers();

        if (questionIndex != questions.size()) {
            showCurrentQuestion();
        } else {
            quiz.setTime(System.currentTimeMillis() - startTime);

            showScore();
        }
    }

    /**
     * Fills the screen for currentQuestion: the media pager, the question text, the "n/total"
     * counter and the answers view.
     */
    private void bindNewsPages() {
        List<NewsMedia> newsItems = currentQuestion.getMedia();
        if (newsItems.size() > 0) {
            // With media present, the guideline moves to half the container so the pager takes the
            // upper part.
            ConstraintSet set = new ConstraintSet();
            set.clone(container);
            set.setGuidelinePercent(R.id.guideline, 0.5F);
            set.applyTo(container);

            customViewPager.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            customViewPager.setItems(this, newsItems);
            // Tabs are linked to the pager only when there is more than one media item to switch
            // between.
            if (newsItems.size() > 1) {
                tabLayout.setupWithViewPager(customViewPager);
            }
        } else {
            customViewPager.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
        }

        customViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        customViewPager.setPageTransformer(true, PageTransformers.create());
        customViewPager.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.karta_dark_sticky_background));

        header.setBackgroundColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.kolor2));

        title.setText(currentQuestion.getQuestion());

        header.setBackgroundColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.kolor2));

        UiTools.setPrimaryTextColor(getApplicationContext(), new TextView[]{exhibitionNumber, title});
        UiTools.setScaledTextSize(getApplicationContext(), 1.0f, new TextView[]{exhibitionNumber});
        UiTools.applyTypeface(UiTools.FontWeight.regular, title);
        UiTools.applyTypeface(UiTools.FontWeight.light, exhibitionNumber);
        UiTools.applyTypeface(UiTools.FontWeight.bold, exhibitionNumber, nextButton);

        // The counter is 1-based; for example, index 1 of 5 questions shows "2/5".
        exhibitionNumber.setText((questionIndex + 1) + "/" + questions.size());

        quizAnswersView.setQuizQuestion(currentQuestion);
        quizAnswersView.bindListeners();

        // On the last question the next button reads as the end-quiz label.
        if (questionIndex + 1 == questions.size()) {
            nextButton.setText(getResources().getString(R.string.endQuiz));
        }
    }

    /**
     * Uses EventBus's default thread mode, so it runs on the thread that posted the event. After
     * rescaling it calls resetAnswers on the answers view.
     */
    @Subscribe
    public void onEvent(TextSizeChangedEvent event) {
        Log.d("ControllerNewsDetail", "onEvent: ");
        UiTools.setScaledTextSize(getApplicationContext(), 1.0f, new TextView[]{title, exhibitionNumber, nextButton});
        quizAnswersView.resetAnswers();
    }

    /**
     * Show result
     */
    private void showScore() {
        ((MainActivity) getActivity()).navigate(new NavigationParams(new ControllerQuizScore(quiz, questions), "ControllerQuizScore", false, false));
    }

    private void validateAnswers() {
        for (QuizQuestion question : questions) {
            if (question.getResults() == null)
                break;

            for (int i = 0; i < question.getResults().size(); ++i) {
                Integer result = question.getResult(i);
                Integer correct = question.getCorrectAnswer(i);
                if (result == null || !result.equals(correct)) {
                    break;
                }
            }
        }
    }

    /**
     * zacznij timer
     */
    public void startTimer() {
        // Only a limit equal to 1 starts a countdown; any other value hides the progress bar.
        if (quiz.getLimit().equals(1)) {
            progressBar.setVisibility(View.VISIBLE);
            // The quiz time is read as seconds; for example, 60 gives 60000 ms.
            final long duration = quiz.getTime().intValue() * 1000;
            Log.e("ControllerNewsDetail", "startTimer: " + quiz.getTime().intValue() + " seconds.");

            // Counted from startTime, so a restart on re-attach keeps the time already used.
            timer = new CountDownTimer(duration - (System.currentTimeMillis() - startTime), 400) {
                @Override
                public void onTick(long l) {
                    l -= 400;
                    // The percentage is taken from the tick value minus one interval. For example,
                    // l = 30400 with a duration of 60000 gives 30000 / 60000, which is 50.
                    int pct = (int) ((l / (float) duration) * 100f);
                    animateProgress(pct, false);
                }

                @Override
                public void onFinish() {
                    // Stores how long the user actually took before the time ran out.
                    quiz.setTime(System.currentTimeMillis() - startTime);
                    // Time is up, so a re-attach starts no countdown again.
                    timer = null;
                    // The end flag makes the final animation open the time-up dialog once the bar
                    // reaches 0.
                    animateProgress(0, true);
                }
            }.start();

        } else
            progressBar.setVisibility(View.GONE);
    }

    /**
     * Animuj
     */
    public void animateProgress(int pct, boolean end) {
        // The bar is animated to pct times ten; for example, 50 becomes 500. The 400 ms duration
        // matches the tick interval, so consecutive ticks join into steady motion.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), pct * 10);
        progressAnimator.setDuration(400);
        progressAnimator.setInterpolator(new LinearInterpolator());
        if (end) {
            progressAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    showTimeUpDialog();
                }
            });
        }
        progressAnimator.start();
    }

    private void showTimeUpDialog() {
        // The dialog cannot be cancelled, so its positive button, which shows the score, is the
        // only way out.
        new AlertDialog.Builder(getActivity(), R.style.MyAlertDialog)
                .setTitle(getResources().getString(R.string.quizEndTimeTitle))
                .setMessage(getResources().getString(R.string.quizEndTimeContent))
                .setPositiveButton(getResources().getString(R.string.quizEndTimePositive), this::onTimeUpConfirmed).setCancelable(false).show();
    }

    private void onTimeUpConfirmed(DialogInterface dialog, int which) {
        showScore();
    }

    /**
     * Stops ticking but keeps the reference, so onAttach can tell that a countdown was running.
     */
    public void cancelTimer() {
        if (timer != null)
            timer.cancel();
    }

    /**
     * POKAZ NOWE PYTANIE
     */
    public void showCurrentQuestion() {
        // An index past the end does nothing, which is the case after the last question.
        if (questionIndex < questions.size()) {
            currentQuestion = questions.get(questionIndex);
            // The next button stays hidden until a ToggleState event turns it on.
            nextButton.setVisibility(View.GONE);
            renderQuestion();
            // The app bar is expanded so the new question's header is visible.
            appBarLayout.setExpanded(true);
        }
    }

    public void renderQuestion() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // Only when width exceeds height is the scroll view reset to the top before the new
        // question is bound.
        if (display.getWidth() > display.getHeight()) {
            scrollView.scrollTo(0, 0);
        }
        bindNewsPages();
        quizAnswersView.resetAnswers();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_quiz, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);

        // Also cancelled here, since the timer's callbacks use views that unbind is about to
        // clear.
        cancelTimer();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        validateAnswers();

        // Posted on every destroy, whether or not the quiz was finished.
        EventBus.getDefault().post(new QuizClosedEvent());

        super.onDestroy();
    }

    /**
     * Runs on the main thread because it changes view visibility. Each branch changes visibility
     * only when it differs from the requested state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToggleState toggleState) {
        if (toggleState.getOn()) {
            if (nextButton.getVisibility() == View.GONE)
                nextButton.setVisibility(View.VISIBLE);
        } else {
            if (nextButton.getVisibility() == View.VISIBLE)
                nextButton.setVisibility(View.GONE);
        }
    }
}
