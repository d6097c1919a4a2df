package com.growingio.android.sdk.common.http;

import okhttp3.ac;
import okhttp3.x;

public class JsonPostRequestBuilder extends BaseRequestBuilder<JsonPostRequestBuilder> {
    private static final x CONTENT_TYPE = x.a("application/json");
    private String mBody = "";

    JsonPostRequestBuilder(String url) {
        super(url);
    }

    @Override
    protected ac getRequestBody() {
        return ac.create(CONTENT_TYPE, mBody);
    }

    public JsonPostRequestBuilder setBody(String body) {
        mBody = body;
        return this;
    }
}
