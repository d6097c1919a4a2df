/*
 * Holds a response envelope with a status string, messages, a timestamp and a typed data payload,
 * and decides success by comparing status with "0000". getDataWithCheck turns a failed check into
 * a RuntimeException that carries the caller's message.
 */
package io.zaltevia.baselibrary.http.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.baselibrary.utils.StringUtil;

import java.io.Serializable;

public class BaseJavaResponseModel<T> implements Serializable {

    public static final String STATUS_SUCCESS = "0000";

    private String msg;
    private String systemMsg;
    private String status;
    private long systemTime;
    private T data;

    public T getData() {
        return data;
    }

    @NonNull
    public T getDataWithCheck(@NonNull String errorMsg, boolean checkDataNotNull, @Nullable T alternate) {
        // With checkDataNotNull true, null data fails the check and throws. So alternate is
        // returned only when the flag is false, status is "0000" and data is null.
        if (responseSuccess(checkDataNotNull)) {
            return data != null ? data : alternate;
        } else {
            throw new RuntimeException(errorMsg);
        }
    }

    @NonNull
    public T getDataWithCheck(@NonNull String errorMsg) {
        return getDataWithCheck(errorMsg, true, null);
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgWithFallback(@NonNull String alternate) {
        // A null or empty msg yields alternate.
        return !StringUtil.isNullOrEmpty(msg) ? msg : alternate;
    }

    public String getStatus() {
        return status;
    }

    public String getSystemMsg() {
        return systemMsg;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public boolean responseSuccess(boolean checkDataNotNull) {
        // Calling equals on the constant keeps a null status from throwing; a null status simply
        // counts as failure.
        return checkDataNotNull ? (STATUS_SUCCESS.equals(status) && data != null) : STATUS_SUCCESS.equals(status);
    }

    public boolean responseSuccess() {
        return STATUS_SUCCESS.equals(status) && data != null;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSystemMsg(String systemMsg) {
        this.systemMsg = systemMsg;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }
}
