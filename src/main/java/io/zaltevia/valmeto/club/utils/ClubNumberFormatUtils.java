/*
 * Turns amount strings into styled SpannableStrings for display. Both public methods parse the
 * string as a double and scale large values to units of 万. They trim decimals through
 * getAfterPrice and set text sizes and bold through getFormatText or getOtherFormatText. Empty,
 * unparsable or negative input falls back to plain unstyled "0.00" or "0".
 */
package io.zaltevia.valmeto.club.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import com.hpplay.common.utils.DensityUtil;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;

/**
 * 格式化账户金额数
 */


public class ClubNumberFormatUtils {
    /**
     * 我的账户金额
     */
    public static SpannableString getMyAccountBalance(String vipAmount) {
        // Example: "12345.678" parses to 12345.678, which is above 9999.99, so it becomes
        // 1.2345678, is trimmed to "1.23" and is returned as a styled "1.23万". "12.3" stays below
        // the limit and comes back as a styled "12.30".
        String vipAmountText;
        try {
            if (StringUtil.isNotEmpty(vipAmount)) {
                double amount = Double.parseDouble(vipAmount);

                if (amount > 9999.99) {
                    vipAmountText = ClubNumberFormatUtils.getAfterPrice(String.valueOf(amount / 10000)) + "万";
                    return getFormatText(BaseLibApplication.getApplication().getApplicationContext(), vipAmountText);
                } else if (amount >= 0) {
                    vipAmountText = vipAmount;
                    return getOtherFormatText(BaseLibApplication.getApplication().getApplicationContext(), ClubNumberFormatUtils.getAfterPrice(vipAmountText));
                } else {
                    // Negative balances are shown as zero instead of with a minus sign.
                    vipAmountText = "0.00";
                }
            } else {
                vipAmountText = "0.00";
            }

        } catch (Exception e) {
            e.printStackTrace();
            vipAmountText = "0.00";
        }
        return new SpannableString(vipAmountText);
    }

    /**
     * 格式化数值，超过9999时以万为单位
     */
    public static SpannableString getOtherFormatNumber(String vipAmount) {
        // Uses a limit of 9999, not 9999.99, and leaves values from above 0 up to 9999 exactly as
        // given, without trimming or styling. Example: "20000" becomes 2.0, is trimmed to "2.00"
        // and is returned as a styled "2.00万". "0" or "-5" give "0".
        String vipAmountText;
        try {
            if (StringUtil.isNotEmpty(vipAmount)) {
                double amount = Double.parseDouble(vipAmount);

                if (amount > 9999) {
                    vipAmountText = ClubNumberFormatUtils.getAfterPrice(String.valueOf(amount / 10000)) + "万";
                    return getFormatText(BaseLibApplication.getApplication().getApplicationContext(), vipAmountText);
                } else if (amount > 0) {
                    vipAmountText = vipAmount;
                } else {
                    vipAmountText = "0";
                }
            } else {
                vipAmountText = "0";
            }

        } catch (Exception e) {
            e.printStackTrace();
            vipAmountText = "0";
        }
        return new SpannableString(vipAmountText);
    }

    /**
     * Cuts the decimal part to two digits without rounding and pads it with zeros. For example,
     * "1.2345678" becomes "1.23" and "3.5" becomes "3.50". A string with no dot is returned
     * unchanged. "5." splits into a single piece, so the result is "0".
     */
    private static String getAfterPrice(String price) {
        String endPrice = price;
        try {
            if (StringUtil.isNotEmpty(endPrice)) {
                if (price.contains(".")) {
                    String[] afterPrice = endPrice.split("\\.");
                    if (afterPrice.length >= 2) {
                        // Appending "00" guarantees at least two characters, so substring(0, 2)
                        // cannot run past the end.
                        String decimalPart = afterPrice[1] + "00";
                        endPrice = afterPrice[0] + "." + decimalPart.substring(0, 2);
                    } else {
                        return "0";
                    }
                }
            } else {
                return "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
        return endPrice;
    }

    /**
     * Styles a "x.yy万" string in three bold parts: the integer part at 18sp, the dot and decimals
     * at 14sp, and the 万 unit at 12sp. It needs both a dot and 万 in the text, which the callers
     * provide because they build it from getAfterPrice output plus 万.
     */
    private static SpannableString getFormatText(Context activity, String amount) {
        if (StringUtil.isNullOrEmpty(amount)) {
            return null;
        }
        int firstIndex = amount.indexOf(".");
        int secondIndex = amount.indexOf("万");
        SpannableString spannableString = new SpannableString(amount);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(activity, 18)), 0, firstIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, firstIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(activity, 14)), firstIndex, secondIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), firstIndex, secondIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(activity, 12)), secondIndex, amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), secondIndex, amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Styles a plain amount in two bold parts: the integer part at 18sp, and everything from the
     * dot to the end at 14sp.
     */
    private static SpannableString getOtherFormatText(Context activity, String amount) {
        if (StringUtil.isNullOrEmpty(amount)) {
            return null;
        }
        int firstIndex = amount.indexOf(".");
        SpannableString spannableString = new SpannableString(amount);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(activity, 18)), 0, firstIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, firstIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(activity, 14)), firstIndex, amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), firstIndex, amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
