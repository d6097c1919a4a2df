package io.zaltevia.valmeto.contentactivty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import io.zaltevia.app.StandInApp;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.api.JumpArticleOutsideModel;
import io.zaltevia.valmeto.find.DiscoverScreens;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** D3: a detail's related-reading module opens the articles it names, in its order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class ContentRelatedArticleTest {

    @Test
    public void theModulesArticlesAreListedInItsOrder() throws Exception {
        ContentRelatedArticleActivity articles = open();
        List<String> texts = DiscoverScreens.waitFor(articles.mRecycler, "Notes from a slow week");
        texts.retainAll(List.of("Why we read slowly", "Three habits of learners", "Notes from a slow week"));
        assertEquals(List.of("Three habits of learners", "Why we read slowly", "Notes from a slow week"), texts);
    }

    /** An activity card and a short video on the next page: each is a card of its own, and the rows after the activity card still show. */
    @Test
    public void anActivityCardLeavesRoomForTheVideoAfterIt() throws Exception {
        ContentRelatedArticleActivity articles = open();
        DiscoverScreens.waitFor(articles.mRecycler, "Notes from a slow week");
        articles.onResultGetJumpArticle(new Gson().fromJson("{contentModelList: ["
                + "{resourceId: '605', templateType: 6, infoTitle: 'Reading week: join in', infoSubTitle: 'Seven days, one book.'},"
                + "{resourceId: '606', templateType: 9, infoTitle: 'A minute on margins', playCount: 70}]}", JumpArticleOutsideModel.class));
        List<String> texts = DiscoverScreens.waitFor(articles.mRecycler, "A minute on margins");
        assertTrue(texts.toString(), texts.containsAll(List.of("Reading week: join in", "Seven days, one book.", "A minute on margins", "70次播放")));
    }

    private static ContentRelatedArticleActivity open() {
        DiscoverScreens.start();
        AppCompatActivity detail = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ContentRelatedArticleActivity.launch(detail, 31, "Related reading");
        return Robolectric.buildActivity(ContentRelatedArticleActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }
}
