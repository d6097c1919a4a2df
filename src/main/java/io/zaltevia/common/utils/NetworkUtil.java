/*
 * Reports whether the device has a usable connection by asking NetWorkUtils.isNetConnect.
 */
package io.zaltevia.common.utils;

import android.content.Context;

import io.zaltevia.baselibrary.utils.NetWorkUtils;

/**
 * 网络是否可用，判断同 {@link NetWorkUtils}
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetWorkUtils.isNetConnect(context);
    }
}
