/*
 * Registers Picasso's provider, logs in, initialises analytics and opens MyGiftCardActivity for
 * card 801, waiting until the card's name is loaded. A click on the use-for-myself view shows a
 * confirm dialog, and its positive button is pressed. The server's user info is then polled until
 * the user is a VIP with an expiry in the future, and the user's gift cards must show no sendable
 * ones.
 */
package io.zaltevia.valmeto.club.giftcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;
import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.valmeto.club.giftcard.mygift.MyGiftCardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A held card, used for oneself once confirmed, makes its holder a member for its term and leaves the sendable cards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MyGiftCardActivityTest {

    /**
     * Logout and server stop after each test keep this user's membership and cards from reaching
     * the next test.
     */
    @After
    public void stopServer() {
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    @Test
    public void aCardUsedForOneselfGivesItsTerm() throws InterruptedException {
        // Registering PicassoProvider under this authority gives Picasso its context before any
        // screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        JsonObject token = new JsonObject();
        // The login token is kept in a JSON body, which is reused for every direct server query
        // below.
        token.addProperty("token", StandInLogin.logIn("13800000002", "654321"));
        // as the app's start sets up its analytics, which the screen's clicks report to
        FDUBT.init(RuntimeEnvironment.getApplication(), new Configuration().setEnable(false).setUpload(false)
                .setPackageName(RuntimeEnvironment.getApplication().getPackageName()));
        // Card 801 and its code GC801 are passed as extras, so the screen loads that held card.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGiftCardActivity.class)
                .putExtra("CARD_ID", 801L).putExtra("CARD_CODE", "GC801");
        MyGiftCardActivity card = Robolectric.buildActivity(MyGiftCardActivity.class, intent).setup().get();
        // The name view stays empty until the card has loaded, so its length tells when to go on.
        StandInLooper.waitFor(() -> card.mTvGiftCardName.getText().length() > 0);
        assertEquals("Three months of reading", card.mTvGiftCardName.getText().toString());

        card.mTvSendSelf.performClick();
        // The loop keeps the last AlertDialog among the shown dialogs; if none was shown, confirm
        // stays null and the click below fails the test.
        AlertDialog confirm = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            confirm = dialog instanceof AlertDialog ? (AlertDialog) dialog : confirm;
        }
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Membership is granted asynchronously, so the user info is asked for again until is_vip
        // turns true.
        StandInLooper.waitFor(() -> StandInApp.server.answer("user-orchestration/user/api/v101/userInfo", token)
                .getAsJsonObject("data").get("is_vip").getAsBoolean());
        JsonObject user = StandInApp.server.answer("user-orchestration/user/api/v101/userInfo", token).getAsJsonObject("data");
        // The card's term must put the expiry time after the current time in milliseconds.
        assertTrue(user.get("expire_time").getAsLong() > System.currentTimeMillis());
        // Once the card is used for oneself, it no longer counts among the sendable cards, so the
        // count is 0.
        assertEquals(0, StandInApp.server.answer("product-system/productManager/outer/giftCard/v100/getUserGiftCards", token)
                .getAsJsonObject("data").get("sendableCount").getAsInt());
    }
}
