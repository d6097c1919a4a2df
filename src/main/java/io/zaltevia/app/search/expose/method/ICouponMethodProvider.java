package io.zaltevia.app.search.expose.method;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.zaltevia.app.search.expose.listener.listeners.PreLoadCouponListener;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;

import java.util.List;

/**
 * 优惠券相关逻辑
 */
public interface ICouponMethodProvider extends IProvider {

    /**
     * 清空扩展数据
     */
    void clearDataMethod();

    /**
     * 初始化数据
     */
    void addDataToUseCouponMethod(Fragment currentFragment, List<CouponModel> useCoupon);

    /**
     * 设置数据，到不可用的优惠券列表
     */
    void addDataToCanNotCouponMethod(Fragment currentFragment, List<CouponModel> canNotUseCoupon);

    /**
     * 预加载优惠券
     *
     * @param orderType 订单类型
     * @param refId     商品id
     * @param skuId     sku的id
     * @param listener  预加载监听器
     */
    void preLoadCouponMethod(int orderType, String refId, String skuId, PreLoadCouponListener listener);
}
