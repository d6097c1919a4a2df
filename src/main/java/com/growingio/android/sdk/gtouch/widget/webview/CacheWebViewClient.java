/*
 * Serves cacheable static web resources to a WebView through a shared OkHttp client with a disk
 * cache, and prefetches pages into that cache in the background. setCache must be called first;
 * until then interception returns null and the WebView loads everything itself. A network
 * interceptor rewrites the responses it fetches so that they count as fresh for a year. Only
 * http(s) URLs whose path ends in one of a fixed set of extensions are intercepted. Prefetching
 * runs on one background thread and loads each page and, for short pages, the http images its img
 * tags point to.
 */
package com.growingio.android.sdk.gtouch.widget.webview;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gtouch.listener.WrapWebViewClient;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class CacheWebViewClient extends WrapWebViewClient {

    private static final String TAG = "CacheWebViewClient";

    /**
     * 100 × 1024 × 1024 = 104,857,600 bytes of disk cache.
     */
    private static final long MAX_CACHE_SIZE = 100 * 1024 * 1024;
    /**
     * A single thread, so prefetch batches run one after another in the order they were submitted.
     */
    private static final ExecutorService SINGLE_THREAD_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Shared by interception and prefetch; null until setCache, and replaced on each call.
     */
    private static OkHttpClient sWebHttpClient;

    /**
     * Matched against the lowercased extension from getFileExtensionFromUrl, so every entry must
     * be lowercase.
     */
    private static final HashSet<String> CACHE_EXTENSIONS = new HashSet<String>() {{
        add("html");
        add("htm");
        add("js");
        add("ico");
        add("css");
        add("png");
        add("jpg");
        add("jpeg");
        add("gif");
        add("bmp");
        add("ttf");
        add("woff");
        add("woff2");
        add("otf");
        add("eot");
        add("svg");
        add("xml");
        add("swf");
        add("txt");
        add("text");
        add("conf");
        add("webp");
    }};

    public static void setCache(File cacheDir) {
        sWebHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .cache(new Cache(cacheDir, MAX_CACHE_SIZE))
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        return chain.proceed(chain.request())
                                .newBuilder()
                                .removeHeader("pragma")
                                .removeHeader("Cache-Control")
                                .header("Cache-Control", "max-age=" + 365 * 24 * 60 * 60)
                                .build();
                    }
                })
                .build();
    }

    public static void loadWebViewCache(Set<String> cacheUrls) {
        // A null or empty set submits no task.
        if (cacheUrls != null && !cacheUrls.isEmpty()) {
            SINGLE_THREAD_EXECUTOR.execute(new LoadWebViewCacheRunnable(cacheUrls));
        }
    }

    private static String getHtmlString(String htmlUrl) throws IOException {
        Request.Builder builder = new Request.Builder().url(htmlUrl);
        Response response = sWebHttpClient.newCall(builder.build()).execute();

        if (response.isSuccessful() && response.body() != null) {
            return replaceImagesToBase64(response.body().string());
        }

        return null;
    }

    private static String replaceImagesToBase64(String html) throws IOException {
        if (TextUtils.isEmpty(html)) {
            return null;
        }

        for (String imgUrl : matchImgUrlFromHtmlString(html)) {
            Request.Builder builder = new Request.Builder().url(imgUrl);
            Response response = sWebHttpClient.newCall(builder.build()).execute();

            if (response.isSuccessful() && response.body() != null) {
                html = html.replace(imgUrl, "data:image/png;base64," + Base64.encodeToString(response.body().bytes(), Base64.DEFAULT));
            } else {
                return null;
            }
        }
        return html;
    }

    private static Set<String> matchImgUrlFromHtmlString(String html) {
        Set<String> urls = new HashSet<>();
        if (!TextUtils.isEmpty(html)) {
            Matcher m = Pattern.compile("<img.*src\\s*=\\s*(.*?)[^>]*?>").matcher(html);
            while (m.find()) {
                String tag = m.group();
                Matcher m2 = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)").matcher(tag);
                while (m2.find()) {
                    String url = m2.group(1);
                    if (url.startsWith("http")) {
                        urls.add(url);
                    }
                }
            }
        }
        return urls;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The legacy callback gives no request headers, so an empty map is passed.
        return interceptRequest(url, new HashMap<String, String>());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return interceptRequest(request);
    }

    private WebResourceResponse interceptRequest(String url, Map<String, String> requestHeaders) {
        // A null return means the WebView performs the request itself, both for URLs that can't be
        // cached and before setCache has run.
        if (canCache(url) && sWebHttpClient != null) {
            try {
                Request.Builder builder = new Request.Builder().url(url);
                // The WebView's request headers are copied onto the OkHttp request.
                for (String key : requestHeaders.keySet()) {
                    builder.addHeader(key, requestHeaders.get(key));
                }
                // Runs synchronously on the thread that called the WebView interception callback,
                // bounded by the 5-second timeouts.
                Response response = sWebHttpClient.newCall(builder.build()).execute();
                if (response.isSuccessful() && response.body() != null) {
                    String mime = getMimeTypeFromUrl(url);
                    // The body stream is handed to the WebView to read, so this response is not
                    // closed here.
                    return new WebResourceResponse(mime, "", response.body().byteStream());
                }
                // For unsuccessful responses the response is closed and null is returned, so the
                // WebView loads the resource on its own.
                response.close();
            } catch (IOException e) {
                Logger.e(TAG, e);
            }
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private WebResourceResponse interceptRequest(WebResourceRequest request) {
        return interceptRequest(request.getUrl().toString(), request.getRequestHeaders());
    }

    private static boolean canCache(String url) {
        // The "http" prefix also admits https URLs.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            String extension = getFileExtensionFromUrl(url);
            return CACHE_EXTENSIONS.contains(extension);
        }
        return false;
    }

    private static String getFileExtensionFromUrl(String url) {
        url = url.toLowerCase();
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        int dot = url.lastIndexOf('#');
        if (dot > 0) {
            url = url.substring(0, dot);
        }

        dot = url.lastIndexOf('?');
        if (dot > 0) {
            url = url.substring(0, dot);
        }

        int slash = url.lastIndexOf('/');
        if (slash >= 0) {
            url = url.substring(slash + 1);
        }

        if (!url.isEmpty()) {
            dot = url.lastIndexOf('.');
            if (dot >= 0) {
                return url.substring(dot + 1);
            }
        }

        return "";
    }

    private static String getMimeTypeFromUrl(String url) {
        String extension = getFileExtensionFromUrl(url);
        // The extension is the same one canCache matched, so the MIME type agrees with the cache
        // decision.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * Prefetches one batch of page URLs on the executor thread so they are already fetched before
     * the WebView asks for them.
     */
    private static final class LoadWebViewCacheRunnable implements Runnable {

        private final Set<String> mHtmlUrls;

        LoadWebViewCacheRunnable(Set<String> urls) {
            this.mHtmlUrls = urls;
        }

        @Override
        public void run() {
            // Each URL is tried on its own; an exception is logged and the loop moves on to the
            // next URL.
            for (String url : mHtmlUrls) {
                try {
                    Logger.d(TAG, "Load cache url: " + url);
                    Response response = loadCache(url);
                    if (response.isSuccessful() && response.body() != null) {
                        // string() reads the whole body and closes the response.
                        String body = response.body().string();
                        // Only pages shorter than 20,000 characters are scanned for image URLs.
                        if (body.length() < 20000) {
                            Set<String> imageUrls = matchImgUrlFromHtmlString(body);
                            for (String imageUrl : imageUrls) {
                                // The image response is closed right away without reading its
                                // body.
                                loadCache(imageUrl).close();
                            }
                        }
                        Logger.d(TAG, "Load cache successfully");
                    } else {
                        // Only the failure branch closes the response explicitly; on success,
                        // string() has already closed it.
                        Logger.e(TAG, "Load cache failed, code = " + response.code());
                        response.close();
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e);
                }
            }
        }

        private Response loadCache(String url) throws IOException {
            Request.Builder builder = new Request.Builder().url(url);
            return sWebHttpClient.newCall(builder.build()).execute();
        }
    }
}
