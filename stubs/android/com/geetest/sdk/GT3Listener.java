/*
 * Stand-in for the Geetest GT3 captcha SDK (sensebot 4.x): com.geetest.sdk.GT3Listener, the
 * events of one captcha flow.
 */
package com.geetest.sdk;

public abstract class GT3Listener {

    /** The custom flow's verify button was pressed: the app fetches the api1 data now. */
    public void onButtonClick() {
    }

    public void onApi1Result(String result) {
    }

    public void onDialogReady(String duration) {
    }

    public void onDialogResult(String result) {
    }

    public void onApi2Result(String result) {
    }

    public void onSuccess(String result) {
    }

    public void onFailed(GT3ErrorBean errorBean) {
    }

    public void onClosed(int num) {
    }

    public void onStatistics(String result) {
    }
}
