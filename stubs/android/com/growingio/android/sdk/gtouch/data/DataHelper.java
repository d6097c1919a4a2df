/*
 * Stand-in for the GrowingIO touch SDK (gtouch): com.growingio.android.sdk.gtouch.data.DataHelper,
 * its stored state: the last user, the id mappings and the preview flag.
 */
package com.growingio.android.sdk.gtouch.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.growingio.android.sdk.gtouch.data.entity.IdMappings;
import com.growingio.android.sdk.gtouch.utils.CertificationUtil;

public class DataHelper {
    private static final String KEY_USER = "last_user";
    private static final String KEY_DEVICE_MAPPING = "mapping_device_id";
    private static final String KEY_USER_MAPPING = "mapping_user_id";
    private static final String KEY_PREVIEW = "preview_mode";
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences("growing_touch", Context.MODE_PRIVATE);
    }

    /**
     * Whether the app user differs from the one seen last; the current one is remembered.
     */
    public static boolean isNewUser() {
        String user = CertificationUtil.getAppUserId();
        if (TextUtils.equals(user, sPreferences.getString(KEY_USER, null))) {
            return false;
        }
        sPreferences.edit().putString(KEY_USER, user).apply();
        return true;
    }

    public static void saveIdMappings(IdMappings idMappings) {
        sPreferences.edit().putLong(KEY_DEVICE_MAPPING, idMappings.getMappingDeviceId())
                .putLong(KEY_USER_MAPPING, idMappings.getMappingAppUserId()).apply();
    }

    public static IdMappings getIdMappings() {
        if (sPreferences == null || !sPreferences.contains(KEY_DEVICE_MAPPING)) {
            return null;
        }
        return new IdMappings(sPreferences.getLong(KEY_DEVICE_MAPPING, 0), sPreferences.getLong(KEY_USER_MAPPING, 0));
    }

    public static void setPreviewMode() {
        sPreferences.edit().putBoolean(KEY_PREVIEW, true).apply();
    }

    public static void clearPreviewCache() {
        sPreferences.edit().remove(KEY_PREVIEW).apply();
    }
}
