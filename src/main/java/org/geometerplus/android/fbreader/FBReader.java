/*
 * onCreate reads the intent extras into static and instance fields, then binds the book collection
 * service; only in that callback does it open the book, compute chapter starts, restore the
 * position, build the selection panel, show stored highlights, ask the server for marks and
 * register on EventBus. Every page turn and every dismissal of the tools passes through
 * onPageTurned, which holds a trial to its free pages and then records the page; onPause saves and
 * uploads the position and schedule. Highlights arrive as EventBus events, are drawn on the text
 * view, are sent through the presenter, and the response callbacks then update the local draw-line
 * store. mReadSince is shared by onResume, onCreate and recordPage so that each stretch of reading
 * time is counted once.
 */
package org.geometerplus.android.fbreader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.zaltevia.app.ebook.activity.EBookReadActivity;
import io.zaltevia.app.ebook.bean.CancelDrawLine;
import io.zaltevia.app.ebook.bean.DrawLine;
import io.zaltevia.app.ebook.bean.EBookImage;
import io.zaltevia.app.ebook.bean.EBookInfoModel;
import io.zaltevia.app.ebook.bean.EBookLocation;
import io.zaltevia.app.ebook.bean.EBookLocationData;
import io.zaltevia.app.ebook.bean.EBookPosition;
import io.zaltevia.app.ebook.bean.EBookSchedule;
import io.zaltevia.app.ebook.bean.EBookScheduleData;
import io.zaltevia.app.ebook.bean.EBookShareInfo;
import io.zaltevia.app.ebook.bean.FinishFBReader;
import io.zaltevia.app.ebook.bean.SetDrawLine;
import io.zaltevia.app.ebook.bean.ShareContentDrawLine;
import io.zaltevia.app.ebook.bean.ShareContentDrawLineInfo;
import io.zaltevia.app.ebook.bean.UpdateDrawLine;
import io.zaltevia.app.ebook.contract.FBReaderContract;
import io.zaltevia.app.ebook.dao.DrawLineDaoHelper;
import io.zaltevia.app.ebook.expose.manager.EbookProviderManager;
import io.zaltevia.app.ebook.pop.EBookSharePopup;
import io.zaltevia.app.ebook.pop.ToolsPopup;
import io.zaltevia.app.ebook.presenter.FBReaderPresenter;
import io.zaltevia.app.ebook.utils.MergePagePositionUtils;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.bean.EBookAllMark;
import io.zaltevia.bean.EBookDrawLine;
import io.zaltevia.bean.EBookDrawLineDataModel;
import io.zaltevia.ebook.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.fbreader.DataUtil;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.fbreader.util.TextSnippet;
import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The e-book reader screen: opens the decrypted book file through the text engine and shows its
 * pages from where this user left off. A tap on the middle opens the tools, a long press the
 * selection panel, whose highlights it shows and sends to the server; it keeps the pages read and
 * the position, locally and on the server; at the end of a trial's free part it opens the
 * trial-end screen, at the end of the book the end page. The static fields describe the book being
 * read; the project's popups and utilities read them.
 */
public class FBReader extends BaseActivity implements FBReaderContract.FBReaderView, ZLAndroidWidget.PageListener {

    /**
     * Intent extra keys: openBookActivity writes them and onCreate reads them back.
     */
    public static final String EBOOK_ID = "EBOOK_ID";
    public static final String EBOOK_TITLE = "EBOOK_TITLE";
    public static final String CHAPTER_TITLE = "CHAPTER_TITLE";
    public static final String FILE_PATH = "FILE_PATH";
    public static final String BOOK_FILE_PATH = "BOOK_FILE_PATH";
    public static final String IS_BOUGHT = "IS_BOUGHT";
    public static final String PRICE = "PRICE";
    public static final String TRIAL_READ_RATE = "TRIAL_READ_RATE";
    public static final String IS_OFF_SHELF = "IS_OFF_SHELF";
    public static final String FROM_PAGE = "FROM_PAGE";

    public static FBReaderApp myFBReaderApp;
    public static String mEBookId;
    public static String mEBookTitle;
    /**
     * Kept non-null so the user comparisons in findLocation, currentSchedule and readedTime can
     * call equals on it.
     */
    public static String mUserId = "";
    public static boolean mIsBought;
    public static boolean mIsShowTools;
    /** Paragraph indices of the chapter starts, ascending. */
    public static List<Integer> mChapterNumber = new ArrayList<>();
    public static List<EBookImage> mEBookImageList = new ArrayList<>();

