/*
 * Redirects a request to another host when it carries a url_name header, and otherwise passes it
 * on unchanged. The request is logged first; only the first url_name value is read, and the header
 * is dropped before the request goes on.
 */
package io.zaltevia.lib.basic.network.http.interceptor;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.lib.basic.network.http.interceptor.base.BaseInterceptor;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能描述： 多 baseUrl 支持
 *
 */

public class MultiHttpUrlInterceptor extends BaseInterceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogUtil.d("打印书输出：" + request.toString());

        // 实时获取 request 的 baseUrl
        HttpUrl baseUrl = request.url();

        Request.Builder builder = request.newBuilder();
        List<String> urlNameList = request.headers("url_name");
        if (urlNameList != null && urlNameList.size() > 0) {
            // 去除 url_name 请求头
            builder.removeHeader("url_name");

            // 匹配获得新的 baseUrl
            String urlName = urlNameList.get(0);
            HttpUrl newBaseUrl = null;

            if ("gatewa".equals(urlName)) {
                newBaseUrl = HttpUrl.parse(Api.API_JAVA_HOST);
            } else {
                newBaseUrl = baseUrl;
            }
            return chain.proceed(builder.url(baseUrl.newBuilder()
                    .scheme(newBaseUrl.scheme())
                    .host(newBaseUrl.host())
                    .port(newBaseUrl.port())
                    .build()).build());
        } else {
            return chain.proceed(request);
        }
    }
}
