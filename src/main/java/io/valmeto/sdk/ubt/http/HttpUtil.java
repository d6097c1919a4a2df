/*
 * Sends JSON HTTP requests through one shared instance. get and post both go into request, which
 * builds a fixed header set from FDConfig (falling back to DeviceInfoUtil for the device id),
 * configures the shared HttpService.Builder under its lock, and runs the built service. It returns
 * the status and body as a Pair, logging 403 and 404 responses, and logging request and response
 * contents when debug is on.
 */
package io.valmeto.sdk.ubt.http;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Pair;

import io.valmeto.sdk.ubt.collect.FDConfig;
import io.valmeto.sdk.ubt.utils.DeviceInfoUtil;
import io.valmeto.sdk.ubt.utils.LUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HttpUtil {
    private HttpUtil() {
    }

    private static HttpUtil sInstance;

    private static final Object mInstanceLocker = new Object();

    /**
     * Creates the instance on first use; the lock makes concurrent first calls share one object.
     */
    public static HttpUtil getInstance() {
        synchronized (mInstanceLocker) {
            if (sInstance == null) {
                sInstance = new HttpUtil();
            }
            return sInstance;
        }
    }

    /**
     * Shared by every caller and reconfigured on each request, which is why request locks on it
     * while building.
     */
    public HttpService.Builder mHttpServiceBuilder = new HttpService.Builder();

    public Pair<Integer, byte[]> get(String url) {
        return request(url, "GET", null);
    }

    public Pair<Integer, byte[]> post(String url, JSONObject jsonObject) {
        // The body is the JSON text encoded with the platform default charset.
        return request(url, "POST", jsonObject.toString().getBytes());
    }

    public Pair<Integer, byte[]> request(String url, String method, byte[] data) {
        // header build
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json; charset=utf-8");
        header.put("Accept", "application/json");
        header.put("Content-Encoding", "gzip");
        // The same id fills both device headers, and FDConfig's value wins whenever it is
        // non-null.
        String devId = FDConfig.getInstance().getDeviceId();
        if (devId == null) {
            devId = DeviceInfoUtil.getDeviceId();
        }
        header.put("X-ZALTEVIA-APP-MUID", devId);
        header.put("X-ZALTEVIA-APP-DEVID", devId);
        header.put("X-ZALTEVIA-APP-PLT", "2");
        header.put("X-ZALTEVIA-BUILD-IDENTIFIER", FDConfig.getInstance().getClientId());
        header.put("X-ZALTEVIA-APP-CHN", FDConfig.getInstance().getChannel());
        try {
            // The version is URL-encoded before it goes into the header; if encoding fails, that
            // header is left out.
            header.put("X-ZALTEVIA-APP-VER", URLEncoder.encode(FDConfig.getInstance().getVersion(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpService httpService;
        HttpService.Builder builder = mHttpServiceBuilder;
        // Holding the lock keeps another thread's uri, method or body from mixing into this build,
        // while the request itself runs outside the lock.
        synchronized (builder) {
            httpService = builder
                    .uri(url) // set request uri
                    .requestMethod(method)
                    .headers(header)
                    .body(data)
                    .build();
        }

        // first holds the status code and second the body bytes.
        Pair<Integer, byte[]> response = httpService.performRequest();

        if (response.first == 403 || response.first == 404) {
            LUtils.e(this, "Request:error code:" + response.first + " url:" + url);
        }
        if (FDConfig.getInstance().isDebug()) {
            LUtils.i(this, "Request:" + url);
            // GET requests carry no body
            LUtils.i(this, "Request data:" + (data == null ? "" : new String(data)));
            LUtils.i(this, "Response: " + response.first + "|content:" + new String(response.second));
        }
        return response;
    }
}
