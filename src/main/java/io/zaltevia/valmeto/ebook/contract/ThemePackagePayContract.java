/*
 * Drives payment for a theme library bundle: the presenter loads purchase info, creates an order,
 * and queries the balance, and the view receives a success or failure callback for each.
 */
package io.zaltevia.valmeto.ebook.contract;

import io.zaltevia.valmeto.ebook.bean.ThemePackagePurchaseInfoModel;
import io.zaltevia.lib.basic.pay.model.PayOrderModel;

public interface ThemePackagePayContract {
    interface ThemePackagePayView {
        //获取主题书屋套餐购买信息Model
        void onResponseThemePackagePurchaseInfoSuccess(ThemePackagePurchaseInfoModel purchaseInfo);

        void onResponseThemePackagePurchaseInfoFailed(Throwable throwable);

        //主题书屋套餐购买请求接口
        void onResponseThemePackagePaySuccess(PayOrderModel payOrder);

        void onResponseThemePackagePayFailed(Throwable throwable);

        //余额查询接口
        void onGetBalanceSuccess(double balance);

        void onGetBalanceFailed(Throwable throwable);

    }

    /**
     * Purchase info takes the bundle id as a String, while order creation takes an int id together
     * with a limited value and a coupon id.
     */
    interface ThemePackagePayPresenter {
        //获取主题书屋套餐购买信息Model
        void onRequestThemePackagePurchaseInfo(String packageId);

        //主题书屋套餐购买请求接口
        void onRequestThemePackageCreateOrder(int packageId, int limited, String couponId);

        //余额查询
        void onGetBalance();
    }
}
