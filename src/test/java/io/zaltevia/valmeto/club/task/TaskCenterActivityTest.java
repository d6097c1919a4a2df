package io.zaltevia.valmeto.club.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;
import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.baselibrary.http.interceptor.ResponseStatusInterceptor;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.valmeto.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The login task of a signed-in user can be claimed once, beside the back button that leaves
 * the page; the claim then stands in my rewards. A guest sees the tasks to do, and is not logged
 * out to the login guide by the page's user-info request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class TaskCenterActivityTest {

    @After
    public void stopServer() {
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    @Test
    public void aClaimedTaskIsClaimedOnceAndListedInMyRewards() throws InterruptedException {
        StandInLogin.logIn("13800000001", "123456");
        // as the app's start sets up its analytics, which the screen's clicks report to
        FDUBT.init(RuntimeEnvironment.getApplication(), new Configuration().setEnable(false).setUpload(false)
                .setPackageName(RuntimeEnvironment.getApplication().getPackageName()));
        TaskCenterActivity tasks = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        StandInLooper.waitFor(() -> loginButton(tasks) != null && loginButton(tasks).getText().toString().equals("领取"));
        assertTrue(tasks.mIvBack.isShown() && tasks.mIvBack.getWidth() > 0);
        loginButton(tasks).performClick();
        StandInLooper.waitFor(() -> loginButton(tasks) != null && loginButton(tasks).getText().toString().equals("已领取"));
        assertEquals("已领取", loginButton(tasks).getText().toString());

        MyRewardActivity rewards = Robolectric.buildActivity(MyRewardActivity.class).setup().get();
        MultiQuickAdapter<?> list = (MultiQuickAdapter<?>) rewards.mRvRecyclerView.getAdapter();
        StandInLooper.waitFor(() -> list.getDataCount() > 0);
        assertEquals(1, list.getDataCount());
        assertEquals("Log in", ((MyRewardModel) list.getItem(0)).name);
    }

    @Test
    public void aGuestSeesTheTasksWithoutBeingSentToLogIn() throws InterruptedException {
        int[] expired = {0};
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                expired[0]++;
            }
        }, new IntentFilter(ResponseStatusInterceptor.ACTION_TOKEN_EXPIRED));
        FDUBT.init(RuntimeEnvironment.getApplication(), new Configuration().setEnable(false).setUpload(false)
                .setPackageName(RuntimeEnvironment.getApplication().getPackageName()));
        TaskCenterActivity tasks = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        long until = System.currentTimeMillis() + 2000;
        // the task list and, a while after it, the page's user-info answer
        StandInLooper.waitFor(() -> tasks.mRcvNewUserTask.getChildCount() > 0 && System.currentTimeMillis() > until);
        assertTrue(tasks.mRcvNewUserTask.getChildCount() > 0);
        assertEquals(0, expired[0]);
    }

    /** The button of the first task shown (the login task): null until the list is laid out. */
    private static TextView loginButton(TaskCenterActivity tasks) {
        View button = tasks.mRcvTask.findViewById(R.id.adapter_new_user_task_tv_get_btn);
        return button instanceof TextView ? (TextView) button : null;
    }
}
