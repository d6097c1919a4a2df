/*
 * Three tests open the related-reading list through the real launch path and inspect the rows it
 * shows. open starts DiscoverScreens, launches from a plain AppCompatActivity and builds
 * ContentRelatedArticleActivity from the captured intent. DiscoverScreens.waitFor is handed the
 * recycler and a text that must appear, and returns a list of texts; row then picks a laid-out row
 * by its title for the layout checks.
 */
package io.zaltevia.valmeto.contentactivty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import io.zaltevia.app.StandInApp;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.JumpArticleOutsideModel;
import io.zaltevia.valmeto.find.DiscoverScreens;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A detail's related-reading module opens the articles it names, in its order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class ContentRelatedArticleTest {

    @Test
    public void theModulesArticlesAreListedInItsOrder() throws Exception {
        ContentRelatedArticleActivity articles = open();
        List<String> texts = DiscoverScreens.waitFor(articles.mRecycler, "Notes from a slow week");
        // retainAll keeps the order of texts, not of its argument, so the assertion checks the
        // order the screen shows, which differs from the order listed here.
        texts.retainAll(List.of("Why we read slowly", "Three habits of learners", "Notes from a slow week"));
        assertEquals(List.of("Three habits of learners", "Why we read slowly", "Notes from a slow week"), texts);
    }

    /** An activity card and a short video on the next page: each is a card of its own, and the rows after the activity card still show. */
    @Test
    public void anActivityCardLeavesRoomForTheVideoAfterIt() throws Exception {
        ContentRelatedArticleActivity articles = open();
        DiscoverScreens.waitFor(articles.mRecycler, "Notes from a slow week");
        // A second page is fed straight into the result callback; Gson's fromJson accepts this
        // lenient JSON with unquoted keys and single-quoted strings.
        articles.onResultGetJumpArticle(new Gson().fromJson("{contentModelList: ["
                + "{resourceId: '605', templateType: 6, infoTitle: 'Reading week: join in', infoSubTitle: 'Seven days, one book.'},"
                + "{resourceId: '606', templateType: 9, infoTitle: 'A minute on margins', playCount: 70}]}", JumpArticleOutsideModel.class));
        List<String> texts = DiscoverScreens.waitFor(articles.mRecycler, "A minute on margins");
        // The video's playCount of 70 must show as a text of its own with a suffix;
        // texts.toString() is the failure message, listing everything that was found.
        assertTrue(texts.toString(), texts.containsAll(List.of("Reading week: join in", "Seven days, one book.", "A minute on margins", "70次播放")));
    }

    /** A three-picture row shows its pictures side by side, and every row its share, comment and like on one line under its text. */
    @Test
    public void aRowLaysOutItsPicturesAndActionsSideBySide() throws Exception {
        ContentRelatedArticleActivity articles = open();
        DiscoverScreens.waitFor(articles.mRecycler, "Notes from a slow week");
        View pictures = row(articles, "Three habits of learners");
        View first = pictures.findViewById(R.id.iv_img0), last = pictures.findViewById(R.id.iv_img2);
        // Equal tops and a smaller left for the first picture mean the pictures sit side by side;
        // a positive width on the last rules out a zero-size view.
        assertTrue(last.getWidth() > 0 && first.getTop() == last.getTop() && first.getLeft() < last.getLeft());
        for (View row : List.of(pictures, row(articles, "Notes from a slow week"))) {
            View share = row.findViewById(R.id.ll_share), like = row.findViewById(R.id.ll_like);
            // Share and like must share a top with share on the left, and their parent must start
            // below the subtitle, so the actions sit on one line under the text.
            assertTrue(share.getTop() == like.getTop() && share.getLeft() < like.getLeft()
                    && ((View) share.getParent()).getTop() > row.findViewById(R.id.tv_subtitle).getTop());
        }
    }

    /**
     * Only attached children are searched, so the row must be laid out on screen; contentEquals
     * compares the title's CharSequence, which may be styled text, by content.
     */
    private static View row(ContentRelatedArticleActivity articles, String title) {
        for (int i = 0; i < articles.mRecycler.getChildCount(); i++) {
            TextView text = articles.mRecycler.getChildAt(i).findViewById(R.id.tv_title);
            if (text != null && title.contentEquals(text.getText())) {
                return articles.mRecycler.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * launch only records the intent on the plain activity; getNextStartedActivity hands it over,
     * so the arguments 31 and the title reach the screen the way a real launch passes them.
     */
    private static ContentRelatedArticleActivity open() {
        DiscoverScreens.start();
        AppCompatActivity detail = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ContentRelatedArticleActivity.launch(detail, 31, "Related reading");
        return Robolectric.buildActivity(ContentRelatedArticleActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }
}
