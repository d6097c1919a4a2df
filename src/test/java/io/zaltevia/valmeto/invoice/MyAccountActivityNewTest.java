package io.zaltevia.valmeto.invoice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * My account shows the user's coin balance from the API server stand-in, and marks the order
 * row while the user's paid orders outnumber those seen when the order list was last opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, instrumentedPackages = "io.zaltevia.baselibrary.http")
public class MyAccountActivityNewTest {

    @After
    public void stopServer() {
        StandInApp.server.stop();
    }

    @Test
    public void theAccountShowsTheBalanceAndMarksUnseenOrders() throws Exception {
        StandInLogin.logIn("13800000001", "123456");
        MyAccountActivityNew account = Robolectric.buildActivity(MyAccountActivityNew.class).setup().get();
        for (long end = System.currentTimeMillis() + 60_000; account.mAccountBalance.getText().length() == 0
                || account.mIconDotOrderList.getVisibility() != View.VISIBLE; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still no balance or no unseen-orders dot");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("0.00", account.mAccountBalance.getText().toString());
        assertEquals(View.VISIBLE, account.mIconDotOrderList.getVisibility());
    }
}
