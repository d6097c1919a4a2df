package io.zaltevia.valmeto.club.rewardfund;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.valmeto.api.RewardFundRecordModel;
import io.zaltevia.valmeto.club.rewardfund.records.RewardFundRecordsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** B7: the reward fund shows the balance of the user's records, and the records list them newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class RewardFundTest {

    @After
    public void stopServer() {
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    @Test
    public void theBalanceAndTheRecordsComeFromTheUsersRecords() throws InterruptedException {
        StandInLogin.logIn("13800000001", "123456");

        RewardFundActivity fund = Robolectric.buildActivity(RewardFundActivity.class).setup().get();
        waitFor(() -> fund.mTvRewardFundAmount.getText().toString().equals("7.50"));
        assertEquals("7.50", fund.mTvRewardFundAmount.getText().toString());

        RewardFundRecordsActivity records = Robolectric.buildActivity(RewardFundRecordsActivity.class).setup().get();
        MultiQuickAdapter<?> list = (MultiQuickAdapter<?>) records.mRecycler.getAdapter();
        waitFor(() -> list.getDataCount() > 0);
        assertEquals(2, list.getDataCount());
        assertEquals("Withdrawal", ((RewardFundRecordModel) list.getItem(0)).title);
        assertEquals("Invitation reward", ((RewardFundRecordModel) list.getItem(1)).title);
    }

    /**
     * Runs the main looper's tasks one by one, the clock moving on between them: the records'
     * pull-to-refresh header scrolls by re-posting itself until its scroller ends, which a looper
     * run at one frozen time never reaches.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            for (int task = 0; task < 50 && !looper.isIdle(); task++) {
                looper.runOneTask();
            }
        }
    }
}
