/*
 * Assigns NewsDetailController's localizationBtn to the icon1 view after the base binding has
 * bound its own fields. On unbind it clears that field before it delegates to the base unbind.
 */
package mobi.telvonia.otopbeka.controllers.news.details;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.base.base_details.BaseDetailsController_ViewBinding;

public class NewsDetailController_ViewBinding extends BaseDetailsController_ViewBinding {
  private NewsDetailController target;

  public NewsDetailController_ViewBinding(NewsDetailController target, View source) {
    super(target, source);

    this.target = target;

    // An optional lookup returns null for a missing view instead of throwing.
    target.localizationBtn = Utils.findOptionalViewAsType(source, R.id.icon1, "field 'localizationBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsDetailController target = this.target;
    // A second unbind fails here, which is why the controller nulls its Unbinder after use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.localizationBtn = null;

    super.unbind();
  }
}
