package io.zaltevia.lib.basic.network.http.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 功能描述： 管理cookies 自定义
 *
 */

public class CookieManager implements CookieJar {

    /**
     * 这里使用一个哈希表，存放你每个请求的cookies
     * cookieStore which store the Cookies
     */
    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

    /**
     * 清楚 Cookie
     * Delete all in the cookieSotre
     */
    public synchronized void clearCookie() {
        this.cookieStore.clear();
    }

    /**
     * Cookies are keyed by exact host, so a sibling or parent host never receives them. An unknown
     * host gets a fresh empty list.
     */
    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = this.cookieStore.get(url.host());
        return cookies != null ? cookies : new ArrayList<Cookie>();
    }

    /**
     * A response's cookie replaces the stored one of the same name, and the host's other cookies
     * stay.
     */
    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        this.cookieStore.put(url.host(),
                io.zaltevia.baselibrary.http.CookieManager.merge(this.cookieStore.get(url.host()), cookies));
    }
}
