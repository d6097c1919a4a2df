/*
 * Logs an OkHttp call's request and response through a pluggable Logger, with the amount of detail
 * set by a volatile Level that setLevel changes and each intercept call reads once. intercept
 * derives a short API name from the URL and proceeds down the chain. At HEADERS and BODY it first
 * logs the request headers, and at BODY also the decoded request body plus any nested "param"
 * object. After the call returns it logs the response Content-Type and, at BODY, the buffered
 * response text. isPlaintext guards both body logs so binary content is never decoded. At NONE the
 * request passes straight through untouched, while at BASIC only a downstream failure is logged
 * before it is wrapped in an IOException.
 */
package io.zaltevia.baselibrary.http.interceptor;

import io.zaltevia.baselibrary.utils.StringUtil;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.platform.Platform;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打印请求，响应内容
 */

public class HttpLoggingFormatInterceptor implements Interceptor {
    private final Logger logger;
    private static final Charset UTF8 = StandardCharsets.UTF_8;

    public HttpLoggingFormatInterceptor() {
        this(Logger.DEFAULT);
    }

    public HttpLoggingFormatInterceptor(Logger logger) {
        this.logger = logger;
    }

    /**
     * 日志输出接口
     */
    public interface Logger {
        void log(String message);

        /**
         * 默认的Logger，输出到平台日志
         */
        Logger DEFAULT = new Logger() {
            @Override
            public void log(String message) {
                // Writes at the platform's INFO level with no throwable attached.
                Platform.get().log(Platform.INFO, message, null);
            }
        };
    }

    public enum Level {
        /**
         * No logs.
         */
        NONE,
        /**
         * Logs nothing beyond NONE in this interceptor.
         */
        BASIC,
        /**
         * Logs the request URL and headers and the response Content-Type header.
         */
        HEADERS,
        /**
         * Logs what HEADERS logs plus the request and response bodies (if present).
         */
        BODY
    }

    /**
     * Starts at NONE, so a new interceptor logs nothing until setLevel is called; volatile so a
     * change made on one thread is seen by calls running on other threads.
     */
    private volatile Level level = Level.NONE;

    /**
     * Any Content-Encoding other than identity (compared case-insensitively), such as gzip, counts
     * as encoded; a missing header counts as not encoded, so the body may be decoded as text.
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !"identity".equalsIgnoreCase(contentEncoding);
    }

    /**
     * Returns true if the start of the buffer looks like human-readable text.
     */
    public static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Inspects at most the first 64 bytes and, below, at most 16 code points, so the check
            // costs the same for any body size; copyTo leaves the source buffer unread.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and carriage return are control characters but also whitespace, so
                // they pass; a NUL byte fails and marks the body binary. An empty buffer reads
                // nothing and counts as text.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Copying the volatile field once keeps a single call on one level even if setLevel runs
        // meanwhile.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        String urls = request.url().toString();
        String apiName = "";

        // Example: for a URL whose host is followed by /v1/user?id=1, stripping the scheme leaves
        // host/v1/user?id=1 and the substring from the first slash gives /v1/user?id=1, which
        // prefixes every later line for this call.
        if (StringUtil.isNotEmpty(urls)) {
            urls = urls.replace("http://", "").replace("https://", "");
            apiName = urls.substring(urls.indexOf("/"));
        }

        if (logHeaders) {
            logger.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>Request>>>>>>>>>>>>>>>>>>>>>>>>");
            logger.log("[Request-url]" + request.url().toString());

            if (hasRequestBody) {
                if (requestBody.contentType() != null) {
                    logger.log("[Request][" + apiName + "]Content-Type: " + requestBody.contentType());
                }
                // contentLength() returns -1 when the size is not known in advance, and the length
                // is then not logged.
                if (requestBody.contentLength() != -1) {
                    logger.log("[Request][" + apiName + "]Content-Length: " + requestBody.contentLength());
                }
            }

            //封装请求头信息
            Headers headers = request.headers();
            StringBuffer requestHeaders = new StringBuffer();
            // Content-Type and Content-Length are skipped because they were logged above from the
            // body; the remaining headers are joined as [name:value] pairs on one line.
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                if ("Content-Type".equalsIgnoreCase(name) || "Content-Length".equalsIgnoreCase(name)) {
                    continue;
                }
                if (i != 0) {
                    requestHeaders.append(", ");
                }
                requestHeaders.append("[" + name + ":" + headers.value(i) + "]");
            }

