package io.zaltevia.valmeto;

import android.app.Activity;
import android.text.TextUtils;

import io.zaltevia.valmeto.utils.PreferenceHelper;

/**
 * Screens of the 4.23 campaign that its pages open.
 */
public class AppNavigator {

    private AppNavigator() {
    }

    /**
     * Shows the campaign's guide, its rule page, and keeps that this device has seen it
     * (AppConfig.isGuideShown). Without a rule page nothing opens and the guide stays unseen.
     */
    public static void showGuide(Activity activity) {
        String ruleUrl = AppConfig.getRuleUrl();
        if (TextUtils.isEmpty(ruleUrl)) {
            return;
        }
        PreferenceHelper.put(activity, AppConfig.PREFS, AppConfig.KEY_GUIDE_SHOWN, true);
        Activity423WebDetailActivity.launch(activity, ruleUrl);
    }
}
