/*
 * Moves bitmaps between memory, JPEG files, the shared image MediaStore and Base64 text. Saving to
 * the media store inserts a row, streams the JPEG into it, and then resolves a file path through
 * getPath, which PhotoUtil also uses for camera and gallery results. saveMyBitmap builds a
 * cache-directory file name and hands the write to saveImage. Base64 input is decoded either in
 * one pass (base64ToBitmap) or as a bounds pass followed by a subsampled pass (getSmallBitmap).
 * Every JPEG written or encoded here uses quality 100.
 */
package io.zaltevia.baselibrary.utils.img;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import io.zaltevia.baselibrary.utils.BlankJUtils;
import io.zaltevia.baselibrary.utils.FileUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片保存、路径与 Base64 转换
 */
public class ImageUtil {

    /**
     * 以 JPEG 存入系统相册（Pictures），返回保存位置；写入失败时抛出 IllegalStateException
     */
    public static String saveBitmapToMediaStore(Context context, Bitmap bitmap, String fileName) {
        // The display name and MIME type go into the row before insert, so the provider creates
        // the entry as a JPEG with that name.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH exists only from Android Q (API 29), so on older versions the row is
        // inserted without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        ContentResolver resolver = context.getContentResolver();
        // Inserting first yields the content URI that the bitmap is then streamed into; a null URI
        // means the provider refused the row.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IllegalStateException("MediaStore insert failed: " + fileName);
        }
        // try-with-resources closes the stream before the method throws or returns. A null stream
        // from openOutputStream and a false result from compress are reported the same way.
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IllegalStateException("cannot write " + uri);
            }
        } catch (IOException e) {
            // An IOException from opening or closing the stream is wrapped, so callers see one
            // exception type for every write failure.
            throw new IllegalStateException("cannot write " + uri, e);
        }
        // When the DATA column cannot be read, the result falls back to a relative string such as
        // Pictures/photo.jpg rather than an absolute path.
        String path = getPath(context, uri);
        return path != null ? path : Environment.DIRECTORY_PICTURES + File.separator + fileName;
    }

    /**
     * content:// 或 file:// 地址对应的文件路径，查不到时为 null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any other scheme is queried for the DATA column of the first row. A null cursor, an
        // empty result or a missing column (index -1) each give null.
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /**
     * 以 JPEG 存到 path，失败时返回 false
     */
    public static boolean saveImage(Bitmap bitmap, String path) {
        File file = new File(path);
        // Parent directories are created first. Without them the FileOutputStream constructor
        // throws FileNotFoundException, which the catch turns into false.
        FileUtil.createParentDirs(file);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The result is compress's own success flag, so an encoding failure also returns
            // false, and try-with-resources still closes the stream.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 存入缓存目录（文件名带时间），返回路径；失败时为 null
     */
    public static String saveMyBitmap(Bitmap bitmap) {
        // The name has second resolution from montageSystemTime, so two calls in the same second
        // produce the same file name and the later write replaces the earlier file.
        File file = new File(FileUtil.getDiskCacheDir(BlankJUtils.getApp()), "IMG_" + TimeUtils.montageSystemTime() + ".jpg");
        return saveImage(bitmap, file.getPath()) ? file.getPath() : null;
    }

    /**
     * 按目标宽高缩放
     */
    public static Bitmap scaleImage(Bitmap bitmap, int width, int height) {
        // Filtering is on, which smooths the scaled pixels. Width and height must both be
        // positive, or createScaledBitmap throws.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Base64（可带 data:image/...;base64, 前缀）解码成图片，失败时为 null
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        // Everything up to and including the marker is dropped, so data:image/png;base64,AAAA
        // decodes only AAAA. Input without the marker is decoded whole.
        int comma = base64.indexOf("base64,");
        String data = comma >= 0 ? base64.substring(comma + "base64,".length()) : base64;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, which is caught
            // below. decodeByteArray returns null when the bytes are not a supported image, so
            // both failures yield null.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * 图片以 JPEG 编码后转 Base64
     */
    public static String bitmapToBase64Byte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // The DEFAULT flag inserts a line break every 76 characters of output.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * 把 Base64 图片按不小于 width×height 的最大 2 的幂缩小采样后解码；
     * filter 为 true 时再精确缩放到 width×height
     */
    public static Bitmap getSmallBitmap(String base64, int width, int height, boolean filter) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode only fills outWidth and outHeight without
        // allocating pixels, so the sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, width, height);
        // The flag must be reset, or the second decode would again return only bounds and no
        // pixels.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // The exact rescale is skipped when decoding failed or a target size is not positive,
        // because createScaledBitmap rejects zero or negative sizes.
        if (filter && bitmap != null && width > 0 && height > 0) {
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }
}
