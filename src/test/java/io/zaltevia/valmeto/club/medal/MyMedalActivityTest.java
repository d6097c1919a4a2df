/*
 * Robolectric tests of the medal page after one book has been heard. Before each test the Picasso
 * provider is set up, the first user logs in and one play record for book 3 is uploaded. The
 * upload is awaited with `blockingFirst`, so the server holds the play before any screen loads.
 * One test checks the learning medal count. The other walks from a learning medal's row to its
 * detail and then to the share card. It picks the first share platform and waits for the detail's
 * button to change text.
 */
package io.zaltevia.valmeto.club.medal;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.bean.PlayRateTB;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.valmeto.R;
import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** A book heard earns the first learning medal, and the medal page counts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MyMedalActivityTest {

    @After
    public void stopServer() {
        // Logs out before the server stops, so each test starts from a fresh session.
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    @Before
    public void earnTheFirstLearningMedal() {
        // Picasso's provider is needed because the medal images load through Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        StandInLogin.logIn("13800000001", "123456");
        PlayRateTB played = new PlayRateTB();
        played.setBookId(3L);
        played.setSource(1);
        // A bare record (book 3, source 1) is enough for the server to count one book heard.
        ApiService.batchAddPlayRecord(RuntimeEnvironment.getApplication(), Collections.singletonList(played)).blockingFirst();
    }

    @Test
    public void aBookHeardEarnsTheFirstLearningMedal() throws InterruptedException {
        MyMedalActivity activity = Robolectric.buildActivity(MyMedalActivity.class).setup().get();
        StandInLooper.waitFor(() -> activity.mTxtLearnCount.getText().length() > 0);
        // One learning medal earned, from the single book uploaded before the test.
        assertEquals("（已获得1枚）", activity.mTxtLearnCount.getText().toString());
    }

    /**
     * An earned medal's detail shares its card (the medal, titles and QR code drawn with the logo
     * below them) to WeChat, and the share is recorded: the detail's button then reads 立即分享.
     */
    @Test
    public void sharingAnEarnedMedalRecordsTheShare() throws InterruptedException {
        // as the app's start sets up its analytics, which the medal taps report to
        FDUBT.init(RuntimeEnvironment.getApplication(), new Configuration().setEnable(false).setUpload(false)
                .setPackageName(RuntimeEnvironment.getApplication().getPackageName()));
        MyMedalActivity activity = Robolectric.buildActivity(MyMedalActivity.class).setup().get();
        RecyclerView learn = activity.findViewById(R.id.learn_recycler);
        StandInLooper.waitFor(() -> learn.getChildCount() > 0);
        // The tap goes to the row's `rel` view, which holds the row's click handler.
        learn.getChildAt(0).findViewById(R.id.rel).performClick();
        StandInLooper.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("MedalDetailFragment") != null);
        // Both fragments are found by tag, so the tags are part of what the test depends on.
        View detail = ((MedalDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("MedalDetailFragment")).getView();
        TextView shareButton = detail.findViewById(R.id.medal_share);
        // Before any share the detail's button reads 炫耀一下.
        assertEquals("炫耀一下", shareButton.getText().toString());

        shareButton.performClick();
        StandInLooper.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("MedalShareFragment") != null);
        View card = ((MedalShareFragment) activity.getSupportFragmentManager().findFragmentByTag("MedalShareFragment")).getView();
        TextView mainTitle = card.findViewById(R.id.share_main_title);
        // The card's title and medal image load after the fragment shows, so the wait covers both
        // before the card is used.
        StandInLooper.waitFor(() -> mainTitle.getText().length() > 0
                && ((android.widget.ImageView) card.findViewById(R.id.share_medal)).getDrawable() != null);
        // The title must sit directly in `share_content`, the view holding the card's content.
        assertEquals(R.id.share_content, ((View) mainTitle.getParent()).getId());
        RecyclerView platforms = card.findViewById(R.id.share_panel_view).findViewById(R.id.recycler_view);
        // Taps the first platform in the share panel's list.
        platforms.getChildAt(0).findViewById(R.id.rl_media_root).performClick();

        // The same detail `TextView` read earlier changes in place once the share is recorded.
        StandInLooper.waitFor(() -> "立即分享".contentEquals(shareButton.getText()));
    }
}
