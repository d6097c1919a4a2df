/*
 * Stand-in for Umeng Share SDK (share-core 7.x): com.umeng.socialize.UMShareAPI. Third-party
 * sign-in is not rebuilt: no platform app (WeChat, QQ, Weibo, DingTalk) is installed here, so an
 * authorization ends in onError with the SDK's "not installed" message, and no result comes back
 * from another app.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

public class UMShareAPI {
    /** The action code of an authorization in the listener calls. */
    private static final int ACTION_AUTHORIZE = 0;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        if (context != null) {
            ContextUtil.setContext(context);
        }
        return INSTANCE;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onError(platform, ACTION_AUTHORIZE, new Throwable(platform + " 没有安装应用"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
