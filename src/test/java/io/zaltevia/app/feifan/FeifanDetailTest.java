/*
 * Tests the feifan book detail screen in Robolectric in three ways: a full load over the network,
 * a launch while offline, and tab building from a model filled by hand. The first two tests pass a
 * DetailMultiIntentModel under the shared extra key. They read the outcome through the activity's
 * fields mDetailModel, mViewPager and mLoadFailedView and through views found by id. The full-load
 * test also checks route registration, the guest guide's layout and the reaction to a player
 * broadcast. releaseRouter destroys the router after each test.
 */
package io.zaltevia.app.feifan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$feifan;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.feifan.detail.ui.activity.FeifanDetailActivity;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.baselibrary.base.bean.DetailOtherContentModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailTabModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The feifan route table names the book detail; opened with the detail model that the app's
 * jumps put in (project type 3, the book's fragment id), it loads the book from the stand-in and
 * shows it on its audio tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class FeifanDetailTest {

    @After
    public void releaseRouter() {
        ARouter.getInstance().destroy();
    }

    @Test
    public void theDetailOpensOnTheAudioTabWithTheBookFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        Map<String, RouteMeta> routes = new HashMap<>();
        // The generated feifan group table is loaded straight into a map, so the path-to-class
        // mapping is checked without navigating.
        new ARouter$$Group$$feifan().loadInto(routes);
        assertEquals(FeifanDetailActivity.class, routes.get("/feifan/FeifanDetailActivity").getDestination());
        DetailMultiIntentModel book = new DetailMultiIntentModel();
        // The intent carries project type 3, while the model loaded from the server reports type
        // 2, as checked below; the two numbers come from different sources.
        book.setProjectType(3);
        book.setFragmentId(2101);
        Intent intent = new Intent(app, FeifanDetailActivity.class).putExtra(ContentDetailMultiIntent.DETAIL_MULTI_INTENT_MODEL, book);

        FeifanDetailActivity activity = Robolectric.buildActivity(FeifanDetailActivity.class, intent).setup().get();
        View title = null;
        // This is a hand-written wait: every 10 ms it drains the main looper and looks for the
        // title view, and it fails after 60 seconds. The loop ends as soon as the view is found.
        for (long end = System.currentTimeMillis() + 60_000; title == null; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: title == null");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            title = activity.getWindow().getDecorView().findViewById(io.zaltevia.app.feifan.R.id.acTV_title);
        }
        assertEquals("Night Stories", activity.mDetailModel.getBookName());
        assertEquals(2, activity.mDetailModel.getType());
        assertEquals("Night Stories", ((TextView) title).getText().toString());
        TextView plays = activity.getWindow().getDecorView().findViewById(io.zaltevia.app.feifan.R.id.acTv_read_count);
        // Only the presence of 900 is checked, so any wording around the count passes; the text
        // itself serves as the failure message.
        assertTrue(plays.getText().toString(), plays.getText().toString().contains("900"));
        assertTrue(activity.mViewPager.getHeight() > 0);
        // a guest sees the top guide: its words beside the worded open-VIP button
        View guide = activity.getWindow().getDecorView().findViewById(io.zaltevia.app.feifan.R.id.vst_simple_root);
        TextView open = guide.findViewById(io.zaltevia.app.feifan.R.id.tvVipAction);
        TextView words = guide.findViewById(io.zaltevia.app.feifan.R.id.tv_tip_des);
        assertEquals("立即开通", open.getText().toString());
        // Layout check: the tip text has a width, ends at or before the button's left edge, and
        // the guide is at least as tall as the button.
        assertTrue(words.getWidth() > 0 && words.getRight() <= open.getLeft() && guide.getHeight() >= open.getHeight());

        // the player service tells of another fragment playing: the view stops its loading animation
        ProjectResourceIdModel other = new ProjectResourceIdModel();
        other.fragmentId = 2102;
        // The broadcast names fragment 2102 while 2101 is on screen, with state 0; idling the
        // looper delivers it before the loading view is checked.
        app.sendBroadcast(new Intent("android.intent.action.audio.statuschange").putExtra("projectResourceIdModel", other).putExtra("state", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.getWindow().getDecorView().findViewById(io.zaltevia.app.feifan.R.id.acIv_loading).getVisibility());
    }

    @Test
    public void offlineWithNothingCachedTheDetailShowsTheNetworkError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline before the activity starts loading.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DetailMultiIntentModel book = new DetailMultiIntentModel();
        book.setProjectType(3);
        book.setFragmentId(2102);
        Intent intent = new Intent(app, FeifanDetailActivity.class).putExtra(ContentDetailMultiIntent.DETAIL_MULTI_INTENT_MODEL, book);

        FeifanDetailActivity activity = Robolectric.buildActivity(FeifanDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no network, the model stays null, the expected toast text appears and the
        // failed-load view is shown.
        assertNull(activity.mDetailModel);
        assertEquals("网络连接失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.mLoadFailedView.getVisibility());
    }

    /** Other contents of the book follow as tabs: audio, then video; a text tab goes once others exist. */
    @Test
    public void theTabsPutAudioBeforeVideoAndDropTheText() {
        FeifanDetailModel model = new FeifanDetailModel();
        model.setType(2);
        model.setFragmentId(2101);
        model.setOtherBookContents(Arrays.asList(other(3, 2201), other(1, 2301)));
        // The activity is built without setup, so no lifecycle runs and no load starts;
        // mDetailModel is then set by hand.
        FeifanDetailActivity activity = Robolectric.buildActivity(FeifanDetailActivity.class).get();
        activity.mDetailModel = model;

        // Worked case: main fragment 2101 of type 2, plus others of type 3 (2201) and type 1
        // (2301), gives two tabs. The first is 2101 and the second is the type-3 content with id
        // 2201; the type-1 content gets no tab. Unit ids come back as strings.
        List<DetailTabModel> tabs = activity.getTabList();
        assertEquals(2, tabs.size());
        assertEquals("2101", tabs.get(0).getUnitId());
        assertEquals(3, tabs.get(1).getType());
        assertEquals("2201", tabs.get(1).getUnitId());
    }

    /**
     * Builds one other-content entry from a content type and a fragment id for the tab test.
     */
    private static DetailOtherContentModel other(int type, long fragmentId) {
        DetailOtherContentModel other = new DetailOtherContentModel();
        other.setType(type);
        other.setFragmentId(fragmentId);
        return other;
    }
}
