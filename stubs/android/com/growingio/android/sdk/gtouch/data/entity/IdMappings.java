/*
 * Stand-in for the GrowingIO touch SDK (gtouch): com.growingio.android.sdk.gtouch.data.entity.IdMappings,
 * the server's numeric ids for this device and user (0: none).
 */
package com.growingio.android.sdk.gtouch.data.entity;

import org.json.JSONObject;

public class IdMappings {
    private final long mMappingDeviceId;
    private final long mMappingAppUserId;

    public IdMappings(long mappingDeviceId, long mappingAppUserId) {
        mMappingDeviceId = mappingDeviceId;
        mMappingAppUserId = mappingAppUserId;
    }

    public static IdMappings fromJson(JSONObject json) {
        return json == null ? null : new IdMappings(json.optLong("u"), json.optLong("cs"));
    }

    public long getMappingDeviceId() {
        return mMappingDeviceId;
    }

    public long getMappingAppUserId() {
        return mMappingAppUserId;
    }
}
