/*
 * Stand-in for the Youzan shop SDK's com.youzan.spiderman.utils.StringUtils.
 */
package com.youzan.spiderman.utils;

public class StringUtils {

    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }
}
