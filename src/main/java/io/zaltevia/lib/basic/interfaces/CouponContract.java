/*
 * Declares the contracts between coupon screens and their presenters as four View and Presenter
 * interface pairs, grouped by name: coupons by product type, taking one coupon, the paged list of
 * the user's coupons together with a coupon's use address, and the red-dot state. Every Presenter
 * method returns void and only takes request arguments, so results come back solely through the
 * View callbacks. Each callback has a success form carrying the result and a failure form carrying
 * the Throwable.
 */
package io.zaltevia.lib.basic.interfaces;

import io.zaltevia.app.search.expose.model.CouponRedDotModel;
import io.zaltevia.baselibrary.base.bean.PageModel;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;

import java.util.List;

public interface CouponContract {
    interface CouponGetAllView {
        void onResponseGetAllCouponsByProductTypeSuccess(List<CouponModel> list);

        void onResponseGetAllCouponFailed(Throwable throwable);
    }

    interface CouponGetAllPresenter {
        void onRequestGetAllCouponsByProductType(String productType, int productRefType,String userId);
    }

    interface CouponGetView {
        void onResponseGetCouponSuccess(CouponModel couponModel);

        void onResponseGetCouponFailed(Throwable throwable);
    }

    interface CouponGetPresenter {
        void onRequestGetCoupon(String productType,  int productRefType, String couponId, String userId,int type);
    }

    interface MyCouponView{
        /**
         * 获取我的优惠券列表成功或者加载到底
         * */
        void onResponseMyCouponSuccess(List<CouponModel> list, PageModel pageModel);

        /**
         * 获取我的优惠券列表失败
         * */
        void onResponseMyCouponFailed(Throwable throwable);

        void onResponseCouponUseAddrSuccess(String address);

        void onResponseCouponUseAddrFailed(Throwable throwable);
    }

    interface MyCouponPresenter{
        /**
         * 请求我的优惠券列表
         * */
        void onRequestMyCoupon(int useStatus, int couponType, int couponUnit, int pageNum, boolean bReload);
        void onRequestCouponUseAddress(String identify);
    }

    interface MyCouponRedDotView{
        void onResponseMyCouponRedDotSuccess(CouponRedDotModel couponRedDotModel);

        void onResponseMyCouponRedDotFailed(Throwable throwable);
    }

    interface MyCouponRedDotPresenter{
        void onRequestMyCouponRedDot();
    }
}
