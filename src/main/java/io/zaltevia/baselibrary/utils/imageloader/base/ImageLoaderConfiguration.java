/*
 * Supplies image-loader defaults: a config builder preset with the download directory, that
 * directory's path, and a file name derived from an image address.
 */
package io.zaltevia.baselibrary.utils.imageloader.base;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 图片加载的默认配置：下载目录与下载文件名
 */
public class ImageLoaderConfiguration {
    private static final String DOWNLOAD_DIR = "download_images";

    /**
     * {@link FdImageLoader#with} 的起点：下载目录取默认值
     */
    public static FdImageLoaderConfig.Builder getDefaultConfig(FdImageLoader loader, Context context) {
        // Callers can override targetDownloadPath later on the returned builder.
        return FdImageLoaderConfig.builder(loader, context).targetDownloadPath(getDownloadPath(context));
    }

    /**
     * 下载目录（以分隔符结尾）：应用外部存储的图片目录，不可用时为内部文件目录
     */
    public static String getDownloadPath(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, so the app's
        // internal files directory is used then.
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) {
            base = context.getFilesDir();
        }
        // The trailing separator lets callers append a file name directly. The directory is not
        // created here.
        return new File(base, DOWNLOAD_DIR).getAbsolutePath() + File.separator;
    }

    /**
     * 下载文件名：地址的 MD5 加 ".jpg"（下载的图片都另存为 JPEG）
     */
    public static String getDownloadKey(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number non-negative and %032x keeps leading zeros, so every name
            // is exactly 32 hex digits plus ".jpg", and the same address always maps to the same
            // file.
            return String.format("%032x", new BigInteger(1, digest)) + ".jpg";
        } catch (NoSuchAlgorithmException e) {
            // The fallback name comes from String.hashCode, which gives up to 8 hex digits.
            return Integer.toHexString(url.hashCode()) + ".jpg";
        }
    }
}
