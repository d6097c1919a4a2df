/*
 * Opens an e-book in FBReader, downloading it first when needed. downLoadGet saves the current
 * screen brightness, then looks up the book's stored location entry. If the entry's file path
 * points to an existing file, that file is decrypted to a cache copy and the reader activity is
 * opened. Otherwise downLoadFile fetches the file on a new thread and does the same in its success
 * callback. The static mIsFirstDownload flag is reset by each downLoadGet and shared by download
 * and decryption failures, allowing one retry in total; paths that end a request post a
 * DownLoadFinish event through EventBus.
 */
package io.zaltevia.app.ebook.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import io.zaltevia.app.ebook.bean.DownLoadFinish;
import io.zaltevia.app.ebook.bean.EBookLocation;
import io.zaltevia.app.ebook.bean.EBookLocationData;
import io.zaltevia.app.ebook.expose.entity.Constants;
import io.zaltevia.app.ebook.expose.entity.EBookData;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.ebook.app.R;
import io.zaltevia.lib.basic.util.DownloadUtil;
import io.zaltevia.lib.basic.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.fbreader.book.Book;
import org.greenrobot.eventbus.EventBus;

public class SkipFBReaderUtils {

    // 是否是第一次下载
    private static boolean mIsFirstDownload = true;

    /**
     * When a usable local file exists, decryption and opening run on the calling thread; otherwise
     * the work moves to a download thread.
     */
    public static void downLoadGet(Context context, BookCollectionShadow bs, EBookData eBookData) {
        mIsFirstDownload = true;
        int brightness = BrightnessUtils.getScreenBrightness(context);
        SharePreferencesUtil.getInstance().putInt(context, "TOOLS_POPUP", "ALL_BRIGHTNESS", brightness);
        String locationData = SharePreferencesUtil.getInstance().getString(context, "FBREADER", "EBOOK_LOCATION");
        if (StringUtil.isNotEmpty(locationData)) {
            EBookLocationData eBookLocationData = new Gson().fromJson(locationData, EBookLocationData.class);
            if (null != eBookLocationData) {
                List<EBookLocation> eBookLocationList = eBookLocationData.eBookLocationList;
                if (null != eBookLocationList && eBookLocationList.size() != 0) {
                    // isDownLoad becomes false only when an entry for this book id is found.
                    // Entries are matched by book id alone, whatever their user id; an empty path
                    // or a missing file sets the flag back so the book is fetched again.
                    boolean isDownLoad = true;
                    for (int i=0; i<eBookLocationList.size(); i++) {
                        EBookLocation eBookLocation = eBookLocationList.get(i);
                        if(StringUtil.isNotEmpty(eBookData.eBookId) && eBookData.eBookId.equals(eBookLocation.ebookId)) {
                            isDownLoad = false;
                            String localFilePath = eBookLocation.filePath;
                            if(StringUtil.isNullOrEmpty(localFilePath)) {
                                isDownLoad = true;
                                break;
                            }
                            File file = new File(localFilePath);
                            if(!file.exists()) {
                                isDownLoad = true;
                                break;
                            }
                            // 该本书已经下载过,也有解密后的文件路径存在，那就跳转阅读页
                            String mBookFilePath = getDecryptAfterPath(bs, context, localFilePath, eBookData);
                            if(!StringUtil.isNullOrEmpty(mBookFilePath)) {
                                if (bs != null) {
                                    Book bookByFile = bs.getBookByFile(mBookFilePath);
                                    // If the library has no book for the decrypted path,
                                    // decryption runs once more and the lookup is retried a single
                                    // time.
                                    if(null == bookByFile) {
                                        mBookFilePath = getDecryptAfterPath(bs, context, localFilePath, eBookData);
                                        bookByFile = bs.getBookByFile(mBookFilePath);
                                    }
                                    if(StringUtil.isNotEmpty(eBookData.chapterTitle)) {
                                        FBReader.openBookActivity(context, bookByFile, eBookData.eBookId, eBookData.chapterTitle, localFilePath, eBookData.isBought, eBookData.price,
                                                eBookData.trialReadRate, eBookData.isOffShelf, mBookFilePath, eBookData.fromPage, eBookData.title);
                                    } else {
                                        FBReader.openBookActivity(context, bookByFile, eBookData.eBookId, localFilePath, eBookData.isBought, eBookData.price,
                                                eBookData.trialReadRate, eBookData.isOffShelf, mBookFilePath, eBookData.fromPage, eBookData.title);
                                    }
                                }
                                // The event is posted even when bs is null and no reader was
                                // opened.
                                EventBus.getDefault().post(new DownLoadFinish());
                                break;
                            } else {
                                // 解密失败时已重新下载或已发送完成事件
                                break;
                            }
                        }
                    }
                    if (isDownLoad) {
                        // 下载此书，之后在onDownloadSuccess中解密后跳转阅读页
                        downLoadFile(context, bs, eBookData);
                    }
                } else {
                    downLoadFile(context, bs, eBookData);
                }
            } else {
                downLoadFile(context, bs, eBookData);
            }
        } else {
            // 该本书之前没有下载过，那就下载此书，之后在onDownloadSuccess中解密后跳转阅读页
            downLoadFile(context, bs, eBookData);
        }
    }

