/*
 * Derives a two-letter group id for the current user from two per-user SharedPreferences entries
 * in the zaltevia_normal file: an activation flag keyed by activity id and uid, and a stored code
 * keyed by uid.
 */
package io.zaltevia.lib.basic.util;

import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.service.UserService;

public class SkuManager {
    public SkuManager() {
    }

    public static String getGroupId(int activityId) {
        boolean isActivation = SharePreferencesUtil.getInstance().getBoolean(BaseLibApplication.getApplication(), "zaltevia_normal", "SP_59_" + activityId + "_" + UserService.getInstance().getUserBean().getUid());
        String localCode = SharePreferencesUtil.getInstance().getString(BaseLibApplication.getApplication(), "zaltevia_normal", "SP_57_" + UserService.getInstance().getUserBean().getUid());

        // The first letter follows activation and the second whether the code equals "a":
        // activated with code "a" gives "aa", and not activated with no stored code gives "bb".
        if (isActivation) {
            return "a".equals(localCode) ? "aa" : "ab";
        } else {
            return "a".equals(localCode) ? "ba" : "bb";
        }
    }
}
