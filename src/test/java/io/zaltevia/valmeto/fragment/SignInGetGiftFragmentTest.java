/*
 * Claims a sign-in prize as a logged-in user whose stored address has a province and a city but no
 * district id. launch gives back a stream that the test subscribes to, recording each Boolean it
 * receives. The test then taps confirm on the sheet found by tag, waits for the first value and
 * expects TRUE.
 */
package io.zaltevia.valmeto.fragment;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.valmeto.R;
import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A sign-in prize: confirming the stored address claims it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class SignInGetGiftFragmentTest {

    /**
     * Logs out and stops StandInApp's server after every test, so neither carries into later
     * tests.
     */
    @After
    public void stopServer() {
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    @Test
    public void anAddressWithoutADistrictClaimsThePrize() throws InterruptedException {
        StandInLogin.logIn("13800000001", "123456");
        // as the app's start sets up the analytics that the confirm reports to
        FDUBT.init(RuntimeEnvironment.getApplication(), new Configuration().setEnable(false).setUpload(false)
                .setPackageName(RuntimeEnvironment.getApplication().getPackageName()));
        // Edits the current user's bean and writes it back with updateUserBean, so the sheet reads
        // this address.
        UserBean user = UserService.getInstance().getUserBean();
        user.setProvinceId(11L);
        user.setProvinceName("北京市");
        user.setCityId(1101L);
        user.setCityName("市辖区");
        user.setDetailAddress("1 Garden Road");
        // as the user info's address gives it when the city has no districts
        user.setDistrictId(null);
        UserService.getInstance().updateUserBean(user);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Boolean> claimed = new ArrayList<>();
        // Subscribing at once, before the sheet exists, means the claim's result is caught when
        // confirm is tapped later.
        SignInGetGiftFragment.launch(activity, "", "Notebook", "7").subscribe(claimed::add);
        // The sheet is added asynchronously, so its tag is polled before its view is looked up.
        StandInLooper.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("SignInPointRuleFragment") != null);

        activity.getSupportFragmentManager().findFragmentByTag("SignInPointRuleFragment")
                .requireView().findViewById(R.id.confirm).performClick();
        StandInLooper.waitFor(() -> !claimed.isEmpty());

        // The first value must be TRUE, so a null district must not block the claim.
        assertEquals(Boolean.TRUE, claimed.get(0));
    }
}
