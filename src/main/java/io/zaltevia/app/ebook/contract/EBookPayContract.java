/*
 * Covers buying one ebook: fetching purchase info, creating an order and reading the balance, each
 * with its own success and failure callback on the view.
 */
package io.zaltevia.app.ebook.contract;

import io.zaltevia.app.base.expose.pay.PayOrderModel;
import io.zaltevia.app.ebook.bean.EBookPurchaseInfoModel;

/**
 * description ：电子书付费模块的IView和IPresenter
 */
public interface EBookPayContract {

    interface EBookPayView{
        void onResponseEBookPurchaseInfoSuccess(EBookPurchaseInfoModel model);
        void onResponseEBookPurchaseInfoFailed(Throwable e);

        /**
         * Takes the pay type next to the order model, matching the payType given to
         * onRequestEBookCreateOrder.
         */
        void onResponseEBookPaySuccess(PayOrderModel orderModel, int payType);
        void onResponseEBookPayFailed(Throwable e);

        void onGetBalanceSuccess(double balance);
        void onGetBalanceFailed(Throwable e);
    }

    interface EBookPayPresenter{
        void onRequestEBookPurchaseInfo(String eBookId, int from);

        void onRequestEBookCreateOrder(int from, int payType, String eBookId, String couponId, int sharer, boolean usedBalance);

        void onGetBalance();
    }

}
