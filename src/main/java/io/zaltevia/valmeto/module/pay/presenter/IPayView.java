/*
 * Callbacks a payment presenter reports to: success with the order model and the product code, or
 * failure with the error.
 */
package io.zaltevia.valmeto.module.pay.presenter;

import io.zaltevia.app.base.expose.pay.PayOrderModel;
import io.zaltevia.valmeto.module.pay.PayConstant;

public interface IPayView {
    void onPaySuccess(PayOrderModel payOrderModel, @PayConstant.ProductTypeModel int productType);
    void onPayFailure(Throwable throwable);
}
