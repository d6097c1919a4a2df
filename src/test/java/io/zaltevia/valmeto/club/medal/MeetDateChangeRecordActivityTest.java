/*
 * Robolectric test of the membership change record. It logs in, opens the record screen and polls
 * the adapter until entries arrive. It then checks there are exactly two, ordered newest first,
 * and compares the newest one's remark and new expiry with fixed values. The older entry's expiry
 * must lie exactly three calendar months before the newest.
 */
package io.zaltevia.valmeto.club.medal;

import static org.junit.Assert.assertEquals;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** The membership record lists the changes newest first, the newest ending at the member's expiry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MeetDateChangeRecordActivityTest {

    @After
    public void stopServer() {
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    @Test
    public void theNewestChangeEndsAtTheExpiry() throws InterruptedException {
        StandInLogin.logIn("13800000001", "123456");
        MeetDateChangeRecordActivity activity = Robolectric.buildActivity(MeetDateChangeRecordActivity.class).setup().get();
        MultiQuickAdapter<?> list = (MultiQuickAdapter<?>) activity.mRvRecyclerView.getAdapter();
        StandInLooper.waitFor(() -> list.getDataCount() > 0);
        assertEquals(2, list.getDataCount());
        MeetDateChangeRecordModel newest = (MeetDateChangeRecordModel) list.getItem(0);
        assertEquals("Gift card redeemed", newest.remark);
        // The member's expiry, as epoch milliseconds, held by the server's store.
        assertEquals(1893456000000L, newest.newExpireDate);
        Calendar before = Calendar.getInstance();
        before.setTimeInMillis(newest.newExpireDate);
        // `Calendar.add` steps back calendar months in the default time zone and clamps the day to
        // the target month's length. The expected value therefore follows calendar months, not a
        // fixed number of days, and must match to the millisecond.
        before.add(Calendar.MONTH, -3);
        assertEquals(before.getTimeInMillis(), ((MeetDateChangeRecordModel) list.getItem(1)).newExpireDate);
    }
}
