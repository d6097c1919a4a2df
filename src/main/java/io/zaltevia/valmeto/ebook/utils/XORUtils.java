/*
 * Turns an XOR-masked price string into a display price.
 */
package io.zaltevia.valmeto.ebook.utils;

import io.zaltevia.app.ebook.utils.EBookPriceUtils;

import java.math.BigDecimal;

public class XORUtils {

    public static int cipher = 2020;
    public static String dividerNumber = "100";

    /**
     * Each character is XORed with cipher, the result is parsed as a BigDecimal and divided by
     * dividerNumber, for example "12345" becomes "123.45", and the value is formatted by
     * EBookPriceUtils. Any failure returns "".
     */
    public static String decrypt(String dataStr) {
        try {
            char[] location = dataStr.toCharArray();
            for (int i = 0; i < location.length; i++) {
                location[i] ^= cipher;
            }
            dataStr = new String(location);
            String pack = new BigDecimal(dataStr).divide(new BigDecimal(dividerNumber)).toString();
            return EBookPriceUtils.getAfterPrice(pack);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
