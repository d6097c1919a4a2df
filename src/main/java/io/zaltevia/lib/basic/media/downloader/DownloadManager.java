/*
 * Front end for the download feature: each create, start, stop or remove request becomes an Intent
 * built by DownloadService and sent with Context.startService. Before a create intent goes out, a
 * playlist row for the album, classify or speaker is looked up and saved through
 * DownloadPlayListDaoHelper on the caller's thread. Status and path queries read DownloadV3
 * records through DownloadV3PermissionHelper and treat status 3 as finished. batchUpdateUserData
 * separately fetches free and unlocked book ids with RxJava on the io scheduler and stores them as
 * comma-separated strings in keyed Json rows.
 */
package io.zaltevia.lib.basic.media.downloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;
import io.zaltevia.baselibrary.bean.common.BookContentModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.bean.DownloadPlayListTB;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.dao.DownloadPlayListDaoHelper;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.model.BookListResponseModel;
import io.zaltevia.lib.basic.model.BookModel;
import io.zaltevia.lib.basic.model.FreeBookFragmentModel;
import io.zaltevia.lib.basic.model.LimitOpenBookModel;
import io.zaltevia.lib.basic.service.DownloadService;
import io.zaltevia.lib.basic.service.UserService;
import io.valmeto.sdk.ubt.utils.LUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no download state in fields besides the two DAO helpers; every status is read from and
 * written to the database through them.
 */
public class DownloadManager {

    private static final String TAG = "DownloadManager";

    /**
     * Public constants for a fixed album entry: every id, publish time and total count is zero,
     * and VIPCoverUrl is null, so code that uses it must accept a missing cover.
     */
    public static final int VIPType = -1;
    public static final String VIPName = "书籍解读";
    public static final String VIPCoverUrl = null;
    public static final long AlbumBookId = 0;
    public static final long VIPAlbumId = 0;
    public static final long VIPProgramId = 0;
    public static final long VIPProgramPublishTime = 0;
    public static final long VIPFragmentId = 0;
    public static final int VIPTotalNo = 0;
    /**
     * Playlist DAO used for the saves in the create*Album helpers; the lookups in those helpers
     * call DownloadPlayListDaoHelper.getInstance() directly.
     */
    private final DownloadPlayListDaoHelper mAlbumDaoHelper;

    /**
     * Created lazily in getInstance behind a plain null check, with no locking.
     */
    private static DownloadManager sInstance;
    /**
     * Static, yet assigned in the private constructor, so it is non-null only after getInstance
     * has run once; every DownloadV3 query and the status reset go through it.
     */
    private static DownloadV3PermissionHelper mDaoHelper;
    private static final String LOG_TAG = DownloadManager.class.getSimpleName();

    /**
     * Only getInstance calls this; both helper singletons are captured here.
     */
    private DownloadManager() {
        mDaoHelper = DownloadV3PermissionHelper.getInstance();
        mAlbumDaoHelper = DownloadPlayListDaoHelper.getInstance();
    }

    /**
     * Looks up the current user's playlist row keyed by project type and album id, builds a new
     * row when none is found, fills album name, cover, total count and type, then saves it with
     * addData. The create methods call this before sending their intent, so the grouping row is
     * written before the service is asked to download.
     */
    private void createDownloadAlbum(long uid, long albumId, int totalNo, String name, int type, String coverURL, int projectType) {
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(projectType)
                .setAlbumId(albumId)
                .create();
        DownloadPlayListTB downloadPlayListTB = DownloadPlayListDaoHelper.getInstance().getDataByClassify(UserService.getUserId(), projectResourceIdModel);
        if (downloadPlayListTB == null)
            downloadPlayListTB = new DownloadPlayListTB();
            downloadPlayListTB.setUserId(String.valueOf(uid));
            downloadPlayListTB.setAlbumId(albumId);
            downloadPlayListTB.setTotalNo(totalNo);
            downloadPlayListTB.setAlbumName(name);
            downloadPlayListTB.setType(type);
            downloadPlayListTB.setBookCoverUrl(coverURL);
            downloadPlayListTB.setProjectType(projectType);
        mAlbumDaoHelper.addData(downloadPlayListTB);
    }

