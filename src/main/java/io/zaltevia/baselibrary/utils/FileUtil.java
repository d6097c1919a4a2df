/*
 * Helpers that create and clear directories, choose a cache directory, read extensions, join
 * paths, and save bitmaps as JPEG into that cache directory.
 */
package io.zaltevia.baselibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件与目录工具类
 */
public class FileUtil {

    /**
     * 创建目录（含上级目录），已存在时返回 true
     */
    public static boolean createDir(String path) {
        File dir = new File(path);
        // isDirectory is checked first, because mkdirs returns false when the directory already
        // exists. A plain file at the path makes this return false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * 创建 file 的上级目录，已存在时返回 true
     */
    public static boolean createParentDirs(File file) {
        File parent = file.getAbsoluteFile().getParentFile();
        // The absolute form gives a parent even for relative names like "a.txt". Only a filesystem
        // root has no parent, and that counts as success.
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }

    /**
     * 删除目录下的所有文件与子目录，目录本身保留；全部删掉（或目录不存在）时返回 true
     */
    public static boolean clearDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        boolean success = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Subdirectories are emptied first, because delete fails on a non-empty
                    // directory. A failure is recorded but does not stop the loop.
                    success &= clearDirectory(child);
                }
                // &= does not short-circuit, so delete still runs after an earlier failure.
                success &= child.delete();
            }
        }
        return success;
    }

    /**
     * 缓存目录：外部存储可用时为外部缓存目录，否则为内部缓存目录
     */
    public static File getDiskCacheDir(Context context) {
        File dir = null;
        if (StorageUtils.externalMemoryAvailable()) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can still return null after storage was reported available, so the
        // internal cache is the fallback.
        return dir != null ? dir : context.getCacheDir();
    }

    /**
     * 路径或 URL 中文件的扩展名（含 "."，如 ".mp3"），去掉查询参数；没有时为空串
     */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        int query = path.indexOf('?');
        if (query >= 0) {
            // The query is cut off first, so "a.mp3?v=1.2" gives ".mp3" rather than ".2".
            path = path.substring(0, query);
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        // The dot must come after the last slash. "/dir.v2/file" gives "", and "/a/b.mp3" gives
        // ".mp3".
        return dot > slash ? path.substring(dot) : "";
    }

    /**
     * 拼接目录与文件名，只保留一个分隔符
     */
    public static String combinePath(String dir, String name) {
        // "/cache/" plus "a.jpg" and "/cache" plus "a.jpg" both give "/cache/a.jpg".
        if (dir.endsWith(File.separator)) {
            return dir + name;
        }
        return dir + File.separator + name;
    }

    /**
     * 把图片以 JPEG 存入缓存目录，文件名为 name + ".jpg"，返回文件路径；失败时为空串
     */
    public static String saveImage(Bitmap bitmap, String name) {
        // Uses the global Application from BlankJUtils, so no Context is needed. A file with the
        // same name is overwritten.
        File file = new File(getDiskCacheDir(BlankJUtils.getApp()), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.e("FileUtil", "saveImage: " + e.getMessage());
            return "";
        }
    }
}
