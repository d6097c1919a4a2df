/*
 * Fills text views with product prices, choosing which figures to show and strike through from the
 * sale and VIP-only flags and from whether the current user's role is IS_VIP. The first setPrice
 * writes up to three views directly from the flags. The second lets getRealPrice pick the final
 * price and then formats it with a ¥ sign. Both read the role from UserService on every call, so
 * the output follows the role at the time of the call.
 */
package io.zaltevia.lib.basic.util;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.lib.basic.service.UserService;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * @Description :知识超市的价格的用来兼容多种样式.
 */
public class KnowledgeMarketUtil {

    /**
     * 组装的的价格 现价 + (折扣 + vip),对外提供统一的调用样式.
     *
     * @param goodPrice   现价
     * @param saleGrade   折扣
     * @param showExtraTv 是否要展示VIP+价格
     * @param isVipOnly   专享价格
     */
    public static void setPrice(AppCompatTextView price
            , AppCompatTextView vipPrice
            , AppCompatTextView vipExtraPrice
            , @NonNull Double goodPrice
            , @Nullable Double saleGrade
            , boolean showExtraTv
            , @Nullable Double vipGrade
            , @Nullable Double vipSaleGrade
            , boolean isSale
            , boolean isVipOnly) {

        //处理部分异常情况
        if(goodPrice==null||price==null||vipPrice==null){
            // A null vipExtraPrice is allowed, since every use of it sits behind a null check.
            return;
        }

        price.getPaint().setAntiAlias(true);
        // isLogin is true only when the role equals IS_VIP, not merely when a user is signed in.
        boolean isLogin = UserService.getInstance().getUserRole().equals(HDUserManager.UserRoleEnum.IS_VIP);
        //先把删除线恢复免得下面执行的时候有折扣线的问题.
        price.getPaint().setFlags(price.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

        // Five cases follow: sale with VIP-only, VIP-only alone, sale alone, and, with neither
        // flag, a non-null saleGrade or none. Within each, a null grade falls back to goodPrice:
        // with vipSaleGrade null and goodPrice 12.5 the view shows "VIP12.50币".
        if (isSale || isVipOnly) {
            if (isSale && isVipOnly) {

                // 有折扣,专享价格的情况.
                price.getPaint().setFlags(price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                if (isLogin) {
                    //是vip的情况
                    price.setText(String.format("原价%.2f币", goodPrice));
                    vipPrice.setText(String.format("VIP%.2f币", vipSaleGrade == null ? goodPrice : vipSaleGrade));
                } else {
                    price.setText(String.format("原价%.2f币", goodPrice));
                    vipPrice.setText(String.format("%.2f币", vipGrade == null ? goodPrice : vipGrade));
                    //显示VIP+
                    if (vipExtraPrice != null && showExtraTv) {
                        ((ViewGroup) (vipExtraPrice.getParent())).setVisibility(View.VISIBLE);
                        vipExtraPrice.setText(String.format("%.2f币", vipSaleGrade == null ? goodPrice : vipSaleGrade));
                    }
                }
            } else {
                if (isVipOnly) {
                    // 只有专享价格的情况

                    if (isLogin) {
                        //是vip的情况
                        price.getPaint().setFlags(price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        price.setText(String.format("原价%.2f币", goodPrice));
                        vipPrice.setText(String.format("VIP%.2f币", vipSaleGrade == null ? goodPrice : vipSaleGrade));
                    } else {
                        //不是vip的情况
                        price.setText("");
                        vipPrice.setText(String.format("原价%.2f币", goodPrice));
                        if (vipExtraPrice != null && showExtraTv) {
                            //显示vip+
                            ((ViewGroup) (vipExtraPrice.getParent())).setVisibility(View.VISIBLE);
                            vipExtraPrice.setText(String.format("VIP%.2f币", vipSaleGrade == null ? goodPrice : vipSaleGrade));
                        }
                    }
                } else {
                    if (isSale) {
                        // 只有现价和折扣
                        price.getPaint().setFlags(price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        if (isLogin) {
                            //是vip的情况
                            //显示原价,
                            price.setText(String.format("原价%.2f币", goodPrice));
                            // showExtraTv also decides the prefix: saleGrade 8.0 shows "VIP8.00币"
                            // when it is true and "8.00币" when it is false.
                            vipPrice.setText(String.format((showExtraTv ? "VIP" : "") + "%.2f币", saleGrade == null ? goodPrice : saleGrade));

                        } else {
                            //不是vip的情况
                            price.setText(String.format("原价%.2f币", goodPrice));
                            vipPrice.setText(String.format("%.2f币", vipGrade == null ? goodPrice : vipGrade));
                            if (vipExtraPrice != null && showExtraTv) {
                                //显示vip+
                                ((ViewGroup) (vipExtraPrice.getParent())).setVisibility(View.VISIBLE);
                                vipExtraPrice.setText(String.format("%.2f币", saleGrade == null ? goodPrice : saleGrade));
                            }
                        }
                    }
                }
            }
        } else {
            //普通价格
            if (saleGrade != null) {
                // Without either flag, a non-null saleGrade is shown as the member price next to
                // the struck original for IS_VIP users.
                if (isLogin) {
                    //是vip的情况

                    price.getPaint().setFlags(price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    price.setText(String.format("原价%.2f币", goodPrice));
                    vipPrice.setText(String.format("VIP%.2f币", saleGrade));

                } else {
                    // 不是vip,就普通的情况
                    price.setText("");
                    vipPrice.setText(String.format("%.2f币", goodPrice));
                    if (vipExtraPrice != null && showExtraTv) {
                        //显示VIP+
                        ((ViewGroup) (vipExtraPrice.getParent())).setVisibility(View.VISIBLE);
                        vipExtraPrice.setText(String.format("%.2f币", saleGrade == null ? goodPrice : saleGrade));
                    }
                }
            } else {
                //只有原价的情况展示普通价格
                price.setText("");
                vipPrice.setText(String.format("%.2f币", goodPrice));
            }
        }
    }

    /**
     * 获取真实价格
     *
     * @param price     现价
     * @param saleGrade 折扣
     * @param vipGrade  vip折扣
     * @return
     */
    public static Double getRealPrice(@NonNull Double price, @Nullable Double saleGrade, @Nullable Double vipGrade, boolean isSale, boolean isVipOnly) {
        // Returns the chosen grade without falling back to price, so the result is null when that
        // grade is. isSale only changes what other users get. Example: isSale true, isVipOnly true
        // and a role other than IS_VIP returns saleGrade.
        Double totalPrice = price;

        boolean isLogin = UserService.getInstance().getUserRole().equals(HDUserManager.UserRoleEnum.IS_VIP);
        if (isSale) {// 有折扣
            if (isVipOnly && isLogin) {//是vip
                totalPrice = vipGrade;
            } else {
                totalPrice = saleGrade;
            }
        } else {// 单纯看专享
            if (isVipOnly && isLogin) {//是vip
                totalPrice = vipGrade;
            } else {
                totalPrice = price;
            }
        }
        return totalPrice;
    }


    public static void setPrice(AppCompatTextView realPriceTxt, AppCompatTextView originPriceTxt, @NonNull Double virtualPrice, @Nullable Double saleGrade, @Nullable Double vipGrade, @Nullable Double vipSaleGrade, boolean isSale, boolean isVipOnly) {
        boolean isLogin = UserService.getInstance().getUserRole().equals(HDUserManager.UserRoleEnum.IS_VIP);
        boolean isVipPrice = isLogin && isVipOnly;
        // Arguments go by position: vipGrade fills getRealPrice's saleGrade parameter and
        // vipSaleGrade its vipGrade parameter. A null result falls back to virtualPrice.
        Double totalPrice = getRealPrice(virtualPrice, vipGrade, vipSaleGrade, isSale, isVipOnly);
        if (totalPrice == null) {
            totalPrice = virtualPrice;
        }

        // DecimalFormat "#.##" drops trailing zeros, so 12.50 shows "¥12.5" and 12.00 shows "¥12";
        // zero shows "¥0". "VIP" is prefixed only for VIP-only items seen with the IS_VIP role.
        realPriceTxt.setText(String.format("%s%s", isVipPrice ? "VIP" : "", totalPrice != null && totalPrice.doubleValue() == 0.00 ? "¥0" : String.format(Locale.getDefault(), "¥%s", new DecimalFormat("#.##").format(totalPrice))));
        originPriceTxt.getPaint().setAntiAlias(true);
        originPriceTxt.getPaint().setFlags(originPriceTxt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        originPriceTxt.setText(String.format(Locale.getDefault(), "¥%s", new DecimalFormat("#.##").format(virtualPrice)));

        // The view is only set to GONE here; this method never sets it back to VISIBLE.
        if (!isVipPrice && !isSale) {
            //既不是VIP价格也没有折扣时隐藏原价
            originPriceTxt.setVisibility(View.GONE);
        }
    }

}
