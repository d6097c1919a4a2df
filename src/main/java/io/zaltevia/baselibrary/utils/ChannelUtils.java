/*
 * Forwards with no logic of its own; changes to how the channel is read belong in AppInfoUtils.
 */
package io.zaltevia.baselibrary.utils;

import android.content.Context;

/**
 * 渠道（旧版接口），同 {@link AppInfoUtils#getChannel(Context)}
 */
public class ChannelUtils {

    public static String getChannel(Context context) {
        return AppInfoUtils.getChannel(context);
    }
}
