/*
 * Drives the invoice flow end to end. A picker screen launches the create screen with an amount
 * and one order id, and the test fills the form, submits, and waits until the create screen
 * finishes. It then opens the history screen and reads its first row. await polls by sleeping and
 * idling the main looper, so answers posted back to the main thread get handled.
 */
package io.zaltevia.valmeto.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.function.BooleanSupplier;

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
 * An invoice requested for a paid order, with a personal title and an e-mail address, is sent
 * to the API server stand-in and then shows in the invoice history as pending, for the order's
 * amount.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, instrumentedPackages = "io.zaltevia.baselibrary.http")
public class InvoiceRequestTest {

    @After
    public void stopServer() {
        StandInApp.server.stop();
    }

    @Test
    public void aRequestedInvoiceShowsInTheHistoryAsPending() throws Exception {
        StandInLogin.logIn("13800000001", "123456");
        // as the invoice picker's next button hands on the ticked order and its amount
        InvoiceAvailableListActivity picker = Robolectric.buildActivity(InvoiceAvailableListActivity.class).setup().get();
        // 365.0 is the amount handed on; the history row later shows it with two decimals as
        // 365.00元.
        InvoiceCreateActivity.launchWithInfo(picker, 365.0, Collections.singletonList(202101010001L));
        // launchWithInfo only starts an intent, so building from the shadow's next started intent
        // carries its extras into the create screen.
        Intent started = shadowOf(picker).getNextStartedActivity();
        InvoiceCreateActivity create = Robolectric.buildActivity(InvoiceCreateActivity.class, started).setup().get();
        // Heights above zero show that the scroll view and the commit button were laid out and not
        // collapsed.
        assertTrue(create.mInvoiceScrollView.getHeight() > 0 && create.mFuncCommit.getHeight() > 0);
        // Chooses the non-company title type, so the name entered next is a personal title.
        create.mStubTextHeaderNonCompany.performClick();
        create.mInputHeader.setText("张三");
        create.mInputEmail.setText("reader@example.com");
        create.mFuncCommit.performClick();
        // The submit counts as done once the create screen is finishing.
        await(create::isFinishing);

        InvoiceHistoryActivity history = Robolectric.buildActivity(InvoiceHistoryActivity.class).setup().get();
        RecyclerView list = history.mInvoiceHistoryContent;
        // The adapter is checked for null before the cast, because the list may not have one yet.
        await(() -> list.getAdapter() != null && ((MultiQuickAdapter<?>) list.getAdapter()).getDataCount() > 0);
        // The list is measured and laid out by hand at 1080 x 1920, so its first child exists to
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View row = list.getChildAt(0);
        assertEquals("开票中", ((TextView) row.findViewById(R.id.item_invoice_history_status)).getText().toString());
        assertEquals("365.00元", ((TextView) row.findViewById(R.id.item_invoice_total_fee)).getText().toString());
    }

    /**
     * Checks done every 10 ms, idling the main looper each time, and fails after 60 seconds. The
     * final assert repeats the check once the loop ends.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !done.getAsBoolean()");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
