package mobi.telvonia.otopbeka.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.io.File;

import mobi.telvonia.otopbeka.qblib.svg.SvgDrawable;
import mobi.telvonia.otopbeka.start_section.model.config.ColorPair;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;

/**
 * Two-state background: one drawable while the view is pressed (or focused), another otherwise.
 * SVG files are rendered once into bitmaps; a missing or unreadable file leaves its state empty.
 * A colour of 0 (unset in the config) leaves the SVG in its own colours.
 */
public class CustomBackgroundDrawable extends StateListDrawable {

    private static final int[] STATE_PRESSED = new int[]{android.R.attr.state_pressed};
    private static final int[] STATE_FOCUSED = new int[]{android.R.attr.state_focused};
    private static final int[] STATE_DEFAULT = new int[]{};

    /**
     * The same SVG in every state.
     */
    public CustomBackgroundDrawable(Context context, File svg) {
        this(context, svg, -1, -1, null);
    }

    /**
     * The SVG tinted with the pictogram colour, and with the click colour while pressed.
     */
    public CustomBackgroundDrawable(Context context, File svg, ColorPair colors) {
        this(context, svg, -1, -1, colors);
    }

    /**
     * As above, rendered at width x height pixels (-1 keeps the document size of that side).
     */
    public CustomBackgroundDrawable(Context context, File svg, int width, int height, ColorPair colors) {
        Drawable normal = loadSvg(context, svg, width, height);
        Drawable pressed = loadSvg(context, svg, width, height);
        if (colors != null) {
            tint(normal, colors.getPictogramColor());
            tint(pressed, colors.getClickColor());
        }
        addStates(pressed, normal);
    }

    /**
     * background normally, foregroundOrMask while pressed.
     */
    public CustomBackgroundDrawable(Context context, File background, File foregroundOrMask) {
        this(context, background, foregroundOrMask, -1, -1);
    }

    public CustomBackgroundDrawable(Context context, File background, File foregroundOrMask, int width, int height) {
        addStates(loadSvg(context, foregroundOrMask, width, height), loadSvg(context, background, width, height));
    }

    /**
     * pressed while the view is pressed, normal otherwise.
     */
    public CustomBackgroundDrawable(Drawable pressed, Drawable normal) {
        addStates(pressed, normal);
    }

    /**
     * The SVG stored under svgName in the SVGs directory, tinted with normalColor, and with
     * pressedColor while pressed.
     */
    public CustomBackgroundDrawable(Context context, String svgName, int pressedColor, int normalColor) {
        File svg = AppConfig.getIconFileByName(svgName);
        Drawable normal = loadSvg(context, svg, -1, -1);
        Drawable pressed = loadSvg(context, svg, -1, -1);
        tint(normal, normalColor);
        tint(pressed, pressedColor);
        addStates(pressed, normal);
    }

    private void addStates(Drawable pressed, Drawable normal) {
        if (pressed != null) {
            addState(STATE_PRESSED, pressed);
            addState(STATE_FOCUSED, pressed);
        }
        if (normal != null) {
            addState(STATE_DEFAULT, normal);
        }
    }

    private static void tint(Drawable drawable, int color) {
        if (drawable != null && color != 0) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    private static Drawable loadSvg(Context context, File file, int width, int height) {
        if (file == null || !file.exists()) {
            return null;
        }
        Drawable picture = new SvgDrawable(file.getAbsolutePath()).setSize(width, height).renderDrawable(context);
        if (picture == null) {
            return null;
        }
        int w = Math.max(1, picture.getIntrinsicWidth());
        int h = Math.max(1, picture.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        picture.setBounds(0, 0, w, h);
        picture.draw(new Canvas(bitmap));
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