    /**
     * Same pattern as createDownloadAlbum, but the playlist row is keyed by project type and
     * classify id and carries the classify name instead of album fields. Returns 0L on every path.
     */
    private long createDownloadEveryDayAlbum(String uid, String classifyId, String classifyName, String coverURL, int projectType) {
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(projectType)
                .setClassifyId(classifyId)
                .create();
        DownloadPlayListTB downloadPlayListTB = DownloadPlayListDaoHelper.getInstance().getDataByClassify(UserService.getUserId(), projectResourceIdModel);
        if (downloadPlayListTB == null)
            downloadPlayListTB = new DownloadPlayListTB();
            downloadPlayListTB.setUserId(uid);
            downloadPlayListTB.setBookCoverUrl(coverURL);
            downloadPlayListTB.setClassifyId(classifyId);
            downloadPlayListTB.setClassifyName(classifyName);
            downloadPlayListTB.setProjectType(projectType);
        mAlbumDaoHelper.addData(downloadPlayListTB);
        return 0L;
    }

    /**
     * Playlist row keyed by project type and speaker id; createFeifanDownload passes its albumId
     * as speakerId and albumName as speakerName, so Feifan groups are stored under those values
     * together with the summary.
     */
    private void createDownloadFeifanAlbum(String uid, String speakerId, String speakerName, String coverURL, String albumSummary, int projectType) {


        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(projectType)
                .setSpeakerId(speakerId)
                .create();
        DownloadPlayListTB downloadPlayListTB = DownloadPlayListDaoHelper.getInstance().getDataByClassify(UserService.getUserId(), projectResourceIdModel);
        if (downloadPlayListTB == null)
            downloadPlayListTB = new DownloadPlayListTB();
            downloadPlayListTB.setUserId(uid);
            downloadPlayListTB.setBookCoverUrl(coverURL);
            downloadPlayListTB.setSpeakerId(speakerId);
            downloadPlayListTB.setSpeakerName(speakerName);
            downloadPlayListTB.setAlbumSummary(albumSummary);
            downloadPlayListTB.setProjectType(projectType);
        mAlbumDaoHelper.addData(downloadPlayListTB);
    }

