/*
 * Keeps the quiz list and a list position for Mosby's restorable view state. saveInstanceState
 * writes each as a JSON string into the Bundle. restoreInstanceState parses both back into this
 * same object and returns it, and getPosition turns a missing position into 0.
 */
package mobi.telvonia.otopbeka.controllers.quiz.list.model;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import mobi.telvonia.otopbeka.controllers.quiz.list.QuizListView;

/**
 * The quiz list and position are written on save under "QUIZ_LIST" and "RV_POSITION_QUIZ".
 */
public class QuizListViewState implements RestorableViewState<QuizListView> {

    @Getter
    @Setter
    private Integer position;

    @Getter
    @Setter
    private List<Quiz> quizzes = new ArrayList<>();

    @Override
    public void apply(QuizListView view, boolean retained) {
        renderView((QuizListView) view, retained);
    }

    public void renderView(QuizListView mvpView, boolean retained) {

    }

    @Override
    public void saveInstanceState(Bundle out) {
        String json = new Gson().toJson(quizzes);
        out.putString("QUIZ_LIST", json);
        out.putString("RV_POSITION_QUIZ", new Gson().toJson(position));
    }

    @Override
    public RestorableViewState<QuizListView> restoreInstanceState(Bundle in) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Quiz
        // objects and not generic maps.
        Type listType = new TypeToken<Collection<Quiz>>() {
        }.getType();
        // Expects a Bundle filled by saveInstanceState; the parsed collection is then copied into
        // a fresh ArrayList.
        Collection<Quiz> result = new Gson().fromJson(in.getString("QUIZ_LIST"), listType);
        quizzes = new ArrayList<>(result);
        // A null position was saved as the JSON literal null and reads back as null.
        position = new Gson().fromJson(in.getString("RV_POSITION_QUIZ"), Integer.class);

        return this;
    }

    /**
     * Written by hand, so Lombok generates no getter for position; a null position, as before any
     * restore, becomes 0.
     */
    public Integer getPosition() {
        if(position == null) return 0;
        return position;
    }
}
