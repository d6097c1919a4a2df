/*
 * Deletes a file or directory and reports success.
 */
package io.zaltevia.common.util;

import io.zaltevia.baselibrary.utils.FileUtil;

import java.io.File;

/**
 * 文件删除
 */
public class FileUtils {

    /**
     * 删除文件或整个目录；不存在或全部删掉时为 true
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        // A directory is emptied first because File.delete fails on a non-empty directory; for a
        // plain file cleared is simply true.
        boolean cleared = !file.isDirectory() || FileUtil.clearDirectory(file);
        return file.delete() && cleared;
    }
}
