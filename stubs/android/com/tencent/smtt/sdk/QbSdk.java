/*
 * Stand-in for Tencent X5 web core (TBS SDK): com.tencent.smtt.sdk.QbSdk. No X5 core is
 * downloaded or loaded: initX5Environment reports the core initialised and the X5 view not
 * loaded (false), so the system WebView serves, as the SDK does when its core is missing.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    private static TbsListener tbsListener;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean x5Loaded);
    }

    public static void setTbsListener(TbsListener listener) {
        tbsListener = listener;
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public static void closeNetLogAndSavaToLocal() {
    }
}
