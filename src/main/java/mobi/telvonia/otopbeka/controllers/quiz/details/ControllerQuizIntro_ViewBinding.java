/*
 * Binds the view fields of ControllerQuizIntro to views in the inflated layout and clears them
 * again on unbind. The constructor looks up each id in source, and unbind drops the target
 * reference before nulling each field.
 */
package mobi.telvonia.otopbeka.controllers.quiz.details;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class ControllerQuizIntro_ViewBinding implements Unbinder {
  private ControllerQuizIntro target;

  public ControllerQuizIntro_ViewBinding(ControllerQuizIntro target, View source) {
    this.target = target;

    // The scroll view, background layout, color frame and container are optional, so the fields
    // stay null when the layout lacks them. Title, start button and photo are required and throw
    // IllegalStateException if they are missing.
    target.scrollView = Utils.findOptionalViewAsType(source, R.id.quiz_intro_scroll_view, "field 'scrollView'", ScrollView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.quiz_intro_title, "field 'title'", TextView.class);
    target.startQuizButton = Utils.findRequiredViewAsType(source, R.id.quiz_intro_start, "field 'startQuizButton'", AppCompatButton.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.quiz_intro_image, "field 'photo'", ImageView.class);
    target.quizBG = Utils.findOptionalViewAsType(source, R.id.quizLL, "field 'quizBG'", LinearLayout.class);
    target.backgroundColor = Utils.findOptionalViewAsType(source, R.id.background_color, "field 'backgroundColor'", FrameLayout.class);
    target.container = Utils.findOptionalViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ControllerQuizIntro target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.title = null;
    target.startQuizButton = null;
    target.photo = null;
    target.quizBG = null;
    target.backgroundColor = null;
    target.container = null;
  }
}
