/*
 * Robolectric tests that open the FBReader activity on a small two-chapter EPUB written into the
 * app's files directory, then check what it shows, remembers and stores. open() starts the reader
 * through FBReader.openBookActivity, takes back the Intent that call recorded on the application
 * shadow and builds the activity from it. tools() and toChapterTwo() drive the tools popup and the
 * contents list with clicks and main-looper idles. Results are read through FBReader's static
 * fields, such as myFBReaderApp, and through the DrawLineDaoHelper singleton. Before each test the
 * router is initialised and io work is made synchronous, and the io scheduler handler is reset
 * after it.
 */
package org.geometerplus.android.fbreader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import com.alibaba.android.arouter.launcher.ARouter;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.ebook.dao.DrawLineDaoHelper;
import io.zaltevia.app.ebook.pop.ToolsPopup;
import io.zaltevia.ebook.app.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class FBReaderTest {

    /**
     * Robolectric's application for the running test; its files directory holds the book that
     * epub() writes and the path the missing-file test names.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The app's Application starts the router before any screen. */
    @Before
    public void initRouter() {
        ARouter.init(app);
    }

    /**
     * The reader asks the server for its place and its record as it opens, and this reader is not
     * logged in: each answer's toast, posted from an io thread after the test had ended, ran inside
     * the next test's Robolectric set-up, before its application, and failed it. The io work runs on
     * the thread that asks for it, so that every answer comes within its own test.
     */
    @Before
    public void ioOnTheAskingThread() {
        // Every Schedulers.io() use gets the trampoline, which runs each task at once on the
        // calling thread, so no io work is still pending when a test ends.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void ioOnItsOwnThreads() {
        // A null handler puts Schedulers.io() back to its usual thread pool, so the change does
        // not carry over to other test classes in the same JVM.
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    /**
     * Writes a minimal EPUB and overwrites book.epub on each call: container.xml points at
     * OEBPS/content.opf, whose spine orders c1 then c2. Chapter one yields three paragraphs (the
     * heading and two p), numbered 0 to 2, so chapter two's heading is paragraph 3 and its
     * sentence is paragraph 4, the numbers the tests below expect.
     */
    private File epub() throws IOException {
        File file = new File(app.getFilesDir(), "book.epub");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            put(zip, "META-INF/container.xml", "<container><rootfiles><rootfile full-path=\"OEBPS/content.opf\"/></rootfiles></container>");
            put(zip, "OEBPS/content.opf", "<package><manifest><item id=\"c1\" href=\"c1.xhtml\"/><item id=\"c2\" href=\"c2.xhtml\"/></manifest>"
                    + "<spine><itemref idref=\"c1\"/><itemref idref=\"c2\"/></spine></package>");
            put(zip, "OEBPS/c1.xhtml", "<html><body><h1>Chapter One</h1><p>It was a quiet morning.</p><p>The sea was calm.</p></body></html>");
            put(zip, "OEBPS/c2.xhtml", "<html><body><h1>Chapter Two</h1><p>Then the wind rose.</p></body></html>");
        }
        return file;
    }

    /**
     * One archive entry: its path inside the zip and its text as UTF-8 bytes.
     */
    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    /** Opens the book the way SkipFBReaderUtils does and starts the reader with that intent. */
    private ActivityController<FBReader> open(String path) {
        BookCollectionShadow collection = new BookCollectionShadow();
        collection.bindToService(app, null);
        // This call only starts an activity; the book id "42" and the title "Sea Story" given here
        // are what the first test reads back from FBReader's static fields.
        FBReader.openBookActivity(app, collection.getBookByFile(path), "42", path, true, "9.9", 20, false, path, 1, "Sea Story");
        // Robolectric records started intents on the application shadow instead of launching them,
        // so the intent is taken back here and checked to target FBReader before the activity is
        // built from it.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FBReader.class.getName(), started.getComponent().getClassName());
        // setup() runs create, start and resume and makes the activity visible, so the page is
        // laid out before any assertion.
        return Robolectric.buildActivity(FBReader.class, started).setup();
    }

    @Test
    public void openingAnEpubShowsItsFirstPageAndChapterStarts() throws IOException {
        FBReader reader = open(epub().getPath()).get();

        assertTrue(reader.getWindow().getDecorView().findViewById(android.R.id.content) != null);
        // The page widget is the first child of the content view's first child; tools() clicks
        // that same view.
        assertTrue(((android.view.ViewGroup) ((android.view.ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0) instanceof ZLAndroidWidget);
        assertTrue(FBReader.myFBReaderApp.getTextView().getPageText().startsWith("Chapter One"));
        // Chapter starts as paragraph indexes: chapter one at 0, chapter two at 3, after chapter
        // one's heading and two paragraphs.
        assertEquals(Arrays.asList(0, 3), FBReader.mChapterNumber);
        assertEquals("42", FBReader.mEBookId);
        assertEquals("Sea Story", FBReader.mEBookTitle);
        assertTrue(FBReader.mIsBought);
    }

    @Test
    public void reopeningResumesWhereTheReaderLeft() throws IOException {
        String path = epub().getPath();
        ActivityController<FBReader> first = open(path);
        // Paragraph 3 is chapter two's heading; the first activity is torn down completely before
        // the second opens the same path, and the second must start at that paragraph.
        FBReader.myFBReaderApp.getTextView().gotoPosition(3, 0, 0);
        first.pause().stop().destroy();

        FBReader second = open(path).get();

        assertEquals(3, FBReader.myFBReaderApp.getTextView().getStartCursor().getParagraphIndex());
        assertEquals(3, second.mCurrentParagraph);
    }

    /** A middle tap on the page opens the tools. */
    private static ToolsPopup tools(FBReader reader) {
        ((ViewGroup) ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        // Idling the main looper runs the work the click posted, so the ToolsPopup fragment is
        // added under its simple class name before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return (ToolsPopup) reader.getSupportFragmentManager().findFragmentByTag(ToolsPopup.class.getSimpleName());
    }

    /** Tools, 目录, the second chapter's row. */
    private static void toChapterTwo(FBReader reader) {
        View catalogue = tools(reader).getView();
        catalogue.findViewById(R.id.layout_tools_rl_catalogue).performClick();
        // Idling lets the catalogue open; the test then takes row 1 of its list as chapter two,
        // and idles again so the jump is done before returning.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) catalogue.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFontChangeAfterAContentsJumpStaysOnTheChapterJumpedTo() throws IOException {
        FBReader reader = open(epub().getPath()).get();
        toChapterTwo(reader);

        // A second tools() call opens a fresh popup after the jump; the install control opens its
        // settings and popup_tools_tv_add changes the font, which lays the text out again.
        View settings = tools(reader).getView();
        settings.findViewById(R.id.layout_tools_rl_install).performClick();
        settings.findViewById(R.id.popup_tools_tv_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After that new layout the page must still start at paragraph 3, chapter two's heading,
        // and not at the place before the jump.
        assertEquals(3, FBReader.myFBReaderApp.getTextView().getStartCursor().getParagraphIndex());
    }

    @Test
    public void aLineDrawnAfterAContentsJumpShowsOnThePageJumpedTo() throws Exception {
        FBReader reader = open(epub().getPath()).get();
        toChapterTwo(reader);

        // a long press on the first line selects its sentence, the heading
        View page = io.zaltevia.app.ebook.FBReaderTest.page(reader);
        io.zaltevia.app.ebook.FBReaderTest.touch(page, page.getWidth() / 2f, 10, 1000);
        reader.findViewById(R.id.selection_panel_rl_draw_line).performClick();

        ZLTextView text = FBReader.myFBReaderApp.getTextView();
        assertTrue(text.getPageText().startsWith("Chapter Two"));
        // The first highlight on the page must span offsets 0 to 11, the length of "Chapter Two",
        // which is the whole heading.
        assertArrayEquals(new int[]{0, "Chapter Two".length()}, text.getHighlightsInPage().get(0));
    }

    @Test
    public void aLineDrawnInTheLastChapterIsStoredWithThatChapter() throws Exception {
        FBReader reader = open(epub().getPath()).get();
        toChapterTwo(reader);

        // a long press on the line below the heading selects "Then the wind rose."
        View page = io.zaltevia.app.ebook.FBReaderTest.page(reader);
        io.zaltevia.app.ebook.FBReaderTest.touch(page, 1, page.getHeight() / 2f, 1000);
        reader.findViewById(R.id.selection_panel_rl_draw_line).performClick();

        // paragraph 4, chapter 1, after the 11 characters of "Chapter Two"
        assertEquals("[4,0,0,1,11]", DrawLineDaoHelper.getInstance().getAllEnableDrawLineData().get(0).getStartPosition());
    }

    @Test
    public void aMissingBookFileClosesTheReader() {
        // epub() is not called, so nothing exists at this path; the reader is expected to finish
        // itself instead of showing a page.
        FBReader reader = open(new File(app.getFilesDir(), "gone.epub").getPath()).get();

        assertTrue(reader.isFinishing());
    }
}
