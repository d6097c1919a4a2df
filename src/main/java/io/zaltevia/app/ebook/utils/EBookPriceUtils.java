/*
 * Price helpers. They convert doubles to BigDecimal using the decimal digits of their string form,
 * format price strings to two decimals, show non-positive balances as "0", pick the price shown
 * for the current user's role, and subtract in decimal arithmetic. Price fields on EBookInfoModel
 * pass through XORUtils.decrypt before being returned.
 */
package io.zaltevia.app.ebook.utils;

import io.zaltevia.app.ebook.bean.EBookInfoModel;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.service.UserService;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class EBookPriceUtils {

    /**
     * 将double数转成BigDecimal
     */
    public static BigDecimal doubleToBigDecimal(double dt) {
        String doubleStr = String.valueOf(dt);
        int dotPos = doubleStr.indexOf(".");
        if (dotPos != -1) {
            // Strips the integer digits and the dot, leaving the fraction digits. Example: 0.5
            // gives "5", length 1 and pow 10, so 5.0 becomes 5 / 10 = 0.5.
            String dotM = (doubleStr.replaceAll("\\d+\\.", ""));
            int dotM_length = dotM.length();
            // 小数位数最多按16位计算
            int pow_number = dotM_length > 16 ? 16 : dotM_length;
            double pow = Math.pow(10D, pow_number);
            double newDT = dt * pow;
            // Dividing by a power of ten always terminates, so BigDecimal.divide without a scale
            // doesn't throw. The long cast truncates any fractional remainder of the product.
            return new BigDecimal((long) newDT).divide(BigDecimal.valueOf(pow));
        } else {
            // Double.toString always contains a dot for finite values, so this branch is reached
            // only for NaN or infinity, where BigDecimal.valueOf throws NumberFormatException.
            return BigDecimal.valueOf(dt);
        }
    }


    /**
     * 小数位不少于两位时格式化为两位小数，一位小数或整数原样返回
     */
    public static String getAfterPrice(String output) {
        try {
            if (StringUtil.isNotEmpty(output)) {
                String outPut = output;
                if (outPut.contains(".")) {
                    // Example: "5.678" has 3 fraction digits and formats to "5.68". "5.5" and "5"
                    // are returned unchanged.
                    int outLength = outPut.split("\\.")[1].length();
                    if (outLength >= 2) {
                        return new DecimalFormat("######0.00").format(Double.valueOf(outPut));
                    } else {
                        if (outLength == 1) {
                            return output;
                        }
                    }
                } else {
                    return output;
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // Reached when the part after the first dot is empty but more parts follow, as in "5..3".
        // A trailing dot as in "5." makes the split index throw, so the catch returns "".
        return "";
    }


    /**
     * 结果≤0则展示为0
     */
    public static String getBalancePrice(String balance) {
        try {
            if (StringUtil.isNotEmpty(balance)) {
                // Non-numeric text throws NumberFormatException, and the catch returns "".
                // Example: "-3.2" and "0" both give "0", while "12.345" goes on to getAfterPrice.
                Double apply = Double.valueOf(Double.parseDouble(balance));
                if (apply > 0) {
                    return getAfterPrice(balance);
                } else {
                    return "0";
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Both VIP sub-branches come down to one order: the VIP price if set, else the preferential
     * price if set, else the sales price. Non-VIP users never see the VIP price.
     */
    public static String getPriceByUser(EBookInfoModel ebookInfoModel) {
        HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();
        if (HDUserManager.UserRoleEnum.IS_VIP == userRole) {
            // vip 首先判断普通优惠价格
            if (StringUtil.isNotEmpty(ebookInfoModel.preferentialPrice)) {
                if (StringUtil.isNotEmpty(ebookInfoModel.vipPreferentialPrice)) {
                    return XORUtils.decrypt(ebookInfoModel.vipPreferentialPrice);
                } else {
                    return XORUtils.decrypt(ebookInfoModel.preferentialPrice);
                }
            } else {
                if (StringUtil.isNotEmpty(ebookInfoModel.vipPreferentialPrice)) {
                    return XORUtils.decrypt(ebookInfoModel.vipPreferentialPrice);
                } else {
                    return XORUtils.decrypt(ebookInfoModel.salesPrice);
                }
            }
        } else {
            // 非vip用户展示普通优惠价格
            if (StringUtil.isNotEmpty(ebookInfoModel.preferentialPrice)) {
                return XORUtils.decrypt(ebookInfoModel.preferentialPrice);
            } else {
                return XORUtils.decrypt(ebookInfoModel.salesPrice);
            }
        }
    }

    /**
     * 两数相减，出错时返回0
     */
    public static double getResultMinusDouble(double firstPrice,
                                              double couponsPrice) {
        // 0 is returned only when a conversion throws, for example for NaN input. Example: 10.0 -
        // 2.5 converts to 100/10 and 25/10 and gives 7.5.
        double finalPrice = 0;
        try {
            BigDecimal firstDecimal = doubleToBigDecimal(firstPrice);
            BigDecimal secondDecimal = doubleToBigDecimal(couponsPrice);
            return firstDecimal.subtract(secondDecimal).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalPrice;
    }


}
