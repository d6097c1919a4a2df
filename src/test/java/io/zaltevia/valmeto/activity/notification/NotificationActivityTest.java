package io.zaltevia.valmeto.activity.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;
import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.lib.basic.manager.NotificationManager;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.ExposureNotificationModel;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The notification tab lists the user's own and the global notifications, newest first and
 * unread; tapping one marks it read and opens its text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class NotificationActivityTest {

    @After
    public void tearDown() {
        StandInLogin.logOut();
    }

    @Test
    public void aTappedNotificationIsReadAndOpensItsText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().destroy();
        ARouter.init(app);
        // as MainApplication starts the tracking SDK that the tap reports to (without its hooks)
        FDUBT.init(app, new Configuration().setEnable(false).setUpload(false).setPackageName(app.getPackageName()));
        StandInLogin.logIn("13800000001", "123456");
        // the tabs' pager adds its fragments when it is laid out, at the first frame
        ActivityController<NotificationActivity> list = StandInLooper.setUp(Robolectric.buildActivity(NotificationActivity.class),
                a -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NotificationFragment
                        && ((NotificationFragment) f).mRecycler != null && ((NotificationFragment) f).mRecycler.getAdapter() != null
                        && ((NotificationFragment) f).mRecycler.getAdapter().getItemCount() >= 2));
        NotificationActivity activity = list.get();
        NotificationFragment tab = (NotificationFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NotificationFragment).findFirst().get();
        List<ExposureNotificationModel> shown = ((io.zaltevia.baselibrary.recycle.BaseQuickAdapter<ExposureNotificationModel, ?>)
                tab.mRecycler.getAdapter()).getDataList();
        assertEquals("反馈已回复", shown.get(0).notification.getTitle());
        assertEquals("会员即将到期", shown.get(1).notification.getTitle());
        assertEquals("服务升级通知", shown.get(2).notification.getTitle());
        assertFalse(shown.get(1).notification.getRead());

        tab.mRecycler.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        tab.mRecycler.layout(0, 0, 1080, 1920);
        tab.mRecycler.findViewHolderForAdapterPosition(1 + tab.mRecycler.getAdapter().getItemCount() - shown.size())
                .itemView.performClick();

        assertTrue(NotificationManager.getInstance().getNotifition(502).getRead());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(502, opened.getLongExtra(OfficialNotificationActivity.NOTIFICATION_ID, 0));
        // the list's pull-to-refresh headers scroll back by re-posting themselves, which a looper run at one
        // frozen time (as the next screen's set-up runs it) never ends: the list is closed first, and what
        // it left is run to rest
        list.pause().stop().destroy();
        StandInLooper.waitFor(() -> shadowOf(Looper.getMainLooper()).isIdle());
        OfficialNotificationActivity text = Robolectric.buildActivity(OfficialNotificationActivity.class, opened).setup().get();
        TextView content = text.findViewById(R.id.tv_content);
        StandInLooper.waitFor(() -> content.getText().length() > 0);
        assertEquals("你的会员将在 30 天后到期。", content.getText().toString());
    }
}
