package com.growingio.android.sdk.common.http;

import java.io.IOException;

import okhttp3.ab;
import okhttp3.ac;
import okhttp3.ad;
import okhttp3.w;
import okhttp3.x;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class GzipRequestInterceptor implements w {

    @Override
    public ad intercept(a_2 chain) throws IOException {
        ab originalRequest = chain.request();
        RequestExtra extra = originalRequest.a(RequestExtra.class);
        if (originalRequest.d() == null
                || originalRequest.a("Content-Encoding") != null || extra == null || !extra.isEnableGzip()) {
            return chain.proceed(originalRequest);
        }

        ab compressedRequest = originalRequest.f()
                .a("Content-Encoding", "gzip")
                .a(originalRequest.b(), gzip(originalRequest.d()))
                .d();
        return chain.proceed(compressedRequest);
    }

    private ac gzip(final ac body) {
        return new ac() {
            @Override public x contentType() {
                return body.contentType();
            }

            @Override public long contentLength() {
                return -1; // We don't know the compressed length in advance!
            }

            @Override public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                gzipSink.close();
            }
        };
    }
}
