/*
 * Exercises the FBReader activity on a generated 30-line plain-text book for e403. reader() writes
 * the file and opens the reader, page() reaches its page view, touch() sends a tap or long press,
 * and ask() queries StandInApp.server for e403 with the current token. The @Before hook makes
 * RxJava's io work run on the calling thread, initialises the router and ZLAndroidApplication and
 * logs in. The @After hook closes every reader still open, clears the user and router and restores
 * the io scheduler. Most checks read the reader's state through the static FBReader.myFBReaderApp
 * and the shared ZLTextView.FONT_SIZE. The last test opens version-1 databases with both
 * FBReaderDaoOpenHelper classes.
 */
package io.zaltevia.app.ebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.app.ebook.activity.EBookReadActivity;
import io.zaltevia.app.ebook.activity.EndFreeReadActivity;
import io.zaltevia.app.ebook.bean.EBookPosition;
import io.zaltevia.app.ebook.bean.EBookScheduleData;
import io.zaltevia.app.ebook.dao.DrawLineDaoHelper;
import io.zaltevia.app.ebook.pop.ToolsPopup;
import io.zaltevia.app.ebook.pop.page.EBookSettingMarkFragment;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.ebook.app.R;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidApplication;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The reader joins its parts: tools on a middle tap, a kept highlight on a long press,
 * position and record on the server after reading, the trial-end screen and the end page; the
 * server's bookmarks in the tools' 书签 tab, and the removal of a line kept from an earlier visit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class FBReaderTest {

    private Application app;
    /** Readers started by a test: each is closed after it, as leaving the screen does, so that none hears the next test's events. */
    private final java.util.List<ActivityController<FBReader>> readers = new java.util.ArrayList<>();

    /**
     * The reader's requests run on the thread that asks for them, so that their answers come in the
     * order asked and within the test: on io threads, the marks that a reopened reader asked for as it
     * opened could come after the removal's answer had dropped the line from the device, and store it
     * there again.
     */
    @Before
    public void logIn() {
        // Schedulers.trampoline() runs each task on the calling thread, in the order it was
        // submitted.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        // The library must know the application before any reader is built.
        ZLAndroidApplication.init(app);
        EBookTransitionTest.logIn();
    }

    @After
    public void logOut() {
        // Several tests destroy a reader themselves, so only those not yet destroyed are closed
        // here.
        for (ActivityController<FBReader> reader : readers) {
            if (!reader.get().isDestroyed()) {
                reader.pause().stop().destroy();
            }
        }
        UserService.getInstance().clearUserSession(app);
        ARouter.getInstance().destroy();
        // Passing null restores RxJava's default io scheduler for other test classes.
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    /** The reader on a plain-text book of e403 (one paragraph a line), about six pages long. */
    private ActivityController<FBReader> reader(boolean bought, int trialReadRate) throws Exception {
        StringBuilder text = new StringBuilder();
        // Thirty lines of about 90 characters each, every line its own paragraph.
        for (int i = 0; i < 30; i++) {
            text.append("Line ").append(i).append(" of the garden book. It tells what to sow and when to water the beds.\n");
        }
        // Rewritten on each call, so a reopened reader reads the same text and the stored
        // positions still match.
        File book = new File(app.getCacheDir(), "garden.txt");
        Files.write(book.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        // IS_BOUGHT and TRIAL_READ_RATE decide whether the trial limit applies; PRICE "15" is what
        // the trial-end screen receives.
        Intent intent = new Intent(app, FBReader.class).putExtra(FBReader.EBOOK_ID, "e403").putExtra(FBReader.EBOOK_TITLE, "Garden Year")
                .putExtra(FBReader.BOOK_FILE_PATH, book.getPath()).putExtra(FBReader.IS_BOUGHT, bought)
                .putExtra(FBReader.TRIAL_READ_RATE, trialReadRate).putExtra(FBReader.PRICE, "15");
        ActivityController<FBReader> reader = Robolectric.buildActivity(FBReader.class, intent).setup();
        // Recorded so that @After can close it.
        readers.add(reader);
        return reader;
    }

    public static View page(FBReader reader) {
        // The page is the first child of the content view's first child, so it depends on the
        // reader's layout nesting.
        return ((ViewGroup) ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    /**
     * Presses at (x, y) and advances the main looper's clock by holdMillis before releasing, so 10
     * ms acts as a tap and 1000 ms lets a long-press timer fire.
     */
    public static void touch(View page, float x, float y, long holdMillis) {
        long down = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        page.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the release posted, such as opening the tools or turning the page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject ask(String path) {
        JsonObject params = new JsonObject();
        params.addProperty("token", UserService.getInstance().getUserBean().getToken());
        params.addProperty("ebookId", "e403");
        // Returns the response's "data" object for the given path.
        return StandInApp.server.answer(path, params).getAsJsonObject("data");
    }

    @Test
    public void aMiddleTapOpensTheToolsWhoseFontSizeChangesThePages() throws Exception {
        FBReader reader = reader(true, 100).get();
        View page = page(reader);
        // The page's character count before the change, for comparison after the font grows.
        int chars = FBReader.myFBReaderApp.getTextView().getPageText().length();
        // A tap in the middle of the page opens the tools.
        touch(page, page.getWidth() / 2f, page.getHeight() / 2f, 10);
        ToolsPopup tools = (ToolsPopup) reader.getSupportFragmentManager().findFragmentByTag(ToolsPopup.class.getSimpleName());
        assertNotNull(tools);
        tools.getView().findViewById(R.id.layout_tools_rl_install).performClick();
        tools.getView().findViewById(R.id.popup_tools_tv_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // one step of the tools' sizes, from the first (50) to the second: a page holds less
        assertEquals(52, ZLTextView.FONT_SIZE.getValue());
        // A larger font leaves fewer characters on the page.
        assertTrue(FBReader.myFBReaderApp.getTextView().getPageText().length() < chars);
    }

    @Test
    public void aLongPressKeepsAHighlightThatShowsAgainOnReopening() throws Exception {
        ActivityController<FBReader> controller = reader(true, 100);
        View page = page(controller.get());
        // A long press at y = 10 lands on the first line and opens the selection panel.
        touch(page, page.getWidth() / 2f, 10, 1000);
        View panel = controller.get().findViewById(R.id.selection_panel_all_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.findViewById(R.id.selection_panel_rl_draw_line).performClick();
        assertFalse(DrawLineDaoHelper.getInstance().getAllEnableDrawLineDataById("e403").isEmpty());
        // The stored line's content is the text looked for in the server's marks.
        String line = DrawLineDaoHelper.getInstance().getAllEnableDrawLineDataById("e403").get(0).getContent();
        // The upload runs after the click, so the server is polled until it lists the line.
        StandInLooper.waitFor(() -> ask("/innovation-orchestration/api/ebook/mark/v100/allMark").toString().contains(line));
        assertTrue(ask("/innovation-orchestration/api/ebook/mark/v100/allMark").toString().contains(line));
        controller.pause().stop().destroy();

        // A second reader on the same book must show the kept highlight on its first page.
        reader(true, 100);
        assertFalse(FBReader.myFBReaderApp.getTextView().getHighlightsInPage().isEmpty());
    }

    @Test
    public void theBookmarksTabListsTheServersBookmarksAndATapGoesThere() throws Exception {
        FBReader reader = reader(true, 100).get();
        // The first bookmark the server holds for e403. The reader copies the server's bookmarks
        // to the device as it opens, so the test waits until they arrive.
        JsonObject bookmark = ask("/innovation-orchestration/api/ebook/mark/v100/allMark").getAsJsonArray("bookmarks").get(0).getAsJsonObject();
        StandInLooper.waitFor(() -> !DrawLineDaoHelper.getInstance().getAllEnableBookMark("e403").isEmpty());
        View page = page(reader);
        touch(page, page.getWidth() / 2f, page.getHeight() / 2f, 10);
        View tools = reader.getSupportFragmentManager().findFragmentByTag(ToolsPopup.class.getSimpleName()).getView();
        tools.findViewById(R.id.layout_tools_rl_catalogue).performClick();
        ((TabLayout) tools.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = tools.findViewById(R.id.view_pager);
        // The pager's item 1 is the bookmark fragment, whose list is read directly.
        RecyclerView marks = ((EBookSettingMarkFragment) ((ToolsPopup.PagerAdapter) pager.getAdapter()).getItem(1)).mRecyclerView;
        // the plain-text book has no contents, so no chapter title comes before the first bookmark
        assertEquals(bookmark.get("content").getAsString(), ((TextView) marks.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        marks.getChildAt(0).performClick();
        String start = bookmark.get("startPosition").getAsString();
        // Skips the first character and takes up to the first comma: a start of "[7,0,0]" gives
        // "7", which must be the paragraph the reader moved to.
        assertEquals(start.substring(1, start.indexOf(',')), "" + FBReader.myFBReaderApp.getTextView().getStartCursor().getParagraphIndex());
    }

    @Test
    public void aLineDrawnInAnEarlierVisitIsRemovedAndStaysRemoved() throws Exception {
        ActivityController<FBReader> controller = reader(true, 100);
        View page = page(controller.get());
        touch(page, page.getWidth() / 2f, 10, 1000);
        controller.get().findViewById(R.id.selection_panel_rl_draw_line).performClick();
        // Waits until the stored line has a tid before closing the reader.
        StandInLooper.waitFor(() -> DrawLineDaoHelper.getInstance().getAllEnableDrawLineDataById("e403").get(0).getTid() != null);
        controller.pause().stop().destroy();

        controller = reader(true, 100);
        page = page(controller.get());
        touch(page, page.getWidth() / 2f, 10, 1000);
        TextView action = controller.get().findViewById(R.id.selection_panel_tv_draw_line);
        // Pressing on a kept line offers its removal, not a new line.
        assertEquals(controller.get().getString(R.string.delete_draw_line), action.getText().toString());
        controller.get().findViewById(R.id.selection_panel_rl_draw_line).performClick();
        // The removal is done once the server's lineations list is empty.
        StandInLooper.waitFor(() -> ask("/innovation-orchestration/api/ebook/mark/v100/allMark").getAsJsonArray("lineations").size() == 0);
        controller.pause().stop().destroy();

        reader(true, 100);
        // A third reader shows no highlight, so the line came back neither from the device nor
        // from the server.
        assertTrue(FBReader.myFBReaderApp.getTextView().getHighlightsInPage().isEmpty());
    }

    @Test
    public void aPageReadAgainInASmallerFontIsKeptOnceInTheSchedule() throws Exception {
        // a reader of the tools' second size reads pages 1 and 3, then page 1 again in the first size
        ZLTextView.FONT_SIZE.setValue(52);
        FBReader reader = reader(true, 100).get();
        ZLTextView text = FBReader.myFBReaderApp.getTextView();
        // Each onPageTurned records the page just reached: first page 3, then the first page
        // again.
        text.gotoPage(3);
        reader.onPageTurned();
        text.gotoHome();
        reader.onPageTurned();
        View page = page(reader);
        touch(page, page.getWidth() / 2f, page.getHeight() / 2f, 10);
        ToolsPopup tools = (ToolsPopup) reader.getSupportFragmentManager().findFragmentByTag(ToolsPopup.class.getSimpleName());
        tools.getView().findViewById(R.id.layout_tools_rl_install).performClick();
        // Minus steps back from 52 to the first size, 50.
        tools.getView().findViewById(R.id.popup_tools_tv_minus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, ZLTextView.FONT_SIZE.getValue());
        tools.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // page 1 grown over the first record, and page 3 apart from it
        EBookScheduleData schedules = new Gson().fromJson(SharePreferencesUtil.getInstance().getString(app, "FBREADER", "EBOOK_SCHEDULE"), EBookScheduleData.class);
        // The first schedule entry's ebookRecord holds a JSON list of the pages read.
        java.util.List<EBookPosition> pages = new Gson().fromJson(schedules.eBookScheduleList.get(0).ebookRecord, new TypeToken<java.util.List<EBookPosition>>() {
        }.getType());
        // Two pages, not three: page 1, grown in the smaller font, replaced its earlier record.
        assertEquals(2, pages.size());
    }

    @Test
    public void leavingPutsPositionAndRecordOnTheServer() throws Exception {
        ActivityController<FBReader> controller = reader(true, 100);
        View page = page(controller.get());
        // A tap at the right edge turns the page forward.
        touch(page, page.getWidth() - 1, page.getHeight() / 2f, 10);
        int paragraph = FBReader.myFBReaderApp.getTextView().getStartCursor().getParagraphIndex();
        // The position must have moved past paragraph 0 for the later check to mean anything.
        assertNotEquals(0, paragraph);
        // Pausing alone sends position and record.
        controller.pause();
        // The trailing comma stops paragraph 1 from matching a stored 12.
        String position = "\"paragraphIndex\":" + paragraph + ",";
        // position and record go to the server as two requests, in either order
        StandInLooper.waitFor(() -> ask("/innovation-orchestration/api/ebook/position/v100/get").get("eBookRecordAndroid").getAsString().contains(position)
                && ask("/innovation-orchestration/api/ebook/record/v100/get").get("ebookRecord").getAsString().contains("e403"));
        assertTrue(ask("/innovation-orchestration/api/ebook/position/v100/get").get("eBookRecordAndroid").getAsString().contains(position));
        assertTrue(ask("/innovation-orchestration/api/ebook/record/v100/get").get("ebookRecord").getAsString().contains("e403"));
    }

    @Test
    public void theEndOfATrialOpensTheTrialEndScreenAndTheLastPageTheEndPage() throws Exception {
        // Not bought, with a trial rate of 10 on a book of about six pages.
        FBReader trial = reader(false, 10).get();
        View page = page(trial);
        touch(page, page.getWidth() - 1, page.getHeight() / 2f, 10);
        // The turn is refused: the reader stays on page 1 and starts the trial-end screen.
        assertEquals(1, FBReader.myFBReaderApp.getTextView().pagePosition().Current);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(EndFreeReadActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("15", started.getStringExtra("EBOOK_PRICE"));

        FBReader bought = reader(true, 100).get();
        page = page(bought);
        ZLTextView text = FBReader.myFBReaderApp.getTextView();
        // Jumps to the last page, Total, so the next forward tap goes past the end.
        text.gotoPage(text.pagePosition().Total);
        touch(page, page.getWidth() - 1, page.getHeight() / 2f, 10);
        // shadowOf(bought) takes the activity started by that reader.
        assertEquals(EBookReadActivity.class.getName(), shadowOf(bought).getNextStartedActivity().getComponent().getClassName());
    }

    /** An ebook database of version 1 that never had the draw-line table opens, and its new table has every column. */
    @Test
    public void aVersionOneDatabaseWithoutTheDrawLineTableOpens() {
        // Each database is created empty and marked version 1, so opening it through a helper runs
        // that helper's upgrade.
        for (String name : new String[]{"v1-business-db", "v1-ebook-db"}) {
            SQLiteDatabase old = app.openOrCreateDatabase(name, 0, null);
            old.setVersion(1);
            old.close();
        }
        // getWritableDatabase triggers the upgrade from version 1 in the helper's own package.
        SQLiteDatabase db = new com.norronex.business.dao.FBReaderDaoOpenHelper(app, "v1-business-db", null).getWritableDatabase();
        // The query fails if the table or either column is missing; the cursor is closed at once.
        db.rawQuery("SELECT STYLE_TYPE, MARK_TYPE FROM EBOOK_DRAW_LINE", null).close();
        db.close();
        db = new io.zaltevia.app.ebook.dao.FBReaderDaoOpenHelper(app, "v1-ebook-db", null).getWritableDatabase();
        db.rawQuery("SELECT STYLE_TYPE, MARK_TYPE FROM EBOOK_DRAW_LINE", null).close();
        db.close();
    }
}
