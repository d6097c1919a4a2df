package io.zaltevia.valmeto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.valmeto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The address page gets the signed-in user's token from the app; a page of another site in its web view does not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class UsefulAddressActivityTest {

    @After
    public void logOut() {
        StandInLogin.logOut();
    }

    @Test
    public void onlyTheAddressPageGetsTheToken() {
        StandInLogin.logIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UsefulAddressActivity.class).putExtra("activityId", "7");
        UsefulAddressActivity activity = Robolectric.buildActivity(UsefulAddressActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        UsefulAddressActivity.JSBridge bridge = (UsefulAddressActivity.JSBridge) shadowOf(web).getJavascriptInterface("AndroidWebView");
        WebViewClient client = shadowOf(web).getWebViewClient();
        // as the web view reports the start of each page's load
        client.onPageStarted(web, web.getUrl(), null);
        String token = UserService.getInstance().getUserBean().getToken();
        assertNotNull(token);
        assertEquals(token, bridge.generalPurpose_getUserTokenWithoutLogin());

        // a page of another site goes back to the address page, which starts loading while the
        // other site's page still runs
        web.loadUrl("https://other.example/");
        client.onPageStarted(web, web.getUrl(), null);
        client.onPageStarted(web, Api.API_CARD + "receivingAddress/receivingAddress.html?id=7", null);
        assertNull(bridge.generalPurpose_getUserTokenWithoutLogin());
    }
}
