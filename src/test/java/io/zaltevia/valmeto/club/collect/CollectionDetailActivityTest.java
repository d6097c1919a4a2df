/*
 * Tests the collection folder screen, the folder chooser popup and the articles tab of
 * MyCollectActivity. Each test logs in, seeds the server through StandInApp.server.answer, and
 * opens folder 1 or the collect screen. Most tests register PicassoProvider first so image loading
 * in rows has a context. They wait with StandInLooper.waitFor or a sleep-and-idle loop, because
 * answers arrive from background work. A return to the screen is driven by
 * controller.pause().resume(), which the tests use to make the folder load again. @After logs out
 * and stops the server.
 */
package io.zaltevia.valmeto.club.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.lib.basic.detail.base.pop.BookCollectionPopupWindow;
import io.zaltevia.valmeto.R;
import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A collection folder opens with the books that the user collected into it on the server, each
 * with its speaker, its header offering the batch operation, whose move opens the worded folder chooser; the articles
 * tab with the articles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class CollectionDetailActivityTest {

    @After
    public void stopServer() {
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    /** Collects book 102 for the user, as the book page does, and returns the favourite's id. */
    private static int collectBook(String token) {
        // The request carries the fields that the add route reads. Its answer's data.id is the new
        // favourite, which the chooser tests pass as the item to move.
        JsonObject collect = new JsonObject();
        collect.addProperty("token", token);
        collect.addProperty("resourceType", 1);
        collect.addProperty("id", "102");
        return StandInApp.server.answer("/resource-orchestration-system/favorite/v100/add", collect)
                .getAsJsonObject("data").get("id").getAsInt();
    }

    @Test
    public void theFolderListsTheCollectedBooks() throws InterruptedException {
        // Registers Picasso's provider under the app's authority so Picasso can obtain its context
        // when rows load cover images.
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        String token = StandInLogin.logIn("13800000001", "123456");
        int favoriteId = collectBook(token);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionDetailActivity.class)
                .putExtra(CollectionDetailActivity.COLLECTION_ID, 1L);
        CollectionDetailActivity activity = Robolectric.buildActivity(CollectionDetailActivity.class, intent).setup().get();
        MultiQuickAdapter<?> books = (MultiQuickAdapter<?>) activity.mRcvBookList.getAdapter();
        // Sleeps 10 ms and idles the main looper each round until the adapter holds data. It fails
        // after 60 s.
        for (long end = System.currentTimeMillis() + 60_000; books.getDataCount() == 0; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: books.getDataCount() == 0");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, books.getDataCount());
        assertEquals("Deep Focus", ((CollectionDetailModel.Book) books.getItem(0)).bookName);
        // The adapter can hold data before the RecyclerView has laid out a row, so the speaker
        // view is awaited separately.
        StandInLooper.waitFor(() -> activity.mRcvBookList.findViewById(R.id.adapter_collection_detail_book_tv_speaker) != null);
        TextView speaker = activity.mRcvBookList.findViewById(R.id.adapter_collection_detail_book_tv_speaker);
        assertEquals("主讲人：M. Hale", speaker.getText().toString());
        assertEquals("My favourites", activity.mTvName.getText().toString());
        // isShown is true only when the view and all its ancestors are visible, so this checks
        // that the header really displays the batch entry.
        assertTrue(activity.mLlBatchOperation.isShown());
        assertEquals("批量操作", ((TextView) activity.mLlBatchOperation.getChildAt(0)).getText().toString());

        // moving the book: the chooser lists the folders under 取消 and 完成, 新建收藏夹 above the first
        BookCollectionPopupWindow chooser = new BookCollectionPopupWindow(activity, new Integer[]{favoriteId}, 1L, true);
        // Current folder is 1L.
        chooser.showAtLocation(activity.mRcvBookList, Gravity.BOTTOM, 0, 0);
        // The wait ends only when the first row both exists and shows the create entry, which
        // means the folder list has loaded and been laid out.
        StandInLooper.waitFor(() -> {
            View first = chooser.mRcvBookCollection.getChildAt(0);
            View create = first == null ? null : first.findViewById(R.id.adapter_book_collection_rl_create_book_collection);
            return create != null && create.isShown();
        });
        assertEquals("完成", chooser.mTvFinish.getText().toString());
        assertEquals("取消", chooser.mTvCancel.getText().toString());
        // The first row holds both the create entry and the first folder's name.
        TextView folder = chooser.mRcvBookCollection.getChildAt(0).findViewById(R.id.adapter_book_collection_tv_collection_name);
        assertEquals("My favourites", folder.getText().toString());
        // Closes the popup so its window does not outlive the test.
        chooser.dismiss();
    }

    @Test
    public void theTitleBarFadesInWithTheScrollOnceAfterTheFolderIsReloaded() throws InterruptedException {
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        collectBook(StandInLogin.logIn("13800000001", "123456"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionDetailActivity.class)
                .putExtra(CollectionDetailActivity.COLLECTION_ID, 1L);
        ActivityController<CollectionDetailActivity> controller = Robolectric.buildActivity(CollectionDetailActivity.class, intent).setup();
        CollectionDetailActivity activity = controller.get();
        MultiQuickAdapter<?> books = (MultiQuickAdapter<?>) activity.mRcvBookList.getAdapter();
        StandInLooper.waitFor(() -> books.getDataCount() > 0);
        // coming back to the folder loads it again
        books.clear();
        controller.pause().resume();
        StandInLooper.waitFor(() -> books.getDataCount() > 0);

        // An exact 320 x 100 frame is smaller than the content, so the list can scroll.
        activity.mRcvBookList.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        activity.mRcvBookList.layout(0, 0, 320, 100);
        // scrollBy dispatches the scroll to the list's listeners synchronously, so the alpha can
        // be read right after.
        activity.mRcvBookList.scrollBy(0, 13);
        // 13 px of the 65 dp fade (density 1)
        assertEquals(0.2f, activity.mViewBgTitle.getAlpha(), 0.001f);
    }

    @Test
    public void theEmptyFolderNoteGoesOnceABookIsCollectedIntoTheFolder() throws InterruptedException {
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        String token = StandInLogin.logIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionDetailActivity.class)
                .putExtra(CollectionDetailActivity.COLLECTION_ID, 1L);
        ActivityController<CollectionDetailActivity> controller = Robolectric.buildActivity(CollectionDetailActivity.class, intent).setup();
        CollectionDetailActivity activity = controller.get();
        // The folder starts empty, and this label is awaited as the sign that the empty state has
        // been drawn.
        StandInLooper.waitFor(() -> "去看看".equals(activity.mTvListenAll.getText().toString()));
        // a book is collected on the book page, and the user comes back to the folder
        collectBook(token);
        // Only this return to the screen can bring in the book collected after the first load.
        controller.pause().resume();
        MultiQuickAdapter<?> books = (MultiQuickAdapter<?>) activity.mRcvBookList.getAdapter();
        StandInLooper.waitFor(() -> books.getDataCount() > 0);

        // A 3000 px tall frame lets every row, the footer included, be laid out as a child.
        activity.mRcvBookList.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        activity.mRcvBookList.layout(0, 0, 320, 3000);
        assertEquals("全部播放", activity.mTvListenAll.getText().toString());
        // Every laid-out footer row must be hidden once the folder has a book. If no footer row is
        // laid out, the loop checks nothing.
        for (int i = 0; i < activity.mRcvBookList.getChildCount(); i++) {
            View row = activity.mRcvBookList.getChildAt(i);
            if (activity.mRcvBookList.getChildViewHolder(row).getItemViewType() == MultipleItemAdapter.FOOTER_VIEW) {
                assertFalse(row.isShown());
            }
        }
    }

    @Test
    public void theFirstFolderCanBeChosenWhenTheCurrentOneIsNotListed() throws InterruptedException {
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        String token = StandInLogin.logIn("13800000001", "123456");
        int favoriteId = collectBook(token);
        // A second folder gives the chooser more than one row, which the wait at 607 needs.
        JsonObject folder = new JsonObject();
        folder.addProperty("token", token);
        folder.addProperty("title", "Later");
        StandInApp.server.answer("/resource-orchestration-system/favorite/v100/folder/add", folder);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionDetailActivity.class)
                .putExtra(CollectionDetailActivity.COLLECTION_ID, 1L);
        CollectionDetailActivity activity = Robolectric.buildActivity(CollectionDetailActivity.class, intent).setup().get();

        // 99L is passed as the current folder; the test's name says it is not among the listed
        // folders.
        BookCollectionPopupWindow chooser = new BookCollectionPopupWindow(activity, new Integer[]{favoriteId}, 99L, true);
        chooser.showAtLocation(activity.mRcvBookList, Gravity.BOTTOM, 0, 0);
        StandInLooper.waitFor(() -> chooser.mRcvBookCollection.getChildCount() > 1);
        // Selects the first folder, then confirms. The only check is that the popup closes
        // afterwards.
        chooser.mRcvBookCollection.getChildAt(0).performClick();
        chooser.mTvFinish.performClick();
        StandInLooper.waitFor(() -> !chooser.isShowing());
    }

    @Test
    public void theArticlesTabListsTheCollectedArticlesLatestFirst() throws InterruptedException {
        String token = StandInLogin.logIn("13800000001", "123456");
        JsonObject collect = new JsonObject();
        collect.addProperty("token", token);
        collect.addProperty("sourceType", 2);
        collect.addProperty("resourceType", 1);
        collect.addProperty("id", "602");
        StandInApp.server.answer("/resource-orchestration-system/favorite/v100/add", collect);

        // the tracking that the app's start begins
        FDUBT.init(RuntimeEnvironment.getApplication(), new Configuration().setEnable(false).setUpload(false));
        MyCollectActivity activity = Robolectric.setupActivity(MyCollectActivity.class);
        // Index 2 is the third page. The fragment is then found by type among the support
        // fragments rather than by its position.
        activity.vp_view_pager.setCurrentItem(2);
        ArticleFragment tab = (ArticleFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ArticleFragment).findFirst().get();
        MultiQuickAdapter<?> articles = (MultiQuickAdapter<?>) tab.rv_recycler_view.getAdapter();
        StandInLooper.waitFor(() -> articles.getDataCount() > 0);
        StandInApp.server.answer("/resource-orchestration-system/favorite/v100/del", collect);

        // The latest article is expected at index 0, as the test's name says.
        assertEquals(2, articles.getDataCount());
        assertEquals("Three habits of learners", ((ArticleModel) articles.getItem(0)).title);
        assertEquals("Why we read slowly", ((ArticleModel) articles.getItem(1)).title);
    }
}
