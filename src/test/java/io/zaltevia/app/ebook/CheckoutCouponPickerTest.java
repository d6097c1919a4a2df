package io.zaltevia.app.ebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.ebook.activity.EBookPayActivity;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.start.ShadowRouteClassUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A checkout's coupon row opens the picker, which lists the user's usable coupon with what it
 * takes off the price; the coupon chosen for the user takes that off the total.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class CheckoutCouponPickerTest {

    @After
    public void logOut() {
        UserService.getInstance().clearUserSession(RuntimeEnvironment.getApplication());
        ARouter.getInstance().destroy();
    }

    @Test
    public void theCouponRowOpensThePickerWithTheUsableCoupon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        EBookTransitionTest.logIn();
        Intent intent = new Intent(app, EBookPayActivity.class).putExtra("ebook_id", "e402");
        EBookPayActivity pay = Robolectric.buildActivity(EBookPayActivity.class, intent).setup().get();
        View decor = pay.getWindow().getDecorView();
        EBookStoreHomeTest.idle(() -> EBookStoreHomeTest.find(decor, "tv_coupon_disprice", "-￥5") != null);

        EBookStoreHomeTest.find(decor, "cl_coupon", null).performClick();
        EBookStoreHomeTest.idle(() -> pay.getSupportFragmentManager().findFragmentByTag("PayOrderCouponFragment") != null);
        View picker = ((DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("PayOrderCouponFragment")).getDialog()
                .getWindow().getDecorView();
        EBookStoreHomeTest.idle(() -> EBookStoreHomeTest.find(picker, "tv_coupon_title", "E-book 5 off") != null);
        View title = EBookStoreHomeTest.find(picker, "tv_coupon_title", "E-book 5 off");
        assertTrue(title.isShown() && title.getHeight() > 0);
        assertEquals("5", ((TextView) EBookStoreHomeTest.find(picker, "tv_coupon_type", null)).getText().toString().replaceAll("[^0-9]", ""));
    }

    @Test
    public void theCouponTakesItsAmountOffTheTotal() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        EBookTransitionTest.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EBookPayActivity.class).putExtra("ebook_id", "e402");
        EBookPayActivity pay = Robolectric.buildActivity(EBookPayActivity.class, intent).setup().get();
        EBookStoreHomeTest.idle(() -> EBookStoreHomeTest.find(pay.getWindow().getDecorView(), "tv_coupon_disprice", "-￥5") != null);

        assertEquals("11", pay.mTvPayCount.getText().toString());
    }
}
