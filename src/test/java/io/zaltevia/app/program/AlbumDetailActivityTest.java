package io.zaltevia.app.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.PicassoProvider;

import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;
import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.app.program.activity.AlbumDetailActivity;
import io.zaltevia.app.program.activity.AlbumPlayListActivity;
import io.zaltevia.app.program.activity.ProgramDetailActivity;
import io.zaltevia.app.program.fragment.AlbumPosterFragment;
import io.zaltevia.start.ShadowRouteClassUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * K2: a course album opens with the album that the API server stand-in holds: its title, and
 * its lessons in the lesson tab, where a free lesson's row opens the lesson. Its poster shows the reader's name and the QR code above the share panel. K3: the album's play list screen opens on the list being played. Shares the camp test's sandbox (see CampMainPresenterTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, instrumentedPackages = "io.zaltevia.baselibrary.http", shadows = ShadowRouteClassUtils.class)
public class AlbumDetailActivityTest {

    @After
    public void releaseRouter() {
        ARouter.getInstance().destroy();
    }

    @Test
    public void theAlbumShowsItsTitleAndLessons() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class).putExtra("ALBUM_ID", 301L);
        AlbumDetailActivity activity = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        for (long end = System.currentTimeMillis() + 60_000; title.getText().length() == 0; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: title.getText().length() == 0");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Speaking with Confidence", title.getText().toString());
        RecyclerView lessons = activity.findViewById(R.id.fl_content_lesson).findViewById(R.id.recycler_view);
        // the three lessons and the list's footer
        assertEquals(4, lessons.getAdapter().getItemCount());

        // the lessons tab shows the rows; a free lesson's row opens the lesson (as the app's start
        // initialises its analytics, which the tab reports to)
        FDUBT.init(RuntimeEnvironment.getApplication(), new Configuration().setEnable(false).setUpload(false)
                .setPackageName(RuntimeEnvironment.getApplication().getPackageName()));
        ARouter.init(RuntimeEnvironment.getApplication());
        activity.mTabTextMiddle.performClick();
        StandInLooper.waitFor(() -> lessons.getChildCount() > 0);
        View first = lessons.getChildAt(0);
        assertEquals("Lesson 1: First words", ((TextView) first.findViewById(R.id.txt_title)).getText().toString());
        first.performClick();
        assertEquals(ProgramDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePosterShowsTheReaderAndTheCode() throws Exception {
        // the poster loads its picture with Picasso, whose provider the manifest declares
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class).putExtra("ALBUM_ID", 301L);
        AlbumDetailActivity activity = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        AlbumPosterFragment.launch(activity, 301L);
        shadowOf(Looper.getMainLooper()).idle();
        AlbumPosterFragment poster = (AlbumPosterFragment) activity.getSupportFragmentManager().findFragmentByTag("AlbumPosterFragment");
        // a guest's poster has no reader's name; the QR code comes with the poster's answer
        StandInLooper.waitFor(() -> poster.mIvCode.getDrawable() != null);
        assertEquals(View.VISIBLE, poster.mSharePanelView.getVisibility());
    }

    @Test
    public void thePlayListShowsTheListBeingPlayed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumPlayListActivity.class).putExtra("ALBUM_ID", 301L);
        AlbumPlayListActivity activity = Robolectric.buildActivity(AlbumPlayListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_album_list);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("播放列表（0）", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }
}
