/*
 * Stand-in for the GrowingIO push SDK (gpush-core): com.growingio.android.sdk.gpush.core.entity.PushTestInfo,
 * the device facts uploaded for a push test.
 */
package com.growingio.android.sdk.gpush.core.entity;

public class PushTestInfo {
    private String authToken;
    private String userId;
    private String appVersion;
    private String sdkVersion;
    private String brand;
    private String channelName;
    private String regId;
    private String deviceId;
    private String productId;

    public static class Builder {
        private final PushTestInfo mInfo = new PushTestInfo();

        public Builder setAuthToken(String authToken) {
            mInfo.authToken = authToken;
            return this;
        }

        public Builder setUserId(String userId) {
            mInfo.userId = userId;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            mInfo.appVersion = appVersion;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            mInfo.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setBrand(String brand) {
            mInfo.brand = brand;
            return this;
        }

        public Builder setChannelName(String channelName) {
            mInfo.channelName = channelName;
            return this;
        }

        public Builder setRegId(String regId) {
            mInfo.regId = regId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            mInfo.deviceId = deviceId;
            return this;
        }

        public Builder setProductId(String productId) {
            mInfo.productId = productId;
            return this;
        }

        public PushTestInfo build() {
            return mInfo;
        }
    }
}
