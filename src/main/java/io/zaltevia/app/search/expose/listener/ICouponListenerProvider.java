package io.zaltevia.app.search.expose.listener;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.zaltevia.app.search.expose.listener.listeners.MyCouponRedDotView;
import io.zaltevia.app.search.expose.listener.listeners.OnUpdateDetailActivityListener;

/**
 * 优惠券公用listener
 */
public interface ICouponListenerProvider extends IProvider {

  /**
   * 优惠券红点
   *
   * @param activity 红点view的activity
   * @param myRedDotListener 红点回调
   */
  void requestCouponRedDotListener(FragmentActivity activity, MyCouponRedDotView myRedDotListener);

  /**
   * 设置优惠券对详情是否有影响
   *
   * @param onUpdateDetailActivityListener 监听回调
   */
  void setUpdateDetailActivityListener(OnUpdateDetailActivityListener onUpdateDetailActivityListener);

}
