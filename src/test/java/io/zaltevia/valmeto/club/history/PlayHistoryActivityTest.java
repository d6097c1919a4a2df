/*
 * Robolectric tests of the play history screen against the app's in-process server, which serves
 * both the app's own API calls and the test's direct `answer` queries. Each test logs in, puts one
 * play record on the server, builds `PlayHistoryActivity` and polls its fragment's adapter until
 * the rows arrive. The first test feeds the record through the player's recorder and waits for the
 * server to hold it. The second uploads it through `ApiService`, checks the drawn row and then
 * clears the list. Each test ends logged out with the server stopped.
 */
package io.zaltevia.valmeto.club.history;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;
import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.bean.PlayRateTB;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.PlayHistoryModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * A book that the player reported, or whose part the player stopped, stands first in the
 * play history, titled as the store's book; clearing empties it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class PlayHistoryActivityTest {

    /**
     * Runs before each test, so the provider exists before any activity binds rows with covers.
     */
    @Before
    public void startPicasso() {
        // as the app's manifest starts Picasso's provider, which the rows' covers load through
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
    }

    /**
     * Runs after each test, so the next test starts logged out and with the server stopped.
     */
    @After
    public void stopServer() {
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    @Test
    public void aPartThatThePlayerStoppedStandsFirst() throws InterruptedException {
        // Request body for the server's history query; it carries the session token that `logIn`
        // returns.
        JsonObject token = new JsonObject();
        token.addProperty("token", StandInLogin.logIn("13800000001", "123456"));
        // Analytics are set up but neither enabled nor uploading, so the recorder can run without
        // sending anything.
        FDUBT.init(RuntimeEnvironment.getApplication(), new Configuration().setEnable(false).setUpload(false)
                .setPackageName(RuntimeEnvironment.getApplication().getPackageName()));
        // the video part of "Calm Mind", played to its end
        MediaPlayRecorderManager.getInstance().onPlayingStart(0, 0, 1041, 1, 0);
        // The end event uses the same id (1041) as the start, and a position equal to the
        // duration. The recorder then uploads on its own, out of the test's control.
        MediaPlayRecorderManager.getInstance().onPlayingEnd(1041, 10_000, 10_000, true);
        // Polls the server rather than the screen, so the activity built next loads a history that
        // already holds the book. Without this wait the list could load before the upload lands.
        StandInLooper.waitFor(() -> StandInApp.server.answer("resource-behavior-orchestration/play/v100/histories", token)
                .getAsJsonObject("data").getAsJsonArray("playRecords").toString().contains("Calm Mind"));

        // `setup()` runs create, start and resume; the fragment's fetch still finishes later,
        // hence the wait below.
        PlayHistoryActivity activity = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
        MultiQuickAdapter<?> list = (MultiQuickAdapter<?>) activity.fragment.mRecycler.getAdapter();
        StandInLooper.waitFor(() -> list.getDataCount() > 0);
        assertEquals("Calm Mind", ((PlayHistoryModel) list.getItem(0)).bookTitle);
    }

    @Test
    public void aPlayedBookStandsFirstUntilTheHistoryIsCleared() throws InterruptedException {
        // Kept as a string so the clear can be checked on the server at the end.
        String token = StandInLogin.logIn("13800000001", "123456");
        // as the app's start sets up its analytics, which the screen's clicks report to
        FDUBT.init(RuntimeEnvironment.getApplication(), new Configuration().setEnable(false).setUpload(false)
                .setPackageName(RuntimeEnvironment.getApplication().getPackageName()));
        // as CommonPresenter uploads the player's records
        PlayRateTB played = new PlayRateTB();
        // Book 2, part 102, source 1, played now. The test then expects this book to lead the
        // list.
        played.setBookId(2L);
        played.setFragmentId(102L);
        played.setSource(1);
        played.setCreateTime(String.valueOf(System.currentTimeMillis()));
        // `blockingFirst` waits for the upload's first answer, so the record is on the server
        // before the screen loads. This is why no polling is needed here, unlike the first test.
        ApiService.batchAddPlayRecord(RuntimeEnvironment.getApplication(), Collections.singletonList(played)).blockingFirst();

        PlayHistoryActivity activity = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
        MultiQuickAdapter<?> list = (MultiQuickAdapter<?>) activity.fragment.mRecycler.getAdapter();
        // Exactly two rows: the book just played and the one other book the store holds for this
        // user.
        StandInLooper.waitFor(() -> list.getDataCount() == 2);
        assertEquals("Deep Focus", ((PlayHistoryModel) list.getItem(0)).bookTitle);
        assertEquals("The Effective Team", ((PlayHistoryModel) list.getItem(1)).bookTitle);
        // a row's titles sit in its card, the view that opens the item when tapped
        activity.fragment.mRecycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        // A RecyclerView creates its child views only on layout. Without measure and layout at
        // 720×1280, `getChildAt(0)` would be null.
        activity.fragment.mRecycler.layout(0, 0, 720, 1280);
        View card = activity.fragment.mRecycler.getChildAt(0).findViewById(R.id.cl_play_history);
        // The title drawn in the first card matches the model's title, so binding uses the same
        // field.
        assertEquals("Deep Focus", ((TextView) card.findViewById(R.id.tv_play_history_album_title)).getText().toString());

        activity.fragment.clearData();
        // The list empties once the clear's answer comes back.
        StandInLooper.waitFor(() -> list.getDataCount() == 0);
        JsonObject again = new JsonObject();
        again.addProperty("token", token);
        // The server's history is empty as well, so the clear reached the store and not just the
        // adapter.
        assertEquals(0, StandInApp.server.answer("resource-behavior-orchestration/play/v100/histories", again)
                .getAsJsonObject("data").getAsJsonArray("playRecords").size());
    }
}
