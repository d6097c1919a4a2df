/*
 * Logs in through StandInLogin and makes StandInApp's server answer the address save path with a
 * JSON body holding the token and one contact. It then opens MyAddressActivity, waits for the list
 * to fill and clicks the first row's edit button. ARouter is set up in the test and destroyed,
 * with a logout, after it, so neither router nor login state reaches the next test.
 */
package io.zaltevia.lib.basic.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.lib.basic.R;
import io.zaltevia.start.ShadowRouteClassUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A saved address is listed under 我的地址, and its edit button opens the address form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class MyAddressEditTest {

    @After
    public void logOut() {
        StandInLogin.logOut();
        ARouter.getInstance().destroy();
    }

    @Test
    public void theEditButtonOfAnAddressOpensItsForm() throws InterruptedException {
        ARouter.init(RuntimeEnvironment.getApplication());
        JsonObject address = new JsonObject();
        // The token comes from logIn, so the answered address belongs to the logged-in user.
        address.addProperty("token", StandInLogin.logIn("13800000001", "123456"));
        address.addProperty("contactName", "Lin");
        address.addProperty("detailedAddress", "1 Lake Road");
        StandInApp.server.answer("user-orchestration/user/addr/v100/save", address);

        MyAddressActivity addresses = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        RecyclerView list = addresses.findViewById(R.id.content_container);
        // Waits for the list's first row to appear.
        StandInLooper.waitFor(() -> list.getChildCount() > 0);
        View edit = list.getChildAt(0).findViewById(R.id.func_edit);
        // isShown with a non-zero width and height means the button is visible and has been laid
        // out, not just present in the tree.
        assertTrue(edit.isShown() && edit.getWidth() > 0 && edit.getHeight() > 0);

        edit.performClick();
        // getNextStartedActivity returns the intent the activity started, so its component names
        // the screen the click opened.
        assertEquals(EditAddressActivity.class.getName(),
                shadowOf(addresses).getNextStartedActivity().getComponent().getClassName());
    }
}