    /**
     * Creates the single instance on the first call and returns that same object afterwards.
     */
    public static DownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadManager();
        }
        return sInstance;
    }

    /**
     * Walks every DownloadV3 record of the current user; rows in status 0, 3 or any other value
     * are left untouched, so finished downloads keep status 3. Called only from initialize.
     */
    private void resetDownloadsStatus() {
        List<DownloadV3> downloadsList = mDaoHelper.getAllData(UserService.getUserId());

        for (DownloadV3 downloadsTB : downloadsList) {
            int status = downloadsTB.getStatus();
            // Downloads left in status 2 or 1 are put back to status 0
            if (status == 2 || status == 1) {
                downloadsTB.setStatus(0);
                // Each changed row is saved on its own; with no records the loop does nothing.
                mDaoHelper.addData(downloadsTB);
            }
        }
    }

    /**
     * Calls the three refresh methods in order on a new thread, but each only subscribes an
     * Observable on the io scheduler and returns, so the network requests overlap and may finish
     * in any order. They write different Json keys, so they do not overwrite each other's rows.
     */
    public void batchUpdateUserData(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LUtils.i("Test-Time", "batchUpdateUserData--start:" + System.currentTimeMillis());
                updateFreeBookFromNet(context);
                updateFeifanFreeBookFromNet(context);
                updateLimitBook();
            }
        }).start();
    }

    /**
     * Looks up a FIND-type record by classify id and resource id for the user from UserService;
     * true only when it exists with status 3, false when missing or in any other status.
     */
    public boolean checkIsFindDownloadComplete(long uid, String resourceId, String classifyId) {
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                .setClassifyId(classifyId)
                .setResourceId(resourceId)
                .create();
        DownloadV3 tb = DownloadV3PermissionHelper.getInstance().getDataByResourceId(UserService.getUserId(), projectResourceIdModel);
        if (tb != null) {
            // status 3: download completed
            if (tb.getStatus() == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only forwards to stopAll; no other teardown happens here.
     */
    public void cleanUp(final Context context) {
        stopAll(context);
    }

    /**
     * Returns without any work when url is null or empty, so neither a playlist row nor an intent
     * is created. Otherwise the album row is saved first and then the create intent with every
     * fragment field is sent; this overload passes no sourceType to the intent factory.
     */
    public void createDownload(final Context context, final long uid, final long albumId, final long programId, final long programPublishTime, final long fragmentId, final long fragmentPublishTime, final long albumPublishTime, final int totalNo, final int type, final String albumName, final String programName, final String fragmentName, final String coverURL, final String uri, final String url, final boolean is_encrypted, final int quality, final int projectType) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        createDownloadAlbum(uid, albumId, totalNo, albumName, type, coverURL, projectType);
        context.startService(DownloadService.createCreateDownloadIntent(context, albumId, programId, programPublishTime, fragmentId, fragmentPublishTime, albumPublishTime, programName, fragmentName, url, uri, coverURL, is_encrypted, quality,projectType));
    }

    /**
     * Same empty-url guard; the playlist row is keyed by classify id, and the intent is built with
     * is_encrypted fixed to false, so daily items are always created unencrypted.
     */
    public void createEveryDayDownload(final Context context, final long uid, final long fragmentId, final String classifyName, final String fragmentName, final String date, final String coverURL, final String uri, final String url,final String albumSummary,final String classifyId,final int projectType) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        createDownloadEveryDayAlbum(String.valueOf(uid), classifyId, classifyName, coverURL, projectType);
        context.startService(DownloadService.createCreateEveryDayDownloadIntent(context, fragmentId, url, uri, coverURL, false, albumSummary, classifyId, fragmentName, date, projectType));
    }

    /**
     * Same empty-url guard; albumId and albumName fill the speaker fields of the playlist row,
     * while the intent gets albumId, chapter and program data plus speakerName.
     */
    public void createFeifanDownload(final Context context, final long uid, final String albumId, final long chapterId, final long programId, final long programPublishTime, final String albumName, final String coverURL, final String albumSummary, final String programName, final String speakerName, final String uri, final String url, final boolean is_encrypted, int projectType) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        createDownloadFeifanAlbum(String.valueOf(uid), albumId, albumName, coverURL, albumSummary, projectType);
        context.startService(DownloadService.createCreateFeifanDownloadIntent(context, albumId, chapterId, programId, programPublishTime, programName, speakerName, uri, url, is_encrypted, projectType));
    }

    /**
     * All three list queries are scoped to the current user from UserService; the split into
     * completed and incomplete is done by the DAO helper.
     */
    public List<DownloadV3> getAllDownloads() {
        return mDaoHelper.getAllData(UserService.getUserId());
    }

    public List<DownloadV3> getCompletedDownloads() {
        return mDaoHelper.getCompletedDownloads(UserService.getUserId());
    }

    public List<DownloadV3> getIncompletedDownloads() {
        return mDaoHelper.getIncompletedDownloads(UserService.getUserId());
    }

    /**
     * Delegates with downloadType 0, so only records of that source type are found.
     */
    public String getLocalFilePath(final long uid, final String resourceId, final int projectType, final long fragmentId) {
        return getLocalFilePath(uid, resourceId, projectType, fragmentId, 0);
    }

    /**
     * Returns null when no record matches project type, resource id and fragment id for this uid
     * and sourceType, or when the record is not at status 3. For a completed record it checks the
     * stored local path on disk: the path if the file exists, otherwise an empty string, so
     * callers must tell null (no completed record) apart from "" (recorded as complete but file
     * absent).
     */
    public String getLocalRealFilePath(final long uid, final String resourceId, final int projectType, final long fragmentId, int sourceType) {
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(projectType)
                .setResourceId(resourceId)
                .setFragmentId(fragmentId)
                .create();
        DownloadV3 downloadTB = mDaoHelper.getDataByResourceId(uid, projectResourceIdModel,sourceType);
        if (downloadTB == null) {
            return null;
        }
        if (downloadTB.getStatus() != 3) {
            return null;
        }
        String filename = downloadTB.getLocalPath();
        File file = new File(filename);
        if (file.exists()) {
            return filename;
        } else {
            return "";
        }
    }

    /**
     * Resets statuses before starting DownloadService with a plain intent. Both steps share one
     * try block, so if the reset throws the service is not started and the exception is only
     * logged.
     */
    public void initialize(final Context context) {
        try {
            resetDownloadsStatus();
            context.startService(new Intent(context, DownloadService.class));
        } catch (Exception ex) {
            LogUtil.e(LOG_TAG, "Error occurs when resetting download status." + ex);
        }
    }

    /**
     * True when a FIND-type record with this classify id and resource id exists in any status,
     * unlike checkIsFindDownloadComplete, which also needs status 3. The DAO call takes no user
     * id.
     */
    public boolean isAdded(long uid, String resourceId, String classifyId) {
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                .setClassifyId(classifyId)
                .setResourceId(resourceId)
                .create();
        if (mDaoHelper.getDataInClassifyByResourceId(projectResourceIdModel) != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the key from project type, resource id and fragment id and reports true only for an
     * existing record with status 3; the two-argument overload does the same with a caller-built
     * key.
     */
    public boolean isDownloadCompleted(final long uid, final int projectType, final long fragmentId, final String resourceId) {
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(projectType)
                .setResourceId(resourceId)
                .setFragmentId(fragmentId)
                .create();

        DownloadV3 tb = mDaoHelper.getDataByResourceId(uid, projectResourceIdModel);
        if (tb != null) {
            if (tb.getStatus() == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Delegates with sourceType 0.
     */
    public void removeDownload(final Context context, final ProjectResourceIdModel projectResourceIdModel) {
        removeDownload(context, projectResourceIdModel, 0);
    }

    /**
     * Sends the start-all intent; which downloads start is decided in DownloadService.
     */
    public void startAll(final Context context) {
        context.startService(DownloadService.createStartAllIntent(context));
    }

    /**
     * Delegates with sourceType 0.
     */
    public void startDownload(final Context context, final long uid, final long albumId, final int projectType) {
        startDownload(context, uid, albumId, projectType, 0);
    }

    /**
     * Sends the stop-all intent, then clears DownloadDispatcher's thread pool manager on the
     * calling thread; startService returns at once, so the clear runs before the service has
     * handled the intent.
     */
    public void stopAll(final Context context) {
        context.startService(DownloadService.createStopAllIntent(context));
        DownloadDispatcher.ThreadPoolManager.getInstance().clear();
    }

    /**
     * Builds the stop intent with sourceType 0 directly instead of calling the six-argument
     * overload.
     */
    public void stopDownload(final Context context, final long uid, final long albumId, final String resourceId, final int projectType) {
        context.startService(DownloadService.createStopDownloadIntent(context, uid, albumId, resourceId, projectType, 0));
    }

    /**
     * Shared error sink for the refresh chains: null is ignored, otherwise the trace is printed
     * and posted to the Bugly crash reporter as a caught exception. Giving subscribe an error
     * consumer keeps RxJava from raising an unhandled-error exception.
     */
    private void handleError(Throwable tr) {
        if (tr == null) {
            return;
        }
        tr.printStackTrace();
        CrashReport.postCatchedException(tr);
    }

    /**
     * Second stage of the free-book refresh: fetches free fragments, appends their book ids to
     * books and their fragment ids to fragments, then saves both Json rows. The buffers and Json
     * objects come from updateFreeBookFromNet and are changed in place.
     */
    @SuppressLint("CheckResult")
    public void updateBookFragment(final Json jsonBook, final StringBuffer books, final Json jsonFragment, final StringBuffer fragments) {
        // subscribeOn puts the request and the consumer on an io thread; the returned Disposable
        // is dropped, which is what the CheckResult suppression covers.
        Observable.just(1).subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<List<FreeBookFragmentModel>>>>() {

                    @Override
                    public ObservableSource<BaseJavaResponseModel<List<FreeBookFragmentModel>>> apply(Integer o) throws Exception {
                        return ApiService.getFreeFragments();
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<List<FreeBookFragmentModel>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<FreeBookFragmentModel>> baseJavaResponseModel) throws Exception {
                        List<FreeBookFragmentModel> bookFragments = baseJavaResponseModel.getData();
                        // A null or empty list still saves both rows with the buffers as received,
                        // so the first stage's ids persist.
                        if (bookFragments == null || bookFragments.size() == 0) {
                            jsonBook.setData(books.toString());
                            JsonDaoHelper.getInstance().addData(jsonBook);

                            jsonFragment.setData(fragments.toString());
                            JsonDaoHelper.getInstance().addData(jsonFragment);
                            return;
                        }

                        for (int i = 0, len_i = bookFragments.size(); i < len_i; i++) {
                            Long bookId = bookFragments.get(i).getBookId();
                            if (bookId > 0) {
                                // Adds a separator only when the buffer ends in something other
                                // than a comma. Example: books "5,7" with ids [9, 12] gives
                                // "5,7,9,12": a comma before 9, then 9, a comma since 9 is not
                                // last, then 12 with no comma after.
                                if (books.length() > 0 && books.charAt(books.length() - 1) != ',') {
                                    books.append(",");
                                }
                                books.append(bookId);
                                if (i != len_i - 1) {
                                    books.append(",");
                                }
                            }
                            // Every positive fragment id is followed by a comma, so ids 11 and 12
                            // add "11,12,"; ids of zero or less are dropped.
                            if (bookFragments.get(i).getFragments() != null
                                    && bookFragments.get(i).getFragments().size() > 0) {
                                for (int j = 0, len_j = bookFragments.get(i).getFragments().size(); j < len_j; j++) {
                                    Long fragmentId = bookFragments.get(i).getFragments().get(j).getFragmentId();
                                    if (fragmentId > 0) {
                                        fragments.append(fragmentId).append(",");
                                    }
                                }
                            }
                        }

                        // Rows are saved only here or in the empty-list branch, so a failed
                        // fragment request leaves both stored rows as they were.
                        jsonBook.setData(books.toString());
                        JsonDaoHelper.getInstance().addData(jsonBook);

                        jsonFragment.setData(fragments.toString());
                        JsonDaoHelper.getInstance().addData(jsonFragment);

                        LogUtil.i("updateData", "常规免费书籍 --->>> " + books.toString() + "\t\t" + jsonFragment.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }
                });
    }

    /**
     * Fetches the free Feifan book list and stores its positive ids under key DATA_506; a null or
     * empty list returns before any read or write, keeping the old row.
     */
    @SuppressLint("CheckResult")
    public void updateFeifanFreeBookFromNet(final Context context) {
        Observable.just(1).subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>>>() {

                    @Override
                    public Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> apply(Integer o) throws Exception {
                        return ApiService.getAllFreeBookList(context);
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<List<FeifanBookListItemModel>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<FeifanBookListItemModel>> baseJavaResponseModel) throws Exception {
                        List<FeifanBookListItemModel> bookListItemModels = baseJavaResponseModel.getData();
                        if (bookListItemModels == null || bookListItemModels.size() == 0) {
                            return;
                        }

                        // An existing row is reused so its creation time is kept; a new row gets
                        // the current time.
                        Json json = JsonDaoHelper.getInstance().getDataById("DATA_506");
                        if (json == null) {
                            json = new Json();
                            json.setData_type("DATA_506");
                            json.setCreateTime(String.valueOf(System.currentTimeMillis()));
                        }
                        StringBuffer list = new StringBuffer();
                        // A comma follows each kept id unless it sits in the last slot: ids [4, 0,
                        // 6] give "4,6", while [4, 6, 0] give "4,6," because the comma after 6 is
                        // written before the final 0 is skipped.
                        for (int i = 0, len = bookListItemModels.size(); i < len; i++) {
                            Long bookId = bookListItemModels.get(i).getBookId();
                            if (bookId != null && bookId > 0) {
                                list.append(bookId);
                                if (i != len - 1) {
                                    list.append(",");
                                }
                            }
                        }
                        // The new string replaces the stored data, so ids absent from this
                        // response drop out.
                        json.setData(list.toString());
                        JsonDaoHelper.getInstance().addData(json);

                        LogUtil.i("updateData", "非凡免费 --->>> " + list.toString() + "\n" + json.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }
                });
    }

    /**
     * First stage of the free-book refresh: requests the free book list, collects book ids and
     * their content fragment ids into two buffers, and passes them with the DATA_501 and DATA_502
     * rows to updateBookFragment, which does the saving. Nothing is written here.
     */
    @SuppressLint("CheckResult")
    public void updateFreeBookFromNet(final Context context) {
        Observable.just(1).subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BookListResponseModel>>() {

                    @Override
                    public Observable<BookListResponseModel> apply(Integer o) throws Exception {
                        // The token is added only for a logged-in user; page 1 with size 10000
                        // lets up to 10000 books return in one request.
                        Map<String, Object> paramMap = new HashMap<>();
                        if (UserService.getInstance().isLoggedIn()) {
                            paramMap.put("token", UserService.getInstance().getUserBean().getToken());
                        }
                        paramMap.put("pageSize", 10000);
                        paramMap.put("page", 1);
                        return ApiService.getFreeBookList(paramMap);
                    }
                })
                .subscribe(new Consumer<BookListResponseModel>() {
                    @Override
                    public void accept(BookListResponseModel bookListModel) throws Exception {
                        // A null model or an empty books list skips the second stage, so neither
                        // row is written and updateBookFragment is not called; the timing log
                        // still runs.
                        if (bookListModel != null) {
                            List<BookModel> books = bookListModel.books;
                            if (books != null && books.size() > 0) {

                                Json jsonBook = JsonDaoHelper.getInstance().getDataById("DATA_501");
                                if (jsonBook == null) {
                                    jsonBook = new Json();
                                    jsonBook.setData_type("DATA_501");
                                    jsonBook.setCreateTime(String.valueOf(System.currentTimeMillis()));
                                }

                                Json jsonFragment = JsonDaoHelper.getInstance().getDataById("DATA_502");
                                if (jsonFragment == null) {
                                    jsonFragment = new Json();
                                    jsonFragment.setData_type("DATA_502");
                                    jsonFragment.setCreateTime(String.valueOf(System.currentTimeMillis()));
                                }

                                StringBuffer bookList = new StringBuffer();
                                StringBuffer fragmentList = new StringBuffer();

                                for (int i = 0, len_i = books.size(); i < len_i; i++) {

                                    Long bookId = books.get(i).id;
                                    // Same last-slot comma rule as the Feifan list: ids [5, 7, 0]
                                    // give "5,7,", and updateBookFragment's separator check then
                                    // continues that buffer without doubling the comma.
                                    if (bookId != null && bookId > 0) {
                                        bookList.append(bookId);
                                        if (i != len_i - 1) {
                                            bookList.append(",");
                                        }
                                    }

                                    // Fragment ids come from each book's contents array; each
                                    // positive one is written with a trailing comma.
                                    BookContentModel[] fragments = books.get(i).contents;
                                    if (fragments != null && fragments.length > 0) {
                                        for (int j = 0, len_j = fragments.length; j < len_j; j++) {
                                            long fragmentId = fragments[j].fragmentId;
                                            if (fragmentId > 0) {
                                                fragmentList.append(fragmentId).append(",");
                                            }
                                        }
                                    }
                                }

                                LogUtil.i("updateData", "免费书籍 --->>> " + bookList.toString() + "\t\t" + jsonBook.toString());
                                // Called inside this consumer on the io thread, so the fragment
                                // request starts only after the book list has been processed.
                                updateBookFragment(jsonBook, bookList, jsonFragment, fragmentList);
                            }
                        }
                        LUtils.i("Test-Time","batchUpdateUserData--updateFreeBookFromNet:"+System.currentTimeMillis());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }
                });
    }

    /**
     * Fetches the logged-in user's unlocked book ids and stores the lists limitedBookIds,
     * permanentBookIds and athenaBookIds under keys DATA_508_, DATA_509_ and DATA_510_ followed by
     * the user's uid. Returns before any request when nobody is logged in.
     */
    @SuppressLint("CheckResult")
    public void updateLimitBook() {
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }
        // observeOn moves the flatMap and the consumer onto an io thread once just(1) emits, so
        // the request is made there.
        Observable.just(1).observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<LimitOpenBookModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<LimitOpenBookModel>> apply(@NonNull Integer integer) throws Exception {
                        return ApiService.getLimitOpenBookList();
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<LimitOpenBookModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<LimitOpenBookModel> baseJavaResponseModel) throws Exception {
                        LogUtil.i("updateData", "权益书籍" + baseJavaResponseModel.getData());
                        // A null response or null data ends the call with no writes.
                        if (baseJavaResponseModel == null || baseJavaResponseModel.getData() == null) {
                            return;
                        }
                        int[] limitedOpenBooks = baseJavaResponseModel.getData().limitedBookIds;
                        // Each list is written only when present and non-empty; otherwise its
                        // stored row keeps its earlier value. Every positive id gets a trailing
                        // comma, so [3, 0, 8] becomes "3,8,".
                        if (limitedOpenBooks != null && limitedOpenBooks.length > 0) {
                            // The uid in the key keeps each user's unlocks in a separate row.
                            Json json=JsonDaoHelper.getInstance().getDataById("DATA_508_"+UserService.getInstance().getUserBean().getUid());
                            if (json==null){
                                json=new Json();
                                json.setData_type("DATA_508_"+UserService.getInstance().getUserBean().getUid());
                                json.setCreateTime(String.valueOf(System.currentTimeMillis()));
                            }
                            StringBuffer list = new StringBuffer();
                            for (int i = 0, len = limitedOpenBooks.length; i < len; i++) {
                                if (limitedOpenBooks[i] > 0) {
                                    list.append(limitedOpenBooks[i]);
                                    list.append(",");
                                }
                            }
                            json.setData(list.toString());
                            JsonDaoHelper.getInstance().addData(json);
                            LogUtil.i("updateData", "限时解锁 --->>> " + list.toString() + "\n" + json.toString() + "\n" + baseJavaResponseModel.getData().toString());
                        }

                        // Same build and save steps as the limited list, under the DATA_509_ key.
                        int[] permanentOpenBooks = baseJavaResponseModel.getData().permanentBookIds;
                        if (permanentOpenBooks != null && permanentOpenBooks.length > 0) {
                            Json json=JsonDaoHelper.getInstance().getDataById("DATA_509_"+UserService.getInstance().getUserBean().getUid());
                            if (json==null){
                                json=new Json();
                                json.setData_type("DATA_509_"+UserService.getInstance().getUserBean().getUid());
                                json.setCreateTime(String.valueOf(System.currentTimeMillis()));
                            }
                            StringBuffer list = new StringBuffer();
                            for (int i = 0, len = permanentOpenBooks.length; i < len; i++) {
                                if (permanentOpenBooks[i] > 0) {
                                    list.append(permanentOpenBooks[i]);
                                    list.append(",");
                                }
                            }
                            json.setData(list.toString());
                            JsonDaoHelper.getInstance().addData(json);
                            LogUtil.i("updateData", "长久解锁 --->>> " + list.toString() + "\n" + json.toString() + "\n" + baseJavaResponseModel.getData().toString());
                        }

                        // Same steps again for athenaBookIds, under the DATA_510_ key.
                        int[] athenaBookIds = baseJavaResponseModel.getData().athenaBookIds;
                        if (athenaBookIds != null && athenaBookIds.length > 0) {
                            Json json=JsonDaoHelper.getInstance().getDataById("DATA_510_"+UserService.getInstance().getUserBean().getUid());
                            if (json==null){
                                json=new Json();
                                json.setData_type("DATA_510_"+UserService.getInstance().getUserBean().getUid());
                                json.setCreateTime(String.valueOf(System.currentTimeMillis()));
                            }
                            StringBuffer list = new StringBuffer();
                            for (int i = 0, len = athenaBookIds.length; i < len; i++) {
                                if (athenaBookIds[i] > 0) {
                                    list.append(athenaBookIds[i]);
                                    list.append(",");
                                }
                            }
                            json.setData(list.toString());
                            JsonDaoHelper.getInstance().addData(json);
                            LogUtil.i("updateData", "长久非凡解锁 --->>> " + list.toString() + "\n" + json.toString() + "\n" + baseJavaResponseModel.getData().toString());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }
                });
    }


    /**
     * Same lookup and status-3 check as getLocalRealFilePath, but it returns the record's url
     * field and does not check the file system; null when there is no record or it is not at
     * status 3.
     */
    public String getLocalFilePath(long uid, String resourceId, int projectType, long fragmentId, int downloadType) {
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(projectType)
                .setResourceId(resourceId)
                .setFragmentId(fragmentId)
                .create();

        DownloadV3 downloadTB = mDaoHelper.getDataByResourceId(uid, projectResourceIdModel, downloadType);
        if (downloadTB == null) {
            return null;
        }
        if (downloadTB.getStatus() != 3) {
            return null;
        }
        String filename = downloadTB.getUrl();
        return filename;
    }

    /**
     * Reads fragmentId, resourceId and projectType straight from the model, so the model must be
     * non-null; the removal itself is carried out by DownloadService.
     */
    public void removeDownload(final Context context, final ProjectResourceIdModel projectResourceIdModel, int sourceType) {
        context.startService(DownloadService.createRemoveDownloadIntent(context, projectResourceIdModel.fragmentId, projectResourceIdModel.resourceId,projectResourceIdModel.projectType,sourceType));
    }


    /**
     * Album-based start for one user and project type, tagged with sourceType; the four-argument
     * overload passes 0.
     */
    public void startDownload(final Context context, final long uid, final long albumId, final int projectType, int sourceType) {
        context.startService(DownloadService.createStartDownloadIntent(context, uid, albumId, projectType, sourceType));
    }

    /**
     * Same stop intent as the five-argument overload but with the caller's sourceType.
     */
    public void stopDownload(final Context context, final long uid, final long albumId, final String resourceId, final int projectType, int sourceType) {
        context.startService(DownloadService.createStopDownloadIntent(context, uid, albumId, resourceId, projectType, sourceType));
    }

    /**
     * Signature-based overloads name the target by klass_sig and speaker_sig; this one delegates
     * with sourceType 0.
     */
    public void startDownload(final Context context, final String klass_sig, final String speaker_sig, final int gettingStatus) {
        startDownload(context, klass_sig, speaker_sig, gettingStatus, 0);
    }

    /**
     * Unlike the signature-based start, this stop intent carries no sourceType.
     */
    public void stopDownload(final Context context, final String klass_sig, final String speaker_sig, final int gettingStatus) {
        context.startService(DownloadService.createStopDownloadIntent(context, klass_sig, speaker_sig, gettingStatus));
    }

    public void startDownload(final Context context, final String klass_sig, final String speaker_sig, final int gettingStatus, int sourceType) {
        context.startService(DownloadService.createStartDownloadIntent(context, klass_sig, speaker_sig, gettingStatus, sourceType));
    }


    /**
     * Same as the createDownload overload without sourceType, except that sourceType is forwarded
     * to the intent factory.
     */
    public void createDownload(final Context context, final long uid, final long albumId, final long programId, final long programPublishTime, final long fragmentId, final long fragmentPublishTime, final long albumPublishTime, final int totalNo, final int type, final String albumName, final String programName, final String fragmentName, final String coverURL, final String uri, final String url, final boolean is_encrypted, final int quality, final int projectType, int sourceType) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        createDownloadAlbum(uid, albumId, totalNo, albumName, type, coverURL, projectType);
        context.startService(DownloadService.createCreateDownloadIntent(context, albumId, programId, programPublishTime, fragmentId, fragmentPublishTime, albumPublishTime, programName, fragmentName, url, uri, coverURL, is_encrypted, quality, projectType, sourceType));
    }

    /**
     * Feifan create with sourceType forwarded; the same empty-url guard and speaker-keyed playlist
     * row apply.
     */
    public void createFeifanDownload(final Context context, final long uid, final String albumId, final long chapterId, final long programId, final long programPublishTime, final String albumName, final String coverURL, final String albumSummary, final String programName, final String speakerName, final String uri, final String url, final boolean is_encrypted, int projectType, int sourceType) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        createDownloadFeifanAlbum(String.valueOf(uid), albumId, albumName, coverURL, albumSummary, projectType);
        context.startService(DownloadService.createCreateFeifanDownloadIntent(context, albumId, chapterId, programId, programPublishTime, programName, speakerName, uri, url, is_encrypted, projectType, sourceType));
    }

    /**
     * Takes a caller-built key and returns true only when a record exists for uid with status 3;
     * uses the DAO lookup without a source type.
     */
    public boolean isDownloadCompleted(final long uid, ProjectResourceIdModel projectResourceIdModel) {
        DownloadV3 tb = mDaoHelper.getDataByResourceId(uid, projectResourceIdModel);
        if (tb != null) {
            if (tb.getStatus() == 3) {
                return true;
            }
        }
        return false;
    }

}
