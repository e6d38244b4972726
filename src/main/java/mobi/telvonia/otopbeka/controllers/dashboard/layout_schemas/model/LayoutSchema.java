package mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import mobi.telvonia.otopbeka.ui.CustomBackgroundDrawable;

/**
 * One dashboard tile: the module's icon name, its localized title, its colours and the action a
 * tap runs. Built with LayoutSchemaBuilder.
 */
public class LayoutSchema {
    private String name;
    private String title;
    private int backgroundColor;
    private int iconColorDefault;
    private int iconColorPressed;
    private View.OnClickListener onClickListener;
    private Activity activity;

    LayoutSchema(String name, String title, int backgroundColor, int iconColorDefault, int iconColorPressed,
                 View.OnClickListener onClickListener) {
        this.name = name;
        this.title = title;
        this.backgroundColor = backgroundColor;
        this.iconColorDefault = iconColorDefault;
        this.iconColorPressed = iconColorPressed;
        this.onClickListener = onClickListener;
    }

    public String getTitle() {
        return title;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Null when the module id has no action.
     */
    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * The host activity the tile belongs to.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The module icon (the SVG stored under the module name) in the default icon colour, and in
     * the pressed colour while pressed. Without a name the drawable stays empty.
     */
    public Drawable createBackground(Context context) {
        if (name == null) {
            return new StateListDrawable();
        }
        return new CustomBackgroundDrawable(context, name, iconColorPressed, iconColorDefault);
    }
}
