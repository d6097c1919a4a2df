/*
 * mineTab writes an app config into the stored Config that holds the report URL and a start and
 * end time in milliseconds. It then hosts ClubFragment and calls refreshYearReportIcon so the
 * entry reflects that window. One test puts now inside the window and checks three things: the GIF
 * is visible, it has a nonzero size after layout, and tapping it starts WebDetailActivity with the
 * URL. The other test puts the window an hour in the past and expects the entry to be GONE. @After
 * destroys ARouter and stops the server.
 */
package io.zaltevia.valmeto.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.StandInApp;
import io.zaltevia.bean.Config;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.start.ShadowMovie;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.activity.WebDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * While the server's app config holds the year-report window, the "Mine" tab shows the
 * year-report entry (its GIF at the size of its picture), and tapping it opens the report's page;
 * outside the window it stays hidden.
 * Its own sandbox (instrumentedPackages): BaseApi keeps the first stand-in host that it sees.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = StandInApp.class, shadows = {ShadowRouteClassUtils.class, ShadowMovie.class},
        instrumentedPackages = "io.zaltevia.valmeto.yearreport")
public class YearReportEntryTest {

    // The same string goes into the config and is expected back in the launch data of the page.
    private static final String URL = "http://127.0.0.1/yearreport/2020";

    @After
    public void stopServer() {
        ARouter.getInstance().destroy();
        StandInApp.server.stop();
    }

    private static ClubFragment mineTab(long start, long end) {
        Config config = BaseLibApplication.getConfig();
        // The times are joined in as bare JSON numbers, in the same milliseconds that
        // System.currentTimeMillis gives. For example, start is now - 3,600,000, one hour earlier.
        config.setAppconfig("{\"configs\":{\"mine.event2020.yearender.url\":\"" + URL + "\","
                + "\"mine.event2020.yearender.starttime\":" + start + ",\"mine.event2020.yearender.endtime\":" + end + "}}");
        // The config is saved back before the fragment is built, so the fragment's reading of it
        // sees this window.
        BaseLibApplication.getConfigDaoHelper().addData(config);
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ClubFragment fragment = new ClubFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Called after commitNow, once mGifYearReport exists, so its visibility is set from the
        // window just written.
        fragment.refreshYearReportIcon();
        return fragment;
    }

    @Test
    public void theEntryOpensTheReportWhileTheWindowIsOpen() {
        long now = System.currentTimeMillis();
        ClubFragment fragment = mineTab(now - 3_600_000L, now + 3_600_000L);

        assertEquals(View.VISIBLE, fragment.mGifYearReport.getVisibility());
        // Idling runs the pending layout pass. Without it, the width and height read below would
        // still be 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.mGifYearReport.getWidth() > 0 && fragment.mGifYearReport.getHeight() > 0);
        // The router is started only now, just before the tap that launches the report page.
        ARouter.init(RuntimeEnvironment.getApplication());
        fragment.mGifYearReport.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the started intent instead of running the activity, so the test can
        // inspect its target and extras.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(URL, ((WebViewHelper.WebLaunchData) page.getSerializableExtra(WebViewHelper.WEB_DETAIL_EXTRA)).url);
    }

    @Test
    public void theEntryIsHiddenAfterTheWindow() {
        long now = System.currentTimeMillis();
        // The window runs from two hours ago to one hour ago, so now is past its end.
        ClubFragment fragment = mineTab(now - 7_200_000L, now - 3_600_000L);

        assertEquals(View.GONE, fragment.mGifYearReport.getVisibility());
    }
}
