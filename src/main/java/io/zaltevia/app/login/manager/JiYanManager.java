package io.zaltevia.app.login.manager;

import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.utils.CompletionCallback;
import com.ixrenix.jiyansdk.utils.JiYanException;

import io.zaltevia.baselibrary.HDApplication;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.lib.basic.ixrenix.IxreNixAppInfoModel;

/**
 * Starts the one-click login SDK, and records under APP_CONFIG / IS_XUAN_WU_INIT_SUCCESS whether
 * that worked (RegisterGuideActivity reads it). The SDK's start takes only a callback, so the app
 * info that the server handed out is not passed on.
 */
public class JiYanManager {

    public static void initJiYanSDK(IxreNixAppInfoModel appInfo) {
        AuthHelper.initJiYanSDK(new CompletionCallback() {
            @Override
            public <T> void handler(T result, JiYanException e) {
                SharePreferencesUtil.getInstance().putBoolean(HDApplication.getInstance(),
                        "APP_CONFIG", "IS_XUAN_WU_INIT_SUCCESS", e == null);
            }
        });
    }
}
