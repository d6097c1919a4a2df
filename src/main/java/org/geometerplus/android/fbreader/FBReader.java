package org.geometerplus.android.fbreader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import io.zaltevia.app.ebook.bean.EBookImage;
import io.zaltevia.app.ebook.bean.EBookSchedule;
import io.zaltevia.app.ebook.bean.EBookScheduleData;
import io.zaltevia.app.ebook.bean.FinishFBReader;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.ebook.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The e-book reader screen: opens the decrypted book file through the text engine and shows its
 * pages. The static fields describe the book being read; the project's popups and utilities read
 * them.
 */
public class FBReader extends BaseActivity {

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
        intent.putExtra(BOOK_FILE_PATH, book != null ? book.getFile().getPath() : bookFilePath);
        intent.putExtra(FROM_PAGE, fromPage);
        intent.putExtra(EBOOK_TITLE, title);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openBookActivity(Context context, Book book, String eBookId, String filePath,
                                        boolean isBought, String price, int trialReadRate, boolean isOffShelf,
                                        String bookFilePath, int fromPage, String title) {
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
        String userId = SharePreferencesUtil.getInstance().getString(this, "FBREADER", "USER_ID");
        mUserId = userId == null ? "" : userId;

        mBookCollection = new BookCollectionShadow();
        mBookCollection.bindToService(getApplicationContext(), null);
        myFBReaderApp = new FBReaderApp(mBookCollection);
        setContentView(new ZLAndroidWidget(this));

        String bookFilePath = intent.getStringExtra(BOOK_FILE_PATH);
        mBook = bookFilePath == null ? null : mBookCollection.getBookByFile(bookFilePath);
        if (mBook == null) {
            finish();
            return;
        }
        myFBReaderApp.openBook(mBook);
        mChapterNumber = chapterStarts(myFBReaderApp.Model.TOCTree);
        keepCurrentPosition();
        EventBus.getDefault().register(this);
    }

    private void keepCurrentPosition() {
        ZLTextPosition start = myFBReaderApp.getTextView().getStartCursor();
        mCurrentParagraph = start.getParagraphIndex();
        mCurrentElement = start.getElementIndex();
        mCurrentChar = start.getCharIndex();
    }

    private static List<Integer> chapterStarts(TOCTree root) {
        List<Integer> starts = new ArrayList<>();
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
        EBookScheduleData data = scheduleJson == null ? null : new Gson().fromJson(scheduleJson, EBookScheduleData.class);
        if (data == null || data.eBookScheduleList == null) {
            return "";
        }
        for (EBookSchedule schedule : data.eBookScheduleList) {
            if (mUserId.equals(schedule.userId) && mEBookId != null && mEBookId.equals(schedule.ebookId)) {
                long hours = schedule.createTime / 3600000L;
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
    protected void onPause() {
        super.onPause();
        if (mBook != null) {
            keepCurrentPosition();
            myFBReaderApp.storePosition();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mBookCollection != null) {
            mBookCollection.unbind();
        }
    }
}