            if (requestHeaders.length() > 0) {
                logger.log("[Request][" + apiName + "]" + requestHeaders.toString());
            }

            //输出body信息
            if (logBody && hasRequestBody) {
                // Encoded request bodies, such as gzip, are not logged at all.
                if (!bodyEncoded(request.headers())) {
                    Buffer buffer = new Buffer();
                    requestBody.writeTo(buffer);
                    Charset charset = UTF8;
                    MediaType contentType = requestBody.contentType();
                    if (contentType != null) {
                        // A charset parameter in the body's media type wins; otherwise UTF-8 is
                        // used.
                        charset = contentType.charset(UTF8);
                    }

                    if (isPlaintext(buffer)) {
                        String jsonInfo = buffer.readString(charset);
                        String businessParam = "";
                        JSONObject businessObject = null;
                        // Pulls a nested "param" object onto its own line; a body that is not a
                        // JSON object, or whose "param" is not an object, throws JSONException and
                        // leaves businessParam empty, while the full text is still logged below.
                        try {
                            businessObject = new JSONObject(jsonInfo);
                            if (businessObject.has("param")) {
                                businessObject = businessObject.getJSONObject("param");
                                if (businessObject != null) {
                                    businessParam = businessObject.toString();
                                } else {
                                    businessParam = "";
                                }
                            } else {
                                businessParam = "";
                            }
                        } catch (JSONException e) {
                            businessParam = "";
                        }

                        logger.log("[Business-Request][" + apiName + "]" + businessParam);
                        logger.log("[All-Request][" + apiName + "]" + jsonInfo + "\n");
                    }
                }
            }
        }

        long startNs = System.nanoTime();
        Response response = null;
        try {
            // Any downstream failure is logged with apiName, then replaced by an IOException with
            // a fixed message. The original exception is attached as its cause.
            response = chain.proceed(request);
        } catch (Exception e) {
            logger.log("[Response][Exception][" + apiName + "]" + e);
            throw new IOException(" 服务连接超时，请稍后再试 ", e);
        }
        ResponseBody responseBody = response.body();
        // Read before the body is touched; a value of -1 means unknown length and still lets the
        // text be logged below, while 0 skips it.
        long contentLength = responseBody.contentLength();

        if (logHeaders) {
            //封装响应头信息
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                // This match is case-sensitive, unlike the request-side check, so a header sent as
                // content-type is not logged.
                if ("Content-Type".equals(headers.name(i))) {
                    logger.log("[Response][" + apiName + "]" + headers.name(i) + ": " + headers.value(i));
                }
            }

            //输出body信息
            if (logBody && HttpHeaders.hasBody(response)) {
                if (bodyEncoded(response.headers())) {
                    logger.log("<-- END HTTP (encoded body omitted)");
                } else {
                    BufferedSource source = responseBody.source();
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    // After request(Long.MAX_VALUE) this buffer holds the whole body; reading a
                    // clone below leaves the bytes in place so the caller can still read the full
                    // response.
                    Buffer buffer = source.buffer();

                    Charset charset = UTF8;
                    MediaType contentType = responseBody.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(UTF8);
                    }

                    // Binary bodies end logging early with their byte count, and the response is
                    // returned unchanged.
                    if (!isPlaintext(buffer)) {
                        logger.log("");
                        logger.log("<-- END HTTP (binary "
                                + buffer.size()
                                + "-byte body omitted)");
                        return response;
                    }

                    if (contentLength != 0) {
                        logger.log("");
                        logger.log("[Response][" + apiName + "]" + buffer.clone().readString(charset));
                    }
                }
            } else {
                // Reached when the level is HEADERS or the response has no body.
                logger.log("<-- END HTTP");
            }
        }

        return response;
    }

    /**
     * Change the level at which this interceptor logs.
     */
    public HttpLoggingFormatInterceptor setLevel(Level level) {
        // Null is rejected so intercept never sees a null level; NONE is the way to turn logging
        // off, and returning this allows chaining.
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        this.level = level;
        return this;
    }
}
