/*
 * Integer codes for product kinds and payment methods shared by the pay module, with two empty
 * annotations that tag int parameters expected to carry them. The annotations declare no allowed
 * values, so nothing checks those ints at compile time.
 */
package io.zaltevia.valmeto.module.pay;

public interface PayConstant {

    @interface ProductTypeModel {
    }

    @interface PayTypeModel {

    }

    /**
     * 为拆分 当前接口下所有枚举/常量
     */

    /**
     * 商品全局参数
     */
    public static final int PRODUCT_365 = 1;                   //365会员编号
    public static final int PRODUCT_COIN = 2;                  //金币编号
    public static final int PRODUCT_ALBUM = 3;                 //音频专辑编号
    public static final int PRODUCT_LESSON = 4;                //课程编号
    /**
     * Product codes are not listed in numeric order and leave gaps (7 and 12 to 19 are unused), so
     * check the whole set before adding a code.
     */
    public static final int PRODUCT_VIP_AND_ALBUM = 6;         //会员活动 - 会员专辑免费听
    public static final int PRODUCT_BOOK = 5;                  //实体图书
    public static final int PRODUCT_EBOOK = 8;                 //电子书
    public static final int PRODUCT_THEME_PACKAGE = 9;         //专题合辑商品 优惠套装
    public static final int PRODUCT_FEIFAN_BOOK = 21;         //飞翻精读
    public static final int PRODUCT_FEIFAN_ALBUM = 22;        //飞翻音频

    /** 商品编号 */
    public static final int PRODUCT_MONTH_CARD = 10;           //月卡编号
    public static final int PRODUCT_MONTH_CARD_COIN = 11;      //月卡返金币，月卡编号params 的type是11
    public static final int PRODUCT_CAMP = 20;                 //训练营研学

    /**
     * 支付方式
     */
    public static final int PAY_TYPE_WEPAY = 1;      //微信支付
    public static final int PAY_TYPE_ALIPAY = 2;     //支付宝支付
    public static final int PAY_TYPE_ALI_PAY_SIGN = 20;     //钱包支付-支付宝签约
    public static final int PAY_TYPE_ALI_WECHAT_PAY_SIGN = 21;     //钱包支付-微信支付签约
    /**
     * PayPresenterImpl compares pay codes with ==, and only 1, 2 and 6 lead to any payment step
     * there.
     */
    public static final int PAY_TYPE_BOINGPAY = 6;   //钱包支付
    public static final int PAY_TYPE_MONTH_COIN = 24;                   //月卡金币支付(和钱包并行)



}
