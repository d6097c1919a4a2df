package io.zaltevia.valmeto.club.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;
import io.zaltevia.app.StandInApp;
import io.zaltevia.app.base.expose.feifan.AlbumListItemModel;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.start.ShadowRouteClassUtils;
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
 * M6: the single-book tab of my purchases lists the book of the user's paid book order, the album
 * tab the feifan album of the paid album order; the tabs show above the pager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class MyPurchasedActivityTest {

    @Before
    public void initRouter() {
        ARouter.init(RuntimeEnvironment.getApplication());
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
        // as the app's start sets up its analytics, which the tabs report to
        FDUBT.init(RuntimeEnvironment.getApplication(), new Configuration().setEnable(false).setUpload(false)
                .setPackageName(RuntimeEnvironment.getApplication().getPackageName()));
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
