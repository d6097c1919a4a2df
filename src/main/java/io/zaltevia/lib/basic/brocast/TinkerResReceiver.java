/*
 * Arms a restart when an audio request carries an action code found in the audio list; on the next
 * screen-off it unregisters itself and kills its own process. A later request whose code is not in
 * the list disarms it again.
 */
package io.zaltevia.lib.basic.brocast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TinkerResReceiver extends BroadcastReceiver {

    public boolean needReBoot;
    public List<Integer> audio = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            if (needReBoot) {
                // unregisterReceiver throws IllegalArgumentException if this receiver is not
                // registered on that context, so it must have been registered dynamically there.
                context.unregisterReceiver(this);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } else if ("android.intent.action.audio.request".equals(intent.getAction())) {
            // A request without extras is ignored. A missing "action" extra
            // reads as 0.
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            int action = extras.getInt("action", 0);
            // The int is boxed to Integer for contains, so values compare by equals: with audio
            // [5], action 5 arms the restart, and then action 3 disarms it.
            needReBoot = audio.contains(action);
        }
    }
}
