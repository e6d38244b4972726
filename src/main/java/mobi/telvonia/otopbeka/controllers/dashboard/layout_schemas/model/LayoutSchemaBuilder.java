/*
 * Collects the fields of one dashboard tile and passes them to LayoutSchema's package-private
 * constructor in build(). A field that is never set keeps the Java default: null for the name,
 * title and listener, and 0 for each colour. With a null name, createBackground returns an empty
 * StateListDrawable. build() reads the current values each time it is called, so one builder can
 * be changed and built again.
 */
package mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model;

import android.view.View;

/**
 * Builder for LayoutSchema; every setter returns the builder.
 */
public class LayoutSchemaBuilder {
    private String name;
    private String title;
    private int backgroundColor;
    private int iconColorDefault;
    private int iconColorPressed;
    private View.OnClickListener clickListener;

    public LayoutSchemaBuilder withName(String name) {
        this.name = name;
        return this;
    }

    public LayoutSchemaBuilder withTitle(String title) {
        this.title = title;
        return this;
    }

    public LayoutSchemaBuilder withBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public LayoutSchemaBuilder withIconColor(int iconColorDefault) {
        this.iconColorDefault = iconColorDefault;
        return this;
    }

    public LayoutSchemaBuilder withIconPressedColor(int iconColorPressed) {
        this.iconColorPressed = iconColorPressed;
        return this;
    }

    public LayoutSchemaBuilder withClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public LayoutSchema build() {
        return new LayoutSchema(name, title, backgroundColor, iconColorDefault, iconColorPressed, clickListener);
    }
}
