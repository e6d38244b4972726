/*
 * One quiz answer row inflated from quiz_check_box, holding a checkbox, a container and a divider.
 * The constructor binds the layout and sets the colours used while answering. setState turns the
 * row into a read-only result with a green, red or transparent container. getContainer and
 * getCheckBox let QuizAnswersView attach listeners and recolour the row.
 */
package mobi.telvonia.otopbeka.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.ui.UiTools;

public class QuizCheckBox extends LinearLayout {
    @BindView(R.id.checkbox)
    protected AppCompatCheckBox checkBox;
    @BindView(R.id.container)
    protected FrameLayout container;
    @BindView(R.id.divider)
    protected View divider;

    public QuizCheckBox(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout to the row, and ButterKnife fills
        // the three fields that every other method uses.
        ButterKnife.bind(this, inflater.inflate(R.layout.quiz_check_box, this));

        int selected = UiTools.getColor(getContext(), UiTools.ColorKey.primaryColor);
        int unselected = UiTools.getColor(getContext(), UiTools.ColorKey.alternativeColor);
        int transp = ContextCompat.getColor(getContext(), android.R.color.transparent);
        // Unchecked is paired with primaryColor and checked with alternativeColor, for both the
        // text and the box tint.
        int[][] states = {{-android.R.attr.state_checked}, {android.R.attr.state_checked}};
        int[] colors = {selected, unselected};

        container.setBackgroundColor(transp);
        checkBox.setTextColor(new ColorStateList(states, colors));
        checkBox.setSupportButtonTintList(new ColorStateList(states, colors));

        divider.setBackgroundColor(UiTools.getColor(context, UiTools.ColorKey.alternativeColor));

    }

    public void setState(AnswerState state, boolean isChecked) {
        int correct = ContextCompat.getColor(getContext(), android.R.color.holo_green_dark);
        int incorrect = ContextCompat.getColor(getContext(), android.R.color.holo_red_dark);
        int transp = ContextCompat.getColor(getContext(), android.R.color.transparent);
        int selected = UiTools.getColor(getContext(), UiTools.ColorKey.primaryColor);
        int[][] states = {{-android.R.attr.state_checked}, {android.R.attr.state_checked}};
        // Both entries are primaryColor, so in result mode the tint no longer follows the checked
        // state.
        int[] colors = {selected, selected};
        checkBox.setSupportButtonTintList(new ColorStateList(states, colors));
        checkBox.setTextColor(selected);
        // Every state sets the check mark from isChecked; only the container colour differs.
        switch (state) {
            case CORRECT:
                container.setBackgroundColor(correct);
                checkBox.setChecked(isChecked);
                break;
            case INCORRECT:
                container.setBackgroundColor(incorrect);
                checkBox.setChecked(isChecked);
                break;
            case NEUTRAL:
                container.setBackgroundColor(transp);
                checkBox.setChecked(isChecked);
                break;
        }
        // Locks the row against touch so a shown result cannot be toggled; setChecked from code
        // still applies.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
    }

    public FrameLayout getContainer() {
        return container;
    }

    public void setText(String text) {
        checkBox.setText(text);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public AppCompatCheckBox getCheckBox() {
        return checkBox;
    }

    public void applyTextScale() {
        // Reapplies the scaled text size at a factor of 1.00 to the checkbox label through
        // UiTools.
        UiTools.setScaledTextSize(getContext(),1.00f, new TextView[]{checkBox});
    }

    public enum AnswerState {
        CORRECT, INCORRECT, NEUTRAL
    }
}
