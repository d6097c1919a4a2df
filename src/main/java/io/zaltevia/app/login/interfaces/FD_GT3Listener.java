package io.zaltevia.app.login.interfaces;

/**
 * The two Geetest events that BaseLoginPresenter.customVerity hands on to a login flow.
 */
public interface FD_GT3Listener {

    void onButtonClick();

    void onDialogResult(String result);
}
