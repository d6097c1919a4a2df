/*
 * Stand-in for the Shumei anti-fraud SDK: com.ishumei.smantifraud.SmAntiFraud. The device
 * fingerprint service is not rebuilt: create contacts nothing, and there is no device id to
 * give, so getDeviceId answers an empty string.
 */
package com.ishumei.smantifraud;

import android.content.Context;

public class SmAntiFraud {

    public static class SmOption {
        private String organization;
        private String appId;
        private String publicKey;
        private String ainfoKey;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setAinfoKey(String ainfoKey) {
            this.ainfoKey = ainfoKey;
        }
    }

    public static void create(Context context, SmOption option) {
    }

    public static String getDeviceId() {
        return "";
    }
}
