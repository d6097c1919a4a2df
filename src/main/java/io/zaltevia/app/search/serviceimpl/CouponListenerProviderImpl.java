/*
 * Routes coupon listener hookups. One method starts a red-dot request through a new
 * MyCouponRedDotPresenter, the other stores the detail-page listener through GetCouponFragment's
 * static setter. init does nothing.
 */
package io.zaltevia.app.search.serviceimpl;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.app.search.coupon.presenter.MyCouponRedDotPresenter;
import io.zaltevia.app.search.coupon.ui.fragment.GetCouponFragment;
import io.zaltevia.app.search.expose.listener.ICouponListenerProvider;
import io.zaltevia.app.search.expose.listener.listeners.MyCouponRedDotView;
import io.zaltevia.app.search.expose.listener.listeners.OnUpdateDetailActivityListener;

@Route(path = "/coupon/ICouponListenerProvider")
public class CouponListenerProviderImpl implements ICouponListenerProvider {

    @Override
    public void requestCouponRedDotListener(FragmentActivity activity, MyCouponRedDotView myCouponRedDotView) {
        // A fresh presenter is made per call and not kept here; the request starts at once and
        // results go to the given view.
        MyCouponRedDotPresenter myCouponRedDotPresenter = new MyCouponRedDotPresenter(myCouponRedDotView, activity);
        myCouponRedDotPresenter.onRequestMyCouponRedDot();
    }

    @Override
    public void setUpdateDetailActivityListener(OnUpdateDetailActivityListener onUpdateDetailActivityListener) {
        // Same static setter that jumpGetCouponFragment in CouponJumpProviderImpl also calls.
        GetCouponFragment.setUpdateDetailActivityListener(onUpdateDetailActivityListener);
    }

    @Override
    public void init(Context context) {

    }
}
