/*
 * Opens coupon screens by router path, attaching values as extras under fixed keys before
 * navigation(). Activity routes are simply started. Fragment routes yield a new instance that is
 * cast, given its listeners through setters, and then either returned for the caller to attach or
 * shown as a dialog on the caller's activity. Every method uses mARouter, which only init assigns,
 * so init must run first.
 */
package io.zaltevia.app.search.serviceimpl;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.search.coupon.ui.fragment.GetCouponFragment;
import io.zaltevia.app.search.coupon.ui.fragment.MyCouponFragment;
import io.zaltevia.app.search.coupon.ui.fragment.PayOrderCanNotCouponFragment;
import io.zaltevia.app.search.coupon.ui.fragment.PayOrderCanUseCouponFragment;
import io.zaltevia.app.search.coupon.ui.fragment.PayOrderCouponFragment;
import io.zaltevia.app.search.expose.jump.ICouponJumpProvider;
import io.zaltevia.app.search.expose.listener.listeners.ClickButtonListener;
import io.zaltevia.app.search.expose.listener.listeners.OnUpdateDetailActivityListener;
import io.zaltevia.app.search.expose.listener.listeners.SelectCouponListener;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;

@Route(path = "/coupon/ICouponJumpProvider")
public class CouponJumpProviderImpl implements ICouponJumpProvider {
    /**
     * Router singleton; null until init runs.
     */
    private ARouter mARouter;

    @Override
    public void init(Context context) {
        mARouter = ARouter.getInstance();
    }

    @Override
    public void jumpCouponUnitActivity(String tabId) {
        // The tab id travels under COUPONID, the key the activity reads.
        mARouter.build("/coupon/CouponUnitActivity").withString("COUPONID", tabId).navigation();
    }

    @Override
    public void jumpGetCouponFragment(FragmentActivity activity, int productType, String goodsId, String price,CouponModel currentCoupon,OnUpdateDetailActivityListener onUpdateDetailActivityListener) {
        GetCouponFragment getCouponFragment = (GetCouponFragment) mARouter.build("/coupon/GetCouponFragment")
                .withInt("productType", productType)
                .withString("goodsId", goodsId)
                .withString("goodsPrice", price)
                .withSerializable("currentCoupon", currentCoupon)
                .navigation();
        // The listener goes through a static method on the fragment class, not on this instance;
        // this is the same setter CouponListenerProviderImpl calls.
        GetCouponFragment.setUpdateDetailActivityListener(onUpdateDetailActivityListener);
        // Shown as a dialog tagged GetCouponFragment; nothing is returned, so the caller keeps no
        // handle to it.
        getCouponFragment.show(activity.getSupportFragmentManager(), "GetCouponFragment");
    }

    @Override
    public void jumpMyCouponActivity() {
        mARouter.build("/coupon/MyCouponActivity").navigation();
    }

    @Override
    public Fragment jumpMyCouponFragment(int tabId) {
        // couponStatus carries the tab id; the fragment is returned unattached.
        MyCouponFragment fragment = (MyCouponFragment) mARouter.build("/coupon/MyCouponFragment")
                .withInt("couponStatus", tabId)
                .navigation();
        return fragment;
    }

    @Override
    public Fragment jumpPayOrderCanNotCouponFragment() {
        return (PayOrderCanNotCouponFragment) mARouter.build("/coupon/PayOrderCanNotCouponFragment").navigation();
    }

    @Override
    public Fragment jumpPayOrderCanUseCouponFragment(SelectCouponListener selectCouponListener,ClickButtonListener clickButtonListener,
                                                     CouponModel selectedCouponModel) {
        // The listeners and the preselected coupon are set on the new instance; it is returned,
        // not shown, so the caller must attach it.
        PayOrderCanUseCouponFragment payOrderCanUseCouponFragment = (PayOrderCanUseCouponFragment) mARouter.build("/coupon/PayOrderCanUseCouponFragment").navigation();
        payOrderCanUseCouponFragment.setOnSelectCouponListener(selectCouponListener);
        payOrderCanUseCouponFragment.setClickButtonListener(clickButtonListener);
        payOrderCanUseCouponFragment.setSelectedModel(selectedCouponModel);
        return payOrderCanUseCouponFragment;
    }

    @Override
    public Fragment jumpPayOrderCouponFragment(AppCompatActivity activity, int productType, String goodsId, CouponModel model, String price, SelectCouponListener listener) {
        // These extras use upper-case keys, unlike jumpGetCouponFragment, and the receiving
        // fragment reads them by these exact names.
        PayOrderCouponFragment payOrderCouponFragment = (PayOrderCouponFragment) mARouter.build("/coupon/PayOrderCouponFragment")
                .withInt("GOODSTYPE", productType)
                .withString("GOODSID", goodsId)
                .withString("PRICE", price)
                .withSerializable("SELECTEDCOUPON", model)
                .navigation();
        // The listener is set before show so it is in place once the dialog starts. The class's
        // simple name is the transaction tag, and the shown instance is also returned.
        payOrderCouponFragment.setOnSelectCouponListener(listener);
        payOrderCouponFragment.show(activity.getSupportFragmentManager(), payOrderCouponFragment.getClass().getSimpleName());
        return payOrderCouponFragment;
    }
}
