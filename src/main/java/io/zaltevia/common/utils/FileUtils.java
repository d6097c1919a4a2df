/*
 * Creates an empty file, making its parent directories first.
 */
package io.zaltevia.common.utils;

import io.zaltevia.baselibrary.utils.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * 文件创建
 */
public class FileUtils {

    /**
     * 建好上级目录并创建空文件；已存在或创建成功时为 true
     */
    public static boolean createFile(File file) {
        if (file.exists()) {
            return true;
        }
        try {
            // createNewFile needs the parents to exist; && skips it when making them fails, and an
            // IOException turns into false.
            return FileUtil.createParentDirs(file) && file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
