package io.zaltevia.valmeto.club.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;
import io.zaltevia.app.StandInApp;
import io.zaltevia.app.base.expose.feifan.AlbumListItemModel;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.BoughtBookModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The single-book tab of my purchases lists the book of the user's paid book order, the album
 * tab the feifan album of the paid album order; the tabs show above the pager. A tab with nothing
 * bought says so and offers the way on that its fragment listens on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class MyPurchasedActivityTest {

    @Before
    public void initRouter() {
        ARouter.init(RuntimeEnvironment.getApplication());
        // as the app's start sets up its analytics, which the tabs report to
        FDUBT.init(RuntimeEnvironment.getApplication(), new Configuration().setEnable(false).setUpload(false)
                .setPackageName(RuntimeEnvironment.getApplication().getPackageName()));
    }

    @After
    public void stop() {
        ARouter.getInstance().destroy();
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    @Test
    public void theBookTabListsTheBoughtBook() throws InterruptedException {
        StandInLogin.logIn("13800000002", "654321");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPurchasedActivity.class).putExtra("PURCHASED_TYPE", 1);
        MyPurchasedActivity activity = Robolectric.buildActivity(MyPurchasedActivity.class, intent).setup().get();
        StandInLooper.waitFor(() -> books(activity) != null && books(activity).getDataCount() > 0);
        assertEquals(1, books(activity).getDataCount());
        assertEquals("Deep Focus", ((BoughtBookModel) books(activity).getItem(0)).getBookName());
        // the tabs show under the title, the pager fills the page below them
        assertTrue(activity.mTabs.getHeight() > 0);
        assertTrue(activity.mViewPager.getTop() >= activity.mTabs.getBottom());
        assertTrue(activity.mViewPager.getHeight() > activity.mTabs.getHeight());

        activity.mViewPager.setCurrentItem(activity.mViewPager.getAdapter().getCount() - 1);
        StandInLooper.waitFor(() -> albums(activity) != null && albums(activity).getDataCount() > 0);
        assertEquals("Quiet Evenings", ((AlbumListItemModel) albums(activity).getItem(0)).getTitle());
    }

    @Test
    public void anEmptyCourseTabSaysSoAndLeadsOn() throws InterruptedException {
        StandInLogin.logIn("13800000001", "123456");
        MyPurchasedActivity activity = Robolectric.buildActivity(MyPurchasedActivity.class).setup().get();
        StandInLooper.waitFor(() -> courseEmptyView(activity) != null && courseEmptyView(activity).getVisibility() == View.VISIBLE);
        EmptyView empty = courseEmptyView(activity);
        assertEquals("暂无已购内容", ((TextView) empty.findViewById(R.id.tv_hint)).getText().toString());
        TextView jump = (TextView) empty.getJumpButton();
        assertEquals(View.VISIBLE, jump.getVisibility());
        assertEquals("去听课", jump.getText().toString());
        // the course tab's listener leaves my purchases once the market is opened
        jump.performClick();
        assertTrue(activity.isFinishing());
    }

    /** The empty view of the course tab, once the tab is there. */
    private static EmptyView courseEmptyView(MyPurchasedActivity activity) {
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PurchasedAlbumFragment) {
                return ((PurchasedAlbumFragment) fragment).mEmptyView;
            }
        }
        return null;
    }

    /** The list of the feifan album tab, once it is there. */
    private static MultiQuickAdapter<?> albums(MyPurchasedActivity activity) {
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PurchasedFeiFanAlbumFragment && ((PurchasedFeiFanAlbumFragment) fragment).mRcPurchaseBook != null) {
                return (MultiQuickAdapter<?>) ((PurchasedFeiFanAlbumFragment) fragment).mRcPurchaseBook.getAdapter();
            }
        }
        return null;
    }

    /** The list of the single-book tab, once the tabs are there. */
    private static MultiQuickAdapter<?> books(MyPurchasedActivity activity) {
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PurchasedBookFragment && ((PurchasedBookFragment) fragment).mRcPurchaseBook != null) {
                return (MultiQuickAdapter<?>) ((PurchasedBookFragment) fragment).mRcPurchaseBook.getAdapter();
            }
        }
        return null;
    }
}
