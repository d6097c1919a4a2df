/*
 * Maps known status codes to user-facing messages and raises them as exceptions that carry the
 * code. check() wraps this in an RxJava Consumer: it reads a BaseResponseModel's statusCode and
 * throws when that code is mapped, letting unmapped codes pass through.
 */
package io.zaltevia.baselibrary.http.exception;

import android.text.TextUtils;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 表示请求返回的code错误
 */

public class StatusErrorException extends RuntimeException {

    private int statusCode;

    public StatusErrorException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public static <T extends BaseResponseModel> Consumer<T> check() {
        return new Consumer<T>() {
            @Override
            public void accept(@NonNull T model) throws Exception {
                // getStatusCode() returns an Integer that is unboxed here, so a null statusCode
                // throws NullPointerException instead of passing.
                StatusErrorException statusErrorException = StatusErrorException.get(model.getStatusCode());
                if (statusErrorException != null) {
                    // Throwing from accept is how the Consumer reports failure, so a stream using
                    // it ends with this exception as its error.
                    throw statusErrorException;
                }
            }
        };
    }

    /**
     * 按状态码返回对应提示的异常，未知状态码返回null
     */
    public static StatusErrorException get(int statusCode) {
        String message = null;
        // 10001 and 10007 share one message, and every code not listed leaves message null.
        switch (statusCode) {
            case 10000:
                message = "手机号错误，请重新填写";
                break;
            case 10001:
            case 10007:
                message = "手机号或密码错误，请重新填写";
                break;
            case 10002:
                message = "游客用户不可登录";
                break;
            case 10003:
                message = "您的账号已被锁定，不可登录";
                break;
            case 10004:
                message = "您的APP版本已过期，请升级后再尝试登录";
                break;
            case 10005:
                message = "手机号格式不正确";
                break;
            case 10006:
                message = "该手机号已注册";
                break;
            case 10008:
                message = "无效的操作来源";
                break;
            case 10009:
                message = "请求验证码过于频繁，请稍后再试";
                break;
            case 500001:
                message = "服务器内部错误";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(message)) {
            return new StatusErrorException(statusCode, message);
        }
        // Callers must null-check the result. An unmapped code such as 0 or 200 yields no
        // exception, and check() treats that as success.
        return null;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
