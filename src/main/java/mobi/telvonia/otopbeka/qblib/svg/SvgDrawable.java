/*
 * Wraps one AndroidSVG document, loaded from a resource or a file, and turns it into Android
 * drawables at an optional target size. Resource-backed instances render through getDrawable into
 * an ARGB_4444 bitmap held behind a WeakReference, so the cached BitmapDrawable can be reclaimed
 * and is rendered again on demand. File-backed instances get a fresh PictureDrawable from each
 * renderDrawable call. setSize must come before rendering for the size to apply.
 */
package mobi.telvonia.otopbeka.qblib.svg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;

public class SvgDrawable {

    private boolean sizeChanged;
    private int width = -1;
    private int height = -1;
    private WeakReference<BitmapDrawable> cachedDrawable;
    private SVG svg;
    private int resourceId = -1;

    public SvgDrawable(Context context, int resourceId) {
        this.resourceId = resourceId;
        try {
            svg = SVG.getFromResource(context, resourceId);
            // Only SVGParseException is caught, so the RuntimeException for a document width of -1
            // leaves the constructor. A parse failure instead leaves svg null, and the render
            // methods then return null.
            if (svg.getDocumentWidth() == -1) {
                throw new RuntimeException("SVG invalid");
            }
        } catch (SVGParseException e) {
            e.printStackTrace();
        }
    }

    public SvgDrawable(String absolutePath) {
        try {
            // A missing file or a parse failure is only printed and leaves svg null.
            svg = SVG.getFromInputStream(new FileInputStream(absolutePath));
            if (svg.getDocumentWidth() == -1) {
                throw new RuntimeException("SVG invalid");
            }
        } catch (SVGParseException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public Drawable getDrawable(Context context) {
        if (svg != null) {
            // Renders again when nothing is cached, when the weak reference was cleared, or once
            // setSize has been called, since no code resets sizeChanged after that.
            if (cachedDrawable == null || sizeChanged || cachedDrawable.get() == null) {
                renderBitmap(context);
            }
            return cachedDrawable == null ? null : cachedDrawable.get();
        }
        return null;
    }

    public Drawable renderDrawable(Context context) {
        if (svg == null) {
            return null;
        }

        // A resourceId other than -1 means the resource constructor ran, so those SVGs always go
        // through the bitmap cache and never reach the picture path below.
        if (resourceId != -1) {
            return getDrawable(context); //cache
        }

        if (width != -1) {
            svg.setDocumentWidth(width);
        }
        if (height != -1) {
            svg.setDocumentHeight(height);
        }

        Drawable drawable;
        // Only when both sides are set is the picture rendered at that exact size; otherwise it
        // uses the document size, which the assignments above may already have changed on one
        // axis.
        if (width != -1 && height != -1) {
            drawable = new PictureDrawable(svg.renderToPicture(width, height));
        } else {
            drawable = new PictureDrawable(svg.renderToPicture());
        }
        return drawable;
    }

    /**
     * Renders the SVG into a bitmap of the document size (1x1 if the size is not positive).
     */
    private Bitmap _renderBitmap(Context context) {
        if (width != -1) {
            svg.setDocumentWidth(width);
        }
        if (height != -1) {
            svg.setDocumentHeight(height);
        }

        Bitmap bitmap;
        if (svg.getDocumentWidth() <= 0 || svg.getDocumentHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
        } else {
            // Document sizes are floats and the cast truncates them, so a width of 120.8 gives a
            // 120-pixel bitmap.
            bitmap = Bitmap.createBitmap(
                    (int) svg.getDocumentWidth(),
                    (int) svg.getDocumentHeight(),
                    Bitmap.Config.ARGB_4444);
        }
        Canvas canvas = new Canvas(bitmap);
        svg.renderToCanvas(canvas);
        return bitmap;
    }

    private void renderBitmap(Context context) {
        cachedDrawable = new WeakReference<>(new BitmapDrawable(context.getResources(), _renderBitmap(context)));
    }

    /**
     * Recycles the bitmap and drops it from the cache, so a later getDrawable renders again.
     */
    public void releaseBitmap() {
        // Recycling happens only while the cached drawable is still reachable; if the weak
        // reference was already cleared, the cache field is left unchanged.
        if (cachedDrawable != null
                && cachedDrawable.get() != null
                && cachedDrawable.get().getBitmap() != null) {
            cachedDrawable.get().getBitmap().recycle();
            cachedDrawable = null;
        }
    }

    public SvgDrawable setSize(int width, int height) {
        this.width = width;
        this.height = height;
        sizeChanged = true;
        return this;
    }
}
