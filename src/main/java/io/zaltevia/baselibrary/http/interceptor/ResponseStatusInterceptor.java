/*
 * Reads each response with a body as a JSON status envelope and turns its error statuses into
 * exceptions. intercept buffers the whole body and passes through bodies that are binary, have a
 * known length of 0, or use an unsupported charset. Otherwise it parses the JSON and branches
 * first on the string "status" codes, then on the numeric status and the tokenExpired flag. On
 * login expiry it shows a toast and sends the ACTION_TOKEN_EXPIRED local broadcast before
 * throwing. Server times are saved alongside the local clock in SharedPreferences, and
 * optStatusCode maps any remaining status other than 1 to a typed exception.
 */
package io.zaltevia.baselibrary.http.interceptor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.bugly.crashreport.CrashReport;

import io.zaltevia.baselibrary.http.exception.AuthorityException;
import io.zaltevia.baselibrary.http.exception.CustomerStatusErrorException;
import io.zaltevia.baselibrary.http.exception.ResourceLoseException;
import io.zaltevia.baselibrary.http.exception.StatusErrorException;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

/**
 * 用于验证response的数据状态拦截器
 */

public class ResponseStatusInterceptor implements Interceptor {

    private final Context mContext;

    /**
     * token失效时发送的本地广播
     */
    public static final String ACTION_TOKEN_EXPIRED = "action_token_expired";

    public ResponseStatusInterceptor(Context context) {
        this.mContext = context;
    }

