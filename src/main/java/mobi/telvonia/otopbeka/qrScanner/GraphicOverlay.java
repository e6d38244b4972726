package mobi.telvonia.otopbeka.qrScanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent view over the camera preview. The detector tells it the preview size, and the
 * processor marks the corner points of the codes it found (in frame pixels), which are scaled to
 * the view and drawn as dots until the next frame clears them.
 */
public class GraphicOverlay extends View {

    private final Object lock = new Object();
    private final List<float[]> points = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int previewWidth;
    private int previewHeight;

    public GraphicOverlay(Context context) {
        this(context, null);
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Size of the frames the marked points refer to.
     */
    public void setCameraInfo(int previewWidth, int previewHeight) {
        synchronized (lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
        }
        postInvalidate();
    }

    public void clear() {
        synchronized (lock) {
            points.clear();
        }
        postInvalidate();
    }

    public void addPoint(float x, float y) {
        synchronized (lock) {
            points.add(new float[]{x, y});
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            if (previewWidth <= 0 || previewHeight <= 0) {
                return;
            }
            float scaleX = (float) getWidth() / previewWidth;
            float scaleY = (float) getHeight() / previewHeight;
            for (float[] point : points) {
                canvas.drawCircle(point[0] * scaleX, point[1] * scaleY, 8f, paint);
            }
        }
    }
}
