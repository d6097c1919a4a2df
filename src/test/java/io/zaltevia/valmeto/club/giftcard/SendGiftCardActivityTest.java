package io.zaltevia.valmeto.club.giftcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.PicassoProvider;

import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;
import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.club.giftcard.sendgift.SendGiftCardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** M9: sending a held card shows its letter and the ways to send it, with no failure view over them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class SendGiftCardActivityTest {

    @After
    public void stopServer() {
        StandInLogin.logOut();
        StandInApp.server.stop();
        ARouter.getInstance().destroy();
    }

    @Test
    public void aHeldCardShowsItsLetterAndTheWaysToSendIt() throws InterruptedException {
        // the page takes its card from its extras through ARouter's injection, whose service the route tables name
        ARouter.init(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        StandInLogin.logIn("13800000001", "123456");
        // as the app's start sets up its analytics, which the screen's opening reports to
        FDUBT.init(RuntimeEnvironment.getApplication(), new Configuration().setEnable(false).setUpload(false)
                .setPackageName(RuntimeEnvironment.getApplication().getPackageName()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendGiftCardActivity.class)
                .putExtra("CARD_ID", 802L).putExtra("CARD_CODE", "GC802");
        SendGiftCardActivity send = Robolectric.buildActivity(SendGiftCardActivity.class, intent).setup().get();
        StandInLooper.waitFor(() -> send.mTvSendName.getText().length() > 0);

        assertEquals("Lin Reader", send.mTvSendName.getText().toString());
        assertEquals(View.GONE, send.mLoadFailedView.getVisibility());
        assertTrue(send.mEtContent.getText().length() > 0);
        assertEquals(View.VISIBLE, send.mClNonEditArea.getVisibility());
        assertTrue(send.mTextShareWechat.getText().length() > 0);
        assertTrue(send.mScrollView.getHeight() > 0);
    }
}