    /**
     * 判断缓冲区开头是否为可读文本
     */
    public static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Same test as in the logging interceptor: up to 64 bytes and 16 code points, failing
            // on a non-whitespace control character or a truncated UTF-8 sequence.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            // A transport failure is reported to crash reporting, then rethrown as an IOException
            // with a fixed message and the original exception attached as its cause.
            CrashReport.postCatchedException(e);
            throw new IOException(" 服务连接超时，请稍后再试 ", e);
        }

        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            LogUtil.i("responseStatusInterceptor:responseBody null");
            return response;
        }

        long contentLength = responseBody.contentLength();
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        // After request(Long.MAX_VALUE) this buffer holds the whole body; reading a clone below
        // leaves it intact for the caller.
        Buffer buffer = source.buffer();

        Charset charset = StandardCharsets.UTF_8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                // Throws when the media type names a charset this runtime lacks, and the response
                // is then returned without any status check.
                charset = contentType.charset(charset);
            } catch (UnsupportedCharsetException e) {
                CrashReport.postCatchedException(e);
                LogUtil.i("responseStatusInterceptor:UnsupportedCharsetException-->" + e.getMessage());
                return response;
            }
        }

        //只拦截文本类型
        if (!isPlaintext(buffer)) {
            return response;
        }

        // Only a known length of 0 skips the checks. An unknown length (-1) does not, so an empty
        // body of unknown length parses as "" and ends in the server-error IOException below.
        if (contentLength != 0) {
            String result = buffer.clone().readString(charset);
            JSONObject object;
            try {
                object = new JSONObject(result);
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
                // Any text that is not a JSON object, such as a plain string or a JSON array, ends
                // here. The parse exception is reported but not attached as the cause.
                throw new IOException(" 服务器内部错误，请稍后再试 ");
            }

            LogUtil.e("拦截------->", request.url() + "\n" + object.toString());
            String api_status = object.optString("status");

            //状态正常
            if (!TextUtils.isEmpty(api_status) && "0000".equals(api_status)) {
                if (object.has("systemTime")) {
                    long systemTime = object.optLong("systemTime");
                    if (systemTime > 0) {
                        long localTime = System.currentTimeMillis();
                        SharePreferencesUtil.getInstance().put(mContext, "SP_KEY_DEVICE_TOKEN", "SP_BASE_01", systemTime);
                        SharePreferencesUtil.getInstance().put(mContext, "SP_KEY_DEVICE_TOKEN", "SP_BASE_02", localTime);
                    }
                }
                return response;
            } else if ("0017".equals(api_status)) { //token失效
                ShowToast.Short(mContext, "登录状态已失效，请重新登录。");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(ACTION_TOKEN_EXPIRED));
                throw new IOException("登录状态已失效，请重新登录。");
            } else if ("3022".equals(api_status)) {
                String errorMsg = "";
                if (object.has("message")) {
                    errorMsg = object.optString("message");
                } else {
                    errorMsg = object.optString("msg");
                }
                throw CustomerStatusErrorException.get(1000, errorMsg);
            }else if("1001".equals(api_status)){
                String errorMsg = "";
                if (object.has("message")) {
                    errorMsg = object.optString("message");
                } else {
                    errorMsg = object.optString("msg");
                }
                throw CustomerStatusErrorException.get(1001, errorMsg);
            }

            // optInt accepts a numeric string, so {"status":"1"} gives 1 and passes. A missing or
            // non-numeric status gives 0 and ends in optStatusCode.
            int statusCode = object.optInt("status");
            // tokenExpired counts only when the key is present; optBoolean accepts true or the
            // string "true".
            Boolean tokenExpired = object.opt("tokenExpired") != null ? object.optBoolean("tokenExpired") : null;
            if (Boolean.TRUE.equals(tokenExpired) || statusCode == -1) {
                ShowToast.Short(mContext, "登录状态已失效，请重新登录。");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(ACTION_TOKEN_EXPIRED));
                throw new IOException("登录状态已失效，请重新登录。");
            }

            //记录服务器时间与本地时间，用于时间校正
            long systemTimeSpan = object.optLong("systemTimeSpan");
            if (systemTimeSpan > 0) {
                long localTime = System.currentTimeMillis();
                SharePreferencesUtil.getInstance().put(mContext, "SP_KEY_DEVICE_TOKEN", "SP_BASE_01", systemTimeSpan);
                SharePreferencesUtil.getInstance().put(mContext, "SP_KEY_DEVICE_TOKEN", "SP_BASE_02", localTime);
            }

            //处理其他错误状态
            if (statusCode != 1) {
                return optStatusCode(object, statusCode);
            }
        }

        return response;
    }

    /**
     * 根据错误状态抛出对应的异常，总是抛出
     */
    private Response optStatusCode(JSONObject object, int statusCode) {
        String message = "";
        boolean codeRequired = false;
        // codeRequired is read from a "data" object when there is one, otherwise from the top
        // level, and defaults to false.
        if (object.optJSONObject("data") != null) {
            codeRequired = object.optJSONObject("data").optBoolean("codeRequired", false);
        } else {
            codeRequired = object.optBoolean("codeRequired", false);
        }
        StatusErrorException exception = StatusErrorException.get(object.optInt("statusCode"));
        StatusErrorException exception1 = StatusErrorException.get(statusCode);
        // A non-null result of get for the body's "statusCode" field wins over one for "status".
        // Only when get returns null for both do the checks below apply.
        if (exception != null) {
            throw exception;
        } else if (exception1 != null) {
            throw exception1;
        } else {
            if (object.has("message")) {
                message = object.optString("message");
            } else if (object.has("msg")) {
                message = object.optString("msg");
            } else {
                message = "";
            }
            // Status 200 with codeRequired, then -4, 6 and 3 each get their own exception in this
            // order. Any other code becomes a RuntimeException carrying the server message.
            if (statusCode == 200 && codeRequired) {
                throw new StatusErrorException(0, message);
            }
            if (statusCode == -4) {
                throw new StatusErrorException(-4, "账号未注册，跳转至注册界面");
            }

            //资源已失效
            if (statusCode == 6) {
                throw new ResourceLoseException(statusCode, message);
            }

            //没有权限
            if (statusCode == 3) {
                throw new AuthorityException(statusCode, message);
            }

            throw new RuntimeException(message);
        }
    }
}
