/*
 * Binds the view fields of ControllerQuizScore to views found in the inflated layout and clears
 * them on unbind. Required lookups throw IllegalStateException when a view is missing or of the
 * wrong type, and optional lookups leave the field null. unbind drops the target reference first
 * and then nulls each field, so the controller stops holding the views.
 */
package mobi.telvonia.otopbeka.controllers.quiz.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import mobi.telvonia.otopbeka.R;

public class ControllerQuizScore_ViewBinding implements Unbinder {
  private ControllerQuizScore target;

  public ControllerQuizScore_ViewBinding(ControllerQuizScore target, View source) {
    this.target = target;

    target.correctAnswerContainer = Utils.findRequiredViewAsType(source, R.id.correctAnswerContainer, "field 'correctAnswerContainer'", LinearLayout.class);
    target.scoreTV = Utils.findRequiredViewAsType(source, R.id.scoreTV, "field 'scoreTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.quiz_intro_image, "field 'photo'", ImageView.class);
    // apla is bound as a plain View, so no type is checked.
    target.apla = Utils.findRequiredView(source, R.id.quiz_image_apla, "field 'apla'");
    target.yourScore = Utils.findRequiredViewAsType(source, R.id.yourScore, "field 'yourScore'", TextView.class);
    target.yourTime = Utils.findRequiredViewAsType(source, R.id.yourTime, "field 'yourTime'", TextView.class);
    target.gainedPoints = Utils.findRequiredViewAsType(source, R.id.quiz_text_points, "field 'gainedPoints'", TextView.class);
    target.scoreCircle = Utils.findRequiredViewAsType(source, R.id.quiz_score_layout, "field 'scoreCircle'", LinearLayout.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_fab, "field 'shareBtn'", FloatingActionButton.class);
    // Title and header are the only optional bindings here, which is why the controller checks
    // quizTitle for null before using either one.
    target.quizTitle = Utils.findOptionalViewAsType(source, R.id.quiz_text_title, "field 'quizTitle'", TextView.class);
    target.header = Utils.findOptionalViewAsType(source, R.id.header_container, "field 'header'", ConstraintLayout.class);
    target.nextQuizButton = Utils.findRequiredViewAsType(source, R.id.quiz_next_quiz, "field 'nextQuizButton'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    ControllerQuizScore target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.correctAnswerContainer = null;
    target.scoreTV = null;
    target.timeTV = null;
    target.photo = null;
    target.apla = null;
    target.yourScore = null;
    target.yourTime = null;
    target.gainedPoints = null;
    target.scoreCircle = null;
    target.shareBtn = null;
    target.quizTitle = null;
    target.header = null;
    target.nextQuizButton = null;
  }
}
