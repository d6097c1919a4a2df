package io.zaltevia.learn_center.help;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * Umeng set-up for the React Native side: the same keys as the native UMConfigure.init, so the
 * analytics and push that the learning center's JS reports go to the app's Umeng account.
 */
public class RNUMConfigure {

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.init(context, appKey, channel, deviceType, pushSecret);
    }
}
