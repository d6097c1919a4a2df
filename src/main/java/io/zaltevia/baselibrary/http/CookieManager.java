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
     * Cookies are keyed by host only. A response's cookie replaces the stored one of the same name
     * and the host's other cookies stay.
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
        cookieStore.put(url.host(), merge(cookieStore.get(url.host()), cookies));
    }

    /**
     * A host's cookies after a response: the response's cookies, then the stored ones whose names
     * it does not set again.
     */
    public static List<Cookie> merge(List<Cookie> stored, List<Cookie> cookies) {
        List<Cookie> merged = new ArrayList<>(cookies);
        if (stored != null) {
            for (Cookie old : stored) {
                boolean replaced = false;
                for (Cookie cookie : cookies) {
                    replaced |= cookie.name().equals(old.name());
                }
                if (!replaced) {
                    merged.add(old);
                }
            }
        }
        return merged;
    }
}
