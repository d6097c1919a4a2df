/*
 * Checks the JavaScript bridge that HelpCenterActivity registers on its web view under
 * "AndroidWebView". Right after setup, with the page the activity loads itself, the bridge returns
 * the signed-in user's token and WEB_LINK starts WebDetailActivity. After the web view loads
 * another host, the token comes back null and the link starts nothing. The login and ARouter are
 * released after the test.
 */
package io.zaltevia.valmeto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.start.ShadowRouteClassUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The help center's page gets the signed-in user's token and opens the app's pages; a site that it links to does neither. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class HelpCenterActivityTest {

    /**
     * A jump link with view=web and a percent-encoded url parameter; from the help page it starts
     * WebDetailActivity.
     */
    private static final String WEB_LINK = "https://m.service.example/app?op=jump&view=web&url=https%3A%2F%2Fm.service.example%2Fhelp.html";

    @After
    public void logOut() {
        StandInLogin.logOut();
        ARouter.getInstance().destroy();
    }

    @Test
    public void onlyTheHelpPageGetsTheTokenAndOpensPages() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        StandInLogin.logIn("13800000001", "123456");
        HelpCenterActivity activity = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        // The shadow WebView hands back the object registered under "AndroidWebView", so its
        // methods can be called directly.
        HelpCenterActivity.AndroidtoJs bridge = (HelpCenterActivity.AndroidtoJs) shadowOf(activity.webView).getJavascriptInterface("AndroidWebView");
        String token = UserService.getInstance().getUserBean().getToken();
        assertNotNull(token);
        // No URL is loaded here first: the page the activity loads during setup already gets the
        // token.
        assertEquals(token, bridge.generalPurpose_getUserTokenWithoutLogin());
        bridge.generalPurpose_openWebView(WEB_LINK);
        // getNextStartedActivity takes this start off the queue, so the later null check sees only
        // starts made after it.
        assertEquals(WebDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // the user follows a link of the page to another site, in the same web view
        activity.webView.loadUrl("https://other.example/");
        assertNull(bridge.generalPurpose_getUserTokenWithoutLogin());
        bridge.generalPurpose_openWebView(WEB_LINK);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
