package io.valmeto.sdk.ubt.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes screen off / on / unlock broadcasts to FDState's screen status.
 */
public class ScreenStatusRecevier extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        FDState state = FDState.getInstance();
        if (state != null) {
            state.chanageScreenStatus(!Intent.ACTION_SCREEN_OFF.equals(intent.getAction()));
        }
    }
}
