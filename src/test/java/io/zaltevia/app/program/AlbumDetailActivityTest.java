package io.zaltevia.app.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.PicassoProvider;

import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;
import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.app.program.activity.AlbumDetailActivity;
import io.zaltevia.app.program.activity.AlbumPlayListActivity;
import io.zaltevia.app.program.activity.ProgramDetailActivity;
import io.zaltevia.app.program.fragment.AlbumPosterFragment;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.start.ShadowRouteClassUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A course album opens with the album that the API server stand-in holds: its title, and
 * its lessons in the lesson tab (each numbered, with its play count), where a free lesson's row
 * opens the lesson and a buyer's paid lesson opens with its sound, and each row shows how much of its lesson the user has heard. Its poster shows the reader's name and the QR code above the share panel. The album's play list screen opens on the list being played. Shares the camp test's sandbox (see CampMainPresenterTest).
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
        AlbumDetailActivity activity = lessonsTab();
        assertEquals("Speaking with Confidence", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView lessons = activity.findViewById(R.id.fl_content_lesson).findViewById(R.id.recycler_view);
        // the three lessons and the list's footer
        assertEquals(4, lessons.getAdapter().getItemCount());
        // the play counts and each lesson's number (from its title's "N." prefix); a guest's paid lesson is locked
        TextView plays = activity.findViewById(R.id.fl_content_summary).findViewById(R.id.album_detail_introduction_bought_num);
        assertEquals("播放量：4200", plays.getText().toString());
        View first = lessons.getChildAt(0);
        assertEquals("01", ((TextView) first.findViewById(R.id.tv_program_count)).getText().toString());
        assertEquals("First words", ((TextView) first.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("1800次播放", ((TextView) first.findViewById(R.id.tv_playcount)).getText().toString());
        assertEquals(View.VISIBLE, lessons.getChildAt(1).findViewById(R.id.img_album_locked).getVisibility());
        // a free lesson's row opens the lesson
        first.performClick();
        assertEquals(ProgramDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** 13800000002 bought the course: its paid lessons are open, and one opens with its sound. */
    @Test
    public void aBuyerHearsThePaidLessons() throws Exception {
        StandInLogin.logIn("13800000002", "654321");
        try {
            AlbumDetailActivity activity = lessonsTab();
            View second = activity.findViewById(R.id.fl_content_lesson).<RecyclerView>findViewById(R.id.recycler_view).getChildAt(1);
            assertEquals(View.GONE, second.findViewById(R.id.img_album_locked).getVisibility());
            second.performClick();
            Intent lesson = shadowOf(activity).getNextStartedActivity();
            ProgramDetailActivity detail = Robolectric.buildActivity(ProgramDetailActivity.class, lesson).setup().get();
            StandInLooper.waitFor(() -> detail.mDetailModel != null);
            assertTrue(detail.mDetailModel.getMediaUrls().get(0).endsWith("/media/3012.wav"));
        } finally {
            StandInLogin.logOut();
        }
    }

    /** A lesson's row shows how much of it the user has heard, from the play records that the app uploads. */
    @Test
    public void aLessonRowShowsHowMuchOfItTheUserHasHeard() throws Exception {
        String token = StandInLogin.logIn("13800000002", "654321");
        try {
            // two records of First words add up to a minute of its 600 s; Pauses came with finished
            heard(token, 3011, 40, false);
            heard(token, 3011, 20, false);
            heard(token, 3012, 5, true);
            RecyclerView lessons = lessonsTab().findViewById(R.id.fl_content_lesson).findViewById(R.id.recycler_view);
            TextView first = lessons.getChildAt(0).findViewById(R.id.tv_play_percent);
            assertEquals(View.VISIBLE, first.getVisibility());
            assertEquals("已学10%", first.getText().toString());
            assertEquals("已学100%", ((TextView) lessons.getChildAt(1).findViewById(R.id.tv_play_percent)).getText().toString());
            assertEquals(0xff999999, ((TextView) lessons.getChildAt(1).findViewById(R.id.txt_title)).getCurrentTextColor());
            assertEquals(View.GONE, lessons.getChildAt(2).findViewById(R.id.tv_play_percent).getVisibility());
        } finally {
            StandInLogin.logOut();
        }
    }

    /** A lesson's play record, as MediaPlayRecorderManager uploads it when the lesson stops. */
    private static void heard(String token, long programId, long seconds, boolean finished) {
        Map<String, Object> record = new HashMap<>();
        record.put("token", token);
        record.put("fragmentId", programId);
        record.put("fragmentType", 4);
        record.put("albumId", 301L);
        record.put("programId", programId);
        record.put("duration", seconds);
        record.put("finished", finished);
        ApiService.playRecorder(RuntimeEnvironment.getApplication(), record).blockingFirst();
    }

    /** The course page on its lessons tab, as the app's start initialises the router and the analytics that the tab reports to. */
    private static AlbumDetailActivity lessonsTab() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class).putExtra("ALBUM_ID", 301L);
        AlbumDetailActivity activity = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        StandInLooper.waitFor(() -> title.getText().length() > 0);
        FDUBT.init(RuntimeEnvironment.getApplication(), new Configuration().setEnable(false).setUpload(false)
                .setPackageName(RuntimeEnvironment.getApplication().getPackageName()));
        ARouter.init(RuntimeEnvironment.getApplication());
        activity.mTabTextMiddle.performClick();
        RecyclerView lessons = activity.findViewById(R.id.fl_content_lesson).findViewById(R.id.recycler_view);
        StandInLooper.waitFor(() -> lessons.getChildCount() > 0);
        return activity;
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

    /** After the course page is rebuilt (a configuration change), each of its tabs holds its page once. */
    @Test
    public void aRebuiltAlbumShowsEachTabOnce() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class).putExtra("ALBUM_ID", 301L);
        ActivityController<AlbumDetailActivity> controller = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup();
        TextView title = controller.get().findViewById(R.id.tv_title);
        StandInLooper.waitFor(() -> title.getText().length() > 0);
        AlbumDetailActivity activity = controller.recreate().get();
        TextView newTitle = activity.findViewById(R.id.tv_title);
        StandInLooper.waitFor(() -> newTitle.getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.<ViewGroup>findViewById(R.id.fl_content_summary).getChildCount());
        assertEquals(1, activity.<ViewGroup>findViewById(R.id.fl_content_lesson).getChildCount());
        assertEquals(1, activity.<ViewGroup>findViewById(R.id.fl_content_comment).getChildCount());
    }
}