    /** Position of the page being shown: paragraph, element and character. */
    public int mCurrentParagraph;
    public int mCurrentElement;
    public int mCurrentChar;

    private BookCollectionShadow mBookCollection;
    private Book mBook;
    private FBReaderPresenter mFBReaderPresenter;
    private ZLAndroidWidget mWidget;
    private SelectionPopup mSelectionPopup;
    private String mPrice;
    private String mFilePath;
    private int mTrialReadRate;
    private boolean mIsOffShelf;
    private ShareContentDrawLine mShareContentDrawLine;
    /** When the reading time last went into the schedule. */
    private long mReadSince;

    public static void openBookActivity(Context context, Book book, String eBookId, String chapterTitle, String filePath,
                                        boolean isBought, String price, int trialReadRate, boolean isOffShelf,
                                        String bookFilePath, int fromPage, String title) {
        Intent intent = new Intent(context, FBReader.class);
        intent.putExtra(EBOOK_ID, eBookId);
        intent.putExtra(CHAPTER_TITLE, chapterTitle);
        intent.putExtra(FILE_PATH, filePath);
        intent.putExtra(IS_BOUGHT, isBought);
        intent.putExtra(PRICE, price);
        intent.putExtra(TRIAL_READ_RATE, trialReadRate);
        intent.putExtra(IS_OFF_SHELF, isOffShelf);
        // A given Book's own file path takes precedence over bookFilePath; onCreate looks the book
        // up again by this path.
        intent.putExtra(BOOK_FILE_PATH, book != null ? book.getFile().getPath() : bookFilePath);
        intent.putExtra(FROM_PAGE, fromPage);
        intent.putExtra(EBOOK_TITLE, title);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openBookActivity(Context context, Book book, String eBookId, String filePath,
                                        boolean isBought, String price, int trialReadRate, boolean isOffShelf,
                                        String bookFilePath, int fromPage, String title) {
        // With no chapter title, onCreate falls back to the stored position.
        openBookActivity(context, book, eBookId, null, filePath, isBought, price, trialReadRate, isOffShelf,
                bookFilePath, fromPage, title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mEBookId = intent.getStringExtra(EBOOK_ID);
        mEBookTitle = intent.getStringExtra(EBOOK_TITLE);
        mIsBought = intent.getBooleanExtra(IS_BOUGHT, false);
        mPrice = intent.getStringExtra(PRICE);
        mFilePath = intent.getStringExtra(FILE_PATH);
        // When the extra is absent the default is 100, which freePages treats as no trial limit.
        mTrialReadRate = intent.getIntExtra(TRIAL_READ_RATE, 100);
        mIsOffShelf = intent.getBooleanExtra(IS_OFF_SHELF, false);
        String userId = SharePreferencesUtil.getInstance().getString(this, "FBREADER", "USER_ID");
        mUserId = userId == null ? "" : userId;

        mBookCollection = new BookCollectionShadow();
        // The static engine is replaced on every onCreate; other classes reach the current book
        // through it.
        myFBReaderApp = new FBReaderApp(mBookCollection);
        RelativeLayout root = new RelativeLayout(this);
        mWidget = new ZLAndroidWidget(this) {
            /** Every move of the view (page turn, jump, font change) resets the widget: the position is kept there. */
            @Override
            public void reset() {
                super.reset();
                keepCurrentPosition();
            }
        };
        root.addView(mWidget, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        // Everything that needs the book waits for the service binding. Until then mBook and the
        // presenter stay null, and onPause skips its saving.
        mBookCollection.bindToService(getApplicationContext(), () -> {
        String bookFilePath = intent.getStringExtra(BOOK_FILE_PATH);
        // A missing path or an unknown file closes the screen before anything is set up.
        mBook = bookFilePath == null ? null : mBookCollection.getBookByFile(bookFilePath);
        if (mBook == null) {
            finish();
            return;
        }
        myFBReaderApp.openBook(mBook);
        // Must follow openBook, because the TOC comes from the model that openBook loads.
        mChapterNumber = chapterStarts(myFBReaderApp.Model.TOCTree);
        gotoStoredPosition(intent.getStringExtra(CHAPTER_TITLE));

        mSelectionPopup = new SelectionPopup(myFBReaderApp);
        mSelectionPopup.createControlPanel(this, root);
        // Created hidden; showSelection shows and places it on a long press.
        mSelectionPopup.hide_();
        mWidget.setOnClickListener(v -> showTools());
        mWidget.setOnLongClickListener(v -> showSelection());
        mWidget.setPageListener(this);
        mFBReaderPresenter = new FBReaderPresenter(this, this);
        // Local lines are drawn first, so importMarks can later skip the server marks that match
        // them.
        for (EBookDrawLine drawLine : DrawLineDaoHelper.getInstance().getAllEnableDrawLineDataById(mEBookId)) {
            highlight(drawLine, true);
        }
        mFBReaderPresenter.onRequestGetMarkList(mEBookId);
        // Reading time is counted from here.
        mReadSince = System.currentTimeMillis();
        EventBus.getDefault().register(this);
        // Runs the first page check: a restored position past the free part is pulled back, and
        // the opening page is recorded.
        onPageTurned();
        });
    }

    /** Goes to the chapter of that title, else to where this user last read this book. */
    private void gotoStoredPosition(String chapterTitle) {
        // Only entries returned by subtrees() that carry a reference can match; the jump lands at
        // the start of the paragraph.
        if (chapterTitle != null) {
            for (TOCTree entry : myFBReaderApp.Model.TOCTree.subtrees()) {
                if (chapterTitle.equals(entry.getText()) && entry.getReference() != null) {
                    myFBReaderApp.BookTextView.gotoPosition(entry.getReference().ParagraphIndex, 0, 0);
                    return;
                }
            }
        }
        EBookLocation location = findLocation(locations());
        if (location != null && location.eBookRecordAndroid != null) {
            // The stored offset holds an element index (uploadReading writes mCurrentElement
            // there), so element and paragraph are restored and the char index starts at 0.
            myFBReaderApp.BookTextView.gotoPosition(location.eBookRecordAndroid.paragraphIndex, location.eBookRecordAndroid.offset, 0);
        }
    }

    private EBookLocationData locations() {
        String json = SharePreferencesUtil.getInstance().getString(this, "FBREADER", "EBOOK_LOCATION");
        // Missing or empty JSON gives an empty object with a non-null list, so callers can iterate
        // and append without null checks.
        EBookLocationData data = json == null || json.isEmpty() ? null : new Gson().fromJson(json, EBookLocationData.class);
        if (data == null) {
            data = new EBookLocationData();
        }
        if (data.eBookLocationList == null) {
            data.eBookLocationList = new ArrayList<>();
        }
        return data;
    }

    private EBookLocation findLocation(EBookLocationData data) {
        for (EBookLocation location : data.eBookLocationList) {
            // The first entry for this user and book wins.
            if (mUserId.equals(location.userId) && mEBookId != null && mEBookId.equals(location.ebookId)) {
                return location;
            }
        }
        return null;
    }

    /** The tool bar over the page, in a window of the whole screen that shows the page around its panels. */
    private void showTools() {
        // On dismissal, jumps made from the tools go through onPageTurned, so they are checked
        // against the free part and recorded.
        ToolsPopup toolsPopup = new ToolsPopup.Builder(this, 0)
                .setOnDismissListener(this::onPageTurned)
                .create();
        toolsPopup.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
        toolsPopup.show(getSupportFragmentManager(), ToolsPopup.class.getSimpleName());
    }

    private boolean showSelection() {
        int[] area = mWidget.getSelectionArea();
        // No selection under the finger: returning false leaves the long click unconsumed.
        if (area == null) {
            return false;
        }
        // When the selection overlaps a stored line, the panel acts on that line rather than on a
        // new selection.
        EBookDrawLine line = lineAt(myFBReaderApp.getTextView().getSelectedSnippet());
        if (line != null) {
            // A shown line: the popup offers its removal, by the positions that FBView holds for it.
            myFBReaderApp.getTextView().clearSelection();
            SelectionPopup.mIsJustDraw = false;
            FBView.mEBookDrawLine = line;
            FBView.mStartPositionStr = line.getStartPosition();
            FBView.mEndPositionStr = line.getEndPosition();
            FBView.mStartPosition = position(line.getStartPosition());
            FBView.mEndPosition = position(line.getEndPosition());
        }
        // The third argument is the line's style, or -1 when there is no line or it has no style.
        mSelectionPopup.isShowCancelDrawLine(line != null, mIsOffShelf, line == null || line.getStyleType() == null ? -1 : line.getStyleType());
        myFBReaderApp.showPopup(SelectionPopup.ID);
        // Posted to the widget's queue, so the move runs after the current message, once showPopup
        // has been handled.
        mWidget.post(() -> mSelectionPopup.move(area[0], area[1], area[2], area[3], area[4], area[5]));
        return true;
    }

    /** The shown line that the selection under the finger reaches into; null when it lies on none. */
    private EBookDrawLine lineAt(TextSnippet selection) {
        for (EBookDrawLine line : DrawLineDaoHelper.getInstance().getAllEnableDrawLineDataById(mEBookId)) {
            ZLTextPosition start = position(line.getStartPosition());
            ZLTextPosition end = position(line.getEndPosition());
            if (start != null && end != null && start.compareTo(selection.getEnd()) < 0 && selection.getStart().compareTo(end) < 0) {
                return line;
            }
        }
        return null;
    }

    /** A trial reader may read this many pages; a bought book or a trial rate of 100 has no limit. */
    private int freePages() {
        int total = myFBReaderApp.getTextView().pagePosition().Total;
        // Rounds up, with at least one page. Total 200 at rate 15 gives (3000+99)/100 = 30; total
        // 7 at rate 10 gives 169/100 = 1; rate 0 gives 0, raised to 1.
        return mIsBought || mTrialReadRate >= 100 ? total : Math.max(1, (total * mTrialReadRate + 99) / 100);
    }

    @Override
    public void onPageTurned() {
        ZLTextView textView = myFBReaderApp.getTextView();
        // Any open popup is closed first, so the selection panel does not stay over the new page.
        myFBReaderApp.hideActivePopup();
        // A page beyond the free count is replaced by the last free page, redrawn, and the
        // trial-end flow starts.
        if (textView.pagePosition().Current > freePages()) {
            textView.gotoPage(freePages());
            mWidget.reset();
            mWidget.repaint();
            endFreeRead();
        }
        // Kept after the possible clamp, so the stored position stays inside the free part.
        keepCurrentPosition();
        recordPage();
    }

    @Override
    public void onBookEnd() {
        // A trial reaching the book's end is treated as the end of its free part; only a full
        // reader gets the end page.
        if (!mIsBought && mTrialReadRate < 100) {
            endFreeRead();
        } else {
            EBookReadActivity.showActivity(this, mEBookId, mIsOffShelf, mEBookTitle);
        }
    }

    /** The trial has reached the end of its free part: it is used up, and the trial-end screen offers the book. */
    private void endFreeRead() {
        mFBReaderPresenter.onRequestEBookTrialRead(mEBookId);
        EbookProviderManager.getEbookJumpProvider().jumpEndFreeReadActivity(mPrice, mEBookId, mEBookTitle);
    }

    /** Adds the page shown to this user's reading schedule of the book, with the time read and the progress. */
    private void recordPage() {
        EBookScheduleData data = schedules();
        EBookSchedule schedule = currentSchedule(data);
        // The schedule's ebookRecord holds the pages read as JSON; a missing record starts an
        // empty list.
        List<EBookPosition> pages = schedule.ebookRecord == null ? null
                : new Gson().fromJson(schedule.ebookRecord, new TypeToken<List<EBookPosition>>() {
                }.getType());
        if (pages == null) {
            pages = new ArrayList<>();
        }
        ZLTextView textView = myFBReaderApp.getTextView();
        ZLTextPosition start = textView.getStartCursor();
        ZLTextPosition end = textView.pageEnd();
        EBookPosition page = new EBookPosition();
        // Pages are stored as [paragraph, element] pairs; the char index is dropped.
        page.startPosition = new int[]{start.getParagraphIndex(), start.getElementIndex()};
        page.endPosition = new int[]{end.getParagraphIndex(), end.getElementIndex()};
        if (pages.isEmpty()) {
            pages.add(page);
        } else {
            // The merge utility may leave a page to add in its static newEBookPosition; it is
            // appended and then cleared so that a later call does not add it again.
            MergePagePositionUtils.mergePagePosition(pages, page.startPosition[0] + "", page.startPosition[1] + "",
                    page.endPosition[0] + "", page.endPosition[1] + "", page);
            if (MergePagePositionUtils.newEBookPosition != null) {
                pages.add(MergePagePositionUtils.newEBookPosition);
                MergePagePositionUtils.newEBookPosition = null;
            }
        }
        long now = System.currentTimeMillis();
        ZLTextView.PagePosition position = textView.pagePosition();
        schedule.ebookRecord = new Gson().toJson(pages);
        // Fraction of pages, for example page 45 of 300 gives 0.15.
        schedule.progress = (double) position.Current / position.Total;
        // Once true it stays true, even if the reader later goes back.
        schedule.finished = schedule.finished || position.Current >= position.Total;
        // createTime accumulates reading milliseconds: the time since mReadSince is added, and
        // mReadSince moves to now so the same stretch is not counted again.
        schedule.createTime += now - mReadSince;
        schedule.updateTime = now;
        mReadSince = now;
        // The whole data set, for every user and book, is written back under one key.
        SharePreferencesUtil.getInstance().putString(this, "FBREADER", "EBOOK_SCHEDULE", new Gson().toJson(data));
    }

    private EBookScheduleData schedules() {
        String json = SharePreferencesUtil.getInstance().getString(this, "FBREADER", "EBOOK_SCHEDULE");
        EBookScheduleData data = json == null || json.isEmpty() ? null : new Gson().fromJson(json, EBookScheduleData.class);
        if (data == null) {
            data = new EBookScheduleData();
        }
        if (data.eBookScheduleList == null) {
            data.eBookScheduleList = new ArrayList<>();
        }
        return data;
    }

    private EBookSchedule currentSchedule(EBookScheduleData data) {
        for (EBookSchedule schedule : data.eBookScheduleList) {
            if (mUserId.equals(schedule.userId) && mEBookId != null && mEBookId.equals(schedule.ebookId)) {
                return schedule;
            }
        }
        // The new schedule is appended to data's list, so saving data saves it too.
        EBookSchedule schedule = new EBookSchedule();
        schedule.userId = mUserId;
        schedule.ebookId = mEBookId;
        data.eBookScheduleList.add(schedule);
        return schedule;
    }

    /** Keeps where this user is in this book, with the book's file, and sends position and schedule to the server. */
    private void uploadReading() {
        EBookLocationData data = locations();
        EBookLocation location = findLocation(data);
        if (location == null) {
            location = new EBookLocation();
            location.userId = mUserId;
            location.ebookId = mEBookId;
            data.eBookLocationList.add(location);
        }
        EBookLocation.EBookRecordAndroid record = new EBookLocation.EBookRecordAndroid();
        // Paragraphs before the first chapter give -1, which is stored as chapter 0.
        record.chapterIndex = Math.max(0, chapterIndex(mCurrentParagraph));
        record.paragraphIndex = mCurrentParagraph;
        // The element index goes into offset, which gotoStoredPosition reads back as the element.
        record.offset = mCurrentElement;
        record.timestamp = System.currentTimeMillis();
        location.eBookRecordAndroid = record;
        location.filePath = mFilePath;
        SharePreferencesUtil.getInstance().putString(this, "FBREADER", "EBOOK_LOCATION", new Gson().toJson(data));
        mFBReaderPresenter.onRequestEBookUploadPosition(mEBookId, new Gson().toJson(record));
        // Re-reads the stored schedules, so the one recordPage just wrote in onPause is what gets
        // sent.
        mFBReaderPresenter.onRequestEBookUploadRecord(mEBookId, currentSchedule(schedules()));
    }

    /**
     * Index of the last chapter starting at or before the paragraph, relying on ascending starts.
     * With starts [0, 12, 40], paragraph 30 gives 1, paragraph 40 gives 2, and an empty list gives
     * -1.
     */
    private static int chapterIndex(int paragraph) {
        int index = -1;
        for (int i = 0; i < mChapterNumber.size() && mChapterNumber.get(i) <= paragraph; i++) {
            index = i;
        }
        return index;
    }

    /** Shows or hides a stored line ("[paragraph,element,char,chapter,location]" at both ends) on the page. */
    private void highlight(EBookDrawLine drawLine, boolean show) {
        ZLTextPosition start = position(drawLine.getStartPosition());
        ZLTextPosition end = position(drawLine.getEndPosition());
        // Positions that cannot be parsed leave the page unchanged.
        if (start == null || end == null) {
            return;
        }
        if (show) {
            myFBReaderApp.getTextView().addHighlight(start, end);
        } else {
            myFBReaderApp.getTextView().removeHighlight(start, end);
        }
        // Redraws so the change appears without a page turn.
        mWidget.invalidate();
    }

    /** SelectionPopup keeps element indices of 2 or more 2 lower; they are shown where they were selected. */
    private static ZLTextPosition position(String stored) {
        // Anything shorter than three characters cannot hold brackets and a number.
        if (stored == null || stored.length() < 3) {
            return null;
        }
        // Drops the first and last characters (the brackets) and splits on commas; only the first
        // three numbers are used, and a non-number throws NumberFormatException.
        String[] parts = stored.substring(1, stored.length() - 1).split(",");
        if (parts.length < 3) {
            return null;
        }
        int element = Integer.parseInt(parts[1].trim());
        // "[4,5,0,…]" becomes element 7, while "[4,1,0,…]" keeps element 1.
        return new ZLTextFixedPosition(Integer.parseInt(parts[0].trim()), element < 2 ? element : element + 2,
                Integer.parseInt(parts[2].trim()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetDrawLineEvent(SetDrawLine event) {
        // Drawn and the selection cleared at once; the server save follows, and its response
        // callbacks store the server ids or mark the lines soft-added.
        for (EBookDrawLine drawLine : event.eBookDrawLineList) {
            highlight(drawLine, true);
        }
        myFBReaderApp.getTextView().clearSelection();
        mFBReaderPresenter.onRequestSetDrawLineList(event.eBookDrawLineList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelDrawLineEvent(CancelDrawLine event) {
        for (EBookDrawLine drawLine : event.eBookDrawLineList) {
            highlight(drawLine, false);
        }
        mFBReaderPresenter.onRequestRemoveDrawLineList(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDrawLineEvent(UpdateDrawLine event) {
        // Only lines that already have a server id are updated on the server.
        if (event.tid > 0) {
            mFBReaderPresenter.onRequestUpdateDrawLine(event.tid, event.styleType);
        }
    }

    @Override
    public void onResponseSetDrawLineListSuccess(List<EBookDrawLine> drawLineList, List<Long> lineId) {
        // Ids are paired with lines by index; the loop stops at the shorter list, and a null id
        // list updates nothing.
        for (int i = 0; i < drawLineList.size() && lineId != null && i < lineId.size(); i++) {
            drawLineList.get(i).setTid(lineId.get(i));
            DrawLineDaoHelper.getInstance().update(drawLineList.get(i));
        }
    }

    @Override
    public void onResponseSetDrawLineListFailed(List<EBookDrawLine> drawLineList) {
        for (EBookDrawLine drawLine : drawLineList) {
            // Flagged as soft-added in the local store when the server save fails.
            drawLine.setIsSoftAdd(true);
            DrawLineDaoHelper.getInstance().update(drawLine);
        }
    }

    @Override
    public void onResponseRemoveDrawLineListSuccess(List<EBookDrawLine> drawLineList) {
        for (EBookDrawLine drawLine : drawLineList) {
            // Rows are deleted locally only after the server confirms the removal.
            DrawLineDaoHelper.getInstance().delete(drawLine);
        }
    }

    /** Marks kept on the server that this device does not hold (made on another) are stored; the lines are shown. */
    @Override
    public void onResponseGetDrawLineListSuccess(EBookAllMark eBookAllMark) {
        if (eBookAllMark == null) {
            return;
        }
        // Lineations and bookmarks go through the same import with their own type; only lineations
        // are drawn.
        importMarks(eBookAllMark.getLineations(), DrawLine.TYPE_DRAW_LINE);
        importMarks(eBookAllMark.getBookmarks(), DrawLine.TYPE_BOOK_MARK);
    }

    private void importMarks(List<EBookDrawLineDataModel> marks, int markType) {
        if (marks == null) {
            return;
        }
        // A mark counts as known when a stored mark of the same type has the same start and end
        // strings.
        List<EBookDrawLine> local = markType == DrawLine.TYPE_BOOK_MARK ? DrawLineDaoHelper.getInstance().getAllBookMark(mEBookId)
                : DrawLineDaoHelper.getInstance().getAllDrawLineDataById(mEBookId);
        for (EBookDrawLineDataModel mark : marks) {
            EBookDrawLine line = DataUtil.translate(mark);
            boolean known = false;
            for (EBookDrawLine kept : local) {
                // Since && binds tighter than ||, a server mark with a null start always counts as
                // known and is never stored. String.valueOf turns a null end into "null".
                known |= line.getStartPosition() == null || line.getStartPosition().equals(kept.getStartPosition())
                        && String.valueOf(line.getEndPosition()).equals(kept.getEndPosition());
            }
            if (!known) {
                // The server's id moves into tid, the field that the update and set-response paths
                // use as the server id.
                line.setTid(line.getId());
                line.setId(null);
                line.setUid(mUserId);
                line.setIsSoftDelete(false);
                line.setMarkType(markType);
                DrawLineDaoHelper.getInstance().addData(line);
                if (markType == DrawLine.TYPE_DRAW_LINE) {
                    highlight(line, true);
                }
            }
        }
    }

    @Override
    public void onResponseEBookDetailsSuccess(EBookInfoModel model) {
    }

    @Override
    public void onResponseEBookDetailsFailed(Throwable e) {
    }

    @Override
    public void onResponseEBookShareInfoSuccess(EBookShareInfo shareInfo) {
    }

    /** The selection panel's share: the line's card, with the reader and the book from the server. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareContentDrawLineEvent(ShareContentDrawLine event) {
        // Kept until the share info arrives, then merged into it.
        mShareContentDrawLine = event;
        mFBReaderPresenter.onRequestEBookReadShareInfo(mEBookId);
    }

    @Override
    public void onResponseEBookReadShareInfoSuccess(ShareContentDrawLineInfo shareInfo) {
        // Without a pending share event, or without info from the server, nothing is shown.
        if (shareInfo == null || mShareContentDrawLine == null) {
            return;
        }
        shareInfo.textContent = mShareContentDrawLine.textContent;
        shareInfo.startParagraph = mShareContentDrawLine.startParagraph;
        shareInfo.endParagraph = mShareContentDrawLine.endParagraph;
        new EBookSharePopup.Builder(this)
                .showDrawLineView(true)
                .setShareContentDrawLineData(shareInfo)
                .showAtLocation(mWidget, Gravity.BOTTOM, 0, 0)
                .create().show();
    }

    /**
     * Called from the widget's reset, from every page turn and from onPause, so the fields follow
     * the page on screen.
     */
    private void keepCurrentPosition() {
        ZLTextPosition start = myFBReaderApp.getTextView().getStartCursor();
        mCurrentParagraph = start.getParagraphIndex();
        mCurrentElement = start.getElementIndex();
        mCurrentChar = start.getCharIndex();
    }

    private static List<Integer> chapterStarts(TOCTree root) {
        List<Integer> starts = new ArrayList<>();
        // Entries without a reference are skipped, so the indices of this list need not match TOC
        // positions.
        for (TOCTree entry : root.subtrees()) {
            if (entry.getReference() != null) {
                starts.add(entry.getReference().ParagraphIndex);
            }
        }
        return starts;
    }

    /**
     * How long this user has read this book, as the tools panel shows it: the time kept in the
     * stored reading schedule, in whole minutes plus one ("1小时6分钟" for 3,900,000 ms); "" when
     * no schedule of this user and book is stored.
     */
    public String readedTime() {
        String scheduleJson = SharePreferencesUtil.getInstance().getString(this, "FBREADER", "EBOOK_SCHEDULE");
        // Read afresh from storage, so it includes the time that recordPage has saved.
        EBookScheduleData data = scheduleJson == null ? null : new Gson().fromJson(scheduleJson, EBookScheduleData.class);
        if (data == null || data.eBookScheduleList == null) {
            return "";
        }
        for (EBookSchedule schedule : data.eBookScheduleList) {
            if (mUserId.equals(schedule.userId) && mEBookId != null && mEBookId.equals(schedule.ebookId)) {
                long hours = schedule.createTime / 3600000L;
                // The +1 makes anything under a minute show as 1 minute, for example 59,000 ms
                // gives "1" with no hour part.
                String minutes = (schedule.createTime % 3600000L / 60000L + 1) + getString(R.string.minute);
                return hours == 0 ? minutes : hours + getString(R.string.hour) + minutes;
            }
        }
        return "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishFBReaderEvent(FinishFBReader event) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Time spent paused is not counted: the next recordPage adds only the time since resuming.
        mReadSince = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mBook is null before the service binds or when the book was not found; nothing is saved
        // then.
        if (mBook != null) {
            keepCurrentPosition();
            myFBReaderApp.storePosition();
            // recordPage must save the schedule before uploadReading reads it back and sends it.
            recordPage();
            uploadReading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens only in the binding callback, so the screen may never have
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mBookCollection != null) {
            mBookCollection.unbind();
        }
    }
}
