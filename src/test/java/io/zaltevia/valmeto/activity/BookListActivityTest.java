/*
 * Checks BookListActivity against the categories it can find. With none known yet, the activity
 * finishes during setup. After a CategoryPresenter request through homeTab has run, the same
 * intent opens a pager with one tab per category, sitting on the asked tab, whose fragment lists
 * two books in order. The second test caches a CategoryModel whose only head category is TYPE_WEB
 * and expects the activity to close again. The waitFor helper lets asynchronous work finish by
 * sleeping and advancing the main looper in 10 ms steps, for at most 60 s.
 */
package io.zaltevia.valmeto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;

import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;
import io.zaltevia.app.StandInApp;
import io.zaltevia.baselibrary.helper.CacheHelper;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.lib.basic.model.BookHeadCategoryModel;
import io.zaltevia.lib.basic.model.BookModel;
import io.zaltevia.lib.basic.model.CategoryModel;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.book.CategoryContract;
import io.zaltevia.valmeto.book.CategoryPresenter;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The library opens on the category asked for, with a tab per category that the home tab
 * fetched, and lists that category's books newest first; before any categories are known it
 * closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class BookListActivityTest {

    /**
     * Set only by homeTab's success callback and polled by waitFor. A failed fetch leaves it
     * false, so the wait ends in an AssertionError after 60 s.
     */
    private boolean fetched;

    /** The presenter holds its view weakly: the test holds it. */
    private final CategoryContract.CategoryView homeTab = new CategoryContract.CategoryView() {
        @Override
        public void onResponseCategorySuccess(CategoryModel categoryModel) {
            fetched = true;
        }

        @Override
        public void onResponseCategoryFailed(Throwable throwable) {
        }
    };


    @Test
    public void aCategoryOpensOnItsTabWithItsBooks() throws Exception {
        // ARouter is held statically, so it is destroyed before init binds it to this test's
        // application.
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
        // as MainApplication starts the tracking SDK that the library reports to (without its hooks)
        Application app = RuntimeEnvironment.getApplication();
        FDUBT.init(app, new Configuration().setEnable(false).setUpload(false).setPackageName(app.getPackageName()));
        Intent intent = BookListActivity.createIntent(RuntimeEnvironment.getApplication(), 2);
        // No categories are known at this point, so the activity finishes during setup.
        assertTrue(Robolectric.buildActivity(BookListActivity.class, intent).setup().get().isFinishing());

        // the home tab fetches the categories and keeps them
        new CategoryPresenter(homeTab, null).onRequestCategory();
        // onRequestCategory answers asynchronously; the wait pumps the main looper until homeTab's
        // success callback has set fetched.
        waitFor(() -> fetched);

        BookListActivity library = Robolectric.buildActivity(BookListActivity.class, intent).setup().get();
        // Three tabs for the fetched categories. The intent built with 2 lands on pager index 1,
        // whose title is checked next.
        assertEquals(3, library.mPager.getAdapter().getCount());
        assertEquals(1, library.mPager.getCurrentItem());
        assertEquals("Psychology", library.mPager.getAdapter().getPageTitle(1));
        // The wait below keeps reading this same list object, so it relies on the adapter filling
        // that list in place once the fragment's books arrive.
        List<BookModel> books = ((MultipleItemAdapter<BookModel, ?>) library.mFragments.get(1).mRecycler.getAdapter()).getDataList();
        // Waits until the list has entries and its first entry is set, before the size and titles
        // are read.
        waitFor(() -> !books.isEmpty() && books.get(0) != null);
        assertEquals(2, books.size());
        assertEquals("Calm Mind", books.get(0).title);
        assertEquals("Mind Habits", books.get(1).title);
    }

    @Test
    public void onlyWebCategoriesCloseTheLibrary() {
        CategoryModel web = new CategoryModel();
        // The cache holds only this one head category, of TYPE_WEB, under the keys
        // "NEW_BOOK_CATEGORY" and "TYPE_BOOK_LIST".
        web.headCategories = Collections.singletonList(new BookHeadCategoryModel());
        web.headCategories.get(0).type = BookHeadCategoryModel.TYPE_WEB;
        CacheHelper.setCache(web, "NEW_BOOK_CATEGORY", "TYPE_BOOK_LIST");

        Intent intent = BookListActivity.createIntent(RuntimeEnvironment.getApplication(), 2);
        // With only a web-type category cached, setup ends with the activity finishing, as it does
        // with nothing cached.
        assertTrue(Robolectric.buildActivity(BookListActivity.class, intent).setup().get().isFinishing());
    }

    /**
     * Each round sleeps 10 ms of real time, so background threads can progress, then advances the
     * main looper's clock by 10 ms to run posted and delayed tasks. After 60 s of wall time it
     * throws an AssertionError; the closing assert checks the condition once more.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !done.getAsBoolean()");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }
}
