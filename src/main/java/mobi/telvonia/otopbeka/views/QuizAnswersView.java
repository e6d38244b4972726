/*
 * Vertical list of QuizCheckBox rows for one QuizQuestion. setQuizQuestion builds rows the user
 * can answer, and bindListeners then tints a checked row and posts a ToggleState event on the
 * default EventBus telling whether any row is checked. submitAnswers passes each row's checked
 * state to the question. setQuizQuestionWithAnswers instead builds read-only rows coloured from
 * stored results and correct answers. Both builders skip null or empty answers, so row positions
 * can differ from answer indexes.
 */
package mobi.telvonia.otopbeka.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.controllers.quiz.list.model.QuizQuestion;
import mobi.telvonia.otopbeka.event.ToggleState;
import mobi.telvonia.otopbeka.ui.UiTools;

public class QuizAnswersView extends LinearLayout {
    private List<QuizCheckBox> checkBoxes = new ArrayList<>();
    private QuizQuestion quizQuestion;
    public QuizAnswersView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public QuizAnswersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setQuizQuestion(QuizQuestion question) {
        this.quizQuestion = question;
        // Old rows are discarded, so bindListeners has to be called again for the new rows.
        checkBoxes.clear();
        removeAllViews();
        for (int i = 0;  i<question.getAnswerCount(); i++) {
            String answer = question.getAnswer(i);
            if (answer != null && !answer.equals("")) {
                QuizCheckBox t = new QuizCheckBox(getContext());
                t.setText(answer);
                UiTools.applyTypeface(UiTools.FontWeight.regular, t.getCheckBox());
                checkBoxes.add(t);
                addView(t);
            }
        }
    }

    public void setQuizQuestionWithAnswers(QuizQuestion question) {
        this.quizQuestion = question;
        checkBoxes.clear();
        removeAllViews();
        for (int i = 0;  i<question.getAnswerCount(); i++) {
            String answer = question.getAnswer(i);
            if (answer != null && !answer.equals("")) {
                QuizCheckBox t = new QuizCheckBox(getContext());
                UiTools.applyTypeface(UiTools.FontWeight.regular, t.getCheckBox());
                t.setText(answer);
                Integer res = question.getResult(i);
                Integer correct = question.getCorrectAnswer(i);
                if (correct == null) {
                    // A missing correct answer stops the build here: rows already added stay and
                    // later answers get no row.
                    return;
                }
                // An answer counts as chosen only when its result equals 1; null or any other
                // value leaves it unchecked.
                boolean checked = res != null && res.equals(1);
                // Result 1 with correct 0 shows red and checked; correct 1 shows green whether
                // checked or not; an unchosen answer with correct 0 stays neutral.
                if (checked && correct.equals(0)) {//Failure mark
                    t.setState(QuizCheckBox.AnswerState.INCORRECT, checked);
                } else if (correct.equals(1)) {//Correct is mark always correct
                    t.setState(QuizCheckBox.AnswerState.CORRECT, checked);
                } else {
                    t.setState(QuizCheckBox.AnswerState.NEUTRAL, checked);
                }
                checkBoxes.add(t);
                addView(t);
            }
        }
    }

    public List<QuizCheckBox> getAnswers() {
        return checkBoxes;
    }

    public void submitAnswers() {
        for (QuizCheckBox c : checkBoxes) {
            // One addResult call per row, in row order, so the number of calls equals the number
            // of non-empty answers.
            quizQuestion.addResult(c.isChecked());
        }
    }

    public void bindListeners() {
        // Existing listeners are removed first so rows never carry an earlier binding.
        clearListeners();

        final int selectedColor = UiTools.getColor(getContext(), UiTools.ColorKey.primaryColor);
        final int unselectedColor = ContextCompat.getColor(getContext(), android.R.color.transparent);

        for (final QuizCheckBox cb : checkBoxes) {
            cb.getCheckBox().setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    cb.getContainer().setBackgroundColor(selectedColor);
                } else {
                    cb.getContainer().setBackgroundColor(unselectedColor);
                }

                // After each change the whole list is scanned: ToggleState(true) is posted as soon
                // as any row is checked, and ToggleState(false) only when none are.
                for (QuizCheckBox c : checkBoxes) {
                    if (c.isChecked()) {
                        EventBus.getDefault().post(new ToggleState(true));
                        return;
                    }
                }
                EventBus.getDefault().post(new ToggleState(false));
            });
        }
    }

    private void clearListeners() {
        for (QuizCheckBox c : checkBoxes) {
            c.getCheckBox().setOnCheckedChangeListener(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Listeners are removed on detach, so later checkbox changes post no events.
        clearListeners();
        super.onDetachedFromWindow();
    }

    public void resetAnswers() {
        // Only the text scale is reapplied to each row; checked states are left unchanged.
        for (QuizCheckBox c : checkBoxes) {
           c.applyTextScale();
        }
    }
}
