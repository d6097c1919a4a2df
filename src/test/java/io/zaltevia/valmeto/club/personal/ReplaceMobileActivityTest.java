/*
 * Robolectric tests of replacing the account's mobile number. The first test logs in as the second
 * user and enters a new number. It taps get-code, follows the started intent into
 * `CheckVerifyCodeActivity` and waits for the code-sent toast. It then pastes the code and, after
 * the check finishes, logs in on the server with the new number. The second test checks that one
 * delete press removes one digit. After each test, `restore` verifies and sets the number back,
 * logs out, destroys the router and stops the server.
 */
package io.zaltevia.valmeto.club.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A new number that no user holds, confirmed with the code sent for it (the send answered), becomes the account's mobile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class ReplaceMobileActivityTest {

    /**
     * Set by each test's login; `answer` in `restore` sends it with every request.
     */
    private String token;

    @After
    public void restore() {
        // the store is shared by the sandbox's tests: the user's number goes back
        answer("user-orchestration/userWeb/appUser/v100/verifyCode", "13800000002", "654321");
        // A null code goes into the JSON as `JsonNull`, since Gson's `addProperty` stores a null
        // string that way. The update follows the verify call just before it.
        answer("user-orchestration/userWeb/appUser/v100/updateMobile", "13800000002", null);
        StandInLogin.logOut();
        ARouter.getInstance().destroy();
        StandInApp.server.stop();
    }

    @Test
    public void aVerifiedNewNumberReplacesTheMobile() throws InterruptedException {
        ARouter.init(RuntimeEnvironment.getApplication());
        token = StandInLogin.logIn("13800000002", "654321");
        ReplaceMobileActivity replace = Robolectric.setupActivity(ReplaceMobileActivity.class);
        // Digits only; the field may add spaces of its own, which the delete test strips.
        replace.spev_mobile.setText("13900000002");
        // The click goes to the button's inner `layout_rel`, which holds its handler.
        replace.db_get_code.findViewById(R.id.layout_rel).performClick();
        // The replace screen finishes once the send is answered, having started the check screen.
        StandInLooper.waitFor(replace::isFinishing);
        Intent next = shadowOf(replace).getNextStartedActivity();

        // Built from the intent the replace screen started, so the new number reaches the check
        // screen.
        CheckVerifyCodeActivity check = Robolectric.buildActivity(CheckVerifyCodeActivity.class, next).setup().get();
        String sent = check.getString(R.string.get_code_success_hint);
        // The code-sent toast, read from the app's own string resource, marks that the send
        // answered.
        StandInLooper.waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent, ShadowToast.getTextOfLatestToast());
        // Pasting all six digits fills the code, and the check then runs without a further tap.
        check.mVcvVerifyCode.setClipText("654321");
        StandInLooper.waitFor(check::isFinishing);
        assertTrue(check.isFinishing());
        // The new number with password "listen2022" gets "0000", so the account's mobile changed
        // on the server.
        assertEquals("0000", StandInApp.server.answer("user-orchestration/login/api/v103/loginByPwd",
                credentials("13900000002")).get("status").getAsString());
    }

    /** A press of delete (key down, then up) removes the one digit left of the cursor. */
    @Test
    public void onePressOfDeleteRemovesOneDigit() {
        token = StandInLogin.logIn("13800000002", "654321");
        ReplaceMobileActivity replace = Robolectric.setupActivity(ReplaceMobileActivity.class);
        replace.spev_mobile.setText("13800");
        // The cursor sits after "138", so the digit left of it is the '8' at index 2.
        replace.spev_mobile.setSelection(3);
        replace.spev_mobile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        // Down and up are both dispatched, so a deletion on each event would remove two digits and
        // fail the check. From "13800", one removal gives "1300"; spaces are stripped first
        // because the field may format the number.
        replace.spev_mobile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("1300", replace.spev_mobile.getText().toString().replace(" ", ""));
    }

    /**
     * Sends `credentials(mobile)` plus the token and code to any path, ignoring the answer.
     */
    private void answer(String path, String mobile, String code) {
        JsonObject params = credentials(mobile);
        params.addProperty("token", token);
        params.addProperty("code", code);
        StandInApp.server.answer(path, params);
    }

    /**
     * The request body for a number, always with password "listen2022".
     */
    private static JsonObject credentials(String mobile) {
        JsonObject params = new JsonObject();
        params.addProperty("mobile", mobile);
        params.addProperty("password", "listen2022");
        return params;
    }
}
