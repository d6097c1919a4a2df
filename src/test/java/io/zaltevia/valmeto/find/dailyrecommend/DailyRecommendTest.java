package io.zaltevia.valmeto.find.dailyrecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.lib.basic.model.DailyRecommendModel;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * D1: the daily-recommend screen lists the day's audio pieces, one row each, in the server's order, and plays them all;
 * a piece carries its audio for a user who bought it, none for one who did not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class DailyRecommendTest {

    @Test
    public void theScreenListsTheDaysAudioPieces() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FDUBT.init(app, new Configuration().setEnable(false).setUpload(false).setPackageName(app.getPackageName()));
        DatabaseManager.getInstance().initialize(app);
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        Intent intent = new Intent(app, DailyRecommendActivity.class);
        intent.putExtra(DailyRecommendActivity.CLASSIFY_ID, "1");
        intent.putExtra(DailyRecommendActivity.CLASSIFY_NAME, "Daily");
        DailyRecommendActivity activity = Robolectric.buildActivity(DailyRecommendActivity.class, intent).setup().get();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 500 && !names.contains("Money Basics"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.mRecycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            activity.mRecycler.layout(0, 0, 1080, 1920);
            names.clear();
            for (int row = 0; row < activity.mRecycler.getChildCount(); row++) {
                TextView name = activity.mRecycler.getChildAt(row).findViewById(io.zaltevia.valmeto.R.id.txt_media_name);
                if (name != null && name.getText().length() > 0) {
                    names.add(name.getText().toString());
                }
            }
        }
        assertEquals(Arrays.asList("Night Stories", "City Walks", "Money Basics"), names);
        // play-all swaps its button for the loading animation until the first piece plays
        activity.onClickPlay();
        assertTrue(activity.mImgLoading.isShown() && activity.mImgLoading.getDrawable() instanceof AnimationDrawable);
    }

    @Test
    public void aUsersWorksListOnlyThatUsersPieces() throws Exception {
        // a home page's 电台作品 更多 opens the screen with the user's id: the Editor (user 1) reads Night Stories and Money Basics
        Application app = RuntimeEnvironment.getApplication();
        FDUBT.init(app, new Configuration().setEnable(false).setUpload(false).setPackageName(app.getPackageName()));
        Intent intent = new Intent(app, DailyRecommendActivity.class).putExtra(DailyRecommendActivity.USER_ID, "1");
        DailyRecommendActivity activity = Robolectric.buildActivity(DailyRecommendActivity.class, intent).setup().get();
        MultiQuickAdapter<DailyRecommendModel> rows = (MultiQuickAdapter<DailyRecommendModel>) activity.mRecycler.getAdapter();
        StandInLooper.waitFor(() -> rows.getDataCount() > 0 && rows.getItem(0) != null); // the skeleton rows are empty
        assertEquals(2, rows.getDataCount());
        assertEquals("Money Basics", rows.getItem(1).getInfoTitle());
    }

    @Test
    public void aBuyerOfAnAlbumHearsItsBookAndNotTheUnboughtOne() throws Exception {
        // 13800000002 bought the album Quiet Evenings (Night Stories, Money Basics), not City Walks
        StandInLogin.logIn("13800000002", "654321");
        try {
            Application app = RuntimeEnvironment.getApplication();
            FDUBT.init(app, new Configuration().setEnable(false).setUpload(false).setPackageName(app.getPackageName()));
            Intent intent = new Intent(app, DailyRecommendActivity.class).putExtra(DailyRecommendActivity.CLASSIFY_ID, "1");
            DailyRecommendActivity activity = Robolectric.buildActivity(DailyRecommendActivity.class, intent).setup().get();
            MultiQuickAdapter<DailyRecommendModel> rows = (MultiQuickAdapter<DailyRecommendModel>) activity.mRecycler.getAdapter();
            StandInLooper.waitFor(() -> rows.getDataCount() == 3);
            assertEquals("City Walks", rows.getItem(1).getInfoTitle());
            assertEquals("", rows.getItem(1).getMediaUrl());
            assertEquals("Money Basics", rows.getItem(2).getInfoTitle());
            assertTrue(rows.getItem(2).getMediaUrl().endsWith("/media/2103.wav"));
        } finally {
            StandInLogin.logOut();
        }
    }
}
