package io.zaltevia.valmeto.club.rewardfund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.valmeto.api.RewardFundRecordModel;
import io.zaltevia.valmeto.club.rewardfund.records.RewardFundRecordDetailActivity;
import io.zaltevia.valmeto.club.rewardfund.records.RewardFundRecordsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The reward fund shows the balance of the user's records, and the records list them newest first; a record's row opens it, with the withdrawal's block alone. */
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
        StandInLooper.waitFor(() -> fund.mTvRewardFundAmount.getText().toString().equals("7.50"));
        assertEquals("7.50", fund.mTvRewardFundAmount.getText().toString());

        RewardFundRecordsActivity records = Robolectric.buildActivity(RewardFundRecordsActivity.class).setup().get();
        MultiQuickAdapter<?> list = (MultiQuickAdapter<?>) records.mRecycler.getAdapter();
        StandInLooper.waitFor(() -> list.getDataCount() > 0);
        assertEquals(2, list.getDataCount());
        assertEquals("Withdrawal", ((RewardFundRecordModel) list.getItem(0)).title);
        assertEquals("Invitation reward", ((RewardFundRecordModel) list.getItem(1)).title);

        // a record's row opens the record
        // the row that listens, not the list's pull-to-refresh or load-more child that can come first
        StandInLooper.waitFor(() -> records.mRecycler.findViewById(io.zaltevia.valmeto.R.id.constraintLayout) != null);
        records.mRecycler.findViewById(io.zaltevia.valmeto.R.id.constraintLayout).performClick();
        Intent opened = shadowOf(records).getNextStartedActivity();
        assertEquals(RewardFundRecordDetailActivity.class.getName(), opened.getComponent().getClassName());
        // the records' pull-to-refresh header scrolls back first, re-posting itself until it ends
        StandInLooper.waitFor(() -> shadowOf(Looper.getMainLooper()).isIdle());
        RewardFundRecordDetailActivity record = Robolectric.buildActivity(RewardFundRecordDetailActivity.class, opened).setup().get();
        assertEquals("-5.00", record.mTvWithdrawalsAmount.getText().toString());
        assertTrue(record.mTvWithdrawalsAmount.isShown());
        assertFalse(record.mTvIncomeAmount.isShown());
    }
}
