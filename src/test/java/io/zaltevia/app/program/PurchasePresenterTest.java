/*
 * Drives PurchasePresenter through an anonymous PurchaseContract.PurchaseView whose callbacks
 * store what arrives in this test's fields, then idles the main looper until those fields fill or
 * the failure flag is set. The first test logs in, sends both requests back to back and checks the
 * course's title, price, the zero balance and the coin counts in the server's order. The second
 * clears the session token and expects only the failure callback. JUnit 4 builds a new test
 * instance for each test, so these fields start empty every time.
 */
package io.zaltevia.app.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.program.contract.PurchaseContract;
import io.zaltevia.app.program.entity.AlbumInfoAndUserBalanceModel;
import io.zaltevia.app.program.expose.entity.RechargeModel;
import io.zaltevia.app.program.presenter.PurchasePresenter;
import io.zaltevia.baselibrary.bean.pay.AlipayCreateResponseModel;
import io.zaltevia.baselibrary.bean.pay.WePayPrepayResponseModel;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.bean.UserBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Buying a course. The purchase sheet's presenter loads the course's price with the user's
 * coin balance, and the coin packs to recharge with, from the API server stand-in. Shares the
 * camp test's sandbox (see CampMainPresenterTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, instrumentedPackages = "io.zaltevia.baselibrary.http")
public class PurchasePresenterTest {

    /**
     * Null until onResultAlbumInfoAndUserBalance delivers a model; the wait loops read null as
     * "not yet arrived".
     */
    private final AtomicReference<AlbumInfoAndUserBalanceModel> sheet = new AtomicReference<>();
    private final AtomicReference<List<RechargeModel>> packs = new AtomicReference<>();
    /**
     * Set only by OnResultFailure, so a failing request ends a wait loop at once instead of after
     * its full 60 s.
     */
    private boolean failed;

    /**
     * Only three callbacks record anything; the payment and balance callbacks are left empty
     * because neither test pays or recharges.
     */
    private final PurchaseContract.PurchaseView view = new PurchaseContract.PurchaseView() {
        public void onResultAlbumInfoAndUserBalance(AlbumInfoAndUserBalanceModel model) {
            sheet.set(model);
        }

        public void onResultRechargeList(List<RechargeModel> rechargeModels) {
            packs.set(rechargeModels);
        }

        public void onResultWisdomCoinPay() {
        }

        public void onResultUserAccountBalance(Double balance) {
        }

        // This is the only failure signal, and it carries no error, so the tests can tell only
        // that a request failed, not why.
        public void OnResultFailure() {
            failed = true;
        }

        public void onResultAlipayRechargeCreate(AlipayCreateResponseModel model) {
        }

        public void onResultWinXinRechargeCreate(WePayPrepayResponseModel model) {
        }
    };

    @Test
    public void theSheetShowsPriceBalanceAndCoinPacks() throws Exception {
        // A session is needed here; without a token the same request reports failure, as the
        // second test shows.
        StandInLogin.logIn("13800000001", "123456");
        Activity activity = Robolectric.setupActivity(Activity.class);
        PurchasePresenter presenter = new PurchasePresenter(view, activity);
        // Each response lands in its own field, so the order in which the two answers come back
        // does not matter.
        presenter.onRequestAlbumInfoAndUserBalance(301);
        presenter.onRequestRechargeList();
        // A failure also ends this wait, and the checks below then fail on the missing model
        // rather than after a timeout.
        for (long end = System.currentTimeMillis() + 60_000; (sheet.get() == null || packs.get() == null) && !failed; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: (sheet.get() == null || packs.get() == null) && !failed");
            Thread.sleep(10);
            // The sleep gives the request time to run, and idle() runs the main-looper tasks that
            // deliver the callbacks.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Speaking with Confidence", sheet.get().albumInfo.getTitle());
        assertEquals(99.0, sheet.get().albumInfo.getPrice(), 0);
        assertEquals(0.0, sheet.get().userBalance, 0);
        List<Integer> coins = new ArrayList<>();
        for (RechargeModel pack : packs.get()) {
            coins.add(pack.getCoinCount());
        }
        // List.equals compares in order, so this pins the server's pack order as well as the
        // counts: 60, then 300, then 1280.
        assertEquals(List.of(60, 300, 1280), coins);
    }

    /** A guest has no balance to show: the sheet reports the failure instead of a price. */
    @Test
    public void aGuestsSheetFails() throws Exception {
        // the user manager outlives a test in this sandbox: drop any session that one left
        UserBean guest = HDUserManager.getInstance().getUserBean();
        // Only the token is cleared; the rest of the stored user is kept, and updateUserBean saves
        // it so the presenter sees a guest.
        guest.setToken(null);
        HDUserManager.getInstance().updateUserBean(guest);
        new PurchasePresenter(view, Robolectric.setupActivity(Activity.class)).onRequestAlbumInfoAndUserBalance(301);
        // Whichever callback comes first ends the wait; both outcomes are then asserted, so a
        // model arriving instead of a failure fails the test.
        for (long end = System.currentTimeMillis() + 60_000; !failed && sheet.get() == null; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !failed && sheet.get() == null");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(failed);
        assertNull(sheet.get());
    }
}
