/*
 * Builds QR code bitmaps with ZXing: encode turns content into a bit matrix and paints each module
 * as a foreground or background pixel, while the public methods choose size, colors and
 * error-correction level, and one of them then draws a logo over the centre. Empty content or a
 * non-positive size yields null.
 */
package io.zaltevia.baselibrary.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QRCodeUtils {
    /** 默认边长（px） */
    private static final int DEFAULT_SIZE = 500;

    /**
     * 黑码白底的二维码；内容为空或编码失败时为 null
     */
    public static Bitmap createQRCode(String content) {
        return encode(content, DEFAULT_SIZE, Color.BLACK, Color.WHITE, ErrorCorrectionLevel.M);
    }

    /**
     * 指定颜色的码点、透明底的二维码
     */
    public static Bitmap createQR(String content, int color) {
        // The ARGB_8888 bitmap made by encode keeps the transparent background.
        return encode(content, DEFAULT_SIZE, color, Color.TRANSPARENT, ErrorCorrectionLevel.M);
    }

    public static Bitmap createQRCodeWithLogo(String content, Bitmap logo) {
        return createQRCodeWithLogo(content, DEFAULT_SIZE, logo);
    }

    /**
     * 中间放 logo（边长为二维码的 1/5）的二维码，用高容错级别
     */
    public static Bitmap createQRCodeWithLogo(String content, int size, Bitmap logo) {
        // Level H lets the code still scan with part of its centre covered by the logo.
        Bitmap qrCode = encode(content, size, Color.BLACK, Color.WHITE, ErrorCorrectionLevel.H);
        if (qrCode == null || logo == null) {
            return qrCode;
        }
        // For size 500 the logo is 100 px square, spanning 200 to 300 on both axes.
        int logoSize = size / 5;
        int left = (size - logoSize) / 2;
        Canvas canvas = new Canvas(qrCode);
        // A null source rect draws the whole logo scaled into the target square; the bitmap from
        // encode is mutable, so the canvas can draw on it.
        canvas.drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        return qrCode;
    }

    private static Bitmap encode(String content, int size, int foreground, int background, ErrorCorrectionLevel level) {
        if (StringUtil.isNullOrEmpty(content) || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        // A margin of one module keeps a thin quiet zone around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are row-major, so index y*size+x holds module (x, y).
                    pixels[y * size + x] = matrix.get(x, y) ? foreground : background;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            LogUtil.e("QRCodeUtils", "encode: " + e.getMessage());
            return null;
        }
    }
}
