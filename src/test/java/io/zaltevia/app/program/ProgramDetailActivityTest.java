package io.zaltevia.app.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.program.activity.ProgramDetailActivity;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.start.ShadowRouteClassUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * K3: a lesson of a course album opens as the album's lesson list opens it (a content detail
 * intent of project type 1, whose screen the course module's data provider names) and loads the
 * lesson from the API server stand-in with the sound it serves for a free lesson. The router's
 * tables are listed from the class path as the start does (ShadowRouteClassUtils).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, instrumentedPackages = "io.zaltevia.baselibrary.http", shadows = ShadowRouteClassUtils.class)
public class ProgramDetailActivityTest {

    @After
    public void releaseRouter() {
        ARouter.getInstance().destroy();
    }

    @Test
    public void aFreeLessonOpensWithItsSound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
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
        assertEquals(600_000, ((SeekBar) activity.findViewById(R.id.tSbProgress)).getMax());
    }
}

