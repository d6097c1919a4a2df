package io.zaltevia.valmeto.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import io.zaltevia.baselibrary.constant.Constant;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;

/**
 * Registered by MainActivity for ACTION_CLOSE_SYSTEM_DIALOGS. A press of the home or recent-apps
 * key sets SP_IS_CLICK_HOME_BTN, so that the next screen to resume reloads the activities config
 * (SkeletonUMBaseActivity.onResume).
 */
public class HomeWatcherReceiver extends BroadcastReceiver {
    private static final String REASON_KEY = "reason";
    private static final String HOME_KEY_VALUE = "homekey";
    private static final String RECENT_APPS_VALUE = "recentapps";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TextUtils.equals(intent.getAction(), Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            return;
        }
        String reason = intent.getStringExtra(REASON_KEY);
        if (TextUtils.equals(HOME_KEY_VALUE, reason) || TextUtils.equals(RECENT_APPS_VALUE, reason)) {
            SharePreferencesUtil.getInstance().putBoolean(context, "zaltevia_normal",
                    Constant.SharePreferenceKeys.SP_IS_CLICK_HOME_BTN, true);
        }
    }
}
