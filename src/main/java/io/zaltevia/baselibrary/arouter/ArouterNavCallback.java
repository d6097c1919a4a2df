/*
 * ARouter navigation callback that only logs each routing outcome: found, arrived, interrupted or
 * lost. Pass it to a navigation call to trace why a route did or did not open.
 */
package io.zaltevia.baselibrary.arouter;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

import io.zaltevia.baselibrary.utils.LogUtil;

/**
 * 路由回调
 */

public class ArouterNavCallback extends NavCallback {
    /**
     * NavCallback leaves onArrival abstract, so there is no super call here, unlike the other
     * three overrides.
     */
    @Override
    public void onArrival(Postcard postcard) {
        LogUtil.e("arouter:::", "onArrival: 路由到达");
    }

    @Override
    public void onFound(Postcard postcard) {
        super.onFound(postcard);
        LogUtil.e("arouter:::", "onFound: 路由被目标发现");
    }

    @Override
    public void onInterrupt(Postcard postcard) {
        super.onInterrupt(postcard);
        LogUtil.e("arouter:::", "onArrival: 路由被拦截");
    }

    @Override
    public void onLost(Postcard postcard) {
        super.onLost(postcard);
        LogUtil.e("arouter:::", "onLost: 路由丢失");
    }
}
