/*
 * Tests the QR scanner with a fake back camera, a fake preview surface and NV21 frames built from
 * zxing's QR encoder, which the app's CameraDetector then decodes. show chains three steps:
 * surface fires the preview holder's callbacks so the detector opens the camera, frame paints the
 * code into the luminance plane, and feed hands it to the camera's preview callback and polls the
 * detector's frameBusy flag. One test routes item, category, numbered and stamp codes from the
 * dashboard scanner; two use the stamp card's scanner with repeated and refused codes.
 */
package mobi.telvonia.otopbeka.commerce;

import android.Manifest;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.ScannerController;
import mobi.telvonia.otopbeka.controllers.nested.details.ItemController;
import mobi.telvonia.otopbeka.controllers.nested.list.NestedController;
import mobi.telvonia.otopbeka.controllers.stamps.details.StampsController;
import mobi.telvonia.otopbeka.qrScanner.CameraDetector;
import mobi.telvonia.otopbeka.qrScanner.CameraSourcePreview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    /** Dashboard scanner: items_N and a plain number open the item, category_N the category, stamp_X adds a stamp. */
    @Test
    public void scannerOpensItemOrCategoryOfTheCodeInTheCameraFrame() {
        MainActivity main = Shop.start();
        // Must run before the scanner opens, or it finds no back camera and no permission.
        camera();
        // Module 1 on the dashboard opens the scanner.
        Shop.openModule(main, 1);
        // An "items_" prefix opens the item with that id.
        show(Shop.screen(main, ScannerController.class), "items_102");
        ItemController item = Shop.screen(main, ItemController.class);
        Shop.await("the item", () -> AppRun.findText(item.getView(), "Portrait of a lady") != null);

        Shop.back(main);
        // A "category_" prefix opens a NestedController listing that category's items.
        show(Shop.screen(main, ScannerController.class), "category_102");
        NestedController category = Shop.screen(main, NestedController.class);
        Shop.await("the category's items", () -> Shop.texts(category.getView()).contains("Landscape with a river|Portrait of a lady"));

        Shop.back(main);
        // A code of only digits is read as an item id.
        show(Shop.screen(main, ScannerController.class), "104");
        ItemController number = Shop.screen(main, ItemController.class);
        Shop.await("the numbered item", () -> AppRun.findText(number.getView(), "Map of the old town") != null);

        Shop.back(main);
        // A stamp code on the dashboard scanner leads back to the dashboard, with the router
        // holding only it.
        show(Shop.screen(main, ScannerController.class), "stamp_STAMP-MUSEUM");
        Shop.await("back on the dashboard", () -> AppRun.router(main).getBackstackSize() == 1);
        // The toast text is compared verbatim as the app shows it.
        assertEquals("Dodane pieczątkę", ShadowToast.getTextOfLatestToast());
        // One stamp on the visitor card: "X+." is one filled cell, the add cell, one empty.
        assertEquals("X+.", StampsTest.cells(StampsTest.openCard(main, "Visitor card")));
    }

    /** The card's QR way: a stamp code in several frames (decoded before the first is handled) adds one stamp. */
    @Test
    public void stampCodeInRepeatedFramesAddsOneStamp() {
        MainActivity main = Shop.start();
        camera();
        StampsController card = StampsTest.openCard(main, "Visitor card");
        StampsTest.add(main, card).getView().findViewById(R.id.scan_dialog_qr).performClick();
        CameraDetector detector = surface(Shop.screen(main, ScannerController.class));
        // The camera the detector opened when the surface was created.
        Camera camera = ReflectionHelpers.getField(detector, "camera");
        byte[] frame = frame(detector, "stamp_STAMP-MUSEUM");
        // feed never runs the main thread, so all three copies are decoded before the app handles
        // the first result.
        for (int i = 0; i < 3; i++) {
            feed(detector, camera, frame);
        }
        Shop.await("the card again", () -> AppRun.top(main) == card && card.isAttached());
        Shop.await("the card reloaded", () -> StampsTest.cells(card).equals("X+."));
        // One more idle second after reloading, so a late second stamp would still show up in the
        // check below.
        Shop.idle();
        assertEquals("X+.", StampsTest.cells(card));
    }

    /** A refused or empty stamp code leaves the scanner reading: the card's right code, scanned next, adds the stamp. */
    @Test
    public void scannerReadsOnAfterARefusedStampCode() {
        MainActivity main = Shop.start();
        camera();
        StampsController card = StampsTest.openCard(main, "Visitor card");
        StampsTest.add(main, card).getView().findViewById(R.id.scan_dialog_qr).performClick();
        ScannerController scanner = Shop.screen(main, ScannerController.class);
        // A code for no stamp on this card is refused with a toast.
        show(scanner, "stamp_STAMP-WRONG");
        Shop.await("the refusal", () -> "Wrong stamp code".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the toasts so the next wait sees a new refusal, not this one.
        ShadowToast.reset();
        // An empty stamp code after the prefix gets the same refusal.
        show(scanner, "stamp_");
        Shop.await("the empty code's refusal", () -> "Wrong stamp code".equals(ShadowToast.getTextOfLatestToast()));
        // The scanner still reads after both refusals, and this right code adds the stamp.
        show(scanner, "stamp_STAMP-MUSEUM");
        Shop.await("the card again", () -> AppRun.top(main) == card && card.isAttached());
        Shop.await("the card reloaded", () -> StampsTest.cells(card).equals("X+."));
    }

    /** The device has a back camera, and the app may use it. */
    static void camera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        // Camera 0 faces back, the one the detector looks for.
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Camera permission granted up front, so no permission request interrupts the flow.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The camera's part: the preview surface appears, then a preview frame shows the QR code. */
    static void show(ScannerController scanner, String text) {
        CameraDetector detector = surface(scanner);
        // The detector's current camera gets one frame showing the text's code.
        feed(detector, ReflectionHelpers.getField(detector, "camera"), frame(detector, text));
        Shop.idle();
    }

    /** Creates the preview surface; the scanner's detector then opens the camera. */
    static CameraDetector surface(ScannerController scanner) {
        CameraSourcePreview preview = ReflectionHelpers.getField(scanner, "preview");
        // Robolectric's fake holder keeps the callbacks the preview registered.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview.getSurfaceView()).getFakeSurfaceHolder();
        // Calling surfaceCreated on every callback is what makes the detector open the camera.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The scanner's camera source is returned as a CameraDetector for frame size and
        // frameBusy.
        return ReflectionHelpers.getField(scanner, "cameraSource");
    }

    /** An NV21 preview frame of the detector's size whose luminance shows the QR code of the text. */
    static byte[] frame(CameraDetector detector, String text) {
        int width = detector.getPreviewWidth();
        int height = detector.getPreviewHeight();
        BitMatrix code;
        try {
            // A square code as tall as the frame; encoder errors become test failures.
            code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height, height);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // NV21 size: a full Y plane of width×height plus half as many bytes of interleaved chroma,
        // e.g. 640×480 gives 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // White everywhere first, so the luminance outside the code and all chroma bytes stay
        // 0xff.
        Arrays.fill(frame, (byte) 0xff);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Row-major Y plane: pixel (x, y) is byte y×width+x, with the code in the frame's
                // top-left corner; dark modules are 0.
                frame[y * width + x] = code.get(x, y) ? 0 : (byte) 0xff;
            }
        }
        return frame;
    }

    /** The camera delivers the frame; waits (without running the main thread) until it is decoded. */
    static void feed(CameraDetector detector, Camera camera, byte[] frame) {
        // Delivers the frame to the preview callback the detector set on the camera.
        shadowOf(camera).invokePreviewCallback(frame);
        // A 10-second limit; on running out the loop simply ends without failing.
        long end = System.currentTimeMillis() + 10000;
        // frameBusy stays true while the detector is decoding a frame.
        while (ReflectionHelpers.<Boolean>getField(detector, "frameBusy") && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
