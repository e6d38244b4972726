/*
 * Declares the callbacks a quiz list row offers its controller: setting title, subtitle, position,
 * selection and score, showing a quiz's option, resetting, and running a fade animation.
 */
package mobi.telvonia.otopbeka.controllers.quiz.list.recyclerview;

import android.view.animation.AlphaAnimation;

import mobi.telvonia.otopbeka.controllers.quiz.list.model.Quiz;

public interface QuizItemView {

    void setTitle(String title);

    void reset();

    void startAnimation(AlphaAnimation animAlphaFill);

    void showOption(Quiz quiz);

    void setPosition(Integer position);

    void setSelected(Boolean selected);

    void setScore(Float score);

    void setSubtitle(String subtitle);
}
