/*
 * Binds the view fields of ControllerQuiz to views in the inflated layout and clears them again on
 * unbind. The exhibition number, divider, next button and progress bar are required, and a missing
 * or mistyped one throws IllegalStateException. The other nine are optional and stay null when
 * absent, so code that uses them must check for null. unbind drops the target reference and then
 * nulls each field.
 */
package mobi.telvonia.otopbeka.controllers.quiz.details;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.views.CustomViewPager;
import mobi.telvonia.otopbeka.views.QuizAnswersView;

public class ControllerQuiz_ViewBinding implements Unbinder {
  private ControllerQuiz target;

  public ControllerQuiz_ViewBinding(ControllerQuiz target, View source) {
    this.target = target;

    target.exhibitionNumber = Utils.findRequiredViewAsType(source, R.id.exhibition_number, "field 'exhibitionNumber'", TextView.class);
    // divider is bound as a plain View, so any view type is accepted.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.quiz_next, "field 'nextButton'", AppCompatButton.class);
    // The toolbar, app bar, pager, answers view, header, container, scroll view, tabs and title
    // may each be absent and then stay null.
    target.collapsingToolbarLayout = Utils.findOptionalViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.main_appbar_quiz, "field 'appBarLayout'", AppBarLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.customViewPager = Utils.findOptionalViewAsType(source, R.id.custom_viewpager, "field 'customViewPager'", CustomViewPager.class);
    target.quizAnswersView = Utils.findOptionalViewAsType(source, R.id.quizAnswersView, "field 'quizAnswersView'", QuizAnswersView.class);
    target.header = Utils.findOptionalViewAsType(source, R.id.header_container, "field 'header'", ConstraintLayout.class);
    target.container = Utils.findOptionalViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.scrollView = Utils.findOptionalViewAsType(source, R.id.content_scroll, "field 'scrollView'", ScrollView.class);
    target.tabLayout = Utils.findOptionalViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ControllerQuiz target = this.target;
    // Calling unbind again throws, because target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exhibitionNumber = null;
    target.divider = null;
    target.nextButton = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.progressBar = null;
    target.customViewPager = null;
    target.quizAnswersView = null;
    target.header = null;
    target.container = null;
    target.scrollView = null;
    target.tabLayout = null;
    target.title = null;
  }
}
