/*
 * Stand-in for the Tencent Location SDK: com.tencent.map.geolocation.TencentLocationManager. The
 * location and address service is not rebuilt: a request is accepted (code 0) and its listener
 * hears, on the given looper, one failed fix with ERROR_NETWORK.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TencentLocationManager {
    private static TencentLocationManager instance;

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener, Looper looper) {
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(null, TencentLocation.ERROR_NETWORK, "no location service in this build");
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
    }
}
