/*
 * Builds GET requests under the host path v2, then the project id, then notifications, and returns
 * the task from enqueuing them with the given callback. The normal request names the device and
 * the user, preferring non-zero mapped ids over the raw ones, plus the URL scheme. The preview
 * request adds a preview segment and targets a single message id instead.
 */
package com.growingio.android.sdk.gtouch.http;

import android.text.TextUtils;

import com.growingio.android.sdk.common.http.DataCallback;
import com.growingio.android.sdk.common.http.GetRequestBuilder;
import com.growingio.android.sdk.common.http.HttpRequest;
import com.growingio.android.sdk.common.http.HttpRequestTask;
import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gtouch.data.entity.IdMappings;
import com.growingio.android.sdk.gtouch.data.entity.TouchEventConfig;
import com.growingio.android.sdk.gtouch.utils.CertificationUtil;

/**
 * @hide
 */
public class HttpClient {
    private static final String TAG = "HttpClient";

    /**
     * 获取触达页面事件配置
     *
     * @param callback 回调结果
     */
    public static HttpRequestTask getTouchEventConfig(DataCallback<TouchEventConfig> callback) {
        GetRequestBuilder requestBuilder = HttpRequest.get(UrlConfig.host()).addPath("v2")
                .addPath(CertificationUtil.getProjectId()).addPath("notifications");

        IdMappings idMappings = CertificationUtil.getIdMappings();
        // A mapped device id of 0 counts as absent, so the raw device id is sent as u instead of
        // bu; exactly one of the two params is always added.
        if (idMappings != null && idMappings.getMappingDeviceId() != 0) {
            requestBuilder.addParam("bu", String.valueOf(idMappings.getMappingDeviceId()));
        } else {
            requestBuilder.addParam("u", CertificationUtil.getDeviceId());
        }

        // The user param is optional: mapped bcs if non-zero, otherwise cs only when the raw app
        // user id is non-empty, otherwise neither is sent.
        if (idMappings != null && idMappings.getMappingAppUserId() != 0) {
            requestBuilder.addParam("bcs", String.valueOf(idMappings.getMappingAppUserId()));
        } else {
            String appUserId = CertificationUtil.getAppUserId();
            if (!TextUtils.isEmpty(appUserId)) {
                requestBuilder.addParam("cs", appUserId);
            }
        }

        requestBuilder.addParam("url_scheme", CertificationUtil.getGrowingScheme());

        Logger.d(TAG, "Request touch event config from " + requestBuilder.getUrl().toString());

        return requestBuilder.build().enqueue(callback);
    }

    /**
     * Sends no device or user ids, only the scheme and messageId, so the preview does not depend
     * on who is logged in.
     */
    public static HttpRequestTask getPreviewTouchEventConfig(String messageId, DataCallback<TouchEventConfig> callback) {
        return HttpRequest.get(UrlConfig.host()).addPath("v2")
                .addPath(CertificationUtil.getProjectId())
                .addPath("notifications").addPath("preview")
                .addParam("url_scheme", CertificationUtil.getGrowingScheme())
                .addParam("message_id", messageId)
                .build()
                .enqueue(callback);
    }
}
