/*
 * Connects a SearchHolder to its row view. The constructor looks up the container, title and
 * description views by id and stores them in the holder's fields, and unbind clears them again.
 */
package mobi.telvonia.otopbeka.controllers.search.recyclerview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class SearchHolder_ViewBinding implements Unbinder {
  private SearchHolder target;

  @UiThread
  public SearchHolder_ViewBinding(SearchHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or is of another type, so a layout change
    // shows up here.
    target.container = Utils.findRequiredViewAsType(source, R.id.layout_search_linear_layout, "field 'container'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.layout_search_text_from, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.layout_search_text_content, "field 'desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.title = null;
    target.desc = null;
  }
}
