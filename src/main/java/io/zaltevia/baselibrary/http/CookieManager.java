package io.zaltevia.baselibrary.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 说明：
 * Cookie管理类，按host在内存中保存cookie，通过OkHttpClient.Builder的cookieJar()设置
 */
public class CookieManager implements CookieJar {

    /**
     * Cookies are keyed by host only, and a response replaces that host's whole list instead of
     * merging.
     */
    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

    public synchronized void clearCookie() {
        cookieStore.clear();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = cookieStore.get(url.host());
        // Unknown hosts get a new empty list, never null.
        return cookies != null ? cookies : new ArrayList<>();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.put(url.host(), cookies);
    }
}
