/*
 * Draws its text with everything above a chosen vertical offset clipped away, so only the part
 * from topBound down is painted; callers move that offset and onDraw applies it on every frame.
 */
package mobi.telvonia.otopbeka.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class ClipTextView extends TextView {
    private int topBound;


    public ClipTextView(Context context) {
        super(context);
    }

    public ClipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect clip = canvas.getClipBounds();
        // Only the top edge of the current clip is replaced, so a topBound of 40 hides the first
        // 40 pixels and leaves the other edges alone.
        clip.top = topBound;
        canvas.clipRect(clip);
        super.onDraw(canvas);
    }

    public void setTopBoundDraw(int topBound) {
        updateTopBound(topBound, false);
    }

    public void updateTopBound(int topBound, boolean forceInvalidate) {

        // A redraw is requested only when the value actually changes, unless forceInvalidate asks
        // for one anyway.
        boolean changed = topBound != this.topBound;
        this.topBound = topBound;
        if (changed || forceInvalidate) {
            invalidate();
        }
    }
}
