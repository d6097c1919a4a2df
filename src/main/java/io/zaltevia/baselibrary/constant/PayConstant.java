/*
 * Int codes for product types and payment types. The two sets are grouped by the IntDef
 * annotations ProductTypeModel and PayTypeModel, so lint can check what a parameter accepts.
 */
package io.zaltevia.baselibrary.constant;

import androidx.annotation.IntDef;

/**
 * 支付常量定义
 */

public interface PayConstant {
    // 课程
    public final static int PRODUCT_ALBUM_AND_LESSON = 4;
    // 微信支付类型
    public final static int PAY_TYPE_WEPAY = 1;
    // 支付宝支付类型
    public final static int PAY_TYPE_ALIPAY = 2;

    /**
     * The payment codes are not consecutive (1, 2, 6, 15, 20, 21); a new code must also be added
     * to PayTypeModel.
     */
    public final static int PAY_TYPE_BOINGPAY = 6;

    public final static int PAY_TYPE_UNION_PAY = 15;

    public final static int PAY_TYPE_ALI_PAY_SIGN = 20;

    public final static int PAY_TYPE_ALI_WECHAT_PAY_SIGN = 21;

    /**
     * Product codes overlap the payment codes; for example, PRODUCT_COIN and PAY_TYPE_ALIPAY are
     * both 2. The annotations are therefore the only thing keeping the two sets apart.
     */
    public final static int PRODUCT_365 = 1;//365商品
    public final static int PRODUCT_COIN = 2;//M币商品
    public final static int PRODUCT_BOOK = 5;//书籍
    public final static int PRODUCT_EBOOK = 8;//电子书
    public final static int PRODUCT_VIP_AND_ALBUM = 6;//VIP及专栏
    public final static int PRODUCT_THEME_PACKAGE = 9;//主题包
    public final static int PRODUCT_MONTH_CARD = 10;//微信包月
    public final static int PRODUCT_MONTH_CARD_COIN = 11;//微信包月M币
    public final static int PRODUCT_FEIFAN_BOOK = 21;//飞凡图书
    public final static int PRODUCT_FEIFAN_ALBUM = 22;//飞凡专辑
    public final static int PRODUCT_FEIFAN_VIP = 24;//飞凡VIP
    public final static int PRODUCT_GIFT_CARD = 999;//礼品卡
    public final static int PRODUCT_JOINT_MEMBER = 30;//联名包月
    public final static int PRODUCT_CAMP = 20;//训练营

    /**
     * Lists all fifteen product constants. A new product code that is left out here is flagged by
     * lint wherever a ProductTypeModel value is expected.
     */
    @IntDef(value = {PRODUCT_ALBUM_AND_LESSON, PRODUCT_365, PRODUCT_COIN, PRODUCT_BOOK, PRODUCT_EBOOK,
            PRODUCT_VIP_AND_ALBUM, PRODUCT_THEME_PACKAGE, PRODUCT_MONTH_CARD, PRODUCT_MONTH_CARD_COIN,
            PRODUCT_FEIFAN_BOOK, PRODUCT_FEIFAN_ALBUM, PRODUCT_FEIFAN_VIP, PRODUCT_GIFT_CARD, PRODUCT_JOINT_MEMBER, PRODUCT_CAMP})

    public @interface ProductTypeModel {
    }

    /**
     * Lists all six payment constants; PRODUCT codes passed where PayTypeModel is expected are
     * flagged even when their numbers coincide.
     */
    @IntDef(value = {PAY_TYPE_WEPAY, PAY_TYPE_ALIPAY, PAY_TYPE_UNION_PAY, PAY_TYPE_BOINGPAY, PAY_TYPE_ALI_PAY_SIGN,
            PAY_TYPE_ALI_WECHAT_PAY_SIGN})
    public @interface PayTypeModel {
    }

}
