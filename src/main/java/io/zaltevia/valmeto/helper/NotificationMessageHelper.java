/*
 * Reports whether either the HAS_NEW_NOTIFICATIONS or the HAS_NEW_MESSAGE config flag is set; each
 * defaults to false when absent.
 */
package io.zaltevia.valmeto.helper;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;

public class NotificationMessageHelper {

    public static boolean hasNewNotification() {
        return  AppConfigManager.getInstance().getBoolean("HAS_NEW_NOTIFICATIONS", false)
        || AppConfigManager.getInstance().getBoolean("HAS_NEW_MESSAGE", false);
    }
}
