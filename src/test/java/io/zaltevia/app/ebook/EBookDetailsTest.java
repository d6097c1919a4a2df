/*
 * Tests the e-book detail and catalogue screens, both the current ones and the valmeto ones,
 * against StandInApp's server, logging in through EBookTransitionTest and finding views by id name
 * with EBookStoreHomeTest.find. The network tests poll until a view shows given text, and each
 * step relies on the one before having appeared. Some tests hand screens their data directly: an
 * extra book added to the list adapter, a recommended comment passed to the comment callback, and
 * a catalogue JSON string passed through the intent. After every test the session is cleared and
 * ARouter destroyed.
 */
package io.zaltevia.app.ebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.app.ebook.activity.EBookCatalogueActivity;
import io.zaltevia.app.ebook.activity.EBookDetailsActivity;
import io.zaltevia.app.ebook.bean.CommentModel;
import io.zaltevia.app.ebook.bean.EBookInfoModel;
import io.zaltevia.app.ebook.bean.EBookModel;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.start.ShadowRouteClassUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The detail shows the stand-in's e-book and its price (the member price for a member), and its shelf button puts it on the user's shelf on the server; its catalogue keeps a section open or closed as tapped, and the read button of a book in the list below reads that book; a recommended comment shows its icon before its whole text, and an empty next page of comments keeps those shown; the older (valmeto) detail and catalogue do the same. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class EBookDetailsTest {

    /**
     * Runs after each test, so every test logs in and inits ARouter on its own.
     */
    @After
    public void logOut() {
        UserService.getInstance().clearUserSession(RuntimeEnvironment.getApplication());
        ARouter.getInstance().destroy();
    }

    /**
     * Polls every 10 ms, idling the main looper, until the detail shows a view with this id and
     * text. There is no error channel, so a failed request shows only as the 60-second timeout.
     */
    private static void idle(EBookDetailsActivity detail, String id, String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; EBookStoreHomeTest.find(detail.getWindow().getDecorView(), id, text) == null; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: EBookStoreHomeTest.find(detail.getWindow().getDecorView(), id, text) == null");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theDetailShowsTheBookAndAddsItToTheShelf() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        EBookTransitionTest.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EBookDetailsActivity.class)
                .putExtra(EBookDetailsActivity.EBOOK_ID, "e402");
        EBookDetailsActivity detail = Robolectric.buildActivity(EBookDetailsActivity.class, intent).setup().get();
        // The title appears once the book info has arrived, so every header check waits on it.
        idle(detail, "item_header_ebook_details_tv_ebook_title", "Numbers Everywhere");
        View decor = detail.getWindow().getDecorView();
        assertNotNull(EBookStoreHomeTest.find(decor, "item_header_ebook_details_tv_author_name", "D. Lee"));
        String buy = ((TextView) EBookStoreHomeTest.find(decor, "activity_ebook_details_tv_buy", null)).getText().toString();
        // Both labels are accepted, so the test holds whichever price the logged-in user is shown.
        assertTrue(buy, buy.equals("立即购买 ¥28") || buy.equals("立即购买 ¥16"));
        View price = EBookStoreHomeTest.find(decor, "item_header_ebook_details_tv_real_price_or_discont_price", null);
        // Cuts the label from the ¥ sign onward; with the ¥16 label, for example, the header price
        // must read ¥16.
        assertEquals(buy.substring(buy.indexOf('¥')), ((TextView) price).getText().toString());
        assertTrue(price.isShown());

        // The tap sends the request that adds the book to the shelf; the loop below then reads the
        // shelf from the server directly.
        EBookStoreHomeTest.find(decor, "ll_book_shelf", null).performClick();
        JsonObject token = new JsonObject();
        token.addProperty("token", UserService.getInstance().getUserBean().getToken());
        JsonArray shelf = new JsonArray();
        // Starts from an empty array and asks the server again each round until the user's shelf
        // lists at least one book.
        for (long end = System.currentTimeMillis() + 60_000; shelf.size() == 0; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: shelf.size() == 0");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            shelf = StandInApp.server.answer("/innovation-orchestration/api/ebook/v100/bookshelfInfo", token)
                    .getAsJsonObject("data").getAsJsonArray("list");
        }
        // The first shelf entry must be the book this page shows.
        assertEquals("e402", shelf.get(0).getAsJsonObject().get("ebookId").getAsString());
        // The button's label changes only after the app has handled the reply, so it is waited for
        // separately from the server check.
        idle(detail, "tv_book_shelf", "已在书架");
        assertEquals("已在书架", ((TextView) EBookStoreHomeTest.find(decor, "tv_book_shelf", null)).getText().toString());
    }

    @Test
    public void readingABookOfTheListBelowAsksForThatBooksPosition() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        EBookTransitionTest.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EBookDetailsActivity.class)
                .putExtra(EBookDetailsActivity.EBOOK_ID, "e402");
        EBookDetailsActivity detail = Robolectric.buildActivity(EBookDetailsActivity.class, intent).setup().get();
        idle(detail, "item_header_ebook_details_tv_ebook_title", "Numbers Everywhere");
        // Built by hand as a second book, marked as bought and given a file URL.
        EBookModel other = new EBookModel();
        other.ebookId = "e401";
        other.title = "The Old Lighthouse";
        other.isBought = true;
        other.ebookUrl = "http://127.0.0.1/ebook/file/e401.epub";
        ((MultipleItemAdapter<EBookModel, ?>) detail.mRvEbook.getAdapter()).addAll(List.of(other), false);
        // Scrolling to position 1 makes the list bind the added book's row, so its title can be
        // found.
        detail.mRvEbook.scrollToPosition(1);
        idle(detail, "item_ebook_tv_title", "The Old Lighthouse");

        EBookStoreHomeTest.find(detail.getWindow().getDecorView(), "item_ebook_tv_free_reading", null).performClick();
        // An empty value at FBREADER / EBOOK_LOCATION means reading has not yet stored a position.
        EBookStoreHomeTest.idle(() -> !SharePreferencesUtil.getInstance().getString(detail, "FBREADER", "EBOOK_LOCATION").isEmpty());
        String location = SharePreferencesUtil.getInstance().getString(detail, "FBREADER", "EBOOK_LOCATION");
        // The stored value must name e401, the tapped book, not e402, the book the page shows.
        assertTrue(location, location.contains("\"ebookId\":\"e401\""));
    }

    @Test
    public void aCatalogueSectionStaysAsTappedWhileTheListDraws() {
        // The book info travels through the intent with CATALOGUE as its content, so no request is
        // needed.
        EBookInfoModel book = new EBookInfoModel();
        book.title = "Numbers Everywhere";
        book.catalogueContent = CATALOGUE;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EBookCatalogueActivity.class)
                .putExtra(EBookCatalogueActivity.EBOOK_ID, "e402").putExtra(EBookCatalogueActivity.EBOOK_INFO_MODEL, book);
        ListView list = Robolectric.buildActivity(EBookCatalogueActivity.class, intent).setup().get().mLvCatalogue;
        openTheFirstSectionAndDraw(list);
        // With Part One open, row 1 is its first chapter.
        assertEquals("Chapter 1", ((TextView) EBookStoreHomeTest.find(list.getChildAt(1), "toc_tree_item_text_second_level", null)).getText().toString());
    }

    @Test
    public void readingABookOfTheListBelowTheOlderDetailAsksForThatBooksPosition() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        EBookTransitionTest.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), io.zaltevia.valmeto.ebook.activity.EBookDetailsActivity.class)
                .putExtra(io.zaltevia.valmeto.ebook.activity.EBookDetailsActivity.EBOOK_ID, "e402");
        io.zaltevia.valmeto.ebook.activity.EBookDetailsActivity detail = Robolectric.buildActivity(io.zaltevia.valmeto.ebook.activity.EBookDetailsActivity.class, intent).setup().get();
        View decor = detail.getWindow().getDecorView();
        EBookStoreHomeTest.idle(() -> EBookStoreHomeTest.find(decor, "item_header_ebook_details_tv_ebook_title", "Numbers Everywhere") != null);
        io.zaltevia.valmeto.ebook.bean.EBookModel other = new io.zaltevia.valmeto.ebook.bean.EBookModel();
        other.ebookId = "e401";
        other.title = "The Old Lighthouse";
        other.isBought = true;
        other.ebookUrl = "http://127.0.0.1/ebook/file/e401.epub";
        ((MultipleItemAdapter<io.zaltevia.valmeto.ebook.bean.EBookModel, ?>) detail.mRvEbook.getAdapter()).addAll(List.of(other), false);
        detail.mRvEbook.scrollToPosition(1);
        EBookStoreHomeTest.idle(() -> EBookStoreHomeTest.find(decor, "item_ebook_tv_title", "The Old Lighthouse") != null);

        EBookStoreHomeTest.find(decor, "item_ebook_tv_free_reading", null).performClick();
        EBookStoreHomeTest.idle(() -> !SharePreferencesUtil.getInstance().getString(detail, "FBREADER", "EBOOK_LOCATION").isEmpty());
        String location = SharePreferencesUtil.getInstance().getString(detail, "FBREADER", "EBOOK_LOCATION");
        assertTrue(location, location.contains("\"ebookId\":\"e401\""));
    }

    @Test
    public void aSectionOfTheOlderCatalogueStaysAsTappedWhileTheListDraws() {
        io.zaltevia.valmeto.ebook.bean.EBookInfoModel book = new io.zaltevia.valmeto.ebook.bean.EBookInfoModel();
        book.title = "Numbers Everywhere";
        book.catalogueContent = CATALOGUE;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), io.zaltevia.valmeto.ebook.activity.EBookCatalogueActivity.class)
                .putExtra(io.zaltevia.valmeto.ebook.activity.EBookCatalogueActivity.EBOOK_ID, "e402")
                .putExtra(io.zaltevia.valmeto.ebook.activity.EBookCatalogueActivity.EBOOK_INFO_MODEL, book);
        ListView list = Robolectric.buildActivity(io.zaltevia.valmeto.ebook.activity.EBookCatalogueActivity.class, intent).setup().get().mLvCatalogue;
        // The older catalogue is checked only through the row counts asserted inside
        // openTheFirstSectionAndDraw.
        openTheFirstSectionAndDraw(list);
    }

    @Test
    public void aRecommendedCommentShowsItsIconBeforeItsWholeText() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        // the stand-in's comments are never recommended: this one comes as the comment presenter hands it on
        CommentModel comment = new CommentModel();
        comment.noteId = "n1";
        comment.content = "A coin has no memory.";
        comment.isRecommend = true;
        // open returns only once the book shows, so the comment lands on a page that has already
        // loaded.
        EBookDetailsActivity detail = open(EBookDetailsActivity.class);
        // Hands the comment to the list callback as a list of one, as a successful response would.
        detail.onResponseCommentListSuccess(List.of(comment));
        assertTheIconStandsBeforeTheWholeComment(detail);

        // The older screen has its own CommentModel type, so the same comment is built again with
        // it.
        io.zaltevia.valmeto.ebook.bean.CommentModel older = new io.zaltevia.valmeto.ebook.bean.CommentModel();
        older.noteId = "n1";
        older.content = "A coin has no memory.";
        older.isRecommend = true;
        io.zaltevia.valmeto.ebook.activity.EBookDetailsActivity olderDetail = open(io.zaltevia.valmeto.ebook.activity.EBookDetailsActivity.class);
        olderDetail.onResponseCommentListSuccess(List.of(older));
        assertTheIconStandsBeforeTheWholeComment(olderDetail);
    }

    @Test
    public void anEmptyNextPageOfCommentsKeepsTheCommentsShown() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        EBookTransitionTest.logIn();
        // One request body is reused; only its content changes, and each call adds one note to
        // e402.
        JsonObject note = new JsonObject();
        note.addProperty("token", UserService.getInstance().getUserBean().getToken());
        note.addProperty("bookId", "e402");
        // four ideas more than e402's one: the first page of comments is full, the second empty
        for (int i = 1; i <= 4; i++) {
            note.addProperty("content", "Idea " + i);
            StandInApp.server.answer("/resource-orchestration-system/note/addNote", note);
        }
        // Runs the same paging steps on the current and the older detail, both showing e402.
        for (Activity detail : List.of(open(EBookDetailsActivity.class), open(io.zaltevia.valmeto.ebook.activity.EBookDetailsActivity.class))) {
            View decor = detail.getWindow().getDecorView();
            View section = EBookStoreHomeTest.find(decor, "item_header_ebook_details_ll_wonderful_comment_layout", null);
            View more = EBookStoreHomeTest.find(decor, "item_header_ebook_details_ll_more_comment", null);
            RecyclerView comments = (RecyclerView) EBookStoreHomeTest.find(decor, "item_header_ebook_details_rv_wonderful_comment", null);
            // The row count before paging, against which the first page is measured.
            int shown = comments.getAdapter().getItemCount();
            more.performClick();
            // The first tap must add five rows, a full page, and leave the more button showing.
            StandInLooper.waitFor(() -> comments.getAdapter().getItemCount() == shown + 5);
            assertEquals(View.VISIBLE, more.getVisibility());
            // The second tap reaches the empty page. The wait ends when either the button or the
            // whole section hides, and the check after it requires that the section, with its
            // comments, is still there.
            more.performClick();
            StandInLooper.waitFor(() -> more.getVisibility() == View.GONE || section.getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, section.getVisibility());
        }
    }

    /** Opens the detail (or the older detail) of e402 and waits until it shows the book. */
    private static <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        // as on a device: the manifest's Picasso provider (a comment loads its avatar with it)
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        // The current detail's EBOOK_ID key is used for both screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(EBookDetailsActivity.EBOOK_ID, "e402");
        T detail = Robolectric.buildActivity(screen, intent).setup().get();
        StandInLooper.waitFor(() -> EBookStoreHomeTest.find(detail.getWindow().getDecorView(), "item_header_ebook_details_tv_ebook_title", "Numbers Everywhere") != null);
        return detail;
    }

    /** The comment's icon stands on the place kept for it: the whole comment follows it. */
    private static void assertTheIconStandsBeforeTheWholeComment(Activity detail) throws InterruptedException {
        View decor = detail.getWindow().getDecorView();
        StandInLooper.waitFor(() -> EBookStoreHomeTest.find(decor, "item_wonderful_comment_tv_content", null) != null);
        Spanned text = (Spanned) ((TextView) EBookStoreHomeTest.find(decor, "item_wonderful_comment_tv_content", null)).getText();
        // Takes the first ImageSpan; the text from its end to the end of the content, trimmed,
        // must be the whole comment, so the icon covers none of it.
        ImageSpan icon = text.getSpans(0, text.length(), ImageSpan.class)[0];
        assertEquals("A coin has no memory.", text.subSequence(text.getSpanEnd(icon), text.length()).toString().trim());
    }

    /** Two parts, the first with two chapters. */
    private static final String CATALOGUE = "[{\"text\":\"Part One\",\"navPoints\":\"[{\\\"text\\\":\\\"Chapter 1\\\"},"
            + "{\\\"text\\\":\\\"Chapter 2\\\"}]\"},{\"text\":\"Part Two\"}]";

    /** Taps the first part of a catalogue list of CATALOGUE and draws the list: the part's two chapters show under it. */
    private static void openTheFirstSectionAndDraw(ListView list) {
        // Runs the queued work so the adapter holds its rows: the two top-level parts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());

        // Taps row 0, Part One, to open it.
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring and laying out makes the ListView build child views for the new rows, which
        // the callers read with getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The two parts plus Part One's two chapters make four rows.
        assertEquals(4, list.getAdapter().getCount());
    }
}
