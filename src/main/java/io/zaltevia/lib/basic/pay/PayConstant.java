/*
 * Integer codes for payment channels and product types, each group tied to an IntDef annotation.
 * Lint then flags any value outside the listed codes where a parameter or return carries that
 * annotation. With SOURCE retention the annotations are gone after compilation, so nothing is
 * checked at run time.
 */
package io.zaltevia.lib.basic.pay;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description: 支付相关的常量
 */
public interface PayConstant {

    /**
     * 微信支付
     */
    public final static int PAY_TYPE_WEPAY = 1;
    /**
     * 支付宝app
     */
    public final static int PAY_TYPE_ALIPAY = 2;

    public final static int PAY_TYPE_BOINGPAY = 6;

    public final static int PAY_TYPE_ALI_PAY_SIGN = 20;

    public final static int PAY_TYPE_ALI_WECHAT_PAY_SIGN = 21;

    public final static int PAY_TYPE_MONTH_COIN = 24;

    /**
     * Adding a new payment code means adding it here as well, or lint flags every use of it.
     */
    @IntDef(value = {PAY_TYPE_WEPAY, PAY_TYPE_ALIPAY, PAY_TYPE_BOINGPAY, PAY_TYPE_ALI_PAY_SIGN, PAY_TYPE_ALI_WECHAT_PAY_SIGN, PAY_TYPE_MONTH_COIN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PayTypeModel {

    }

    /**
     * Product codes are not contiguous and overlap with payment codes: PRODUCT_365 and
     * PAY_TYPE_WEPAY are both 1. Only the two separate annotations keep the two kinds apart.
     */
    public final static int PRODUCT_365 = 1;
    public final static int PRODUCT_COIN = 2;
    public final static int PRODUCT_MONTH_CARD = 10;
    public final static int PRODUCT_MONTH_CARD_COIN = 11;
    public final static int PRODUCT_VIP_AND_ALBUM = 6;
    public final static int PRODUCT_JOINT_MEMBER = 30;
    public final static int PRODUCT_BOOK = 5;
    public final static int PRODUCT_EBOOK = 8;
    public final static int PRODUCT_ALBUM_AND_LESSON = 4;
    public final static int PRODUCT_THEME_PACKAGE = 9;
    public final static int PRODUCT_GIFT_CARD = 999;
    public final static int PRODUCT_CAMP = 20;

    public final static int PRODUCT_FEIFAN_BOOK = 21;

    public final static int PRODUCT_FEIFAN_ALBUM = 22;


    /**
     * Lists all fourteen product constants above; a new one must be added here too.
     */
    @IntDef(value = {PRODUCT_365, PRODUCT_COIN, PRODUCT_MONTH_CARD, PRODUCT_MONTH_CARD_COIN, PRODUCT_VIP_AND_ALBUM, PRODUCT_BOOK, PRODUCT_EBOOK, PRODUCT_ALBUM_AND_LESSON, PRODUCT_THEME_PACKAGE, PRODUCT_GIFT_CARD, PRODUCT_CAMP, PRODUCT_JOINT_MEMBER, PRODUCT_FEIFAN_BOOK, PRODUCT_FEIFAN_ALBUM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProductTypeModel {

    }

}
