package io.zaltevia.baselibrary.http;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * Builds OkHttp clients for calls to outside services, through {@link OkHttpClientWrapper}:
 * withDefaults() keeps cookies between calls, withContext() lets the cache answer offline.
 */
public final class HttpClientManager {

    private static final HttpClientManager INSTANCE = new HttpClientManager();

    private HttpClientManager() {
    }

    public static HttpClientManager getInstance() {
        return INSTANCE;
    }

    public Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final OkHttpClientWrapper.OkHttpClientCreator mCreator = OkHttpClientWrapper.clientCreator();

        private Builder() {
        }

        public Builder withDefaults() {
            mCreator.useCookie();
            return this;
        }

        public Builder withContext(Context context) {
            mCreator.useCache(context);
            return this;
        }

        public OkHttpClient build() {
            return mCreator.create();
        }
    }
}
