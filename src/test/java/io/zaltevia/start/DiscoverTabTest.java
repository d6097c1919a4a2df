/*
 * Starts the app from the launcher through MainTabs, taps the 发现 tab, and checks several things.
 * The tab strip must be laid out and visible and the preview tab gone. The pager and the strip's
 * selected label must both read 推荐, and the first feed row must show the author Editor. A fresh
 * MainTabs is made before the test and closed after it, which stops its server and clears the
 * ARouter and Picasso singletons.
 */
package io.zaltevia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import io.zaltevia.app.main.MainApplication;
import io.zaltevia.baselibrary.view.SkuTabStrip;
import io.zaltevia.valmeto.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The 发现 tab shows its tab titles and opens on 推荐, whose feed names each article's author. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class, qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowRouteClassUtils.class,
        instrumentedPackages = {"com.alibaba.android.arouter.utils", "io.zaltevia.valmeto.find"})
public class DiscoverTabTest {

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
    public void discoverShowsItsTabTitlesAndOpensOnRecommended() throws Exception {
        tabs.starter.launch().settle(3000, 60000);
        tabs.tab(R.id.main_tab_find);
        // shown searches only VISIBLE views under the top screen's decor view, so these hold null
        // if the view is absent or hidden.
        SkuTabStrip strip = tabs.shown(R.id.tabs);
        ViewPager pager = tabs.shown(R.id.view_pager);
        // isShown also needs a non-zero width and height, so it proves the strip was laid out, not
        // only made visible.
        assertTrue(MainTabs.isShown(strip));
        assertEquals(View.GONE, tabs.starter.screen().findViewById(R.id.rl_preview_tab).getVisibility());
        // The title comes from the adapter and the label from the strip's own tab view; checking
        // both ties the strip's selected tab to the pager's current page.
        assertEquals("推荐", pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());
        assertEquals("推荐", String.valueOf(((TextView) strip.getTabView(pager.getCurrentItem()).getChildAt(0)).getText()));
        // the newest article (602) is the first row; its store entry names its author but holds no publisherInfo
        assertEquals("Editor", String.valueOf(((TextView) tabs.shown(R.id.tv_user_name)).getText()));
    }
}
