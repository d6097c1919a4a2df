/*
 * Opens the 我的 tab on a freshly started app and checks that the name slot reads 登录/注册. It then
 * logs in through MainTabs.logInFromMine. After that the same view must show the stub user's name,
 * VIP date and points, and the interaction and service grids must be filled. Tapping the first
 * service entry must open RNLearnCenterActivity. The expected values come from the stub server's
 * store file that MainTabs loads.
 */
package io.zaltevia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import io.zaltevia.app.main.MainApplication;
import io.zaltevia.valmeto.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The 我的 tab before and after a login from it: 登录/注册, then the user's name, VIP date, points and entry grids. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class, qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowRouteClassUtils.class,
        instrumentedPackages = {"com.alibaba.android.arouter.utils", "io.zaltevia.valmeto.club"})
public class MineTabTest {

    private MainTabs tabs;

    @Before
    public void setUp() throws Exception {
        tabs = new MainTabs();
    }

    @After
    public void tearDown() throws Exception {
        tabs.close();
    }

    @Test
    public void mineShowsLoginThenTheUsersAccountAndGrids() throws Exception {
        tabs.starter.launch().settle(3000, 60000);
        tabs.tab(R.id.main_tab_mine);
        // The reference is kept across the login, so the later checks show that this same view was
        // updated in place.
        TextView name = tabs.starter.screen().findViewById(R.id.tv_user_name);
        assertEquals("登录/注册", name.getText().toString());
        assertTrue(MainTabs.isShown(name));

        tabs.logInFromMine();
        assertEquals("Lin Reader", name.getText().toString());
        assertTrue(MainTabs.isShown(name));
        // contains rather than equals allows other text around the date.
        assertTrue(((TextView) tabs.shown(R.id.tv_vip_documents)).getText().toString().contains("2030.01.01"));
        assertEquals("120", ((TextView) tabs.shown(R.id.tv_integral_number)).getText().toString());
        RecyclerView interaction = tabs.shown(R.id.rv_my_interaction);
        RecyclerView service = tabs.shown(R.id.rv_my_service);
        // getChildCount counts attached item views, so four means four interaction entries were
        // laid out; the service grid only has to be non-empty.
        assertEquals(4, interaction.getChildCount());
        assertTrue(service.getChildCount() > 0);
        // Tapping the first service cell leaves the main screen, so the check reads the new top
        // screen's class name as a string.
        service.getChildAt(0).performClick();
        tabs.starter.settle(2000, 30000);
        assertEquals("io.zaltevia.valmeto.rn.activity.RNLearnCenterActivity", tabs.starter.screen().getClass().getName());
    }
}
