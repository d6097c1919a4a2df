/*
 * Logs in, opens the send records screen and waits until its mLlAllLayout shows. For this user,
 * the go-send button must show and the refresh list must not. Tapping the button finishes the
 * screen. Each test logs out afterwards, so the login does not carry over to other tests.
 */
package io.zaltevia.valmeto.contentactivty.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.start.ShadowRouteClassUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The send records of a user who sent no book say so, in place of the list, with 去赠送. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class SendRecordActivityTest {

    @After
    public void logOut() {
        StandInLogin.logOut();
    }

    @Test
    public void noSendsShowTheEmptyViewWithItsButton() throws InterruptedException {
        StandInLogin.logIn("13800000001", "123456");
        SendRecordActivity records = Robolectric.buildActivity(SendRecordActivity.class).setup().get();
        // Waits on the outer layout, which shows once the records have loaded, before the empty
        // state is checked.
        StandInLooper.waitFor(() -> records.mLlAllLayout.isShown());
        assertTrue(records.mTvGoSend.isShown() && !records.mPcflRefresh.isShown());
        assertEquals("去赠送", records.mTvGoSend.getText().toString());
        records.mTvGoSend.performClick();
        // The button only closes this screen; finishing is checked right after the click, with no
        // looper run.
        assertTrue(records.isFinishing());
    }
}
