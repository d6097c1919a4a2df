/*
 * Receives a payment's outcome: the paid order with its product type, or the error.
 */
package io.zaltevia.lib.basic.pay.presenter;

import io.zaltevia.app.base.expose.pay.PayOrderModel;
import io.zaltevia.baselibrary.constant.PayConstant;

public interface IPayView  {
    void  onPaySuccess(PayOrderModel orderModel, @PayConstant.ProductTypeModel int productType);
    void  onPayFailure(Throwable throwable);
}
