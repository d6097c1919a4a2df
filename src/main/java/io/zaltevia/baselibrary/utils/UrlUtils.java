/*
 * URL helpers: UTF-8 percent-encoding of a value, and a loose check that a string is an http,
 * https or ftp address.
 */
package io.zaltevia.baselibrary.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * URL 工具类
 */
public class UrlUtils {
    private static final Pattern URL = Pattern.compile("^(https?|ftp)://\\S+$", Pattern.CASE_INSENSITIVE);

    /**
     * UTF-8 编码，null 为空串
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static boolean isUrl(String value) {
        // The value is trimmed first, so surrounding spaces still pass.
        return value != null && URL.matcher(value.trim()).matches();
    }
}
