/*
 * Adds a fixed set of identity headers to each outgoing request before passing it on. On every
 * call it reads fresh from the context the device identifiers, the device token stored in
 * SharedPreferences, and the app version and channel; without a context these stay empty.
 * Short-header mode sends only the platform and version headers. The keep-connection flag only
 * matters outside short mode.
 */
package io.zaltevia.baselibrary.http.interceptor;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.system.DeviceUtil;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 设置公共请求参数
 */

public class PrimaryHeaderParamsInterceptor implements Interceptor {

    /**
     * True leaves connection handling to OkHttp; false adds Connection: close, but only when full
     * headers are sent.
     */
    private boolean mNeedKeepConnection = true;
    private boolean mShortHeader = false;
    private Context mContext;

    public PrimaryHeaderParamsInterceptor(Context context) {
        this.mContext = context;
    }

    public PrimaryHeaderParamsInterceptor(Context context, boolean isNeedKeepConnection, boolean isShortHeader) {
        this.mContext = context;
        this.mNeedKeepConnection = isNeedKeepConnection;
        this.mShortHeader = isShortHeader;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String deviceId = "";
        String androidId = "";
        String deviceToken = "";
        String version = "";
        String channel = "";

        if (mContext != null) {
            //读取请求头所需信息
            deviceId = DeviceUtil.getDeviceId();
            androidId =DeviceUtil.getAndroidId(mContext);

            SharedPreferences sharedPreferences = mContext.getSharedPreferences("SP_ZALTEVIA", Context.MODE_PRIVATE);
            String temp = sharedPreferences.getString("SP_KEY_DEVICE_TOKEN","");
            if(temp == null || "".equals(temp)) {
                deviceToken = "";
            } else {
                Gson gson = new Gson();
                // The stored token is expected as JSON, so a quoted value such as "abc" decodes to
                // abc.
                deviceToken = gson.fromJson(temp, String.class);
            }

            temp = AppInfoUtils.getVersion(mContext);
            if(temp == null || "".equals(temp)){
                version = "";
            }else {
                // URL-encoding keeps the header value ASCII, since OkHttp rejects non-ASCII header
                // values; for example a space becomes +.
                version = URLEncoder.encode(AppInfoUtils.getVersion(mContext),"utf-8");
            }
            channel = AppInfoUtils.getChannel(mContext);
        }

        Request.Builder builder = chain.request()
                .newBuilder()
                .addHeader("X-ZALTEVIA-APP-PLT", "2");

        if(version != null && !"".equals(version)) {
            builder.addHeader("X-ZALTEVIA-APP-VER", version);
        }

        if (!mShortHeader) {
            builder.addHeader("X-ZALTEVIA-APP-SYSVER", URLEncoder.encode(DeviceUtil.getReleaseVersion(), "utf-8"))
                    .addHeader("X-ZALTEVIA-BUILD-IDENTIFIER", "com.kebida.zaltevia");

            if (!mNeedKeepConnection) {
                builder.addHeader("Connection", "close");
            }

            if (deviceToken != null && !"".equals(deviceToken)) {
                builder.addHeader("X-ZALTEVIA-APP-DEVTOKEN", deviceToken);
            }
            if (channel != null && !"".equals(channel)) {
                builder.addHeader("X-ZALTEVIA-APP-CHN", channel);
            }
            // Without a context deviceId is still the empty string, not null, so both id headers
            // are sent empty; the value "unknown" is replaced by a UUID obtained from the context.
            if (deviceId != null) {
                if ("unknown".equals(deviceId)) {
                    deviceId = DeviceUtil.getDeviceUuid(mContext);
                }
                builder.addHeader("X-ZALTEVIA-APP-MUID", deviceId);
                builder.addHeader("X-ZALTEVIA-APP-DEVID", deviceId);
            }

            if(StringUtil.isNotEmpty(androidId)) {
                builder.addHeader("X-ZALTEVIA-APP-ANDROID", androidId);
            }
        }
        Request request = builder.build();
        return chain.proceed(request);
    }
}
