/*
 * Runs MyCouponPresenter against anonymous CouponContract.MyCouponView implementations, each
 * hosted by a fresh BaseActivityTest.Screen. The first test asks for statuses 1 and 3 one after
 * the other, and waits for each answer before sending the next. Each view records its coupons'
 * names under its own status in a TreeMap. The second test asks for the use address of coupon
 * "cp2" and keeps the returned string. Each test initialises ARouter, and the @After method
 * destroys it.
 */
package io.zaltevia.app.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.search.coupon.presenter.MyCouponPresenter;
import io.zaltevia.baselibrary.base.activity.BaseActivityTest;
import io.zaltevia.baselibrary.base.bean.PageModel;
import io.zaltevia.lib.basic.interfaces.CouponContract;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The "my coupons" tabs (MyCouponFragment's presenter) list the user's coupons from the API
 * server stand-in by status: the unused ones, and those whose term has ended as expired; an unused
 * one's "use" opens its zone of goods. Shares the camp test's sandbox (see CampMainPresenterTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, instrumentedPackages = "io.zaltevia.baselibrary.http")
public class MyCouponPresenterTest {

    /**
     * Pairs with the ARouter.init at the start of each test, so every test starts from a newly
     * initialised router.
     */
    @After
    public void releaseRouter() {
        ARouter.getInstance().destroy();
    }

    @Test
    public void theTabsListTheUsersCouponsByStatus() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        StandInLogin.logIn("13800000001", "123456");
        Map<Integer, List<String>> tabs = new TreeMap<>();
        // Only the two statuses the tabs check are requested, in ascending order, matching the
        // TreeMap's key order.
        for (int status : new int[] {1, 3}) {
            CouponContract.MyCouponView view = new CouponContract.MyCouponView() {
                public void onResponseMyCouponSuccess(List<CouponModel> list, PageModel pageModel) {
                    List<String> names = new ArrayList<>();
                    list.forEach(coupon -> names.add(coupon.getName()));
                    // The status is captured from the loop, so each view writes under its own key,
                    // and the wait below ends only when that status's answer is in.
                    tabs.put(status, names);
                }

                // A failed request throws here, so it surfaces as a test failure rather than
                // leaving the tab unrecorded until the 60 s wait runs out.
                public void onResponseMyCouponFailed(Throwable throwable) {
                    throw new AssertionError(throwable);
                }

                public void onResponseCouponUseAddrSuccess(String address) {
                }

                public void onResponseCouponUseAddrFailed(Throwable throwable) {
                }
            };
            // A new presenter and host screen are built for each status, so the two requests share
            // no presenter state.
            new MyCouponPresenter(view, Robolectric.setupActivity(BaseActivityTest.Screen.class)).onRequestMyCoupon(status, 1, 10, 0, false);
            for (long end = System.currentTimeMillis() + 60_000; !tabs.containsKey(status); ) {
                if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !tabs.containsKey(status)");
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // Map.equals compares contents, so the TreeMap matches Map.of when each status holds
        // exactly its one coupon name.
        assertEquals(Map.of(1, List.of("E-book 5 off"), 3, List.of("Old 10 off")), tabs);
    }

    @Test
    public void anUnusedCouponLeadsToItsZone() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        StandInLogin.logIn("13800000001", "123456");
        List<String> addresses = new ArrayList<>();
        CouponContract.MyCouponView view = new CouponContract.MyCouponView() {
            public void onResponseMyCouponSuccess(List<CouponModel> list, PageModel pageModel) {
            }

            public void onResponseMyCouponFailed(Throwable throwable) {
            }

            public void onResponseCouponUseAddrSuccess(String address) {
                addresses.add(address);
            }

            public void onResponseCouponUseAddrFailed(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        };
        // Only the address callback matters here, and its failure twin throws; the list callbacks
        // are left empty.
        new MyCouponPresenter(view, Robolectric.setupActivity(BaseActivityTest.Screen.class)).onRequestCouponUseAddress("cp2");
        for (long end = System.currentTimeMillis() + 60_000; addresses.isEmpty(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: addresses.isEmpty()");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The address is compared as an exact string: a query naming the jump view and carrying
        // the coupon's id.
        assertEquals(List.of("?op=jump&view=couponUseZone&couponId=cp2"), addresses);
    }
}
