/*
 * Covers buying a theme package: purchase info, order creation and balance lookup, each with its
 * own success and failure callback on the view.
 */
package io.zaltevia.app.ebook.contract;

import io.zaltevia.app.base.expose.pay.PayOrderModel;
import io.zaltevia.app.ebook.expose.entity.ThemePackagePurchaseInfoModel;

/**
 * description ：专题包购买的IView和IPresenter
 */
public interface ThemePackagePayContract {

    interface ThemePackagePayView{
        void onResponseThemePackagePurchaseInfoSuccess(ThemePackagePurchaseInfoModel model);
        void onResponseThemePackagePurchaseInfoFailed(Throwable e);

        /**
         * Unlike the ebook payment view, success here gets only the order model, with no pay type.
         */
        void onResponseThemePackagePaySuccess(PayOrderModel orderModel);
        void onResponseThemePackagePayFailed(Throwable e);

        void onGetBalanceSuccess(double balance);
        void onGetBalanceFailed(Throwable e);
    }

    interface ThemePackagePayPresenter{
        void onRequestThemePackagePurchaseInfo(String packageId);

        /**
         * Takes no coupon id, unlike onRequestEBookCreateOrder in the ebook payment contract.
         */
        void onRequestThemePackageCreateOrder(int from, int payType, String packageId, int sharer, boolean usedBalance);

        void onGetBalance();
    }

}
