/*
 * Stand-in for the vivo push SDK's internals: com.vivo.push.util.ClientInfoStore. No vivo push
 * service is on this device: no client is stored.
 */
package com.vivo.push.util;

import android.content.Context;

import com.vivo.push.model.ClientInfo;

public class ClientInfoStore {
    public static ClientInfo read(Context context) {
        return null;
    }
}
