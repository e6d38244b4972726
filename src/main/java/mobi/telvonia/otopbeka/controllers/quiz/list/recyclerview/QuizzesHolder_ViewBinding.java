/*
 * Connects QuizzesHolder's view fields to the row layout; ButterKnife.bind finds this class by the
 * holder's class name with _ViewBinding added. The constructor looks up each view by id and stores
 * it in the holder's protected fields. unbind sets them all back to null and may run only once.
 */
package mobi.telvonia.otopbeka.controllers.quiz.list.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class QuizzesHolder_ViewBinding implements Unbinder {
    private QuizzesHolder target;

    /**
     * Each lookup throws if the id is missing or the view has the wrong type; the quoted text
     * names the field in that error.
     */
    public QuizzesHolder_ViewBinding(QuizzesHolder target, View view) {
        this.target = target;

        target.photo = Utils.findRequiredViewAsType(view, R.id.quiz_image, "field 'photo'", ImageView.class);
        target.nearBtn = Utils.findRequiredViewAsType(view, R.id.quiz_near_button, "field 'nearBtn'", ImageView.class);
        target.locationBtn = Utils.findRequiredViewAsType(view, R.id.quiz_location_button, "field 'locationBtn'", ImageView.class);
        target.titleQuiz = Utils.findRequiredViewAsType(view, R.id.quiz_title, "field 'titleQuiz'", TextView.class);
        target.container = Utils.findRequiredViewAsType(view, R.id.quiz_container, "field 'container'", ConstraintLayout.class);
        target.nearDistance = Utils.findRequiredViewAsType(view, R.id.quiz_text_near, "field 'nearDistance'", TextView.class);
        // Shadow is held as a plain View, so no type check is made.
        target.shadow = Utils.findRequiredView(view, R.id.quiz_shadow, "field 'shadow'");
        target.goTo = Utils.findRequiredViewAsType(view, R.id.quiz_go_to, "field 'goTo'", ImageView.class);
    }

    @Override
    public void unbind() {
        QuizzesHolder target = this.target;
        // A second unbind throws and does not clear the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the holder's view fields are null, which loadPhoto checks for before using
        // photo.
        target.photo = null;
        target.nearBtn = null;
        target.locationBtn = null;
        target.titleQuiz = null;
        target.container = null;
        target.nearDistance = null;
        target.shadow = null;
        target.goTo = null;
    }
}
