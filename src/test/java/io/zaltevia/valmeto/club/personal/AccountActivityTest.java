package io.zaltevia.valmeto.club.personal;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;
import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The account page shows the user's bound WeChat; unbinding it, once confirmed, unbinds it on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class AccountActivityTest {

    private String token;

    @After
    public void restore() {
        // the store is shared by the sandbox's tests: WeChat is bound again
        JsonObject bind = new JsonObject();
        bind.addProperty("token", token);
        bind.addProperty("provider", 2);
        StandInApp.server.answer("user-orchestration/user/api/v100/addOrUpdateOauthUser", bind);
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    @Test
    public void aConfirmedUnbindUnbindsWeChat() throws InterruptedException {
        token = StandInLogin.logIn("13800000001", "123456");
        // as the app's start sets up its analytics, which the screen's clicks report to
        FDUBT.init(RuntimeEnvironment.getApplication(), new Configuration().setEnable(false).setUpload(false)
                .setPackageName(RuntimeEnvironment.getApplication().getPackageName()));
        AccountActivity activity = Robolectric.setupActivity(AccountActivity.class);
        StandInLooper.waitFor(() -> activity.mTxtBindWeiXin.getText().toString().equals("解绑"));
        assertEquals("解绑", activity.mTxtBindWeiXin.getText().toString());
        assertEquals("绑定", activity.mTxtBindSina.getText().toString());

        // the button's handler (ButterKnife's click debouncing is shared by the sandbox's tests)
        activity.onClickBindWeixin();
        AlertDialog confirm = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            confirm = dialog instanceof AlertDialog ? (AlertDialog) dialog : confirm;
        }
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInLooper.waitFor(() -> activity.mTxtBindWeiXin.getText().toString().equals("绑定"));
        assertEquals("绑定", activity.mTxtBindWeiXin.getText().toString());
        JsonObject list = new JsonObject();
        list.addProperty("token", token);
        assertEquals(false, StandInApp.server.answer("user-orchestration/user/api/v100/getUserOauthList", list)
                .getAsJsonArray("data").get(1).getAsJsonObject().get("isBound").getAsBoolean());
    }
}
