/*
 * Builds a request whose body is raw bytes sent as form-urlencoded content; the bytes default to
 * an empty array, so an unset body still yields a zero-length body.
 */
package com.growingio.android.sdk.common.http;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DataPostRequestBuilder extends BaseRequestBuilder<DataPostRequestBuilder> {
    private static final MediaType CONTENT_TYPE = MediaType.parse("application/x-www-form-urlencoded");
    private byte[] mBody = new byte[0];

    DataPostRequestBuilder(String url) {
        super(url);
    }

    public DataPostRequestBuilder setBody(byte[] body) {
        mBody = body;
        return this;
    }

    @Override
    protected RequestBody getRequestBody() {
        return RequestBody.create(CONTENT_TYPE, mBody);
    }
}
