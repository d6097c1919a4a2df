/*
 * Plain constants for device ROM makers, with OTHER covering any unlisted one.
 */
package com.growingio.android.sdk.gpush.core;

public enum RomCompany {
    OTHER,
    XIAOMI,
    HUAWEI,
    MEIZU,
}
