package io.zaltevia.valmeto.find.dailyrecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.lib.basic.manager.FloatManager;
import io.zaltevia.lib.basic.manager.GlobalLastPlayedMediaManager;
import io.zaltevia.lib.basic.model.DailyRecommendModel;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.widget.FloatView;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.contentactivty.DailyRecommendPlayListDialogActivity;
import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The daily-recommend screen lists the day's audio pieces, one row each, in the server's order, and plays them all;
 * a piece carries its audio for a user who bought it, none for one who did not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class DailyRecommendTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The screen of classify 1, once its rows show the day's last piece. */
    private DailyRecommendActivity dailyRecommend() throws Exception {
        FDUBT.init(app, new Configuration().setEnable(false).setUpload(false).setPackageName(app.getPackageName()));
        DatabaseManager.getInstance().initialize(app);
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        Intent intent = new Intent(app, DailyRecommendActivity.class);
        intent.putExtra(DailyRecommendActivity.CLASSIFY_ID, "1");
        intent.putExtra(DailyRecommendActivity.CLASSIFY_NAME, "Daily");
        DailyRecommendActivity activity = Robolectric.buildActivity(DailyRecommendActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && !rows(activity.mRecycler, io.zaltevia.valmeto.R.id.txt_media_name).contains("Money Basics"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return activity;
    }

    /** The texts of the rows' views of that id, the list laid out on a 1080x1920 screen. */
    private static List<String> rows(RecyclerView recycler, int id) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int row = 0; row < recycler.getChildCount(); row++) {
            TextView name = recycler.getChildAt(row).findViewById(id);
            if (name != null && name.getText().length() > 0) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void theScreenListsTheDaysAudioPieces() throws Exception {
        DailyRecommendActivity activity = dailyRecommend();
        assertEquals(Arrays.asList("Night Stories", "City Walks", "Money Basics"), rows(activity.mRecycler, io.zaltevia.valmeto.R.id.txt_media_name));
        // play-all swaps its button for the loading animation until the first piece plays
        activity.onClickPlay();
        assertTrue(activity.mImgLoading.isShown() && activity.mImgLoading.getDrawable() instanceof AnimationDrawable);
    }

    @Test
    public void aUsersWorksListOnlyThatUsersPieces() throws Exception {
        // a home page's 电台作品 更多 opens the screen with the user's id: the Editor (user 1) reads Night Stories and Money Basics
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

    @Test
    public void duringPlayAllTheFloatViewsListShowsTheDaysPiecesAndATapPlaysOne() throws Exception {
        dailyRecommend().onClickPlay();
        DailyRecommendPlayListDialogActivity list = Robolectric.buildActivity(DailyRecommendPlayListDialogActivity.class,
                DailyRecommendPlayListDialogActivity.createIntent(app, "1", "FROM_FLOAT_VIEW", true)).setup().get();
        // the list keeps the pieces that have a sound address: the stand-in gives one to the free piece alone
        assertEquals(Arrays.asList("Night Stories"), rows(list.mRecycler, io.zaltevia.valmeto.R.id.tv_item_album_play_title));

        list.mRecycler.getChildAt(0).findViewById(io.zaltevia.valmeto.R.id.cl_item_album_play).performClick();
        // the mobile-data prompt first: play anyway
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> requests = shadowOf(app).getBroadcastIntents();
        Intent play = requests.get(requests.size() - 1);
        assertEquals(1, play.getIntExtra("action", 0));
        assertEquals("Night Stories", play.getStringExtra("audioName"));
    }

    /** The play list binds the audio service while it shows and lets it go when it is closed. */
    @Test
    public void aClosedPlayListLetsGoOfTheAudioService() throws Exception {
        ActivityController<DailyRecommendPlayListDialogActivity> list = Robolectric.buildActivity(DailyRecommendPlayListDialogActivity.class,
                DailyRecommendPlayListDialogActivity.createIntent(app, "1", "FROM_FLOAT_VIEW", true)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        list.pause().stop().destroy();
        assertEquals(0, shadowOf(app).getBoundServiceConnections().size());
    }

    /** The views of that id under the view, in order. */
    private static List<TextView> texts(View view, int id, List<TextView> found) {
        if (view.getId() == id) {
            found.add((TextView) view);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            texts(((android.view.ViewGroup) view).getChildAt(i), id, found);
        }
        return found;
    }

    @Test
    public void afterPlayAllTheScreensFloatViewListsTheDaysPiecesAndATapPlaysOne() throws Exception {
        // the float view of a process starts with its first screen: an earlier test of the sandbox left FloatManager's one
        // view, hidden for want of a last-played piece and listening on that test's application
        Field floatManager = FloatManager.class.getDeclaredField("sInstance");
        floatManager.setAccessible(true);
        floatManager.set(null, null);
        // 13800000002 bought Money Basics and plays on mobile data; the audio service runs as the system binds it on a device
        StandInLogin.logIn("13800000002", "654321");
        AppConfigManager.getInstance().setConfig("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", true);
        ServiceController<AudioService> service = Robolectric.buildService(AudioService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class), service.get().onBind(new Intent()));
        try {
            DailyRecommendActivity activity = dailyRecommend();
            activity.onClickPlay();
            StandInLooper.waitFor(() -> GlobalLastPlayedMediaManager.getGlobalLastPlayedMediaModel() != null);
            activity.onWindowFocusChanged(true);
            FloatView floatView = FloatManager.getInstance().getView(activity);
            assertTrue(floatView.findViewById(io.zaltevia.lib.basic.R.id.iv_list).isShown());

            floatView.onClickList();
            shadowOf(Looper.getMainLooper()).idle();
            View list = activity.getSupportFragmentManager().findFragmentByTag("PlayListDialogFragment").getView();
            List<String> names = new ArrayList<>();
            TextView moneyBasics = null;
            for (TextView name : texts(list, io.zaltevia.lib.basic.R.id.tv_media_name, new ArrayList<>())) {
                if (name.getText().length() > 0) {
                    names.add(name.getText().toString());
                    moneyBasics = name;
                }
            }
            assertEquals(Arrays.asList("Night Stories", "City Walks", "Money Basics"), names);

            ((View) moneyBasics.getParent()).performClick();
            // the service plays it, and the float view shows it
            TextView playing = floatView.findViewById(io.zaltevia.lib.basic.R.id.tv_title);
            StandInLooper.waitFor(() -> playing.getText().toString().equals("Money Basics"));
            assertEquals("Money Basics", playing.getText().toString());
            assertEquals("Money Basics", GlobalLastPlayedMediaManager.getGlobalLastPlayedMediaModel().getPlayerMediaName());
        } finally {
            AudioService.stopAudio();
            service.destroy();
            StandInLogin.logOut();
        }
    }
}
