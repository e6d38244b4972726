package mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.menu;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model.LayoutSchema;
import mobi.telvonia.otopbeka.ui.UiTools;

/**
 * One fixed menu slot of a dashboard layout: a container with an icon and a label, optionally with
 * a selector frame around the icon. setLayoutSchema must come before setup.
 */
public class MenuItemHolder {
    private LinearLayout selector;
    private ImageView icon;
    private TextView text;
    private LinearLayout container;
    private LayoutSchema layoutSchema;

    public MenuItemHolder(LinearLayout selector, ImageView icon, TextView text, LinearLayout container) {
        this.selector = selector;
        this.icon = icon;
        this.text = text;
        this.container = container;
    }

    /**
     * A slot without a selector; the container itself takes the colour and the tap.
     */
    public MenuItemHolder(LinearLayout container, ImageView icon, TextView text) {
        this(null, icon, text, container);
    }

    public void setLayoutSchema(LayoutSchema layoutSchema) {
        this.layoutSchema = layoutSchema;
    }

    /**
     * Shows the tile on the container: coloured background, and a tap runs the tile's action.
     */
    public void setup(Activity activity) {
        bindContent(activity);
        UiTools.setColorBackground(container, layoutSchema.getBackgroundColor());
        container.setOnClickListener(layoutSchema.getOnClickListener());
    }

    /**
     * Shows the tile with the dotted selector frame, which takes the colour and the tap.
     */
    public void setupWithSelector(Activity activity) {
        bindContent(activity);
        UiTools.setDottedBackground(activity, selector, layoutSchema.getBackgroundColor());
        selector.setOnClickListener(layoutSchema.getOnClickListener());
    }

    private void bindContent(Activity activity) {
        container.setVisibility(View.VISIBLE);
        UiTools.applyItemBackground(activity, icon, layoutSchema);
        // Taps on the icon reach the view holding the listener.
        UiTools.setNotClickable(icon);
        icon.setContentDescription(layoutSchema.getTitle());
        container.setContentDescription(layoutSchema.getTitle());
        text.setText(layoutSchema.getTitle());
        UiTools.setPrimaryTextColor(activity, text);
        UiTools.applyTypeface(UiTools.FontWeight.bold, text);
    }

    /**
     * Hides an unused slot.
     */
    public void hide() {
        container.setVisibility(View.GONE);
    }
}
