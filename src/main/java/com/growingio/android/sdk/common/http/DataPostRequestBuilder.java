package com.growingio.android.sdk.common.http;

import okhttp3.ac;
import okhttp3.x;

public class DataPostRequestBuilder extends BaseRequestBuilder<DataPostRequestBuilder> {
    private static final x CONTENT_TYPE = x.a("application/x-www-form-urlencoded");
    private byte[] mBody = new byte[0];

    DataPostRequestBuilder(String url) {
        super(url);
    }

    public DataPostRequestBuilder setBody(byte[] body) {
        mBody = body;
        return this;
    }

    @Override
    protected ac getRequestBody() {
        return ac.create(CONTENT_TYPE, mBody);
    }
}
