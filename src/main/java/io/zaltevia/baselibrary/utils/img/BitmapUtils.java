/*
 * Bitmap helpers for copying, capturing views, fixing photo orientation, saving as JPEG, shrinking
 * for sharing and downloading over HTTP. handleRorate chains readPictureDegree, rotateBitmap and
 * getFile to write an upright copy into the disk cache directory. Both getBitmap overloads share
 * the private download routine, which returns the whole response as bytes or null on any failure;
 * the Handler overload runs it on a new thread and posts a message only on success.
 */
package io.zaltevia.baselibrary.utils.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import io.zaltevia.baselibrary.utils.BlurUtil;
import io.zaltevia.baselibrary.utils.FileUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.ViewUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * 图片工具类：复制、截图、旋转、缩放、下载
 */
public class BitmapUtils {
    /** getImage 压缩后的大小上限（字节） */
    private static final int MAX_IMAGE_BYTES = 100 * 1024;

    /**
     * 复制一份可修改的图片，原图回收不影响副本；null 为 null
     */
    public static Bitmap clone(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // getConfig can be null for some bitmaps and copy needs a config, so ARGB_8888 is used
        // then.
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        // true asks for a mutable copy.
        return bitmap.copy(config, true);
    }

    /**
     * 把控件当前的样子画成图片，控件未测量时为 null
     */
    public static Bitmap viewConversionBitmap(View view) {
        return ViewUtil.getViewBitmap(view);
    }

    /**
     * 照片按 EXIF 方向转正：需要旋转时另存到缓存目录并返回新路径，否则返回原路径
     */
    public static String handleRorate(Context context, String path) {
        // Zero covers both normal orientation and unreadable EXIF, so in either case the original
        // path is returned without decoding.
        int degree = readPictureDegree(path);
        if (degree == 0) {
            return path;
        }
        // Decodes the whole image at full size before rotating it.
        Bitmap rotated = rotateBitmap(path, degree);
        if (rotated == null) {
            return path;
        }
        // A millisecond timestamp gives each rotated copy its own name in the cache directory.
        File file = getFile(rotated, FileUtil.getDiskCacheDir(context), "IMG_ROTATE_" + System.currentTimeMillis());
        // A failure at any step falls back to the original path.
        return file != null ? file.getPath() : path;
    }

    /**
     * 照片 EXIF 中记录的旋转角度（0、90、180、270）
     */
    public static int readPictureDegree(String path) {
        if (path == null) {
            return 0;
        }
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored and transposed orientations fall to the default branch and are not rotated.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 顺时针旋转 degree 度，degree 为 0 时返回原图
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // Multiples of 360, including 0 and -360, return the same bitmap object rather than a
        // copy.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // filter true smooths the rotated pixels; for 90 or 270 degrees the width and height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap rotateBitmap(String path, int degree) {
        // A failed decode (missing or non-image file) gives null, which passes through as null.
        return rotateBitmap(BitmapFactory.decodeFile(path), degree);
    }

    /**
     * 以 JPEG 存到 dir/name.jpg，失败时为 null
     */
    public static File getFile(Bitmap bitmap, File dir, String name) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(dir, name + ".jpg");
        return ImageUtil.saveImage(bitmap, file.getPath()) ? file : null;
    }

    /**
     * 以 JPEG 存到 path，返回 path；失败时为 null
     */
    public static String convertBitmapToFilePath(Context context, Bitmap bitmap, String path) {
        return bitmap != null && ImageUtil.saveImage(bitmap, path) ? path : null;
    }

    public static Bitmap scaleImage(Bitmap bitmap, int width, int height) {
        return ImageUtil.scaleImage(bitmap, width, height);
    }

    /**
     * 图片文件的宽高，不解码像素；读不到时为 {0, 0}
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // outWidth and outHeight stay -1 when the bounds cannot be read; they are clamped to 0
        // here.
        return new int[]{Math.max(0, options.outWidth), Math.max(0, options.outHeight)};
    }

    /**
     * (x, y) 处像素的颜色，如 "#1A2B3C"
     */
    public static String getBitmapPointColor(Bitmap bitmap, int x, int y) {
        int pixel = bitmap.getPixel(x, y);
        // Masking drops the alpha byte, so 0x801A2B3C and 0xFF1A2B3C both give "#1A2B3C".
        return String.format(Locale.US, "#%06X", pixel & 0xFFFFFF);
    }

    /**
     * 用于分享：JPEG 质量逐级降低，直到不超过 100KB（或质量降到 10）
     */
    public static Bitmap getImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        // The first pass is at full quality; the loop runs only if that result is over the limit.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 100, 90, ... down to 10, so there are at most nine re-encodes, and the
        // result may still exceed 100KB at quality 10.
        while (out.size() > MAX_IMAGE_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        // Decoded back so the returned bitmap carries the JPEG loss; its pixel size is unchanged.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 同步下载图片（需在子线程调用），失败时为 null
     */
    public static Bitmap getBitmap(String url) {
        byte[] bytes = download(url);
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 在子线程下载图片，成功后把原始字节以 {@link BlurUtil#BYTE_ARRAY} 为键发给 handler
     */
    public static void getBitmap(final String url, final Handler handler) {
        // Each call starts its own thread; the handler's looper decides which thread receives the
        // bytes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] bytes = download(url);
                if (bytes == null) {
                    // On failure no message is sent at all, so receivers get no failure signal.
                    return;
                }
                Message message = handler.obtainMessage();
                Bundle bundle = new Bundle();
                // Sends the raw downloaded bytes, not a decoded bitmap, so the receiver decodes
                // them.
                bundle.putByteArray(BlurUtil.BYTE_ARRAY, bytes);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }).start();
    }

    private static byte[] download(String url) {
        // A null or empty address gives null without opening a connection.
        if (url == null || url.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second limits for connecting and for each read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Only status 200 is accepted; any other code gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // try-with-resources closes the stream; the connection itself is released in the
            // finally block.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // The whole body is held in memory before anyone decodes it.
                return out.toByteArray();
            }
        } catch (IOException e) {
            // Any network or read failure is logged with the address and reported as null.
            LogUtil.e("BitmapUtils", "download " + url + ": " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 不小于 reqWidth×reqHeight 的最大 2 的幂采样率
     */
    static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // A non-positive target means no subsampling.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        // Doubles while halving once more would still meet both requested sizes. For example,
        // 4000×3000 against 1000×700: 2 gives 2000×1500, 4 gives 1000×750, and 8 would give
        // 500×375, so the result is 4.
        while (width / (inSampleSize * 2) >= reqWidth && height / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
