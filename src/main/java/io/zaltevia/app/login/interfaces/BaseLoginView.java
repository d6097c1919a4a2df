package io.zaltevia.app.login.interfaces;

import io.zaltevia.lib.basic.base.view.BaseView;

/**
 * View of the login screens that run the Geetest check.
 */
public interface BaseLoginView extends BaseView {

    void onGetGeeKeyFailed(Throwable e);
}
