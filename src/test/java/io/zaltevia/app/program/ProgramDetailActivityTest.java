package io.zaltevia.app.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.PicassoProvider;

import io.zaltevia.app.StandInLooper;
import io.zaltevia.app.program.activity.ProgramDetailActivity;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.AudioServicePlaybackTest;
import io.zaltevia.start.ShadowRouteClassUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * A lesson of a course album opens as the album's lesson list opens it (a content detail
 * intent of project type 1, whose screen the course module's data provider names) and loads the
 * lesson from the API server stand-in with the sound it serves for a free lesson. The router's
 * tables are listed from the class path as the start does (ShadowRouteClassUtils). Played, the sound
 * keeps the bar's length and seeks 15 s on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioServicePlaybackTest.App.class, instrumentedPackages = "io.zaltevia.baselibrary.http", shadows = ShadowRouteClassUtils.class)
public class ProgramDetailActivityTest {

    @After
    public void releaseRouter() {
        ARouter.getInstance().destroy();
    }

    @Test
    public void aFreeLessonOpensWithItsSound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        // as on a device: the manifest's Picasso provider (the audio part loads its cover with it), the audio
        // service bound as the system binds it, and the user allowed playing on mobile data
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        ServiceController<AudioService> service = Robolectric.buildService(AudioService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class), service.get().onBind(new Intent()));
        AppConfigManager.getInstance().setConfig("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", true);
        Intent intent = new ContentDetailMultiIntent.Builder(app).putProjectType(1).putAlbumId(301).putProgramId(3011)
                .putFragmentId(3011).putSource("FROM_ALBUM_DETAIL").createIntent();
        assertEquals(ProgramDetailActivity.class.getName(), intent.getComponent().getClassName());
        ProgramDetailActivity activity = Robolectric.buildActivity(ProgramDetailActivity.class, intent).setup().get();
        for (long end = System.currentTimeMillis() + 60_000; activity.mDetailModel == null; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: activity.mDetailModel == null");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1.First words", activity.mDetailModel.getTitle());
        assertTrue(activity.mDetailModel.getMediaUrls().get(0).endsWith("/media/3011.wav"));
        // the page shows the course's play count and its seek bar spans the lesson's 600 s
        shadowOf(Looper.getMainLooper()).idle();
        TextView plays = activity.findViewById(R.id.acTv_read_count);
        assertEquals("播放量：4200", plays.getText().toString());
        SeekBar bar = activity.findViewById(R.id.tSbProgress);
        assertEquals(600_000, bar.getMax());

        // playing, the bar keeps the lesson's length; a few seconds in, +15 s moves it on by 15 s, and the player with it
        try {
            activity.findViewById(R.id.acIv_play).performClick();
            StandInLooper.waitFor(() -> bar.getProgress() > 0);
            assertEquals(600_000, bar.getMax());
            StandInLooper.waitFor(() -> bar.getProgress() >= 3_000);
            int before = bar.getProgress();
            activity.findViewById(R.id.acIv_player_ff15).performClick();
            assertEquals(before + 15_000, bar.getProgress());
            StandInLooper.waitFor(() -> bar.getProgress() != before + 15_000);
            assertTrue(bar.getProgress() > before + 15_000);
        } finally {
            AudioService.stopAudio();
            service.destroy();
        }
    }
}

