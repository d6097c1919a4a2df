/*
 * Robolectric test of changing the password, with each outcome checked by logging in against the
 * server directly. It logs in and first submits a wrong old password, which must leave the
 * activity open, show a toast and keep the old password working. It then submits the right one,
 * after which the new password logs in and the old one does not. `confirm` fills the three fields,
 * taps the title bar's right button and waits for a toast. After the test, `restore` sets the
 * password back because the store is shared.
 */
package io.zaltevia.valmeto.club.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.valmeto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The password changes only when the old one is right; the new one logs in from then on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class ChangePasswordActivityTest {

    /**
     * Set by the test and read by `restore` after it.
     */
    private String token;

    @After
    public void restore() {
        // the store is shared by the sandbox's tests: the user's password goes back
        JsonObject back = new JsonObject();
        back.addProperty("token", token);
        back.addProperty("oldpassword", "fresh2023");
        back.addProperty("password", "reader2021");
        // Changes "fresh2023" back to "reader2021", so later tests find the store's original
        // password.
        StandInApp.server.answer("user-orchestration/userWeb/appUser/v100/updateUserBasicInfo", back);
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    @Test
    public void aWrongOldPasswordChangesNothing() throws InterruptedException {
        token = StandInLogin.logIn("13800000001", "123456");
        ChangePasswordActivity activity = Robolectric.setupActivity(ChangePasswordActivity.class);

        confirm(activity, "wrong", "fresh2023");
        assertFalse(activity.isFinishing());
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // "0000" from the login endpoint means the password was accepted, so the old one still
        // works.
        assertEquals("0000", passwordLogin("reader2021"));

        confirm(activity, "reader2021", "fresh2023");
        assertTrue(activity.isFinishing());
        assertEquals("0000", passwordLogin("fresh2023"));
        // The old password no longer returns "0000", so the change replaced it rather than adding
        // a second password.
        assertEquals("1001", passwordLogin("reader2021"));
    }

    private static void confirm(ChangePasswordActivity activity, String old, String fresh) throws InterruptedException {
        // Clears earlier toasts, so the loop below waits for this attempt's toast and not the
        // previous one.
        ShadowToast.reset();
        activity.editOldPassword.setText(old);
        activity.editNewPassword.setText(fresh);
        activity.editAuthPassword.setText(fresh);
        activity.titleView.findViewById(R.id.tv_right).performClick();
        // Polls for up to 60 s, sleeping 10 ms and idling the main looper each time so posted
        // callbacks run. This relies on every attempt, success included, ending in a toast.
        for (long end = System.currentTimeMillis() + 60_000; ShadowToast.getLatestToast() == null; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: ShadowToast.getLatestToast() == null");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Asks the server's password login endpoint directly and returns its status string, bypassing
     * the app's screens.
     */
    private static String passwordLogin(String password) {
        JsonObject params = new JsonObject();
        params.addProperty("mobile", "13800000001");
        params.addProperty("password", password);
        return StandInApp.server.answer("user-orchestration/login/api/v103/loginByPwd", params).get("status").getAsString();
    }
}
