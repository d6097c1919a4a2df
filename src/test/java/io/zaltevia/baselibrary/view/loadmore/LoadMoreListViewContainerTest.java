/*
 * Checks that a list container with a footer view asks its load-more handler for a page from a
 * footer click only after a finished load says more pages follow. It asks once per following page,
 * and never after a load says none follow.
 */
package io.zaltevia.baselibrary.view.loadmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A comment list asks for its next page from the footer only while more pages follow. */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreListViewContainerTest {

    @Test
    public void footerAsksOnceForEachFollowingPage() {
        Context context = RuntimeEnvironment.getApplication();
        LoadMoreListViewContainer container = new LoadMoreListViewContainer(context);
        container.addView(new ListView(context));
        container.init();
        View footer = new View(context);
        container.setLoadMoreView(footer);
        // A one-element array serves as the counter because the anonymous handler can only capture
        // effectively final locals, yet may still change an array slot.
        int[] asked = {0};
        container.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                assertSame(container, loadMoreContainer);
                asked[0]++;
            }
        });

        // No loadMoreFinish has run yet, so a footer click asks for nothing and the count stays 0.
        footer.performClick();
        assertEquals(0, asked[0]);

        // After loadMoreFinish(false, true) two clicks raise the count by one only, so a second
        // click before the next loadMoreFinish adds no request.
        container.loadMoreFinish(false, true);
        footer.performClick();
        footer.performClick();
        assertEquals(1, asked[0]);

        // With the second flag false no page follows, so a further click leaves the count at 1.
        container.loadMoreFinish(false, false);
        footer.performClick();
        assertEquals(1, asked[0]);
    }
}
