package io.zaltevia.valmeto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.unionpay.UPPayActivity;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.pay.model.UnionPayOrderModel;
import io.zaltevia.start.ShadowRouteClassUtils;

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
 * M2 (UnionPay): a membership order made for UnionPay is kept as the pending order and handed to
 * the UnionPay cashier; a cancelled payment closes the screen and says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class UnionPayTransitionActivityTest {

    @After
    public void tearDown() {
        StandInLogin.logOut();
    }

    @Test
    public void aCancelledUnionPayPaymentKeepsTheOrderPending() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().destroy();
        ARouter.init(app);
        StandInLogin.logIn("13800000002", "654321");
        // as the pay panel creates the order and the VIP dialog routes it (VipPayDialogFragment.handleUnionPay)
        UnionPayOrderModel order = ApiService.unionOrderCreate(1, 0).blockingFirst().getData();
        ARouter.getInstance().build("/app/UnionPayTransitionActivity").withSerializable("UnionPayOrderModel", order)
                .withInt("productType", 1).withString("enter", "VIP").withBoolean("payByPop", true).navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        Activity transition = Robolectric.buildActivity(UnionPayTransitionActivity.class, started).setup().get();

        assertEquals(String.valueOf(order.getOrderNumber()), AppConfigManager.getInstance().getString("PENDING_ORDER_NUMBER"));
        ShadowActivity.IntentForResult cashier = shadowOf(transition).getNextStartedActivityForResult();
        assertEquals(UPPayActivity.class.getName(), cashier.intent.getComponent().getClassName());
        Activity pay = Robolectric.buildActivity(UPPayActivity.class, cashier.intent).setup().get();
        shadowOf(transition).receiveResult(cashier.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());

        assertTrue(transition.isFinishing());
        assertEquals("你已取消了本次订单的支付！", ShadowToast.getTextOfLatestToast());
    }
}
