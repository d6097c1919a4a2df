/*
 * Checks, as a logged-in user, that two quick taps on the withdrawal dialog's get-code button send
 * just one code. The dialog is found by tag after launch. Sends are counted by toasts: exactly one
 * toast reading 验证码已发送 is expected.
 */
package io.zaltevia.valmeto.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.valmeto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The withdrawal's code dialog: the get-code button sends the code to the user's mobile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class TransferToMyAccountCodeFragmentTest {

    /**
     * Logs out and stops StandInApp's server after every test.
     */
    @After
    public void stopServer() {
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    @Test
    public void aSecondTapWhileTheCodeIsOnItsWaySendsNoSecondCode() throws InterruptedException {
        StandInLogin.logIn("13800000001", "123456");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TransferToMyAccountCodeFragment.launch(activity);
        StandInLooper.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("TransferToMyAccountCodeFragment") != null);
        TextView getCode = activity.getSupportFragmentManager().findFragmentByTag("TransferToMyAccountCodeFragment")
                .requireView().findViewById(R.id.btn_get_code);

        // the second tap comes before the first code's answer
        getCode.performClick();
        // Both clicks run on the test thread before the looper is drained, so the first request
        // cannot have answered yet.
        getCode.performClick();
        // a second into the countdown, both answers would be in
        StandInLooper.waitFor(() -> getCode.getText().toString().contains("(58)"));

        // Exactly one toast means the second tap sent no request; two sends would have toasted
        // twice.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
    }
}
