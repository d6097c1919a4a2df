/*
 * Serializable holder for a response's status, message, token-expiry flag, point change, status
 * code and time span, with plain getters and setters. StatusErrorException.check() reads
 * statusCode from this type or its subclasses to decide whether to throw.
 */
package io.zaltevia.baselibrary.http.bean;

import java.io.Serializable;

public class BaseResponseModel implements Serializable {

    /**
     * Boxed Integer fields stay null when unset. The primitive tokenExpired and systemTimeSpan
     * default to false and 0 instead.
     */
    private Integer status;
    private String message;
    private boolean tokenExpired;
    private Integer pointChanged;

    private Integer statusCode;

    private long systemTimeSpan;

    public String getMessage() {
        return message;
    }

    public Integer getPointChanged() {
        return pointChanged;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public long getSystemTimeSpan() {
        return systemTimeSpan;
    }

    public boolean isTokenExpired() {
        return tokenExpired;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPointChanged(Integer pointChanged) {
        this.pointChanged = pointChanged;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setSystemTimeSpan(long systemTimeSpan) {
        this.systemTimeSpan = systemTimeSpan;
    }

    public void setTokenExpired(boolean tokenExpired) {
        this.tokenExpired = tokenExpired;
    }

    @Override
    public String toString() {
        // systemTimeSpan is left out of this text.
        return "{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", tokenExpired=" + tokenExpired +
                ", pointChanged=" + pointChanged +
                ", statusCode=" + statusCode +
                '}';
    }
}
