package io.zaltevia.lib.basic.lebo;

import android.text.TextUtils;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * Helpers for the cast device lists.
 */
public class AssetsUtil {

    /**
     * Whether two device entries name the same receiver: the same entry, or two entries with the
     * same non-empty name. A null on either side matches nothing.
     */
    public static boolean isContains(LelinkServiceInfo info, LelinkServiceInfo other) {
        if (info == null || other == null) {
            return false;
        }
        return info == other || (!TextUtils.isEmpty(info.getName()) && TextUtils.equals(info.getName(), other.getName()));
    }
}
