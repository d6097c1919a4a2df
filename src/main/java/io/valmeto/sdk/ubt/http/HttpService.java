/*
 * Builder collects the URI, the method (GET unless set), the headers and an optional body; build
 * freezes them into an HttpService, and performRequest sends one request with 15-second connect
 * and read timeouts, writes the body, reads the whole response and disconnects on every path.
 */
package io.valmeto.sdk.ubt.http;

import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLSocketFactory;

/**
 * One HTTP request through HttpURLConnection. The body is gzip-compressed when the headers say
 * "Content-Encoding: gzip".
 */
public class HttpService {

    /**
     * The platform's default TLS socket factory, kept by FDMessageUploader when it starts.
     */
    public static SSLSocketFactory sSystemDefaultFactory;

    private final String mUri;
    private final String mRequestMethod;
    private final Map<String, String> mHeaders;
    private final byte[] mBody;

    private HttpService(Builder builder) {
        mUri = builder.mUri;
        mRequestMethod = builder.mRequestMethod;
        // The headers map is kept as given, not copied, so later changes to the caller's map show
        // up in this request.
        mHeaders = builder.mHeaders;
        mBody = builder.mBody;
    }

    /**
     * The status code and the response body; (-1, empty) when the request could not be made.
     */
    public Pair<Integer, byte[]> performRequest() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUri).openConnection();
            connection.setRequestMethod(mRequestMethod);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (mBody != null) {
                byte[] body = mBody;
                // The match is exact and case-sensitive on both key and value: a
                // "content-encoding" key or a "GZIP" value sends the body uncompressed.
                if ("gzip".equals(mHeaders.get("Content-Encoding"))) {
                    ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                    GZIPOutputStream gzip = new GZIPOutputStream(zipped);
                    gzip.write(mBody);
                    // Closing the gzip stream before toByteArray writes the gzip trailer; reading
                    // the bytes earlier would send an incomplete stream.
                    gzip.close();
                    body = zipped.toByteArray();
                }
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = connection.getResponseCode();
            // For status 400 and above getInputStream throws, so the error stream is read instead;
            // it can be null, hence the check below.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    response.write(buffer, 0, n);
                }
                in.close();
            }
            return new Pair<>(code, response.toByteArray());
        } catch (Exception e) {
            // Timeouts, malformed URLs, gzip errors and write errors all end here, and any status
            // already received is lost.
            return new Pair<>(-1, new byte[0]);
        } finally {
            // disconnect runs after both the normal return and the failure return.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static class Builder {
        private String mUri;
        private String mRequestMethod = "GET";
        private Map<String, String> mHeaders = new HashMap<>();
        private byte[] mBody;

        public Builder uri(String uri) {
            mUri = uri;
            return this;
        }

        public Builder requestMethod(String requestMethod) {
            mRequestMethod = requestMethod;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            mHeaders = headers;
            return this;
        }

        public Builder body(byte[] body) {
            mBody = body;
            return this;
        }

        public HttpService build() {
            return new HttpService(this);
        }
    }
}
