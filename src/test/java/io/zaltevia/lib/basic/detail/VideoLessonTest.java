/*
 * Opens ProgramDetailActivity with the intent an album's lesson list builds for autoplay, with
 * Wi-Fi reported as the active network. It then polls until the detail's video component is found
 * and reports play state 3. A pause through the component must bring it to state 2. videoComponent
 * searches the fragment tree depth-first, since the component may sit under other fragments. A
 * separate test checks the free-preview hint text for one hour.
 */
package io.zaltevia.lib.basic.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.program.activity.ProgramDetailActivity;
import io.zaltevia.app.program.fragment.ProgramDetailVideoCompFragment;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.service.PlayQueueTest;
import io.zaltevia.start.ShadowRouteClassUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A video lesson, opened as the album's lesson list opens it to play, starts the video that
 * the API server stand-in serves in the detail's video component (on Wi-Fi), and the pause that
 * the player's controls send stops it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PlayQueueTest.App.class, instrumentedPackages = "io.zaltevia.baselibrary.http", shadows = ShadowRouteClassUtils.class)
public class VideoLessonTest {

    @After
    public void releaseRouter() {
        ARouter.getInstance().destroy();
    }

    /**
     * Returns the first ProgramDetailVideoCompFragment found depth-first through the given manager
     * and the child managers of added fragments, or null if none is attached yet.
     */
    private static ProgramDetailVideoCompFragment videoComponent(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof ProgramDetailVideoCompFragment) {
                return (ProgramDetailVideoCompFragment) fragment;
            }
            // Only added fragments are searched further, because asking an unattached fragment for
            // its child manager throws.
            ProgramDetailVideoCompFragment child = fragment.isAdded() ? videoComponent(fragment.getChildFragmentManager()) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void aVideoLessonPlaysAndPauses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network as active, so the component does not hold playback
        // back on a non-Wi-Fi connection.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ARouter.init(app);
        // Project type 1 with album 302 and program 3021, autoplay on and the album-detail source,
        // as the lesson list sends it.
        Intent intent = new ContentDetailMultiIntent.Builder(app).putProjectType(1).putAlbumId(302).putProgramId(3021)
                .putFragmentId(3021).putAutoPlay(true).putSource("FROM_ALBUM_DETAIL").createIntent();
        ProgramDetailActivity activity = Robolectric.buildActivity(ProgramDetailActivity.class, intent).setup().get();
        ProgramDetailVideoCompFragment video = null;
        // Polls for up to 60 s of wall time. Each round sleeps 10 ms so background threads
        // advance, moves the main looper 10 ms, and searches for the component again, since it may
        // be added late.
        for (long end = System.currentTimeMillis() + 60_000; (video == null || video.getVideoPlayState() != 3); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: (video == null || video.getVideoPlayState() != 3)");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            video = videoComponent(activity.getSupportFragmentManager());
        }
        assertEquals(3, video.getVideoPlayState());

        // After the pause and a looper idle, the state must be 2, not the awaited 3.
        video.pauseVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, video.getVideoPlayState());
    }

    @Test
    public void anHourOfFreePreviewKeepsItsHourInTheHint() {
        // 3600 seconds is written as 60 minutes and 00 seconds, so minutes are not wrapped into
        // hours.
        assertEquals("免费试看前60分00秒", new ProgramDetailVideoCompFragment().getFreeHint(3600));
    }
}
