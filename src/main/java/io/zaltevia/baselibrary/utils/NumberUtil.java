/*
 * Small number helpers: trimming trailing decimal zeros, digit and pattern checks, masking a phone
 * number and spelling integers in Chinese numerals.
 */
package io.zaltevia.baselibrary.utils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * 数字工具类
 */
public class NumberUtil {
    private static final String[] CHINESE_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] CHINESE_UNITS = {"", "十", "百", "千"};

    /**
     * 去掉小数末尾无用的 0，如 12.50 为 "12.5"，12.0 为 "12"
     */
    public static String trimUselessZero(double number) {
        // Going through String.valueOf keeps the shortest decimal form of the double, and
        // toPlainString avoids the "1E+2" that stripTrailingZeros gives for 100.0.
        return new BigDecimal(String.valueOf(number)).stripTrailingZeros().toPlainString();
    }

    /**
     * 是否为非负整数（只含数字）
     */
    public static boolean isNumber(String text) {
        // matches needs the whole string to be digits, so an empty string is false.
        return text != null && text.matches("\\d+");
    }

    /**
     * text 中能否找到匹配 regex 的片段
     */
    public static boolean isFindPattern(String regex, String text) {
        return text != null && Pattern.compile(regex).matcher(text).find();
    }

    /**
     * 手机号中间四位换成 *，如 13812345678 为 "138****5678"；不足 11 位时原样返回
     */
    public static String hideBetweenFourNumber(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Longer input keeps everything from index 7 on, so only the fourth to seventh characters
        // are masked.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 一万以内的整数转中文，如 1 为 "一"，10 为 "十"，12 为 "十二"，105 为 "一百零五"
     */
    public static String numberToChinese(int number) {
        if (number == 0) {
            return CHINESE_DIGITS[0];
        }
        StringBuilder builder = new StringBuilder();
        String digits = String.valueOf(Math.abs(number));
        boolean pendingZero = false;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(i) - '0';
            int unit = digits.length() - 1 - i;
            if (digit == 0) {
                // A zero only flags that 零 is due before the next nonzero digit: for 105 the 0
                // sets the flag and the 5 then writes 零五 after 一百, while for 10 nothing follows,
                // so no 零 is added.
                pendingZero = builder.length() > 0;
                continue;
            }
            if (pendingZero) {
                builder.append(CHINESE_DIGITS[0]);
                pendingZero = false;
            }
            builder.append(CHINESE_DIGITS[digit]).append(CHINESE_UNITS[unit % 4]);
        }
        String result = builder.toString();
        // Drops the leading 一 of 一十, so 12 gives 十二 while 112 keeps 一百一十二.
        if (result.startsWith("一十")) {
            result = result.substring(1);
        }
        return number < 0 ? "负" + result : result;
    }
}
