/*
 * Compresses outgoing request bodies with gzip when the request's RequestExtra tag asks for it,
 * rewriting the request with a Content-Encoding header and a streaming gzip body before passing it
 * down the chain.
 */
package com.growingio.android.sdk.common.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class GzipRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        RequestExtra extra = originalRequest.tag(RequestExtra.class);
        // Requests pass through untouched when there is no body, an encoding header is already
        // set, or no tag enables gzip.
        if (originalRequest.body() == null
                || originalRequest.header("Content-Encoding") != null || extra == null || !extra.isEnableGzip()) {
            return chain.proceed(originalRequest);
        }

        Request compressedRequest = originalRequest.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(originalRequest.method(), gzip(originalRequest.body()))
                .build();
        return chain.proceed(compressedRequest);
    }

    private RequestBody gzip(final RequestBody body) {
        return new RequestBody() {
            @Override public MediaType contentType() {
                return body.contentType();
            }

            @Override public long contentLength() {
                return -1; // We don't know the compressed length in advance!
            }

            // Streams the original body through a gzip sink; closing it writes the gzip trailer,
            // without which the receiver would get a truncated stream.
            @Override public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                gzipSink.close();
            }
        };
    }
}
