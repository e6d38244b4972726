/*
 * Draws text as a barcode bitmap with ZXing. It chooses a character-set hint, encodes the text
 * into a BitMatrix, then copies each module into an ARGB_8888 pixel array using the two colours
 * the caller passes in. The format, size and colours all come from the caller.
 */
package mobi.telvonia.otopbeka.controllers.category_coupons.details.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

public class QrCodeEncoder {

    /**
     * Returns null for null contents or when the writer throws IllegalArgumentException. WriterException is
     * declared and propagates.
     */
    public static Bitmap encodeBitmap(String contents,
                                      BarcodeFormat format,
                                      int width,
                                      int height,
                                      int colorWhite,
                                      int colorBlack) throws WriterException {

        String encoding;
        if (contents == null) {
            return null;
        }
        // The UTF-8 hint is set only if some char is above 0xFF; otherwise no hints are passed and
        // the writer uses its default. For example, "café" (é is 0xE9) gets no hint, while "zł" (ł
        // is 0x142) gets UTF-8.
        if (detectEncoding(contents) != null) {
            encoding = "UTF-8";
        } else {
            encoding = null;
        }

        Map<EncodeHintType, Object> hints = null;
        if (encoding != null) {
            hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }

        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result = null;
        try {
            result = writer.encode(contents, format, width, height, hints);
        } catch (IllegalArgumentException iae) {
            return null;
        }

        // The bitmap takes its size from the matrix, not from the width and height that were
        // requested.
        int matrixWidth = result.getWidth();
        int matrixHeight = result.getHeight();

        int[] pixels = new int[matrixWidth * matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            // Rows are packed one after another, so pixel (x, y) is at y*matrixWidth+x. With a
            // width of 200, pixel (3, 2) is at index 403.
            int offset = y * matrixWidth;
            for (int x = 0; x < matrixWidth; x++) {
                // A set module is painted colorBlack and an unset module colorWhite.
                pixels[offset + x] = result.get(x, y) ? colorBlack : colorWhite;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        // The stride equals matrixWidth because rows in the array have no padding.
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);

        return bitmap;
    }

    /**
     * Returns "UTF-8" at the first char above 0xFF, and null when every char fits in one byte,
     * which includes an empty input.
     */
    private static String detectEncoding(CharSequence characters) {
        for (int i = 0; i < characters.length(); i++) {
            if (characters.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

}
