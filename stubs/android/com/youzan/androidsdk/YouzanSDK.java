/*
 * Stand-in for the Youzan shop SDK (x5sdk 6.x): com.youzan.androidsdk.YouzanSDK. The shop
 * service is not rebuilt: init, login sync and logout reach no shop server.
 */
package com.youzan.androidsdk;

import android.content.Context;

import com.youzan.androidsdkx5.YouZanSDKX5Adapter;

public class YouzanSDK {

    public static void init(Context context, String clientId, YouZanSDKX5Adapter adapter) {
    }

    public static void sync(Context context, YouzanToken token) {
    }

    public static void userLogout(Context context) {
    }
}
