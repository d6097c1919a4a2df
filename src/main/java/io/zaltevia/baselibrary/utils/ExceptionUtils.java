/*
 * Joins the text of every regular file in one directory into a single string.
 */
package io.zaltevia.baselibrary.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * 异常日志读取
 */
public class ExceptionUtils {

    /**
     * 依次读出目录下所有日志文件的内容并拼接（按文件名排序）；目录不存在时为空串
     */
    public static String readExceptionDate(String dirPath) {
        // listFiles gives null when the path is missing, when it is not a directory, or when it
        // cannot be read.
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return "";
        }
        // Sorting File objects compares their path names, so the files are always joined in the
        // same order.
        Arrays.sort(files);
        StringBuilder builder = new StringBuilder();
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            try {
                // Files are decoded as UTF-8 and joined with no separator. A file that fails to
                // read is logged and skipped, so the rest are still returned.
                builder.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                LogUtil.e("ExceptionUtils", "read " + file.getName() + ": " + e.getMessage());
            }
        }
        return builder.toString();
    }
}
