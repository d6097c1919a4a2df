/*
 * Declares the callbacks a payment flow reports to. For each of WeChat Pay, Alipay and UnionPay,
 * there is a failure callback carrying the error and a success callback carrying that channel's
 * order-creation response. Further methods report overall payment success or failure and ask for
 * an Alipay, WeChat or coin-month payment of an already created PayOrderModel. Every method
 * returns void, so results travel only through the arguments.
 */
package io.zaltevia.lib.basic.pay.web;

import io.zaltevia.app.base.expose.pay.PayOrderModel;
import io.zaltevia.baselibrary.bean.pay.AlipayCreateResponseModel;
import io.zaltevia.baselibrary.bean.pay.WePayPrepayResponseModel;
import io.zaltevia.baselibrary.constant.PayConstant;
import io.zaltevia.lib.basic.pay.model.UnionPayOrderModel;

public interface IPay {

    ////////////////////////////////////////////////////////////////////////////////////////////
    ///                        微信支付
    ////////////////////////////////////////////////////////////////////////////////////////////
    void onWeChatPayCreateFailure(Throwable throwable);
    void onWeChatPayCreateSuccess(WePayPrepayResponseModel response);

    ////////////////////////////////////////////////////////////////////////////////////////////
    ///                        支付宝支付
    ////////////////////////////////////////////////////////////////////////////////////////////
    void onAliPayCreateFailure(Throwable throwable);
    void onAliPayCreateSuccess(AlipayCreateResponseModel response);

    ////////////////////////////////////////////////////////////////////////////////////////////
    ///                        银联支付
    ////////////////////////////////////////////////////////////////////////////////////////////
    void onUnionPayCreateFailure(Throwable throwable);
    void onUnionPayCreateSuccess(UnionPayOrderModel response);
    /**
     * Overload that also passes the product type along with the UnionPay response; implementers
     * must provide both versions.
     */
    void onUnionPayCreateSuccess(UnionPayOrderModel response, @PayConstant.ProductTypeModel int productType);

    ////////////////////////////////////////////////////////////////////////////////////////////
    ///                        前置条件
    ////////////////////////////////////////////////////////////////////////////////////////////

    void onPaySuccess(PayOrderModel body, int productType);

    void onPayFailure(Throwable e);

    /**
     *
     * @param orderModel 订单
     */
    void onRequestAlipay(PayOrderModel orderModel, @PayConstant.ProductTypeModel int productType, int platformType);


    /**
     * Takes the same arguments as onRequestAlipay, including platformType.
     */
    void onRequestWeiXinpay(PayOrderModel orderModel, @PayConstant.ProductTypeModel int productType, int platformType);
    /**
     * Unlike the Alipay and WeChat requests, this has no platformType argument.
     */
    void onRequestCoinMonth(PayOrderModel orderModel, @PayConstant.ProductTypeModel int productType);

}
