package mobi.telvonia.otopbeka.commerce;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.quiz.details.ControllerQuiz;
import mobi.telvonia.otopbeka.controllers.quiz.details.ControllerQuizIntro;
import mobi.telvonia.otopbeka.controllers.quiz.details.ControllerQuizScore;
import mobi.telvonia.otopbeka.controllers.quiz.list.QuizListController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    @Test
    public void explore() {
        Shop.userAt(52.2297, 21.0122);
        MainActivity main = Shop.start();
        Shop.openModule(main, 9);
        QuizListController list = Shop.screen(main, QuizListController.class);
        RecyclerView rows = list.getView().findViewById(R.id.quiz_list_recycler_view);
        Shop.await("quizzes", () -> AppRun.findText(rows, "Castle quiz") != null);
        Shop.idle();
        System.out.println("LIST " + Shop.texts(rows));
        for (int i = 0; i < rows.getChildCount(); i++) System.out.println("ROW " + Shop.texts(rows.getChildAt(i)) + " click " + rows.getChildAt(i).hasOnClickListeners());
        View row = AppRun.findText(rows, "Museum quiz");
        while (row.getParent() != rows) row = (View) row.getParent();
        row.performClick();
        ControllerQuizIntro intro = Shop.screen(main, ControllerQuizIntro.class);
        System.out.println("INTRO " + Shop.texts(intro.getView()));
        intro.getView().findViewById(R.id.quiz_intro_start).performClick();
        ControllerQuiz quiz = Shop.screen(main, ControllerQuiz.class);
        Shop.await("question", () -> AppRun.findText(quiz.getView(), "1920") != null);
        System.out.println("Q1 " + Shop.texts(quiz.getView()) + " progress " + quiz.getView().findViewById(R.id.progress).getVisibility());
        AppRun.findText(quiz.getView(), "1920").performClick();
        Shop.idle();
        quiz.getView().findViewById(R.id.quiz_next).performClick();
        Shop.await("question 2", () -> AppRun.findText(quiz.getView(), "A river") != null);
        System.out.println("Q2 " + Shop.texts(quiz.getView()));
        AppRun.findText(quiz.getView(), "Mountains").performClick();
        Shop.idle();
        quiz.getView().findViewById(R.id.quiz_next).performClick();
        ControllerQuizScore score = Shop.screen(main, ControllerQuizScore.class);
        Shop.idle();
        System.out.println("SCORE " + Shop.texts(score.getView()));
        score.getView().findViewById(R.id.share_fab).performClick();
        Shop.idle();
        System.out.println("SHARE " + shadowOf(main).getNextStartedActivity());
        score.getView().findViewById(R.id.quiz_next_quiz).performClick();
        Shop.idle();
        System.out.println("NEXT " + Shop.top(main) + " " + Shop.texts(Shop.top(main).getView()));
    }
}
