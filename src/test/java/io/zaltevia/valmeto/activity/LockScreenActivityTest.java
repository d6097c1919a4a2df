package io.zaltevia.valmeto.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import io.zaltevia.app.StandInApp;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The lock screen follows the player's state broadcasts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class LockScreenActivityTest {

    @After
    public void stopServer() {
        StandInApp.server.stop();
    }

    @Test
    public void aPlayerStateWithNothingPlayedBeforeDoesNotCrashTheScreen() {
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        // If the action or the extra keys differ from what the lock screen's receiver listens for,
        // the receiver never runs and the test passes without checking anything; setPackage keeps
        // the broadcast inside the app.
        Intent state = new Intent("android.intent.action.audio.statuschange")
                .putExtra("projectResourceIdModel", new ProjectResourceIdModel.Builder().setFragmentId(7).create())
                .putExtra("state", 3)
                .setPackage(lock.getPackageName());
        lock.sendBroadcast(state);
        // Robolectric delivers broadcasts on the paused main looper, so without this idle the
        // receiver would not run before the test ends.
        shadowOf(Looper.getMainLooper()).idle(); // rethrows a crash in the receiver
    }
}
