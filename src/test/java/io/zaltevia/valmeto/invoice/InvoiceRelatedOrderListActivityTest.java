/*
 * Builds the invoice-related order list for a logged-in user, recreates it as a configuration
 * change would, and counts OrderListFragment instances in the new fragment manager.
 */
package io.zaltevia.valmeto.invoice;

import static org.junit.Assert.assertEquals;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * An invoice's order records keep one order list when the screen is recreated, as on a rotation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, instrumentedPackages = "io.zaltevia.baselibrary.http")
public class InvoiceRelatedOrderListActivityTest {

    @After
    public void stopServer() {
        StandInApp.server.stop();
    }

    @Test
    public void aRecreatedScreenShowsOneOrderList() {
        StandInLogin.logIn("13800000001", "123456");
        ActivityController<InvoiceRelatedOrderListActivity> screen =
                Robolectric.buildActivity(InvoiceRelatedOrderListActivity.class).setup();
        // recreate restores the fragments saved from the first instance. A count of 2 would mean
        // that onCreate added another OrderListFragment beside the restored one.
        screen.recreate();
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderListFragment).count());
    }
}
