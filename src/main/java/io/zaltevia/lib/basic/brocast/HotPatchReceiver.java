/*
 * Records the last audio-request action code and, on screen-off, refreshes background from
 * TinkerUtils.isBackground() when that code is in LiveActions. LiveActions starts empty and is
 * never filled here, so callers must fill it first.
 */
package io.zaltevia.lib.basic.brocast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.bugly.beta.tinker.TinkerUtils;

import java.util.ArrayList;
import java.util.List;

public class HotPatchReceiver extends BroadcastReceiver {
    public boolean background;
    public List<Integer> LiveActions = new ArrayList<>();
    public Integer currentAction;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.audio.request".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            currentAction = extras.getInt("action", 0);
        }
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            // currentAction stays null until an audio request arrives with extras, so a screen-off
            // before that leaves background unchanged; for example, with LiveActions [2], action 2
            // followed by screen-off updates it.
            if (currentAction != null && LiveActions.contains(currentAction)) {
                background = TinkerUtils.isBackground();
            }
        }
    }
}
