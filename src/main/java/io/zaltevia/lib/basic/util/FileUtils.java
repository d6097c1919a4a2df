/*
 * Builds File handles under the fixed storage and cache directories from Constants, creating those
 * directories when needed, and strips slashes from names used as file names.
 */
package io.zaltevia.lib.basic.util;

import io.zaltevia.app.ebook.expose.entity.Constants;
import io.zaltevia.baselibrary.utils.StringUtil;

import java.io.File;

public class FileUtils {

    public FileUtils() {
        File file = new File(Constants.FILE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Returns a path only; no file is created on disk, and the directory exists only once a
     * FileUtils has been constructed.
     */
    public File createFile(String fileName) {
        return new File(Constants.FILE_PATH, fileName);
    }

    public File createCacheFile(String fileName) {
        File file = new File(Constants.FILE_CACHE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(Constants.FILE_CACHE_PATH, fileName);
    }

    /**
     * 去掉文件名中的"/"
     */
    public static String getValidFileName(String realName) {
        String fileName = realName;
        // Every '/' is removed, so "a/b.epub" becomes "ab.epub"; null or empty names are returned
        // unchanged.
        if(StringUtil.isNotEmpty(realName) && realName.contains("/")){
            fileName = realName.replace("/", "");
        }
        return fileName;
    }
}
