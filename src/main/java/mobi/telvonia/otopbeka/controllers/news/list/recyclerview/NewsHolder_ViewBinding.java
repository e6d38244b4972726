/*
 * Looks up the six views of a news row inside a given root view and assigns them to the
 * NewsHolder's fields, then clears them on unbind. Every lookup is required: a missing id or a
 * view of the wrong type throws at once, with the quoted field name in the message. So the layout
 * must provide all six.
 */
package mobi.telvonia.otopbeka.controllers.news.list.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;

public class NewsHolder_ViewBinding implements Unbinder {
  private NewsHolder target;

  public NewsHolder_ViewBinding(NewsHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'title'", TextView.class);
    target.expired = Utils.findRequiredViewAsType(source, R.id.news_date, "field 'expired'", TextView.class);
    target.lead = Utils.findRequiredViewAsType(source, R.id.news_lead, "field 'lead'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.news_image, "field 'image'", ImageView.class);
    // No type is given because the divider is used only as a plain View.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    NewsHolder target = this.target;
    // A second unbind is refused. The target reference is dropped before the fields are cleared,
    // so the next call sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Because these fields end up null, the holder's helpers check for null before touching a
    // view.
    target.container = null;
    target.title = null;
    target.expired = null;
    target.lead = null;
    target.image = null;
    target.divider = null;
  }
}
