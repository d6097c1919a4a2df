package io.zaltevia.lib.basic.network.http.interceptor.base;

import okhttp3.Interceptor;

/**
 * 功能描述： 拦截器
 *
 */

public abstract class BaseInterceptor implements Interceptor {
    /**
     * 应用拦截器
     */
    public final static int APP_INTERCEPTOR = 1;
    /**
     * 网络拦截器
     */
    public final static int NET_WORK_INTERCEPTOR = 2;
    /**
     * 设置缓存
     */
    public final static int CACHE_INTERCEPTOR = 3;
}
