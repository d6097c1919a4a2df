package io.zaltevia.valmeto.module.pay.presenter;

import io.zaltevia.baselibrary.base.mvp.BasePresenter;
import io.zaltevia.valmeto.module.pay.PayConstant;

/**
 * Both methods return nothing; the outcome reaches IPayView. productType and payType take
 * PayConstant codes. Besides the two pay types listed, PayPresenterImpl also handles
 * PAY_TYPE_BOINGPAY, which reports success as soon as the order comes back. onCreateOrderFeiFan
 * passes price on as a String without parsing it.
 */
public interface IPayPresenter extends BasePresenter {
    /**
     *
     * 生成订单（支付方式为微信：PAY_TYPE_WEPAY = 1，支付宝：PAY_TYPE_ALIPAY = 2）
     * @param productType 商品的编号
     *                    PRODUCT_365 = 1; //365会员编号
     *                    PRODUCT_COIN = 2; //金币编号
     *                    PRODUCT_ALBUM = 3; //音频专辑编号
     *                    PRODUCT_LESSON = 4; //课程编号
     * @param payType 支付方式
     *                    PAY_TYPE_WEPAY = 1; //微信支付
     *                    PAY_TYPE_ALIPAY = 2; //支付宝支付
     * @param productId 产品的Id
     * @param metricId 对应月卡所花的积分，金币所花的数量
     * @param giftCardInfo 赠送带的礼物卡信息
     */
    void onCreateOrder(@PayConstant.ProductTypeModel int productType,
                       @PayConstant.PayTypeModel int payType,
                       String productId,
                       int metricId,
                       Object giftCardInfo);


    /**
     *
     * 生成订单（支付方式为微信：PAY_TYPE_WEPAY = 1，支付宝：PAY_TYPE_ALIPAY = 2）
     * @param productType 商品的编号
     *                    PRODUCT_365 = 1; //365会员编号
     *                    PRODUCT_COIN = 2; //金币编号
     *                    PRODUCT_ALBUM = 3; //音频专辑编号
     *                    PRODUCT_LESSON = 4; //课程编号
     * @param payType 支付方式
     *                    PAY_TYPE_WEPAY = 1; //微信支付
     *                    PAY_TYPE_ALIPAY = 2; //支付宝支付
     * @param key 产品的Id
     * @param price  价格
     */
    void onCreateOrderFeiFan(@PayConstant.ProductTypeModel int productType,
                       @PayConstant.PayTypeModel int payType,
                       String key,
                       String price);
}
