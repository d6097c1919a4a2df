/*
 * Decodes an encoded price string. Each character is XORed with cipher, the text is read as a
 * decimal and divided by dividerNumber, then formatted by EBookPriceUtils.getAfterPrice; for
 * example, a decoded 1999 becomes 19.99 before formatting. Any failure, such as non-numeric
 * decoded text or a null input, returns an empty string.
 */
package io.zaltevia.app.ebook.utils;

import java.math.BigDecimal;

/**
 * 异或算法
 */

public class XORUtils {

    // 加解密的因子
    public static int cipher = 2020;
    // 加解密的除数
    public static String dividerNumber = "100";

    public static String decrypt(String str) {
        String newStr = "";
        try {
            char[] chars = str.toCharArray();
            for (int i=0; i < chars.length; i++) {
                chars[i] = (char) (chars[i] ^ cipher);
            }
            newStr = new String(chars);
            newStr = new BigDecimal(newStr).divide(new BigDecimal(dividerNumber)).toString();
            newStr = EBookPriceUtils.getAfterPrice(newStr);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return newStr;
    }
}
