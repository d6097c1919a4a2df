/*
 * Declares the one call that creates a membership order and starts payment, given product type,
 * pay type, ids, remark, quantity and a campus flag.
 */
package io.zaltevia.app.feifan.pay;

import io.zaltevia.baselibrary.constant.PayConstant;

public interface FeifanIPayPresenter {

    /**
     * 非凡会员创建订单，调用支付
     * @param productType 商品类型
     * @param payType 支付方式
     */
    void onCreateOrderFeiFan(@PayConstant.ProductTypeModel int productType, @PayConstant.PayTypeModel int payType,
                             String productId,String couponCode,String remark, int buyNum,boolean checkCampus);

}
