/*
 * Each test signs a user in, makes the server record one point change, then opens
 * CreditsDetailsActivity and reads the first list row after the header. The first test logs in by
 * hand through the login endpoint and stores the session's user and token through HDUserManager
 * before calling /checkin. It expects a single 5-point check-in row, and CreditGetActivity's first
 * way to earn showing the next check-in. The second test logs in through StandInLogin, claims task
 * 1 through getReward, and expects a "Log in" row worth 5 points.
 */
package io.zaltevia.valmeto.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.bean.Changes;
import io.zaltevia.valmeto.club.credit.CreditGetActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After a day's check-in or a claimed task the points page lists it in the user's point
 * history, and the ways to earn points offer tomorrow's check-in. Its own sandbox (instrumentedPackages) keeps the
 * signed-in user from the other tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, instrumentedPackages = "io.zaltevia.valmeto.bean")
public class CreditsDetailsActivityTest {

    @After
    public void stopServer() {
        StandInApp.server.stop();
    }

    @Test
    public void theCheckInStandsInThePointHistory() throws Exception {
        JsonObject login = new JsonObject();
        login.addProperty("mobile", "13800000001");
        login.addProperty("verificationCode", "123456");
        // The answer's "data" object carries both the user's fields and the session token.
        JsonObject session = StandInApp.server.answer("/user-orchestration/login/api/v103/login", login).getAsJsonObject("data");
        // Gson maps the session to UserInfoModel, which becomes a UserBean. The token is set on
        // that bean separately before updateUserBean stores it.
        UserBean user = HDUserManager.getInstance().UserModelToBean(new Gson().fromJson(session, UserInfoModel.class));
        user.setToken(session.get("token").getAsString());
        HDUserManager.getInstance().updateUserBean(user);
        JsonObject token = new JsonObject();
        token.addProperty("token", user.getToken());
        // The check-in request carries only the token in its body.
        StandInApp.server.answer("/checkin", token);

        CreditsDetailsActivity activity = Robolectric.buildActivity(CreditsDetailsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // This loop uses idle(), which runs the tasks already due without moving the looper's
        // clock forward.
        for (long end = System.currentTimeMillis() + 60_000; list.getAdapter().getCount() == list.getHeaderViewsCount(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: list.getAdapter().getCount() == list.getHeaderViewsCount()");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Changes change = (Changes) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("每日签到", change.getDescription());
        assertEquals(5, change.getPointChanged());
        // Exactly one change: the check-in is the only entry in the history.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
        // the list has the room to show its head and the row
        shadowOf(Looper.getMainLooper()).idle();
        // Two child views: the list's header and the single row.
        assertEquals(2, list.getChildCount());

        CreditGetActivity ways = Robolectric.buildActivity(CreditGetActivity.class).setup().get();
        StandInLooper.waitFor(() -> ways.mRecycler.getChildCount() > 0);
        assertEquals("明日签到 积分+5", ((TextView) ways.mRecycler.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aClaimedTaskStandsInThePointHistory() throws Exception {
        JsonObject claim = new JsonObject();
        claim.addProperty("token", StandInLogin.logIn("13800000002", "654321"));
        // tid 1 names the task whose reward is claimed.
        claim.addProperty("tid", 1);
        StandInApp.server.answer("task-orchestration/taskCenter/api/v100/getReward", claim);

        CreditsDetailsActivity activity = Robolectric.buildActivity(CreditsDetailsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        StandInLooper.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        Changes change = (Changes) list.getAdapter().getItem(list.getHeaderViewsCount());
        // The claimed task is listed by its own description and its 5 points.
        assertEquals("Log in", change.getDescription());
        assertEquals(5, change.getPointChanged());
    }
}
