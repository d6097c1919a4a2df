/*
 * Registers HomeWatcherReceiver for the close-system-dialogs broadcast and checks which reasons
 * set the home-click flag kept in the "zaltevia_normal" preferences. globalactions leaves the flag
 * unset, while homekey and recentapps each set it.
 */
package io.zaltevia.valmeto.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import io.zaltevia.baselibrary.constant.Constant;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;

/** The home key, as MainActivity registers its receiver, marks the flag that reloads the activities config. */
@RunWith(RobolectricTestRunner.class)
public class HomeWatcherReceiverTest {

    private boolean homeClicked(Context context) {
        return SharePreferencesUtil.getInstance().getBoolean(context, "zaltevia_normal",
                Constant.SharePreferenceKeys.SP_IS_CLICK_HOME_BTN);
    }

    private void closeSystemDialogs(Context context, String reason) {
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        // Idling the main looper delivers the broadcast to the receiver before the flag is read.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void onlyHomeAndRecentAppsKeysMarkTheHomeClick() {
        Context context = RuntimeEnvironment.getApplication();
        context.registerReceiver(new HomeWatcherReceiver(), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        // The flag starts unset in a fresh test, so false here means globalactions did not set it.
        closeSystemDialogs(context, "globalactions");
        assertFalse(homeClicked(context));

        closeSystemDialogs(context, "homekey");
        assertTrue(homeClicked(context));

        // The flag is cleared first, so the last assertion shows that recentapps sets it by itself
        // rather than leaving homekey's value in place.
        SharePreferencesUtil.getInstance().putBoolean(context, "zaltevia_normal",
                Constant.SharePreferenceKeys.SP_IS_CLICK_HOME_BTN, false);
        closeSystemDialogs(context, "recentapps");
        assertTrue(homeClicked(context));
    }
}
