/*
 * Builds File objects inside the two external-storage directories from Constants, creating a
 * directory first when it is missing, and strips slashes from file names.
 */
package org.geometerplus.android.fbreader.util;

import io.zaltevia.baselibrary.utils.StringUtil;

import java.io.File;

public class FileUtils {
    /**
     * Creates FILE_PATH once, here, so createFile only has to build the path inside it.
     */
    public FileUtils() {
        File file = new File(Constants.FILE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Only builds the path; no file is created on disk.
     */
    public File createFile(String fileName) {
        File file = new File(Constants.FILE_PATH, fileName);
        return file;
    }

    public File createCacheFile(String fileName) {
        File fileCache = new File(Constants.FILE_CACHE_PATH);
        if (!fileCache.exists()) {
            fileCache.mkdirs();
        }
        return new File(Constants.FILE_CACHE_PATH, fileName);
    }

    /**
     * 移除文件名中的"/"
     * @param fileName
     * @return
     */
    public static String getValidFileName(String fileName) {
        // A name the check rejects is returned as given. Otherwise every "/" is removed, so
        // "a/b/c.txt" becomes "abc.txt" and cannot point into a subdirectory.
        if(StringUtil.isNotEmpty(fileName)){
            if(fileName.contains("/")){
                return fileName.replace("/", "");
            }
        }
        return fileName;
    }
}
