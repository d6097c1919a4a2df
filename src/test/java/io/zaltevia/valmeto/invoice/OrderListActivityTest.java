/*
 * Builds the order records screen and works on its first fragment, the consumption tab. One test
 * polls until the tab's adapter holds data, then lays the list out to read its single row. The
 * other starts a refresh from code and checks that it has ended after the main looper advances one
 * second.
 */
package io.zaltevia.valmeto.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.valmeto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The order records' first tab (consumption) lists the user's paid orders from the API server
 * stand-in, without the coin top-ups, each row with its product, count and the amount paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, instrumentedPackages = "io.zaltevia.baselibrary.http")
public class OrderListActivityTest {

    @After
    public void stopServer() {
        StandInApp.server.stop();
    }

    @Test
    public void theConsumptionTabListsThePaidOrdersButNotTheTopUps() throws Exception {
        StandInLogin.logIn("13800000001", "123456");
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // get(0) relies on the consumption tab being the first fragment that setup added.
        OrderListFragment consumption = (OrderListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = consumption.mOrderListContent;
        // The adapter is read once, and the loop then waits on its data count, not on a new
        // adapter.
        MultiQuickAdapter<?> orders = (MultiQuickAdapter<?>) list.getAdapter();
        for (long end = System.currentTimeMillis() + 60_000; orders.getDataCount() == 0; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: orders.getDataCount() == 0");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Rows exist as children only after measure and layout at a fixed 1080 x 1920.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // Exactly one item: the paid order alone is listed on this tab.
        assertEquals(1, orders.getDataCount());
        View row = list.getChildAt(0);
        assertEquals("年卡会员", ((TextView) row.findViewById(R.id.item_order_title)).getText().toString());
        assertEquals("1份", ((TextView) row.findViewById(R.id.item_order_count)).getText().toString());
        assertEquals("实付：¥365", ((TextView) row.findViewById(R.id.item_order_cost)).getText().toString());
    }

    @Test
    public void pullingTheListDownEndsTheRefresh() {
        StandInLogin.logIn("13800000001", "123456");
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        OrderListFragment consumption = (OrderListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // autoRefresh starts the pull-to-refresh from code, without a gesture, and the header
        // reports refreshing at once, before any looper idle.
        consumption.mOrderListPtr.autoRefresh(true);
        assertTrue(consumption.mOrderListPtr.isRefreshing());
        // the header stays at least its 500 ms minimum
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second of looper time, double the minimum, is enough here for the refresh to end.
        assertFalse(consumption.mOrderListPtr.isRefreshing());
    }
}
