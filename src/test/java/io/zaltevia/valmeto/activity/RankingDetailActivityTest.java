package io.zaltevia.valmeto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.lib.basic.playlist.base.PlayListsManager;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Opened by its route's extras, the popular ranking lists the stand-in's books, the most read first. Its own
 * sandbox (instrumentedPackages): BaseApi keeps the first stand-in host that it sees. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class, instrumentedPackages = "io.zaltevia.valmeto.read")
public class RankingDetailActivityTest {

    @After
    public void stopServer() {
        // ARouter is a process-wide singleton; destroying it keeps one test's initialisation from
        // carrying into the next test of this sandbox.
        ARouter.getInstance().destroy();
        StandInApp.server.stop();
    }

    @Test
    public void thePopularRankingPutsTheMostReadBookFirst() throws Exception {
        // the screen takes its ranking type from its route's extras, as ARouter injects them
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankingDetailActivity.class)
                .putExtra(RankingDetailActivity.RANKING_TYPE, 1);
        RankingDetailActivity activity = Robolectric.buildActivity(RankingDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.mRankingDetailContent;
        // The wait also ends as soon as any toast appears, so a failed request stops it early and
        // the assertion below prints that toast's text. Three or more rows end it normally.
        for (long end = System.currentTimeMillis() + 60_000; list.getAdapter().getItemCount() < 3 && ShadowToast.getLatestToast() == null; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: list.getAdapter().getItemCount() < 3 && ShadowToast.getLatestToast() == null");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // rows are laid out on a screen tall enough for all of them
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> titles = new ArrayList<>();
        for (int row = 0; row < list.getChildCount(); row++) {
            View title = list.getChildAt(row).findViewById(R.id.book_title);
            // Rows without a book_title view, such as a header or footer, are skipped, so titles
            // holds only book rows in screen order.
            if (title != null) {
                titles.add(((TextView) title).getText().toString());
            }
        }
        assertTrue(titles + " " + ShadowToast.getTextOfLatestToast(), titles.size() >= 3);
        // Only the first three titles are compared, so extra books further down the list do not
        // break the test.
        assertEquals(List.of("Deep Focus", "Silk Roads", "The Effective Team"), titles.subList(0, 3));
    }

    @Test
    public void listeningToAllQueuesOnlyTheRankedBooks() throws Exception {
        // a VIP listens to the whole ranking: the play list holds its books, no blank header or footer row
        StandInLogin.logIn("13800000001", "123456");
        // Logging out in finally keeps the signed-in user from leaking into later tests, even when
        // an assertion fails.
        try {
            ARouter.getInstance().destroy();
            ARouter.init(RuntimeEnvironment.getApplication());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankingDetailActivity.class)
                    .putExtra(RankingDetailActivity.RANKING_TYPE, 1);
            RankingDetailActivity activity = Robolectric.buildActivity(RankingDetailActivity.class, intent).setup().get();
            // The sleep sits in the loop's update step, so the first check and idle happen at
            // once, without a 10 ms wait.
            for (long end = System.currentTimeMillis() + 60_000; activity.mRankingDetailContent.getAdapter().getItemCount() < 3; Thread.sleep(10)) {
                if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, no ranking: " + ShadowToast.getTextOfLatestToast());
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The click fills the current play list, and the idle runs any work the click posted
            // to the main looper before the cache is read.
            activity.mFuncNext.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            List<String> queued = new ArrayList<>();
            for (JsonElement item : JsonParser.parseString(PlayListsManager.getCurrentPlayListTB().getListCache()).getAsJsonArray()) {
                // String.valueOf on a JsonElement gives its JSON form, so a name keeps its quotes,
                // as in "\"Deep Focus\"". A missing or JSON-null bookName becomes the string
                // "null".
                queued.add(String.valueOf(item.getAsJsonObject().get("bookName")));
            }
            assertEquals(queued.toString(), "\"Deep Focus\"", queued.get(0));
            // Because of that mapping, this check fails for any queued item without a book name,
            // such as a blank header or footer row.
            assertTrue(queued.toString(), !queued.contains("null"));
        } finally {
            StandInLogin.logOut();
        }
    }
}
