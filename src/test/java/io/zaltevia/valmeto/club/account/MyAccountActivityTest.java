/*
 * Logs a user in and opens MyAccountActivity. It then polls the QuickAdapter behind R.id.recycler
 * until the server's coin packs arrive, and checks the number of packs, the coin counts of the
 * first and last pack, and the balance text. @After logs out and stops the server.
 */
package io.zaltevia.valmeto.club.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.program.expose.entity.RechargeModel;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.valmeto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The wallet shows the user's coin balance and the coin packs that the server offers, in its order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MyAccountActivityTest {

    @After
    public void stopServer() {
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    @Test
    public void theWalletListsTheCoinPacks() throws InterruptedException {
        StandInLogin.logIn("13800000001", "123456");
        MyAccountActivity activity = Robolectric.setupActivity(MyAccountActivity.class);
        QuickAdapter<?> packs = (QuickAdapter<?>) ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter();
        // Sleeps 10 ms and idles the main looper each round so the background answer can be
        // delivered. It fails after 60 s.
        for (long end = System.currentTimeMillis() + 60_000; packs.getDataListCount() == 0; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: packs.getDataListCount() == 0");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, packs.getDataListCount());
        // Items 0 and 2 are the first and last of the three packs, so these two checks pin the
        // server's order.
        assertEquals(60, ((RechargeModel) packs.getItem(0)).getCoinCount());
        assertEquals(1280, ((RechargeModel) packs.getItem(2)).getCoinCount());
        // The balance is shown with two decimals.
        assertEquals("0.00", ((TextView) activity.findViewById(R.id.txt_money)).getText().toString());
    }
}
