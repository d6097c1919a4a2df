package io.zaltevia.valmeto.contentactivty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.StandInApp;
import io.zaltevia.start.ShadowRouteClassUtils;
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
        DiscoverScreens.start();
        AppCompatActivity detail = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ContentRelatedArticleActivity.launch(detail, 31, "Related reading");
        ContentRelatedArticleActivity articles = Robolectric.buildActivity(ContentRelatedArticleActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        List<String> texts = DiscoverScreens.waitFor(articles.mRecycler, "Notes from a slow week");
        texts.retainAll(List.of("Why we read slowly", "Three habits of learners", "Notes from a slow week"));
        assertEquals(List.of("Three habits of learners", "Why we read slowly", "Notes from a slow week"), texts);
    }
}
