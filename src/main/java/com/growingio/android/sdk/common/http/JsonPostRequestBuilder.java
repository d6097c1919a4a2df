/*
 * Builds a request with a JSON string body; the body defaults to an empty string, so an unset body
 * still yields a zero-length application/json body.
 */
package com.growingio.android.sdk.common.http;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonPostRequestBuilder extends BaseRequestBuilder<JsonPostRequestBuilder> {
    private static final MediaType CONTENT_TYPE = MediaType.parse("application/json");
    private String mBody = "";

    JsonPostRequestBuilder(String url) {
        super(url);
    }

    @Override
    protected RequestBody getRequestBody() {
        return RequestBody.create(CONTENT_TYPE, mBody);
    }

    public JsonPostRequestBuilder setBody(String body) {
        mBody = body;
        return this;
    }
}
