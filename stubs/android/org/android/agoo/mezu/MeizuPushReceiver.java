/*
 * Stand-in for Umeng's Meizu push channel (org.android.agoo.mezu): MeizuPushReceiver. No Meizu
 * push service delivers here; a broadcast it receives is dropped.
 */
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
