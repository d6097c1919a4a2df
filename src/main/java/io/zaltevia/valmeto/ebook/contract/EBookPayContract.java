/*
 * Drives the e-book payment page: the presenter fetches purchase info for a book, creates an
 * order, and queries the account balance, and the view receives a success or failure callback for
 * each of the three.
 */
package io.zaltevia.valmeto.ebook.contract;

import io.zaltevia.valmeto.ebook.bean.EBookPurchaseInfoModel;
import io.zaltevia.lib.basic.pay.model.PayOrderModel;

/**
 * 描述：电子书支付页
 */
public interface EBookPayContract {
    interface EBookPayView {
        //获取电子书购买信息Model
        void onResponseEBookPurchaseInfoSuccess(EBookPurchaseInfoModel purchaseInfo);

        void onResponseEBookPurchaseInfoFailed(Throwable throwable);

        //电子书支付
        void onResponseEBookPaySuccess(PayOrderModel payOrder, int payType);

        /**
         * The pay success callback passes back the payType as well, so the view knows which
         * payment type the returned order belongs to.
         */
        void onResponseEBookPayFailed(Throwable throwable);

        //余额查询
        void onGetBalanceSuccess(double balance);

        void onGetBalanceFailed(Throwable throwable);
    }

    interface EBookPayPresenter {
        //获取电子书购买信息Model
        void onRequestEBookPurchaseInfo(String ebookId, int limited);

        //电子书支付
        void onRequestEBookCreateOrder(int ebookId, int payType, String remark, String origin);

        //余额查询
        void onGetBalance();

    }
}
