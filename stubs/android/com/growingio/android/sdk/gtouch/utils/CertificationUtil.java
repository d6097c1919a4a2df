/*
 * Stand-in for the GrowingIO touch SDK (gtouch): com.growingio.android.sdk.gtouch.utils.CertificationUtil,
 * the ids a request names. The autotrack stand-in holds no project or URL scheme.
 */
package com.growingio.android.sdk.gtouch.utils;

import com.growingio.android.sdk.collection.CoreInitialize;
import com.growingio.android.sdk.collection.GConfig;
import com.growingio.android.sdk.gtouch.data.DataHelper;
import com.growingio.android.sdk.gtouch.data.entity.IdMappings;

public class CertificationUtil {
    public static String getProjectId() {
        return null;
    }

    public static String getGrowingScheme() {
        return null;
    }

    public static String getDeviceId() {
        return CoreInitialize.deviceUUIDFactory().getDeviceId();
    }

    public static String getAppUserId() {
        GConfig config = CoreInitialize.config();
        return config == null ? null : config.getAppUserId();
    }

    public static IdMappings getIdMappings() {
        return DataHelper.getIdMappings();
    }
}
