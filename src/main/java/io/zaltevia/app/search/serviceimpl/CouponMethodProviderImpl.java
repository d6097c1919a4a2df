/*
 * Lets other modules feed coupon lists into the pay-order coupon fragments and trigger
 * PayOrderCouponFragment's static preload and clear operations without naming those classes. The
 * add methods take a plain Fragment, such as one returned by CouponJumpProviderImpl, and forward
 * data only when it is the matching fragment class.
 */
package io.zaltevia.app.search.serviceimpl;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.app.search.coupon.ui.fragment.PayOrderCanNotCouponFragment;
import io.zaltevia.app.search.coupon.ui.fragment.PayOrderCanUseCouponFragment;
import io.zaltevia.app.search.coupon.ui.fragment.PayOrderCouponFragment;
import io.zaltevia.app.search.expose.listener.listeners.PreLoadCouponListener;
import io.zaltevia.app.search.expose.method.ICouponMethodProvider;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;

import java.util.List;

@Route(path = "/coupon/ICouponMethodProvider")
public class CouponMethodProviderImpl implements ICouponMethodProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public void addDataToCanNotCouponMethod(Fragment fragment, List<CouponModel> couponModelList) {
        // A null fragment or one of another class is ignored silently; for example, passing a
        // PayOrderCanUseCouponFragment here adds nothing. The list itself is passed on unchecked.
        if(fragment != null){
            if(fragment instanceof PayOrderCanNotCouponFragment){
                PayOrderCanNotCouponFragment payOrderCanNotCouponFragment = (PayOrderCanNotCouponFragment) fragment;
                payOrderCanNotCouponFragment.addData(couponModelList);
            }
        }
    }

    @Override
    public void addDataToUseCouponMethod(Fragment fragment, List<CouponModel> couponModelList) {
        // Same guard as above, but only a PayOrderCanUseCouponFragment receives the list.
        if(fragment != null){
            if(fragment instanceof PayOrderCanUseCouponFragment){
                PayOrderCanUseCouponFragment payOrderCanUseCouponFragment = (PayOrderCanUseCouponFragment) fragment;
                payOrderCanUseCouponFragment.addData(couponModelList);
            }
        }
    }

    @Override
    public void preLoadCouponMethod(int productType, String goodsId, String price, PreLoadCouponListener preLoadCouponListener) {
        // This is a static call, so preloading needs no fragment instance; results come back
        // through preLoadCouponListener.
        PayOrderCouponFragment.preLoadCoupon(productType, goodsId, price, preLoadCouponListener);
    }

    @Override
    public void clearDataMethod() {
        // Also static, acting on the class rather than on any instance.
        PayOrderCouponFragment.clearData();
    }
}
