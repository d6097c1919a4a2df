/*
 * Makes QR code bitmaps in two ways: with a logo through the base library's QRCodeUtils, or by
 * encoding with ZXing's QRCodeWriter and painting each cell into an ARGB_8888 bitmap. The
 * size-only form uses a quiet zone of one module.
 */
package io.zaltevia.valmeto.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import io.zaltevia.baselibrary.utils.QRCodeUtils;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR codes of the share posters: black on white, null for an empty content.
 */
public class QrCodeUtils {

    private QrCodeUtils() {
    }

    /** A square code with the logo in its middle. */
    public static Bitmap createQrCode(String content, Bitmap logo) {
        return QRCodeUtils.createQRCodeWithLogo(content, logo);
    }

    public static Bitmap createQrCode(String content, int width, int height) {
        return createQrCode(content, width, height, 1);
    }

    /** margin: the quiet zone around the code, in modules. */
    public static Bitmap createQrCode(String content, int width, int height, int margin) {
        // Zero or negative sizes return null before any encoding is attempted.
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        // UTF-8 lets non-ASCII text encode, and MARGIN sets the quiet zone.
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, margin);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The pixels are stored row by row at index y*width+x. At width 200, pixel (3,2) lands
            // at 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
}
