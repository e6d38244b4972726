/*
 * ImageView that shows an SVG through SvgDrawable, sized from its layout params. An svg resource
 * given in XML attributes is loaded while the view is being constructed. The setSVG overloads
 * replace the current SvgDrawable and show its rendered drawable, and clearSvg releases the bitmap
 * and blanks the view.
 */
package mobi.telvonia.otopbeka.qblib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import mobi.telvonia.otopbeka.Attrs;
import mobi.telvonia.otopbeka.qblib.svg.SvgDrawable;

public class SVGImageView extends ImageView {

    private SvgDrawable drawable;
    private int svgResId = -1;

    public SVGImageView(Context context) {
        super(context);
        applyAttributes(null);
    }

    public SVGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // Software layering is set before the early return, so both constructors get it.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (attrs == null) return;

        int[] attrsArray = Attrs.SvgStyleable.svg;
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, attrsArray, 0, 0);
        try {
            // Index 0 is the only attribute read from the styleable array; -1 means none was
            // given.
            svgResId = ta.getResourceId(0, -1);
            if (svgResId != -1) {
                setSVG(svgResId);
                // The early return still runs the finally block, so the TypedArray is recycled on
                // both paths.
                return;
            }
        } finally {
            ta.recycle();
        }
    }

    public void setSVG(File file) {
        drawable = new SvgDrawable(file.getAbsolutePath());
        // MATCH_PARENT is -1, which SvgDrawable treats as unset, so that side keeps the document
        // size.
        setImageDrawable(drawable
                .setSize(getLayoutParams().width, getLayoutParams().height)
                .renderDrawable(getContext()));
    }

    public void setSVG(int svgResId) {
        drawable = new SvgDrawable(getContext(), svgResId);
        // Without layout params (as during inflation) both sides keep the document size.
        setImageDrawable(drawable
                .setSize(getLayoutParams() != null ? getLayoutParams().width : -1,
                        getLayoutParams() != null ? getLayoutParams().height : -1)
                .renderDrawable(getContext()));
    }

    public void setSVG(String absolutePath) {
        drawable = new SvgDrawable(absolutePath);
        setImageDrawable(drawable
                .setSize(getLayoutParams().width, getLayoutParams().height)
                .renderDrawable(getContext()));
    }

    public void clearSvg() {
        if (drawable != null) {
            // releaseBitmap frees only a cached bitmap, which resource-based SVGs hold after
            // rendering; the view is then given a transparent image and background.
            drawable.releaseBitmap();
            drawable = null;
        }
        setImageResource(android.R.color.transparent);
        setBackgroundResource(android.R.color.transparent);
    }
}
