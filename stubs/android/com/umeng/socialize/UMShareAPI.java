/*
 * Stand-in for Umeng Share SDK (share-core 7.x): com.umeng.socialize.UMShareAPI. Third-party
 * sign-in is not rebuilt: an authorization or a user-info request completes at once with the
 * stand-in account of that platform (the fields that the app's callbacks read: a new access token,
 * the account's id as "openid", or "uid" for Weibo, and its union id), with no other app asked.
 * Removing an authorization always succeeds, since none is kept. isInstall asks the package
 * manager for the platform's app.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    /** The end of the SDK's error message when the platform's app is missing. */
    static final String NOT_INSTALLED = "没有安装应用";
    /** The action codes of the listener calls. */
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        if (context != null) {
            ContextUtil.setContext(context);
        }
        return INSTANCE;
    }

    /** The app of a platform, or null for SHARE_MEDIA.MORE (the system share sheet). */
    static String packageOf(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
            case WEIXIN_FAVORITE:
                return "com.tencent.mm";
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            case SINA:
                return "com.sina.weibo";
            case DINGTALK:
                return "com.alibaba.android.rimet";
            default:
                return null;
        }
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String packageName = packageOf(platform);
        if (packageName == null) {
            return true;
        }
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signIn(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signIn(platform, ACTION_GET_PROFILE, listener);
    }

    /** The platform's stand-in account is "standin-" and the platform's name (standin-qq, standin-weixin, standin-sina). */
    private void signIn(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        String account = "standin-" + platform.name().toLowerCase(Locale.ROOT);
        Map<String, String> data = new HashMap<>();
        data.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        data.put(platform == SHARE_MEDIA.SINA ? "uid" : "openid", account);
        data.put("unionid", account + "-union");
        listener.onComplete(platform, action, data);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_DELETE, Collections.<String, String>emptyMap());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
