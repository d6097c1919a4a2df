package io.zaltevia.valmeto.club;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.start.ShadowRouteClassUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The "Mine" tab binds its header through its ViewBinding and, for a visitor, offers the sign-in
 * entry in place of the name; a user sees the count of the coupons they hold.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class ClubFragmentTest {

    @After
    public void stopServer() {
        StandInLogin.logOut();
        StandInApp.server.stop();
        ARouter.getInstance().destroy();
    }

    @Test
    public void aVisitorSeesTheSignInEntryInTheHeader() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ClubFragment fragment = new ClubFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("登录/注册", fragment.mTvUserName.getText().toString());
        assertEquals(View.VISIBLE, fragment.mIvArrowRightBlack.getVisibility());
        assertEquals(View.GONE, fragment.mIvEditor.getVisibility());
    }

    @Test
    public void aUserSeesHowManyCouponsTheyHold() throws InterruptedException {
        // the coupon count comes through the coupon part's provider, which ARouter finds
        ARouter.init(RuntimeEnvironment.getApplication());
        StandInLogin.logIn("13800000001", "123456");
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ClubFragment fragment = new ClubFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        StandInLooper.waitFor(() -> fragment.mTvCouponNumber.getText().toString().equals("1"));
        assertEquals("1", fragment.mTvCouponNumber.getText().toString());
    }
}
