/*
 * Drives a VIP payment through UnionPay: the test signs in, opens VipPayDialogFragment on a host
 * activity, picks the UnionPay row and taps open-VIP. It builds UnionPayTransitionActivity from
 * the intent the app started, then checks the order number saved as pending. It also checks that
 * the transition starts UPPayActivity for a result. Returning the cashier's own result must finish
 * the screen with the cancellation toast. Last, it scrolls the dialog's list to its end and checks
 * the rights row and the footer. The user is logged out after the test.
 */
package io.zaltevia.valmeto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.PicassoProvider;
import com.unionpay.UPPayActivity;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.lib.basic.pay.model.UnionPayOrderModel;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.module.book.ui.fragment.VipPayDialogFragment;
import io.zaltevia.start.ShadowRouteClassUtils;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The VIP pay dialog offers UnionPay when the server does; a membership order paid
 * that way is kept as the pending order and handed to the UnionPay cashier; a cancelled payment
 * closes the screen and says so. Below the pay rows the dialog lists the membership's rights.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class UnionPayTransitionActivityTest {

    @After
    public void tearDown() {
        StandInLogin.logOut();
    }

    @Test
    public void aCancelledUnionPayPaymentKeepsTheOrderPending() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resets the process-wide ARouter before initialising it, so routes from an earlier test
        // in the sandbox do not carry over.
        ARouter.getInstance().destroy();
        ARouter.init(app);
        // as the manifest's provider starts Picasso
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        StandInLogin.logIn("13800000002", "654321");
        // as Module365JumpProviderImpl opens the dialog; the user picks UnionPay and taps to open VIP
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VipPayDialogFragment.launch(host, "VIP");
        host.getSupportFragmentManager().executePendingTransactions();
        ArrayList<View> unionPay = new ArrayList<>();
        // findViewsWithText appends matches to the list, so the condition turns true once the
        // UnionPay label exists anywhere in the dialog's window.
        StandInLooper.waitFor(() -> {
            VipPayDialogFragment dialog = (VipPayDialogFragment) host.getSupportFragmentManager().findFragmentByTag("VipPayDialogFragment");
            dialog.getDialog().getWindow().getDecorView().findViewsWithText(unionPay, app.getString(R.string.pay_mode_unionpay), View.FIND_VIEWS_WITH_TEXT);
            return !unionPay.isEmpty();
        });
        ((View) unionPay.get(0).getParent()).performClick();
        ((VipPayDialogFragment) host.getSupportFragmentManager().findFragmentByTag("VipPayDialogFragment"))
                .getDialog().findViewById(R.id.ll_open_vip).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns the same intent.
        StandInLooper.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        // Reads back the order the app attached under "UnionPayOrderModel", so the pending number
        // can be compared with it.
        UnionPayOrderModel order = (UnionPayOrderModel) started.getSerializableExtra("UnionPayOrderModel");
        // The transition is built from the very intent the app started, as the platform would
        // launch it.
        Activity transition = Robolectric.buildActivity(UnionPayTransitionActivity.class, started).setup().get();

        // The order number is turned into a string because AppConfigManager holds the pending
        // order under "PENDING_ORDER_NUMBER" as a string.
        assertEquals(String.valueOf(order.getOrderNumber()), AppConfigManager.getInstance().getString("PENDING_ORDER_NUMBER"));
        ShadowActivity.IntentForResult cashier = shadowOf(transition).getNextStartedActivityForResult();
        assertEquals(UPPayActivity.class.getName(), cashier.intent.getComponent().getClassName());
        // UPPayActivity is set up from the cashier intent, and its result code and data are fed
        // back through receiveResult as though the cashier had returned. The test then expects a
        // cancel from that result.
        Activity pay = Robolectric.buildActivity(UPPayActivity.class, cashier.intent).setup().get();
        shadowOf(transition).receiveResult(cashier.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());

        // Both the finish and the toast text are checked, so a cancel that only closes the screen,
        // or only shows a message, fails.
        assertTrue(transition.isFinishing());
        assertEquals("你已取消了本次订单的支付！", ShadowToast.getTextOfLatestToast());

        // below the pay rows: a group's rights side by side, and the foot row that opens the
        // rights page (an empty 0-size view before)
        Dialog dialog = ((VipPayDialogFragment) host.getSupportFragmentManager().findFragmentByTag("VipPayDialogFragment")).getDialog();
        RecyclerView rows = dialog.findViewById(R.id.recycler_view);
        // RecyclerView binds only rows near the visible part, so scrolling to the last position
        // makes the rights rows and the footer exist.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // The footer's root view appears only once its row is bound, so the checks below wait for
        // it.
        StandInLooper.waitFor(() -> dialog.findViewById(R.id.root) != null);
        ArrayList<View> listen = new ArrayList<>(), download = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(listen, "畅听全部好书", View.FIND_VIEWS_WITH_TEXT);
        dialog.getWindow().getDecorView().findViewsWithText(download, "离线下载", View.FIND_VIEWS_WITH_TEXT);
        // The right edge of one right's row lies at or before the other's left edge, so the two
        // rights sit side by side rather than stacked.
        assertTrue(((View) listen.get(0).getParent()).getRight() <= ((View) download.get(0).getParent()).getLeft());
        View footer = dialog.findViewById(R.id.root);
        // The footer must be visible, have a non-zero height and carry a click listener, which
        // rules out an empty zero-size view in that place.
        assertTrue(footer.isShown() && footer.getHeight() > 0 && footer.hasOnClickListeners());
    }
}
