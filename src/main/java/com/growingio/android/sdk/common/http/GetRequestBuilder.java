/*
 * Builds a request with no body from a URL, leaving the rest of the request to the base builder.
 */
package com.growingio.android.sdk.common.http;

import okhttp3.RequestBody;

public class GetRequestBuilder extends BaseRequestBuilder<GetRequestBuilder> {
    GetRequestBuilder(String url) {
        super(url);
    }

    @Override
    protected RequestBody getRequestBody() {
        // get方法没有requestbody，所以返回null
        return null;
    }
}
