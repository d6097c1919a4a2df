/*
 * Opens EBookPayActivity for e402 with a logged-in user, waits until the coupon row shows its
 * discount, and then checks either the picker dialog or the total. A third test hosts
 * PayOrderCanUseCouponFragment alone in a plain activity and feeds it lists directly. Polling and
 * lookup of views by id name come from EBookStoreHomeTest's idle and find, and the login from
 * EBookTransitionTest. The session and ARouter are cleared after each test.
 */
package io.zaltevia.app.ebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.ebook.activity.EBookPayActivity;
import io.zaltevia.app.search.coupon.ui.fragment.PayOrderCanUseCouponFragment;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.start.ShadowRouteClassUtils;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * Clears the user session and destroys ARouter after every test, so that each test starts with
     * its own login and its own ARouter init.
     */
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
        // The row reads -￥5 only once the server's coupon has been applied, so both the click and
        // the total wait for it.
        EBookStoreHomeTest.idle(() -> EBookStoreHomeTest.find(decor, "tv_coupon_disprice", "-￥5") != null);

        // find with null text matches by id name alone.
        EBookStoreHomeTest.find(decor, "cl_coupon", null).performClick();
        // The picker is a DialogFragment tagged PayOrderCouponFragment, and its views live in the
        // dialog's own window, not in the activity's decor view.
        EBookStoreHomeTest.idle(() -> pay.getSupportFragmentManager().findFragmentByTag("PayOrderCouponFragment") != null);
        View picker = ((DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("PayOrderCouponFragment")).getDialog()
                .getWindow().getDecorView();
        EBookStoreHomeTest.idle(() -> EBookStoreHomeTest.find(picker, "tv_coupon_title", "E-book 5 off") != null);
        View title = EBookStoreHomeTest.find(picker, "tv_coupon_title", "E-book 5 off");
        // Requires the title to be shown with a real height, not merely present in the tree.
        assertTrue(title.isShown() && title.getHeight() > 0);
        // Strips everything but digits from the type label, so the check holds whatever symbols or
        // words surround the 5.
        assertEquals("5", ((TextView) EBookStoreHomeTest.find(picker, "tv_coupon_type", null)).getText().toString().replaceAll("[^0-9]", ""));
    }

    @Test
    public void theCouponTakesItsAmountOffTheTotal() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        EBookTransitionTest.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EBookPayActivity.class).putExtra("ebook_id", "e402");
        EBookPayActivity pay = Robolectric.buildActivity(EBookPayActivity.class, intent).setup().get();
        EBookStoreHomeTest.idle(() -> EBookStoreHomeTest.find(pay.getWindow().getDecorView(), "tv_coupon_disprice", "-￥5") != null);

        // The total is read only after the discount row has appeared, so it reflects the coupon.
        assertEquals("11", pay.mTvPayCount.getText().toString());
    }

    /**
     * With a coupon chosen, the usable list binds a coupon that has no coupon-user id beside it
     * without crashing; the empty view of an earlier empty list goes once coupons arrive.
     */
    @Test
    public void theUsableListBindsACouponWithoutUserIdBesideTheChosenOne() throws Exception {
        // A bare AppCompatActivity is enough, since no request is made and all data is passed in
        // directly.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CouponModel chosen = coupon("cu1", "E-book 5 off");
        PayOrderCanUseCouponFragment usable = new PayOrderCanUseCouponFragment();
        // The selected coupon is set before the fragment is attached and before any data arrives.
        usable.setSelectedModel(chosen);
        // commitNow attaches the fragment synchronously, so mRecycler and mEmptyView exist for the
        // calls below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, usable).commitNow();

        // An empty first batch leaves the list empty, and the later batch must then hide the empty
        // view.
        usable.addData(new ArrayList<>());
        List<CouponModel> coupons = new ArrayList<>();
        coupons.add(chosen);
        // This coupon has a null coupon-user id and sits beside the selected one, whose id is cu1.
        coupons.add(coupon(null, "Gift 3 off"));
        usable.addData(coupons);
        RecyclerView list = usable.mRecycler;
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView bind its rows, so the
        // child count shows how many rows were bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(2, list.getChildCount());
        assertEquals(View.GONE, usable.mEmptyView.getVisibility());
    }

    /**
     * Every coupon gets the same amount, cut and type; only the coupon-user id and the name vary.
     */
    private static CouponModel coupon(String couponUserId, String name) {
        CouponModel coupon = new CouponModel();
        coupon.setCouponUserId(couponUserId);
        coupon.setName(name);
        coupon.setAmount("5");
        coupon.setType(2);
        coupon.setCutMoney("5");
        return coupon;
    }
}
