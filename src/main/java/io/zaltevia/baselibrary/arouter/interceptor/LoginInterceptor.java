/*
 * ARouter interceptor that checks each route before navigation. Routes whose extra flag is 1 are
 * stopped with a "please log in" toast, and all others continue unchanged. The context used for
 * the toast is saved when ARouter calls init.
 */
package io.zaltevia.baselibrary.arouter.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.ShowToast;

/**
 * 路由拦截器: 需要在目标活动的注解中加上 extras = 1 标识拦截
 */
public class LoginInterceptor implements IInterceptor {

    /**
     * Set in init and used by process to show the toast.
     */
    public Context mContext;

    @Override
    public void process(Postcard postcard,final InterceptorCallback callback) {

        // Logs every intercepted route path before the flag check.
        LogUtil.e("arouter:::", "path:" + postcard.getPath());

        postcard.getExtras();

        /**
         * 校验标识符(extras ),extras = 1 标识需要拦截
         */
        if(postcard.getExtra() == 1){
            // The route's extra value 1 marks it as needing login: the toast is shown and
            // onInterrupt ends this navigation; any other value lets it continue.
            ShowToast.Short(mContext,"请登录");
            callback.onInterrupt(null);
        }else{
            callback.onContinue(postcard);
        }

    }

    @Override
    public void init(Context context) {
        // Keeps the context for later toasts; process relies on this having run first.
        mContext = context;
        LogUtil.e("arouter:::",LoginInterceptor.class.getName()+" has init.");
    }
}
