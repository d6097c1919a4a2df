/*
 * Stand-in for the GrowingIO SDK's common module: com.growingio.android.sdk.common.http.BaseRequestBuilder:
 * a URL built from path segments and query parameters, and the body its subclass gives.
 */
package com.growingio.android.sdk.common.http;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public abstract class BaseRequestBuilder<T extends BaseRequestBuilder<T>> {
    private final HttpUrl.Builder mUrlBuilder;

    BaseRequestBuilder(String url) {
        mUrlBuilder = HttpUrl.get(url).newBuilder();
    }

    @SuppressWarnings("unchecked")
    public T addPath(String segment) {
        mUrlBuilder.addPathSegment(segment == null ? "" : segment);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addParam(String name, String value) {
        mUrlBuilder.addQueryParameter(name, value);
        return (T) this;
    }

    public HttpUrl getUrl() {
        return mUrlBuilder.build();
    }

    public HttpRequest build() {
        return new HttpRequest(getUrl(), getRequestBody());
    }

    protected abstract RequestBody getRequestBody();
}
