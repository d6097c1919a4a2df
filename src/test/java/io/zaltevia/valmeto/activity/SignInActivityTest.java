package io.zaltevia.valmeto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.fragment.SignInPointRuleFragment;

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
 * Opening it again the same day adds nothing. Its rule dialog's page gets the user's token, a page
 * of another site in that dialog does not. Its own sandbox (instrumentedPackages) keeps the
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

    @Test
    public void onlyTheRulePageGetsTheToken() {
        StandInLogin.logIn("13800000001", "123456");
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            SignInPointRuleFragment.launch(activity);
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup rule = activity.getSupportFragmentManager().findFragmentByTag("SignInPointRuleFragment").requireView().findViewById(R.id.rule_content);
            WebView web = (WebView) rule.getChildAt(0);
            SignInPointRuleFragment.JSBridge bridge = (SignInPointRuleFragment.JSBridge) shadowOf(web).getJavascriptInterface("AndroidWebView");
            WebViewClient client = shadowOf(web).getWebViewClient();
            // as the web view reports the start of each page's load
            client.onPageStarted(web, web.getUrl(), null);
            String token = UserService.getInstance().getUserBean().getToken();
            assertNotNull(token);
            assertEquals(token, bridge.generalPurpose_getUserTokenWithoutLogin());

            // a page of another site, opened from the rule page, goes to the rule page, which starts
            // loading while the other site's page still runs
            web.loadUrl("https://other.example/");
            client.onPageStarted(web, web.getUrl(), null);
            client.onPageStarted(web, Api.API_CARD + "app/checkInPopupRule.html", null);
            assertNull(bridge.generalPurpose_getUserTokenWithoutLogin());
        } finally {
            StandInLogin.logOut();
        }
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
