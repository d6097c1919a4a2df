/*
 * Stand-in for the JiYan / IxreNix one-click carrier login SDK (not served by any registry).
 * No carrier gateway is reachable here: initialisation fails, and one-click login reports an
 * error, so the app falls back to its own phone + SMS code login.
 */
package com.ixrenix.jiyansdk;

import android.app.Activity;

import com.ixrenix.jiyansdk.ui.LoginActivityCallback;
import com.ixrenix.jiyansdk.utils.CompletionCallback;
import com.ixrenix.jiyansdk.utils.JiYanException;

public class AuthHelper {

    private static Activity loginActivity;
    private static LoginActivityCallback loginActivityCall;

    private static JiYanException noCarrier() {
        return new JiYanException("no carrier network for one-click login");
    }

    public static void initJiYanSDK(CompletionCallback callback) {
        InitState.FAILED.exp = noCarrier();
        InitStateObserver.setState(InitState.FAILED);
        if (callback != null) {
            callback.handler(null, noCarrier());
        }
    }

    public static void preLogin(CompletionCallback callback) {
        callback.handler(null, noCarrier());
    }

    public static void oneClickLogin(CompletionCallback callback) {
        callback.handler(null, noCarrier());
    }

    /** The carrier page can't open: the callback hears of the failure at once. */
    public static void startLoginActivity(Activity activity, Object config, LoginActivityCallback callback) {
        if (callback != null) {
            callback.aExceptionOccurred(noCarrier());
        }
    }

    public static void closeLoginActivity() {
        if (loginActivity != null) {
            loginActivity.finish();
            loginActivity = null;
        }
    }

    public static void setLoginActivity(Activity activity) {
        loginActivity = activity;
    }

    public static void setLoginActivityCall(LoginActivityCallback callback) {
        loginActivityCall = callback;
    }

    public static LoginActivityCallback getLoginActivityCall() {
        return loginActivityCall;
    }
}
