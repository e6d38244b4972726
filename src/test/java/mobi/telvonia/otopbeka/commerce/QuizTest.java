/*
 * Drives the quiz module end to end through MainActivity: the list of quizzes, the intro, the
 * question screen and the score screen. Each test starts the app with Shop.start and opens the
 * list with openList. run then taps a row, presses start, ticks the answers of each question and
 * returns the score controller, whose texts and circle colour are checked. The timed test moves
 * the main looper by hand with step and idleFor, so the countdown can be made to run out while the
 * activity is paused or while the questions load. timeUps counts every time-up dialog shown since
 * the test began.
 */
package mobi.telvonia.otopbeka.commerce;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.quiz.details.ControllerQuiz;
import mobi.telvonia.otopbeka.controllers.quiz.details.ControllerQuizIntro;
import mobi.telvonia.otopbeka.controllers.quiz.details.ControllerQuizScore;
import mobi.telvonia.otopbeka.controllers.quiz.list.QuizListController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    @BeforeClass
    public static void backend() {
        // Runs once before any test in the class; the quiz list, questions and scores all come
        // from this backend.
        AppRun.startBackend();
    }

    /** At the museum: near quizzes open, a far one shows its distance; timed quiz → score, share, next quiz. */
    @Test
    public void nearbyQuizRunsFromIntroThroughQuestionsToScoreAndNextQuiz() {
        // The location is set before the app starts, so the list is built for this position.
        AppRun.userAt(52.2297, 21.0122);
        MainActivity main = Shop.start();
        RecyclerView rows = openList(main);
        // The row texts joined by "|": three titles, then the far quiz's distance label in place
        // of a tappable row.
        assertEquals("Museum quiz|Town quiz|Castle quiz|1.95 KM", Shop.texts(rows));
        assertTrue(row(rows, "Museum quiz").hasOnClickListeners());
        // The far quiz's row has no click listener, so it cannot be opened from here.
        assertTrue(!row(rows, "Castle quiz").hasOnClickListeners());

        // View.VISIBLE is the progress view's expected state on each question; the two questions
        // are answered "1920" and "Mountains".
        ControllerQuizScore score = run(main, rows, "Museum quiz", View.VISIBLE, "1920", "Mountains");
        // The screen's texts are the assertion message, so a failure shows the whole score screen;
        // one of two right gives "1 / 2" and "Not bad".
        assertTrue(Shop.texts(score.getView()), Shop.texts(score.getView()).startsWith("Not bad|Museum quiz|Your score|1 / 2|"));
        assertEquals(color(R.color.quiz_2_threshold), circle(score));

        score.getView().findViewById(R.id.share_fab).performClick();
        // The share button starts a chooser, and the shared intent is the chooser's EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Museum quiz"));

        // From this score, next quiz opens the following quiz's intro.
        score.getView().findViewById(R.id.quiz_next_quiz).performClick();
        ControllerQuizIntro next = Shop.screen(main, ControllerQuizIntro.class);
        assertEquals("Town quiz|Start", Shop.texts(next.getView()));
    }

    /** An empty answer_2 sits between the answers: boxes are scored by their own answer; 100 % and 0 % thresholds. */
    @Test
    public void answersAreScoredByTheirOwnAnswerAndThresholdsPickTextAndColour() {
        MainActivity main = Shop.start();
        // View.GONE: no progress view on any question; "Market square+Cathedral" ticks two boxes
        // in one question.
        ControllerQuizScore full = run(main, openList(main), "Town quiz", View.GONE, "Market square+Cathedral");
        assertTrue(Shop.texts(full.getView()), Shop.texts(full.getView()).startsWith("Full marks!|Town quiz|Your score|1 / 1|"));
        assertEquals(color(R.color.quiz_4_threshold), circle(full));

        // From this score, next quiz returns to the list, so openList below reuses it without
        // opening the module again.
        full.getView().findViewById(R.id.quiz_next_quiz).performClick();
        Shop.screen(main, QuizListController.class);
        // One wrong box gives 0 / 1, "Try again" and the lowest threshold colour.
        ControllerQuizScore none = run(main, openList(main), "Town quiz", View.GONE, "Airport");
        assertTrue(Shop.texts(none.getView()), Shop.texts(none.getView()).startsWith("Try again|Town quiz|Your score|0 / 1|"));
        assertEquals(color(R.color.quiz_1_threshold), circle(none));
    }

    /**
     * The toolbar's text size grows the question; when the limit of a timed quiz runs out, the
     * time-up dialog leads to the score, and back on the quiz it does not come again. The limit
     * runs out once as well when the app goes to the background and back on a question, or while
     * the questions load.
     */
    @Test
    public void timedQuizEndsWithTimeUpDialogAndScore() {
        AppRun.userAt(52.2297, 21.0122);
        MainActivity main = Shop.start();
        row(openList(main), "Museum quiz").performClick();
        Shop.screen(main, ControllerQuizIntro.class).getView().findViewById(R.id.quiz_intro_start).performClick();
        // Taken straight away rather than through Shop.screen, which lets time run, so the
        // countdown is seen before any of the limit elapses.
        ControllerQuiz quiz = (ControllerQuiz) AppRun.top(main);
        // step runs only due tasks and leaves the clock still, so the timer is created but has not
        // ticked.
        step("the countdown", () -> ReflectionHelpers.getField(quiz, "timer") != null);
        // Pauses and stops the activity and brings it back at once, right after the countdown
        // starts.
        awayAndBack(main, () -> { });
        View view = Shop.screen(main, ControllerQuiz.class).getView();
        Shop.await("the first question", () -> AppRun.findText(view, "1920") != null);
        TextView question = view.findViewById(R.id.title);
        float size = question.getTextSize();
        main.findViewById(R.id.action_text_size).performClick(); // the toolbar's text size
        assertTrue(question.getTextSize() > size);
        // 121 seconds of looper time pass; exactly one time-up dialog must follow, in spite of the
        // earlier pause and resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        // The positive button leads to the score; nothing was ticked, so the score is 0 / 2.
        timeUps(1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ControllerQuizScore score = Shop.screen(main, ControllerQuizScore.class);
        assertTrue(Shop.texts(score.getView()), Shop.texts(score.getView()).startsWith("Try again|Museum quiz|Your score|0 / 2|"));

        // Back from the score shows the quiz again; timeUps(2) at the end also counts dialogs from
        // this screen, so a second one here would fail it.
        Shop.back(main);
        Shop.screen(main, ControllerQuiz.class);
        Shop.back(main);
        Shop.screen(main, ControllerQuizIntro.class).getView().findViewById(R.id.quiz_intro_start).performClick();
        ControllerQuiz again = (ControllerQuiz) AppRun.top(main);
        // Checked before any idling: the controller is already attached once start is tapped.
        assertTrue(again.isAttached()); // its questions are asked for
        // While the activity is stopped, tasks run one by one until the questions list is filled,
        // then the activity returns.
        awayAndBack(main, () -> step("the questions", () -> !ReflectionHelpers.<List<?>>getField(again, "questions").isEmpty()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        // The first run's dialog plus this run's: a repeat of either would make the count differ.
        timeUps(2);
    }

    /** Runs the main looper's due tasks one at a time, without letting its clock run, until the condition holds. */
    static void step(String what, BooleanSupplier condition) {
        // A 30-second wall-clock limit; the assertion names what was awaited.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // isIdle means no task is due now; polling then keeps the looper clock from moving
            // forward.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                try {
                    Thread.sleep(10); // the reply comes from the app's own thread
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            } else {
                // Runs a single due task, so the condition is checked between every two tasks.
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    /** Checks that the time-up dialog has come so many times, and returns the last. */
    static AlertDialog timeUps(int count) {
        List<Dialog> timeUps = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs are told apart by the "Time is up" text anywhere in their window.
            if (AppRun.texts(dialog.getWindow().getDecorView()).contains("Time is up")) {
                timeUps.add(dialog);
            }
        }
        // The count covers every dialog shown so far in the test, not only new ones.
        assertEquals(count, timeUps.size());
        // count must be at least 1 here; with 0 the lookup at index -1 throws.
        return (AlertDialog) timeUps.get(count - 1);
    }

    /** The app goes to the background, the steps run, and it comes back. */
    static void awayAndBack(MainActivity main, Runnable steps) {
        // A bare Instrumentation calls the lifecycle methods directly on the activity, in the
        // system's order.
        Instrumentation host = new Instrumentation();
        host.callActivityOnPause(main);
        host.callActivityOnStop(main);
        steps.run();
        host.callActivityOnRestart(main);
        host.callActivityOnStart(main);
        host.callActivityOnResume(main);
        // Lets a second of looper time pass so work posted on resume runs.
        Shop.idle();
    }

    static RecyclerView openList(MainActivity main) {
        // Opens module 9 only when the list is not already on top.
        if (!(AppRun.top(main) instanceof QuizListController)) {
            Shop.openModule(main, 9);
        }
        QuizListController list = Shop.screen(main, QuizListController.class);
        RecyclerView rows = list.getView().findViewById(R.id.quiz_list_recycler_view);
        // Waits for "Castle quiz", the last title, so all rows are bound before the caller reads
        // them.
        Shop.await("quizzes", () -> AppRun.findText(rows, "Castle quiz") != null);
        return rows;
    }

    static View row(RecyclerView rows, String name) {
        // Throws a NullPointerException below if no view in the list shows the name.
        View row = AppRun.findText(rows, name);
        // Climbs from the matched text to the list's direct child, the row view that holds the
        // click listener.
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the quiz, starts it, and on each question ticks its answers ("a+b") and goes on. */
    static ControllerQuizScore run(MainActivity main, RecyclerView rows, String name, int timer, String... questions) {
        row(rows, name).performClick();
        Shop.screen(main, ControllerQuizIntro.class).getView().findViewById(R.id.quiz_intro_start).performClick();
        View view = Shop.screen(main, ControllerQuiz.class).getView();
        for (String question : questions) {
            // Splits "a+b" on the plus sign; "Market square+Cathedral" gives two answers to tick.
            String[] answers = question.split("\\+");
            // The first answer's text appearing means this question has loaded.
            Shop.await(question, () -> AppRun.findText(view, answers[0]) != null);
            // timer is the expected visibility of the progress view, e.g. VISIBLE for a timed quiz
            // and GONE otherwise.
            assertEquals(timer, view.findViewById(R.id.progress).getVisibility());
            for (String answer : answers) {
                AppRun.findText(view, answer).performClick();
            }
            Shop.idle();
            // Idling before and after lets the ticks register and the next question or the score
            // appear.
            view.findViewById(R.id.quiz_next).performClick();
            Shop.idle();
        }
        return Shop.screen(main, ControllerQuizScore.class);
    }

    static int circle(ControllerQuizScore score) {
        // The score layout's background is a GradientDrawable; its default colour is the threshold
        // colour compared in the tests.
        return ((GradientDrawable) score.getView().findViewById(R.id.quiz_score_layout).getBackground()).getColor().getDefaultColor();
    }

    static int color(int id) {
        // Resolves the resource colour with the application context, for comparison with circle.
        return ContextCompat.getColor(AppRun.app(), id);
    }
}
