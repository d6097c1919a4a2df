package io.zaltevia.valmeto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.lib.basic.service.UserService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The about page gets the signed-in user's token from the app; a site that it links to does not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class AboutActivityTest {

    @After
    public void logOut() {
        StandInLogin.logOut();
    }

    @Test
    public void onlyTheAboutPageGetsTheToken() {
        StandInLogin.logIn("13800000001", "123456");
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        AboutActivity.JSBridge bridge = (AboutActivity.JSBridge) shadowOf(activity.webView).getJavascriptInterface("AndroidWebView");
        String token = UserService.getInstance().getUserBean().getToken();
        assertNotNull(token);
        assertEquals(token, bridge.generalPurpose_getUserTokenWithoutLogin());

        // the user follows a link of the page to another site, in the same web view
        activity.webView.loadUrl("https://other.example/");
        assertNull(bridge.generalPurpose_getUserTokenWithoutLogin());
        assertNull(bridge.generalPurpose_getUserToken());
    }
}
