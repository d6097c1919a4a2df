package io.zaltevia.valmeto.club.invitingfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.PicassoProvider;

import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;
import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.start.ShadowRouteClassUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The invite page shows the user's invite offer, and its records list the friends that signed
 * up through the user's code, by day, under their number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class PopularizeTest {

    @Before
    public void initRouter() {
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        ARouter.getInstance().destroy();
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    @Test
    public void theInviteRecordsListTheFriendsThatSignedUp() throws InterruptedException {
        StandInLogin.logIn("13800000001", "123456");
        // as the app's start sets up its analytics, which the page reports to
        FDUBT.init(RuntimeEnvironment.getApplication(), new Configuration().setEnable(false).setUpload(false)
                .setPackageName(RuntimeEnvironment.getApplication().getPackageName()));
        // as the manifest's provider sets up Picasso, which draws the friends' pictures
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        PopularizeActivity invite = Robolectric.buildActivity(PopularizeActivity.class).setup().get();
        StandInLooper.waitFor(() -> invite.inviteBenefitHint.getText().length() > 0);
        assertEquals("Each friend who joins gets 7 days free; you get 7 days too.", invite.inviteBenefitHint.getText().toString());
        // the invite cards are laid out in their pager
        StandInLooper.waitFor(() -> invite.promoCodePager.getChildCount() > 0);
        assertTrue(invite.promoCodePager.getChildCount() > 0);
        // both invite buttons sit on the screen under the cards
        int[] at = new int[2];
        invite.mBtnInvitePay.getLocationInWindow(at);
        assertTrue(invite.mBtnInvitePay.getHeight() > 0 && at[1] + invite.mBtnInvitePay.getHeight() <= invite.getWindow().getDecorView().getHeight());

        invite.btnPopularizeInviteHistory.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PopularizeHistoryActivity history = Robolectric.buildActivity(PopularizeHistoryActivity.class, started).setup().get();
        PopularizeHistoryListFragment signUps = (PopularizeHistoryListFragment) history.getSupportFragmentManager().getFragments().get(0);
        StandInLooper.waitFor(() -> signUps.countView != null);
        assertEquals("您已成功邀请3位好友注册", signUps.countView.getText().toString());
        // two days: the header, then each day's group and its friends, newest first
        assertEquals(1 + 2 + 3, signUps.adapter.getItemCount());
    }
}
