/*
 * Opens the store home EBookActivity, waits until the hot-recommend list is bound, checks titles
 * and prices across its modules, then clicks the hot book's row and checks that the started intent
 * targets EBookDetailsActivity with EBOOK_ID e401. Its static helpers find, around and idle are
 * shared by the other tests in this package. releaseRouter destroys the static router after the
 * test.
 */
package io.zaltevia.app.ebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.ebook.activity.EBookActivity;
import io.zaltevia.app.ebook.activity.EBookDetailsActivity;
import io.zaltevia.start.ShadowRouteClassUtils;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The store home lays out the stand-in's modules, and a hot book opens its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w400dp-h4000dp", shadows = ShadowRouteClassUtils.class)
public class EBookStoreHomeTest {

    @After
    public void releaseRouter() {
        ARouter.getInstance().destroy();
    }

    /** The first view under root whose id is named id and, for a text view, shows text. */
    static View find(View root, String id, String text) {
        // A positive id skips views without one (View.NO_ID is -1) and resolves to its resource
        // entry name. A match with a non-null text must be a TextView, or the cast fails.
        if (root.getId() > 0 && root.getResources().getResourceEntryName(root.getId()).equals(id)
                && (text == null || ((TextView) root).getText().toString().equals(text))) {
            return root;
        }
        // Searches depth-first in tree order and returns the first match, so among recycled rows
        // with the same id the earliest one wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing under root matches.
        return null;
    }

    /** The nearest view around view (itself included) whose id is named id. */
    static View around(View view, String id) {
        // Walks up the parents; an ancestor with that id must exist, as the cast fails once the
        // climb leaves the view tree.
        while (view.getId() <= 0 || !view.getResources().getResourceEntryName(view.getId()).equals(id)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Runs the main looper until done holds (failing after 60 s), as the screens' requests answer. */
    static void idle(BooleanSupplier done) throws InterruptedException {
        // The condition is checked first, so an already true one returns at once. Each pass sleeps
        // 10 ms of real time so worker threads can post, then runs what the main looper holds.
        for (long end = System.currentTimeMillis() + 60_000; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !done.getAsBoolean()");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theHomeShowsTheHotBooksWithTheirPricesAndOpensADetail() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        EBookActivity home = Robolectric.buildActivity(EBookActivity.class).setup().get();
        View decor = home.getWindow().getDecorView();
        // Garden Year showing is taken as the sign that the hot list has been bound.
        for (long end = System.currentTimeMillis() + 60_000; find(decor, "item_ebook_children_hot_recommend_tv_title", "Garden Year") == null; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: find(decor, \"item_ebook_children_hot_recommend_tv_title\", \"Garden Year\") == null");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View title = find(decor, "item_ebook_children_hot_recommend_tv_title", "The Old Lighthouse");
        assertNotNull(title);
        // the row that opens the book holds the title and the price
        View row = around(title, "item_ebook_children_hot_recommend_ll_all_layout");
        // Searched only within the row, so ¥25 belongs to The Old Lighthouse and not to another
        // book.
        assertNotNull(find(row, "item_ebook_children_hot_recommend_tv_original_price", "¥25"));
        assertNotNull(find(decor, "item_ebook_children_single_limit_time_price_tv_original_price", "¥32"));
        assertNotNull(find(decor, "item_ebook_children_package_limit_time_price_tv_main_title", "Sea and Garden"));

        row.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EBookDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The detail receives the book id under the literal key "EBOOK_ID".
        assertEquals("e401", next.getStringExtra("EBOOK_ID"));
    }
}
