/*
 * Two locks divide the shared state: the instance monitor guards the camera and the frame worker,
 * and processorLock guards the processor. The preview callback holds each lock only long enough to
 * read a reference. start() chooses the back camera and derives a rotation from the sensor and the
 * display. That rotation sets the display orientation, the overlay size and the metadata of each
 * frame. Frames are dropped until a processor is set, and a failed start() leaves no camera open,
 * so start() can be tried again.
 */
package mobi.telvonia.otopbeka.qrScanner;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Owns the back camera. While started it shows the preview on the given surface and hands every
 * preview frame (NV21), one at a time on a worker thread, to the processor; frames arriving while
 * one is being decoded are dropped. stop() frees the camera, release() also ends the processor and
 * the worker; a later start() opens the camera again.
 */
@SuppressWarnings("deprecation")
public class CameraDetector {

    private static final String TAG = "CameraDetector";
    /**
     * Target preview size, and also the frame size used when the camera reports none.
     */
    private static final int REQUESTED_WIDTH = 640;
    private static final int REQUESTED_HEIGHT = 480;

    private final Activity activity;
    private final GraphicOverlay graphicOverlay;
    private final Object processorLock = new Object();
    private QrDetectionProcessor processor;
    private Camera camera;
    /**
     * Clockwise degrees (0, 90, 180 or 270) that turn the sensor picture upright; set by
     * openCamera.
     */
    private int rotation;
    private int previewWidth;
    private int previewHeight;
    private ExecutorService frameExecutor;
    /**
     * True from the moment a frame is queued until its decoding ends. It is volatile because the
     * camera callback sets it and the worker thread clears it.
     */
    private volatile boolean frameBusy;

    public CameraDetector(Activity activity, GraphicOverlay graphicOverlay) {
        this.activity = activity;
        this.graphicOverlay = graphicOverlay;
    }

    /**
     * Replaces the processor; the previous one is stopped.
     */
    public void setProcessor(QrDetectionProcessor processor) {
        synchronized (processorLock) {
            if (this.processor != null && this.processor != processor) {
                this.processor.stop();
            }
            this.processor = processor;
        }
    }

    /**
     * Opens the camera and starts the preview on the holder's surface. Does nothing if already
     * started.
     */
    public synchronized void start(SurfaceHolder holder) throws IOException {
        // A repeated call returns here, so a different holder is not applied until stop() has run.
        if (camera != null) {
            return;
        }
        try {
            camera = openCamera();
        } catch (RuntimeException e) {
            throw new IOException("Could not open the camera", e);
        }
        // Camera.open() returns null when the device has no back camera.
        if (camera == null) {
            throw new IOException("Could not open the camera");
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            parameters.setPreviewFormat(ImageFormat.NV21);
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            // The size is read back instead of taken from the request, because these values
            // describe every frame handed to the processor.
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            previewWidth = previewSize != null ? previewSize.width : REQUESTED_WIDTH;
            previewHeight = previewSize != null ? previewSize.height : REQUESTED_HEIGHT;

            camera.setDisplayOrientation(rotation);
            if (graphicOverlay != null) {
                // A quarter-turned picture is tall. A 640x480 preview at rotation 90 is reported
                // as 480x640, which matches the coordinates upright() produces.
                boolean sideways = rotation == 90 || rotation == 270;
                graphicOverlay.setCameraInfo(sideways ? previewHeight : previewWidth, sideways ? previewWidth : previewHeight);
                graphicOverlay.clear();
            }
            if (holder != null) {
                camera.setPreviewDisplay(holder);
            }
            // The worker survives stop() and is recreated only after release() has ended it.
            if (frameExecutor == null) {
                frameExecutor = Executors.newSingleThreadExecutor();
            }
            frameBusy = false;
            camera.setPreviewCallback(this::onPreviewFrame);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Releases the camera, so the next start() finds camera null and opens it again.
            stop();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }

    /**
     * Stops the preview and frees the camera; the processor is kept for the next start.
     */
    public synchronized void stop() {
        synchronized (processorLock) {
            // discardPending raises the processor's generation, so frames still being decoded
            // deliver nothing once the preview stops.
            if (processor != null) {
                processor.discardPending();
            }
        }
        if (camera != null) {
            // The callback is detached first, so no more frames arrive while the camera is torn
            // down.
            camera.setPreviewCallback(null);
            try {
                camera.stopPreview();
                camera.setPreviewDisplay(null);
            } catch (Exception e) {
                Log.e(TAG, "Could not stop the preview", e);
            }
            camera.release();
            camera = null;
        }
    }

    /**
     * Frees the camera, stops the processor and ends the frame worker.
     */
    public void release() {
        stop();
        synchronized (processorLock) {
            if (processor != null) {
                processor.stop();
            }
        }
        synchronized (this) {
            if (frameExecutor != null) {
                // shutdown() lets a running decode finish; because the processor was stopped
                // above, that decode's result is not delivered.
                frameExecutor.shutdown();
                frameExecutor = null;
            }
        }
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    private void onPreviewFrame(byte[] data, Camera source) {
        final QrDetectionProcessor current;
        synchronized (processorLock) {
            current = processor;
        }
        ExecutorService executor;
        synchronized (this) {
            executor = frameExecutor;
        }
        // A frame is dropped when no processor or worker exists, or while the previous frame is
        // still decoding.
        if (data == null || current == null || executor == null || frameBusy) {
            return;
        }
        frameBusy = true;
        // The generation is read now, so a stop() before decoding ends discards this frame's
        // result.
        final int generation = current.currentGeneration();
        final FrameMetadata frame = new FrameMetadata(previewWidth, previewHeight, rotation);
        executor.execute(() -> {
            try {
                current.process(data, frame, graphicOverlay, generation);
            } finally {
                frameBusy = false;
            }
        });
    }

    /**
     * Opens the first back camera (or the default one if none reports its facing), and works out
     * how far its picture must turn to be upright on the current display.
     */
    private Camera openCamera() {
        int degrees = displayDegrees();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                // Example: a sensor mounted at 90 with the display at rotation 0 gives (90 - 0 +
                // 360) % 360 = 90; with the display at 90 it gives 0.
                rotation = (info.orientation - degrees + 360) % 360;
                return Camera.open(id);
            }
        }
        // When no back camera is found, a sensor orientation of 90 is assumed for the default
        // camera.
        rotation = (90 - degrees + 360) % 360;
        return Camera.open();
    }

    private int displayDegrees() {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Picks the size whose width and height distances from 640x480, added together, are smallest.
     * For example, 320x240 scores 560 and beats 1280x720 at 880, and an exact 640x480 scores 0. On
     * a tie the earlier size is kept. An empty or null list gives null, which leaves the camera's
     * own size in place.
     */
    private static Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int diff = Math.abs(size.width - REQUESTED_WIDTH) + Math.abs(size.height - REQUESTED_HEIGHT);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
