package io.zaltevia.valmeto.utils;

import io.zaltevia.baselibrary.utils.AndroidUtil;

/**
 * Whether the device runs Huawei's EMUI, whose download and notification settings differ.
 */
public class EmuiUtils {

    private EmuiUtils() {
    }

    public static boolean isEmui() {
        return AndroidUtil.isEmui();
    }
}