    /**
     * Starts a new thread on every call, including each retry. The file is saved as
     * eBookData.fileName under Constants.FILE_PATH.
     */
    public static void downLoadFile(Context context, BookCollectionShadow bs, EBookData eBookData) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    DownloadUtil.get().download(context, eBookData.path, Constants.FILE_PATH, eBookData.fileName, new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(File file, String downloadUrl) {
                            // A callback for a different URL opens nothing, but DownLoadFinish is
                            // still posted below.
                            if(eBookData.path.equals(downloadUrl)){
                                String filePath = file.getAbsolutePath();
                                String mBookFilePath = getDecryptAfterPath(bs, context, filePath, eBookData);
                                if (null == mBookFilePath) {
                                    // 解密失败时已重新下载或已发送完成事件
                                    return;
                                }
                                // Opening needs the downloaded file to still exist, a non-null
                                // collection and a library book for the decrypted path. If any of
                                // these is missing no reader opens, though the finish event is
                                // still sent.
                                if (file.exists()) {
                                    if (bs != null) {
                                        Book bookByFile = bs.getBookByFile(mBookFilePath);
                                        if(null != bookByFile) {
                                            ShowToast.Short(context, context.getResources().getString(R.string.download_success));
                                            if(StringUtil.isNotEmpty(eBookData.chapterTitle)) {
                                                FBReader.openBookActivity(context, bookByFile, eBookData.eBookId, eBookData.chapterTitle, filePath, eBookData.isBought, eBookData.price,
                                                        eBookData.trialReadRate, eBookData.isOffShelf, mBookFilePath, eBookData.fromPage, eBookData.title);
                                            } else {
                                                FBReader.openBookActivity(context, bookByFile, eBookData.eBookId, filePath, eBookData.isBought, eBookData.price,
                                                        eBookData.trialReadRate, eBookData.isOffShelf, mBookFilePath, eBookData.fromPage, eBookData.title);
                                            }
                                        }
                                    }
                                }
                            }
                            EventBus.getDefault().post(new DownLoadFinish());
                        }

                        @Override
                        public void onDownloading(int progress) {
                            LogUtil.i("EBook Downloading with progress = " + progress);
                        }

                        @Override
                        public void onDownloadFailed(Exception e) {
                            // 下载失败
                            if (mIsFirstDownload) {
                                // The first failure after downLoadGet retries once; a second
                                // failure posts the finish event instead.
                                mIsFirstDownload = false;
                                downLoadFile(context, bs, eBookData);
                            } else {
                                EventBus.getDefault().post(new DownLoadFinish());
                            }
                        }
                    });
                } catch (Exception e) {
                    // An exception while starting the download ends the request with the finish
                    // event.
                    EventBus.getDefault().post(new DownLoadFinish());
                    CrashReport.postCatchedException(new Exception("REVIEW_REPORT", e));
                }
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Decrypts the given file into a cache file named "1" plus the cleaned file name, so each book
     * uses one fixed cache path. Returns that path on success. On failure it returns null after
     * either starting one re-download or posting DownLoadFinish.
     */
    private static String getDecryptAfterPath(BookCollectionShadow bs, Context context, String filePath, EBookData eBookData) {
        // 解密后的文件路径
        String mBookFilePath = null;
        FileUtils fileUtils = new FileUtils();
        File cacheFile = fileUtils.createCacheFile("1" + FileUtils.getValidFileName(eBookData.fileName));
        // If the cache file cannot be created, the finish event is posted but decryption is still
        // tried on the same path.
        if(!cacheFile.exists()){
            try {
                cacheFile.createNewFile();
            } catch (IOException e) {
                EventBus.getDefault().post(new DownLoadFinish());
                CrashReport.postCatchedException(new Exception ("REVIEW_REPORT", e));
            }
        }
        mBookFilePath = cacheFile.getAbsolutePath();
        // The key is a fixed prefix joined with the book's configId.
        try {
            // 解密文件
            DESUtils.decryptFile(filePath, mBookFilePath, "DECRYPT_KEY_PREFIX_PLACEHOLDER" + eBookData.configId);
        } catch (Exception e) {
            LogUtil.i("alex SkipFBReaderUtils getDecryptAfterPath:" + e.getMessage());
            // 删除错的图书文件
            File oldFile = new File(filePath);
            // Deleting the source file makes the next downLoadGet find a missing file and download
            // again.
            oldFile.delete();
            CrashReport.postCatchedException(new Exception ("EXCEPTION_EBOOK_DECRYPT_FAILED", e));
            // This flag is shared with download failures, so at most one retry happens per
            // downLoadGet, whichever step failed.
            if(mIsFirstDownload) {
                mIsFirstDownload = false;
                downLoadFile(context, bs, eBookData);
            } else {
                EventBus.getDefault().post(new DownLoadFinish());
            }
            mBookFilePath = null;
        }
        return mBookFilePath;
    }
}
