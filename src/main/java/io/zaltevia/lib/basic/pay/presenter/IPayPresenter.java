package io.zaltevia.lib.basic.pay.presenter;

import io.zaltevia.baselibrary.constant.PayConstant;

public interface IPayPresenter {

    /**
     * 支付
     * @param productType   商品类型
     * @param payType       支付类型
     * @param orderId       商品ID
     * @param freightPrice  商品价格
     * @param extra         额外信息
     * @param couponCode    优惠券码
     * @param buyQuantity   购买数量
     */
    void onCreateOrder(@PayConstant.ProductTypeModel int productType, @PayConstant.PayTypeModel int payType, String orderId, int freightPrice, Object extra, String couponCode, int buyQuantity, boolean publish);

    /**
     * Same as the overload above plus a subscription flag. buyQuantity moves after that flag, so
     * arguments cannot be passed in the same positions.
     */
    void onCreateOrder(@PayConstant.ProductTypeModel int productType, @PayConstant.PayTypeModel int payType, String orderId, int freightPrice, Object extra, String couponCode, boolean subscription, int buyQuantity, boolean publish);

    /**
     * Gift card variant: it has no coupon, quantity or publish argument.
     */
    void onCreateOrderGiftCard(@PayConstant.ProductTypeModel int productType, @PayConstant.PayTypeModel int payType, String productId, int productPrice, Object extra, String giftCardCode);
}
