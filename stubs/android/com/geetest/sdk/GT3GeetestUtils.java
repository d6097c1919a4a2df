/*
 * Stand-in for the Geetest GT3 captcha SDK (sensebot 4.x): com.geetest.sdk.GT3GeetestUtils. The
 * captcha service is not rebuilt: the custom flow starts (onButtonClick, so the app fetches its
 * api1 data), but the captcha itself cannot load here, so getGeetest ends in onFailed and no
 * captcha result is ever produced.
 */
package com.geetest.sdk;

import android.content.Context;

public class GT3GeetestUtils {
    private GT3ConfigBean config;

    public GT3GeetestUtils(Context context) {
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    public void startCustomFlow() {
        GT3Listener listener = listener();
        if (listener != null) {
            listener.onButtonClick();
        }
    }

    public void getGeetest() {
        GT3Listener listener = listener();
        if (listener != null) {
            listener.onFailed(new GT3ErrorBean("stand-in", "no captcha service in this build"));
        }
    }

    public void showFailedDialog() {
    }

    public void dismissGeetestDialog() {
    }

    public void destory() {
        config = null;
    }

    private GT3Listener listener() {
        return config == null ? null : config.getListener();
    }
}
