package mobi.telvonia.otopbeka.qrScanner;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Finds QR codes in camera frames with ZXing and hands them on as barcodes with their raw
 * value. Results always reach onSuccess (or onFailure) on the main thread; a frame without a code
 * gives an empty list. After stop() no more results are delivered, and discardPending() drops the
 * results of frames still being decoded. Subclasses override onSuccess
 * and onFailure and call through to these bodies.
 */
public class QrDetectionProcessor {

    private static final String TAG = "QrDetectionProcessor";

    private final QRCodeReader reader = new QRCodeReader();
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;
    private volatile int generation;

    public QrDetectionProcessor() {
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    /**
     * Decodes one NV21 preview frame, taken when currentGeneration() gave frameGeneration; only
     * its luminance plane is read.
     */
    void process(byte[] nv21, FrameMetadata frame, GraphicOverlay graphicOverlay, int frameGeneration) {
        LuminanceSource source = new PlanarYUVLuminanceSource(nv21, frame.getWidth(), frame.getHeight(),
                0, 0, frame.getWidth(), frame.getHeight(), false);
        detect(source, frame, graphicOverlay, frameGeneration);
    }

    public void stop() {
        stopped = true;
    }

    /**
     * Results of frames taken before this call are not delivered.
     */
    public void discardPending() {
        generation++;
    }

    int currentGeneration() {
        return generation;
    }

    private void detect(LuminanceSource source, FrameMetadata frame, GraphicOverlay graphicOverlay, int frameGeneration) {
        if (stopped || frameGeneration != generation) {
            return;
        }
        List<FirebaseVisionBarcode> barcodes;
        List<float[]> corners = new ArrayList<>();
        try {
            barcodes = decode(source, frame, corners);
        } catch (RuntimeException e) {
            deliver(frameGeneration, () -> onFailure(e));
            return;
        }
        final List<FirebaseVisionBarcode> found = barcodes;
        deliver(frameGeneration, () -> {
            if (graphicOverlay != null) {
                graphicOverlay.clear();
                for (float[] corner : corners) {
                    graphicOverlay.addPoint(corner[0], corner[1]);
                }
            }
            onSuccess(found, frame, graphicOverlay);
        });
    }

    private List<FirebaseVisionBarcode> decode(LuminanceSource source, FrameMetadata frame, List<float[]> corners) {
        Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (ReaderException notFound) {
            // No readable code in this frame.
            return Collections.emptyList();
        } finally {
            reader.reset();
        }
        if (result.getResultPoints() != null) {
            for (ResultPoint point : result.getResultPoints()) {
                if (point != null) {
                    corners.add(upright(point.getX(), point.getY(), frame));
                }
            }
        }
        List<FirebaseVisionBarcode> barcodes = new ArrayList<>();
        barcodes.add(new FirebaseVisionBarcode(result.getText()));
        return barcodes;
    }

    /**
     * Turns a point of the frame as the sensor delivers it into the upright picture.
     */
    private static float[] upright(float x, float y, FrameMetadata frame) {
        switch (frame.getRotation()) {
            case 90:
                return new float[]{frame.getHeight() - y, x};
            case 180:
                return new float[]{frame.getWidth() - x, frame.getHeight() - y};
            case 270:
                return new float[]{y, frame.getWidth() - x};
            default:
                return new float[]{x, y};
        }
    }

    private void deliver(int frameGeneration, Runnable action) {
        Runnable guarded = () -> {
            if (!stopped && frameGeneration == generation) {
                action.run();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            guarded.run();
        } else {
            mainHandler.post(guarded);
        }
    }

    protected void onSuccess(List<FirebaseVisionBarcode> barcodes, FrameMetadata frame, GraphicOverlay graphicOverlay) {
        Log.d(TAG, "Codes found: " + barcodes.size());
    }

    protected void onFailure(Exception e) {
        Log.e(TAG, "QR detection failed", e);
    }
}
