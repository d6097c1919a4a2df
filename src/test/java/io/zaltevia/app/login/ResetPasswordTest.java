package io.zaltevia.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.login.viewmodel.region.RegionListActivity;
import io.zaltevia.app.login.viewmodel.resetpassword.ResetPasswordActivity;
import io.zaltevia.lib.basic.util.RegionUtil;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.start.Starter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/** A forgotten password is reset by phone and SMS code on the reset screen, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
// ARouter's route tables, as PhoneLoginFlowTest finds them, in the sandbox of the login tests.
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class,
        instrumentedPackages = {"com.alibaba.android.arouter.utils", "io.zaltevia.app.login.entity"})
public class ResetPasswordTest {

    private Starter starter;
    private ResetPasswordActivity screen;

    @Before
    public void openResetScreen() throws Exception {
        starter = Starter.open("http://127.0.0.1:" + StandInApp.port + "/");
        Bundle extras = new Bundle();
        extras.putString("phoneNumber", "13800000002");
        extras.putString("regionNumber", "+86");
        extras.putBoolean("isDomestic", true);
        starter.launch("/login/ResetPasswordActivity", extras).settle(300, 10000);
        // The launch above settles first, so the screen in front here is the reset screen; the
        // cast fails if the route opened anything else.
        screen = (ResetPasswordActivity) starter.screen();
        ((TextView) screen.findViewById(R.id.spEt_phone)).setText("13800000002");
    }

    @After
    public void tearDown() throws Exception {
        starter.close();
        // Clears the region selection that a test leaves behind, so the next test's screen does
        // not start with it.
        RegionUtil.onRegionSelected(null);
        ARouter.getInstance().destroy();
    }

    private String passwordLogin(String password) {
        JsonObject params = new JsonObject();
        params.addProperty("mobile", "13800000002");
        params.addProperty("password", password);
        // Bypasses the screen and reads only the status field of the server's answer. In the first
        // test "1001" comes back for a password that the account does not have, and "0000" for the
        // one it has.
        return StandInApp.server.answer("user-orchestration/login/api/v103/loginByPwd", params).get("status").getAsString();
    }

    /** Sends the code and password, and lets the screen run until the server's answer has reached it. */
    private void confirm(String code, String password, BooleanSupplier answered) throws InterruptedException {
        ((TextView) screen.findViewById(R.id.acEt_code)).setText(code);
        ((TextView) screen.findViewById(R.id.acEt_password)).setText(password);
        // The confirm button sits inside the db_get_code layout, so its layout_rel is looked up
        // within that layout.
        screen.findViewById(R.id.db_get_code).findViewById(R.id.layout_rel).performClick();
        starter.settleUntil("the server's answer", answered);
    }

    private String errorHint() {
        return ((TextView) screen.findViewById(R.id.acTv_error_hint)).getText().toString();
    }

    @Test
    public void aWrongCodeIsRefusedTheRightCodeSetsTheNewPassword() throws Exception {
        screen.findViewById(R.id.acTv_get_code).performClick();
        starter.settle(300, 10000);

        // A wrong code fills the error hint, and the wait ends there; the assertions after it show
        // that the password was left as it was.
        confirm("111111", "listen2099", () -> !errorHint().isEmpty());
        assertEquals("验证码错误", errorHint());
        assertEquals("1001", passwordLogin("listen2099"));

        // The right code sets the new password and finishes the screen, so isFinishing is the sign
        // that the answer arrived.
        confirm("654321", "listen2099", screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals("0000", passwordLogin("listen2099"));
        assertEquals("1001", passwordLogin("listen2022"));
    }

    /** The region picked in the list is the one the screen shows and sends the number with. */
    @Test
    public void theRegionPickedInTheListIsApplied() throws Exception {
        screen.findViewById(R.id.acTv_region).performClick();
        starter.settle(300, 10000);
        ((RegionListActivity) starter.screen()).onItem(RegionUtil.getRegionByName("中国香港"));
        starter.settle(300, 10000);

        assertEquals(screen, starter.screen());
        assertEquals("+852", ((TextView) screen.findViewById(R.id.acTv_region)).getText().toString());
        // The presenter prefixes the number with the area code shown in the region view: "+852"
        // and "13800000002" give "+85213800000002".
        assertEquals("+85213800000002", screen.mPresenter.getRegionMobileNum(screen.findViewById(R.id.acTv_region), "13800000002"));
    }
}
