package io.zaltevia.app.search.expose.jump;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.zaltevia.app.search.expose.listener.listeners.ClickButtonListener;
import io.zaltevia.app.search.expose.listener.listeners.OnUpdateDetailActivityListener;
import io.zaltevia.app.search.expose.listener.listeners.SelectCouponListener;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;

/**
 * 优惠券界面跳转Jump
 */
public interface ICouponJumpProvider extends IProvider {

    /**
     * 跳转到 订单过程确认领取优惠券
     *
     * @param activity       所在activity
     * @param requestCode    请求码
     * @param selectedCoupon 已选中优惠券
     */
    void jumpGetCouponFragment(FragmentActivity activity, int requestCode, String myCouponModel, String alreadyCouponModel, CouponModel selectedCoupon, OnUpdateDetailActivityListener onUpdateDetailActivityListener);

    /**
     * 我的优惠券
     *
     * @param type 类型
     * @return 我的优惠券fragment
     */
    Fragment jumpMyCouponFragment(int type);

    /**
     * 跳转优惠券详情单元
     *
     * @param couponId 优惠券id
     */
    void jumpCouponUnitActivity(String couponId);

    /**
     * 我的优惠券
     */
    void jumpMyCouponActivity();


    /**
     * 选择订单优惠券
     */
    Fragment jumpPayOrderCouponFragment(AppCompatActivity activity, int requestCode, String selected_coupon, CouponModel model, String product_ids, SelectCouponListener selectCouponListener);

    /**
     * 支付订单可用优惠券
     * @param model                 选中优惠券
     */
    Fragment jumpPayOrderCanUseCouponFragment(SelectCouponListener selectCouponListener,
                                              ClickButtonListener clickButtonListener,
                                              CouponModel model);

    /**
     * 支付订单不可用优惠券的fragment
     */
    Fragment jumpPayOrderCanNotCouponFragment();

}
