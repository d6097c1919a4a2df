/*
 * Signs in through StandInLogin, builds the 4.23 campaign screen and polls the main looper until
 * the share_now label shows its loaded text. It then clicks share and searches the started
 * activities for the chooser. The send intent wrapped inside must carry the campaign subject, and
 * its text must end with the invitation link for uid 1001.
 */
package io.zaltevia.valmeto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.valmeto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The 4.23 campaign page shows the campaign that the server gives the signed-in
 * user, and its share button hands the campaign's invitation link to the share sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class Activity423MainActivityTest {

    @After
    public void stopServer() {
        StandInApp.server.stop();
    }

    @Test
    public void theShareButtonSharesTheCampaignsLink() throws Exception {
        StandInLogin.logIn("13800000001", "123456");
        Activity423MainActivity activity = Robolectric.buildActivity(Activity423MainActivity.class).setup().get();
        TextView shareNow = activity.findViewById(R.id.share_now);
        // The label changes only after the server reply is handled on the main looper. Each round
        // sleeps briefly and idles the looper, and after 60 seconds the wait fails with the
        // condition in its message.
        for (long end = System.currentTimeMillis() + 60_000; !"立即分享".contentEquals(shareNow.getText()); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !\"立即分享\".contentEquals(shareNow.getText())");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        activity.findViewById(R.id.share).performClick();

        Intent started;
        // Started activities are taken off one at a time until the chooser, and any other intents
        // before it are skipped.
        do {
            started = shadowOf(activity).getNextStartedActivity();
        } while (started != null && !Intent.ACTION_CHOOSER.equals(started.getAction()));
        Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("送你 30 天读书会期", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // endsWith leaves the text before the link unchecked; 1001 is the uid of the signed-in
        // user.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://www.reader.example/423/invite?uid=1001"));
    }
}
