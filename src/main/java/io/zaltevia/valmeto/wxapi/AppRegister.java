/*
 * Broadcast receiver that, for any broadcast delivered to it, ignores the intent, creates a WeChat
 * OpenSDK API for the context and registers the app ID with it.
 */
package io.zaltevia.valmeto.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 通过广播接收注册微信appid。
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
}
