package io.zaltevia.valmeto.club.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.zaltevia.app.StandInApp;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.app.StandInLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A user whose stored address has no area (ids and names null) opens the address page: the area is empty and its hint shows; back, with nothing changed, closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class CommonAddressActivityTest {

    @After
    public void stopServer() {
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    @Test
    public void noStoredAddressShowsTheAreaHint() {
        StandInLogin.logIn("13800000001", "123456");
        UserBean user = UserService.getInstance().getUserBean();
        user.setProvinceId(null);
        user.setCityId(null);
        user.setDistrictId(null);
        user.setProvinceName(null);
        user.setCityName(null);
        user.setDistrictName(null);
        CommonAddressActivity activity = Robolectric.setupActivity(CommonAddressActivity.class);
        assertEquals("", activity.mTvArea.getText().toString());
        assertEquals(android.view.View.VISIBLE, activity.mTvSelect.getVisibility());
        // nothing changed: back closes the page without asking
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(activity.isFinishing());
    }
}
