/*
 * Callbacks the quiz list presenter makes on its screen: hiding spinners, showing quizzes or an
 * error, saving scroll position and supplying a context.
 */
package mobi.telvonia.otopbeka.controllers.quiz.list;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface QuizListView extends MvpView {
    void hideProgressBar();
    void showQuizzes();
    void showError(String errorText);
    Context getContext();
    void hideRefreshing();
    void saveScrollPosition();
}
