package io.zaltevia.valmeto.club.giftcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.PicassoProvider;

import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;
import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.club.giftcard.mygift.MyGiftCardActivity;
import io.zaltevia.valmeto.club.giftcard.sendgift.SendGiftCardActivity;
import io.zaltevia.valmeto.club.giftcard.sendgift.SendGiftCardPosterFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Sending a held card shows its letter and the ways to send it, with no failure view over
 * them, and its poster; the letter is kept, and a card sent waits for its friend.
 */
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
        SendGiftCardActivity send = openHeldCard();

        assertEquals("Lin Reader", send.mTvSendName.getText().toString());
        assertEquals(View.GONE, send.mLoadFailedView.getVisibility());
        assertTrue(send.mEtContent.getText().length() > 0);
        assertEquals(View.VISIBLE, send.mClNonEditArea.getVisibility());
        assertTrue(send.mTextShareWechat.getText().length() > 0);
        assertTrue(send.mScrollView.getHeight() > 0);
    }

    /** The poster way shows the letter, the card and its QR code over the share panel. */
    @Test
    public void aHeldCardGoesOutOnItsPoster() throws InterruptedException {
        SendGiftCardActivity send = openHeldCard();
        // what the poster way calls (ButterKnife's click guard is shared by all views and tests)
        send.shareGeneratePoster();
        FragmentManager fragments = send.getSupportFragmentManager();
        StandInLooper.waitFor(() -> fragments.findFragmentByTag("SendGiftCardPosterFragment") != null
                && ((SendGiftCardPosterFragment) fragments.findFragmentByTag("SendGiftCardPosterFragment")).mScrollView.getHeight() > 0);
        SendGiftCardPosterFragment poster = (SendGiftCardPosterFragment) fragments.findFragmentByTag("SendGiftCardPosterFragment");

        assertEquals("Lin Reader", poster.mTvSendName.getText().toString());
        // the scroll view, whose content is the picture that is saved and shared, holds the letter and the QR code
        assertEquals(poster.mClContent, poster.mScrollView.getChildAt(0));
        assertEquals(poster.mClContent, poster.mIvCode.getParent());
        assertTrue(poster.mClContent.getHeight() > poster.mIvCode.getHeight());
        assertTrue(poster.mSharePanelView.getGlobalVisibleRect(new Rect()));
    }

    /** A letter written on the send page is kept with the card. */
    @Test
    public void aCardKeepsItsLetter() throws InterruptedException {
        SendGiftCardActivity send = openHeldCard();
        send.mEtReceiveName.setText("Ann");
        send.mEtContent.setText("Happy reading");
        send.mTvComplete.performClick();
        StandInLooper.waitFor(() -> send.mTvReceiveName.getText().toString().equals("Ann："));

        SendGiftCardActivity again = openHeldCard();
        assertEquals("Ann：", again.mTvReceiveName.getText().toString());
        assertEquals("Happy reading", again.mEtContent.getText().toString().trim());
    }

    /** A card sent out waits for its friend, to be sent again, until it is taken. */
    @Test
    public void aSentCardWaitsForItsFriend() throws InterruptedException {
        SendGiftCardActivity send = openHeldCard();
        send.shareGeneratePoster();
        StandInLooper.waitFor(() -> send.getSupportFragmentManager().findFragmentByTag("SendGiftCardPosterFragment") != null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGiftCardActivity.class)
                .putExtra("CARD_ID", 802L).putExtra("CARD_CODE", "GC802");
        MyGiftCardActivity card = Robolectric.buildActivity(MyGiftCardActivity.class, intent).setup().get();
        StandInLooper.waitFor(() -> card.mTvSend.getText().toString().equals("再次赠送"));
        assertEquals("再次赠送", card.mTvSend.getText().toString());
        assertEquals(View.VISIBLE, card.mLlSend.getVisibility());
    }

    private static SendGiftCardActivity openHeldCard() throws InterruptedException {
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
        return send;
    }
}
