/*
 * Follows a signed-in user's way to the Youzan shop. YouzanTransitionActivity is started with the
 * shop address in KEY_URL, and the main looper is pumped until that activity finishes. The next
 * started intent must name YouzanActivity and carry the same address. That activity is then built,
 * and its YouzanFragment's web view must have last loaded the address. JumpManagerTest.routeFrom
 * sets up routing before the login.
 */
package io.zaltevia.lib.basic.youzan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.jump.JumpManagerTest;
import io.zaltevia.start.ShadowRouteClassUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A signed-in user's way to the shop passes the transition to the shop page, which loads the shop's address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class YouzanShopTest {

    /**
     * Only compared as a string at each step: the intent extra out of the transition, then the web
     * view's last loaded URL.
     */
    private static final String SHOP = "https://shop.example/showcase/homepage";

    @Test
    public void theTransitionForwardsToTheShopPageWhichLoadsTheShop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JumpManagerTest.routeFrom(app);
        StandInLogin.logIn("13800000001", "123456");
        Intent toShop = new Intent(app, YouzanTransitionActivity.class).putExtra(YouzanTransitionActivity.KEY_URL, SHOP);
        YouzanTransitionActivity transition = Robolectric.buildActivity(YouzanTransitionActivity.class, toShop).setup().get();
        // Polls every 10 ms and idles the main looper each time so posted work runs, until the
        // transition calls finish. A 60 s deadline turns a hang into an AssertionError.
        for (long end = System.currentTimeMillis() + 60_000; !transition.isFinishing(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !transition.isFinishing()");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // getNextStartedActivity takes the oldest intent recorded on the application's shadow;
        // null would mean the transition finished without starting a screen.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(YouzanActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(SHOP, opened.getStringExtra(YouzanActivity.KEY_URL));
        YouzanActivity shop = Robolectric.buildActivity(YouzanActivity.class, opened).setup().get();
        // The shop page is the fragment held in R.id.placeholder, which is attached once setup()
        // has run.
        YouzanFragment page = (YouzanFragment) shop.getSupportFragmentManager().findFragmentById(R.id.placeholder);
        assertTrue(transition.isFinishing());
        // The WebView's shadow records the last URL given to load, so the check needs no network.
        assertEquals(SHOP, shadowOf(page.getWebView()).getLastLoadedUrl());
    }
}
