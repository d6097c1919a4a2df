package io.zaltevia.valmeto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.zaltevia.app.StandInApp;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A signed-in user opens the daily sign-in page; it checks in with the API server stand-in
 * and shows the points that the check-in added, the days in a row as badges and no failure view.
 * Opening it again the same day adds nothing. Its own sandbox (instrumentedPackages) keeps the
 * signed-in user and the stand-in's check-ins from the other tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, instrumentedPackages = "io.zaltevia.valmeto.activity")
public class SignInActivityTest {

    @After
    public void stopServer() {
        StandInApp.server.stop();
    }

    @Test
    public void theFirstVisitOfTheDayAddsThePointsOnce() throws Exception {
        JsonObject login = new JsonObject();
        login.addProperty("mobile", "13800000002");
        login.addProperty("verificationCode", "654321");
        // as the login screen keeps the user that the login answers
        JsonObject session = StandInApp.server.answer("/user-orchestration/login/api/v103/login", login).getAsJsonObject("data");
        UserBean user = HDUserManager.getInstance().UserModelToBean(new Gson().fromJson(session, UserInfoModel.class));
        user.setToken(session.get("token").getAsString());
        HDUserManager.getInstance().updateUserBean(user);

        // with the days in a row that the stand-in counts
        assertEquals("我的积分：15分 1", pointsShown());
        assertEquals("我的积分：15分 1", pointsShown());
    }

    private static String pointsShown() throws InterruptedException {
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class).setup();
        TextView points = controller.get().findViewById(R.id.my_point);
        TextView days = controller.get().findViewById(R.id.signin_serial_day);
        for (long end = System.currentTimeMillis() + 60_000; !points.getText().toString().endsWith("分"); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !points.getText().toString().endsWith(\"分\")");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String shown = points.getText().toString() + (days.getTag() == null ? "" : " " + days.getText());
        assertEquals(View.GONE, controller.get().findViewById(R.id.load_failed_view).getVisibility());
        ViewGroup week = controller.get().findViewById(R.id.layout_point_of_serial_yesterday);
        View today = week.getChildAt(week.getChildCount() - 1).findViewById(R.id.point_num_bg);
        assertTrue(today.isShown() && today.getHeight() > 0);
        controller.pause().stop().destroy();
        return shown;
    }
}
