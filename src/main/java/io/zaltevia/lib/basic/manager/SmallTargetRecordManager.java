/*
 * Keeps per-user records of playback progress for book fragments in a local table, mirrors the
 * goal state from server responses into the "zaltevia_normal" preferences under keys suffixed with
 * the user id, and uploads the records that belong to the user's stored book list.
 * updateRecordToSmallTarget creates or updates one record and marks it for upload;
 * uploadPlayRecord later gathers the records for the books in the book-list table (first fetching
 * that list from the server when the table is empty), posts them, and flags the sent rows as
 * uploaded. saveSmallTargetInfo and the two checkSmallTargetState overloads only write preference
 * keys that the other two methods read back. The state these parts share is therefore the
 * preference keys plus the two DAO tables.
 */
package io.zaltevia.lib.basic.manager;

import android.content.Context;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.SmallTargetBookListTB;
import io.zaltevia.bean.SmallTargetRecordTB;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.dao.SmallTargetBookListTBDaoHelper;
import io.zaltevia.lib.basic.dao.SmallTargetRecordTBDaoHelper;
import io.zaltevia.lib.basic.event.RefreshBookFragmentEvent;
import io.zaltevia.lib.basic.model.BookOverviewResponseModel;
import io.zaltevia.lib.basic.model.BookSmallTargetInfoModel;
import io.zaltevia.lib.basic.model.ExclusiveBookModel;
import io.zaltevia.lib.basic.model.NewUserBookListModel;
import io.zaltevia.lib.basic.model.PlayRecordRequestModel;
import io.zaltevia.lib.basic.model.SmallTargetDbModel;
import io.zaltevia.lib.basic.model.SmallTargetInfoResponseModel;
import io.zaltevia.lib.basic.service.UserService;
import io.valmeto.sdk.ubt.utils.LUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no per-instance state, so the singleton and the static methods work from the same
 * preferences and DAO helpers.
 */
public class SmallTargetRecordManager {

    /**
     * Created lazily by getInstance with an unsynchronized null check.
     */
    private static SmallTargetRecordManager nInstance = null;

    /**
     * 属性
     ********************/
    // 未上传
    public static final int UPLOAD_STATE_NEED_UPLOAD = 0;
    // 已经上传
    public static final int UPLOAD_STATE_UPLOADED = 1;
    // 播放未完成
    public static final String PLAY_STATE_UN_FINISH = "UnFinish";
    // 播放已完成
    public static final String PLAY_STATE_FINISH = "Finish";
    /**
     * 构造
     ****************************/
    private SmallTargetRecordManager() {
    }

    /**
     * 获得单例
     ****************************/
    public static SmallTargetRecordManager getInstance() {
        // Creates the instance on the first call and returns that same object on every later call.
        if (nInstance == null) {
            nInstance = new SmallTargetRecordManager();
        }
        return nInstance;
    }

    /**
     * 保存小目标信息
     */
    public static void saveSmallTargetInfo(Context context, BookOverviewResponseModel data) {
        // Writes nothing unless the response has goal info and hasSmallTarget is true, so earlier
        // values stay in place otherwise.
        if (data != null && data.smallTargetInfo != null && data.smallTargetInfo.hasSmallTarget) {
            BookSmallTargetInfoModel smallTargetInfoModel = data.smallTargetInfo;
            // Keys are built from this uid, so a null or non-positive id skips every write and
            // leaves no key like "SP_4_null".
            Long userId = UserService.getInstance().getUserBean().getUid();
            if (userId != null && userId > 0) {
                // Stored as the string "1", which uploadPlayRecord compares against with
                // "1".equals when it reads this key back.
                SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_4_" + userId, "1");

                // SP_6_ receives endTime here, and updateRecordToSmallTarget later reads it as a
                // Long to decide whether recording has stopped.
                SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_5_" + userId, smallTargetInfoModel.smallTargetStatus);
                SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_7_" + userId, smallTargetInfoModel.isExpired);
                SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_6_" + userId, smallTargetInfoModel.endTime);
                SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_9_" + userId, smallTargetInfoModel.isHidden);
            }
        }
    }

    /**
     * 更新播放历史表
     *
     * @param context
     * @param needUpdatePersent
     */
    public void updateRecordToSmallTarget(Context context, boolean needUpdatePersent, Long userId, long bookId,
                                          long fragmentId, int currentProgressInSeconds) {
        // Progress at or above this threshold marks a record as Finish; on the test channel the
        // threshold is 5 instead of 80.
        int COURSE_HAS_FINISH = 80;
        if (AppInfoUtils.isTestChannel(BaseLibApplication.getApplication()))
            COURSE_HAS_FINISH = 5;

        // Negative ids are rejected, but zero passes this check.
        if (userId < 0 || bookId < 0) {
            return;
        }

        // This is the endTime saved by saveSmallTargetInfo, or the expireTime saved during an
        // upload; when it is missing, the grace check below is skipped.
        Long endTime = SharePreferencesUtil.getInstance().get(context, "zaltevia_normal", "SP_6_" + userId, Long.class);

        // Recording stops once more than one day (86,400,000 ms) has passed since endTime; for
        // example, with endTime T, a call at T plus 25 hours returns without touching the table.
        if (endTime != null && TimeUtils.getSystemTime(context) > endTime + 24 * 60 * 60 * 1000) return;
        // Looks up the single existing row for this book, fragment and user, if one exists.
        SmallTargetRecordTB tb = SmallTargetRecordTBDaoHelper.getInstance().getItemByParams(bookId,
                fragmentId, userId);

        int finalCurrentProgressInSeconds = currentProgressInSeconds;
        boolean needUploadFlag = true;
        String playState;
        if (tb != null) {
            int newCurrentProgressInSeconds;
            // The stored value is the largest progress seen so far, compared against the incoming
            // value below.
            int oldCurrentProgressInSeconds = tb.getPercent();

            // A row that was already uploaded keeps that state only while both old and new
            // progress are below the threshold. With a threshold of 80, old 30 and new 50 leaves
            // it uploaded, but new 85 marks it for upload again so the Finish change gets sent.
            if (tb.getUploadState() == UPLOAD_STATE_UPLOADED
                    && (currentProgressInSeconds < COURSE_HAS_FINISH
                    && oldCurrentProgressInSeconds < COURSE_HAS_FINISH)) {
                needUploadFlag = false;
            }
            // Progress never goes down. Old 60 and new 40 keeps 60, which is why uploadPlayRecord
            // can pass 0 without erasing earlier progress.
            if (currentProgressInSeconds > oldCurrentProgressInSeconds) {
                newCurrentProgressInSeconds = currentProgressInSeconds;
            } else {
                newCurrentProgressInSeconds = oldCurrentProgressInSeconds;
            }
            final int newCurrentProgressePercent = newCurrentProgressInSeconds;
            finalCurrentProgressInSeconds = newCurrentProgressePercent;

            tb.setPercent(newCurrentProgressePercent);
        } else {
            // A new row starts with its creation time and the given progress; its upload state is
            // set to 0 below, because needUploadFlag is still true on this path.
            tb = new SmallTargetRecordTB();
            tb.setUid(String.valueOf(userId));
            tb.setBookId(bookId);
            tb.setFragmentId(fragmentId);
            tb.setCreateTime(String.valueOf(TimeUtils.getSystemTime(context)));
            tb.setPercent(finalCurrentProgressInSeconds);
        }

        // When the flag is false, the row keeps its earlier uploaded state.
        if (needUploadFlag)
            tb.setUploadState(UPLOAD_STATE_NEED_UPLOAD);

        // The play state is based on the kept (maximum) progress, so a row that reached Finish
        // stays Finish.
        if (finalCurrentProgressInSeconds < COURSE_HAS_FINISH)
            playState = PLAY_STATE_UN_FINISH;
        else
            playState = PLAY_STATE_FINISH;

        tb.setPlayStatus(playState);

        // The update time is stored as a millisecond string; uploadPlayRecord parses it back with
        // Long.parseLong to use as the play time.
        tb.setUpdateTime(String.valueOf(TimeUtils.getSystemTime(context)));
        // addData is used for both new and existing rows; how it handles an existing key depends
        // on that helper.
        SmallTargetRecordTBDaoHelper.getInstance().addData(tb);
    }

    /**
     * 上传历史表
     */
    public void uploadPlayRecord(Context context, String token) {
        // Uploads without recording any progress first; the zero book and fragment ids are never
        // used because the flag is false.
        uploadPlayRecord(context, token, false, 0L, 0L);
    }

    /**
     * 上传历史表
     */
    public void uploadPlayRecord(Context context, String token, boolean isNeedUpdatePencent, long bookId, long fragmentId) {

        // A one-element array so the anonymous stages can read the uid captured when the call
        // starts.
        final Long[] userId = new Long[1];
        userId[0] = UserService.getInstance().getUserBean().getUid();
        // Records sent by this call only; read by this call's success consumer.
        final List<SmallTargetRecordTB> sentRecordList = new ArrayList<>();

        // Four chained stages run on the io scheduler. They check login and choose the source of
        // the book list, load that list, build the request from matching records, then upload. An
        // exception thrown in any stage skips the rest and goes to the error consumer.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Integer integer) throws Exception {

                        // With no token or a non-positive uid the chain ends here, in the error
                        // consumer, before any table or network access.
                        if (StringUtil.isNullOrEmpty(token) || userId[0] == null || userId[0] <= 0) {
                            throw new Exception("未登录用户不处理");
                        }

                        // 匹配输入存数据
                        if (isNeedUpdatePencent) {
                            // Passing 0 progress creates a row for this fragment if none exists,
                            // and for an existing row only refreshes its time and may mark it for
                            // upload again.
                            updateRecordToSmallTarget(context, true, userId[0], bookId, fragmentId, 0);
                        }

                        // 判断是否需要去服务器获取数据
                        Boolean isSaved = SharePreferencesUtil.getInstance().get(context, "zaltevia_normal", "SP_11_" + String.valueOf(userId[0]), Boolean.class);
                        // This nested preference chain only reads values; its outcome changes
                        // neither the stream's result nor any stored state.
                        if (isSaved != null && isSaved) {
                            String isSmallTargetClose = SharePreferencesUtil.getInstance().get(context, "zaltevia_normal", "SP_4_" + String.valueOf(userId[0]), String.class);
                            if (isSmallTargetClose != null && "1".equals(isSmallTargetClose)) {

                                Boolean isHidden = SharePreferencesUtil.getInstance().get(context, "zaltevia_normal",
                                        "SP_9_" + String.valueOf(userId[0]), Boolean.class);

                                if (isHidden != null && !isHidden) {
                                    Boolean isExpired = SharePreferencesUtil.getInstance().get(context, "zaltevia_normal",
                                            "SP_7_" + String.valueOf(userId[0]), Boolean.class);
                                    if (isExpired != null && !isExpired) {
                                        Long endTime = SharePreferencesUtil.getInstance().get(context, "zaltevia_normal", "SP_6_" + String.valueOf(userId[0]), Long.class);

                                        long time = TimeUtils.getSystemTime(context);
                                        // 结果未被使用，是否请求服务器只由本地书单数量决定
                                        boolean isInProtectTime = time < endTime + 604800000L;
                                    }
                                }
                            }
                        }
                        // The stream value is true, meaning fetch from the server, only when the
                        // user has no stored book-list rows; for example, 0 rows means true and 3
                        // rows means false.
                        Long totalCount = SmallTargetBookListTBDaoHelper.getInstance().getTotalCountByUid(userId[0]);
                        return totalCount > 0 ? Observable.just(false) : Observable.just(true);
                    }
                })
                .flatMap(new
                                 Function<Boolean, ObservableSource<BaseJavaResponseModel<SmallTargetDbModel>>>() {
                                     @Override
                                     public ObservableSource<BaseJavaResponseModel<SmallTargetDbModel>> apply(Boolean isGetFromServer) throws Exception {
                                         // Server path: the SP_32_ value picks the endpoint.
                                         // Version 2 uses the second endpoint, and every other
                                         // value, including an unset one, uses the third.
                                         if (isGetFromServer) {
                                             int version = SharePreferencesUtil.getInstance().getInt(context, "zaltevia_normal", "SP_32_" + String.valueOf(userId[0]));
                                             if (2 == version) {
                                                 return ApiService.getSmallTargetDbSecondInfo();
                                             }
                                             if (3 == version) {
                                                 return ApiService.getSmallTargetDbThirdInfo();
                                             }
                                             // 其他版本也使用第三版接口
                                             return ApiService.getSmallTargetDbThirdInfo();
                                         } else {
                                             // Local path: rebuilds the book list from the table
                                             // and wraps it in the same response type, so the next
                                             // stage handles both sources the same way.
                                             SmallTargetDbModel smallTargetDbModel = new SmallTargetDbModel();
                                             List<SmallTargetBookListTB> modelTB = SmallTargetBookListTBDaoHelper.getInstance().getTargetBookByUid(userId[0]);
                                             List<SmallTargetDbModel.Book> bookList = null;
                                             // isFromDB is set only when rows exist. An empty list
                                             // leaves it false with books null, and the next stage
                                             // would then treat the model as server data.
                                             if (modelTB != null && modelTB.size() > 0) {
                                                 bookList = new ArrayList<>();
                                                 for (int i = 0; i < modelTB.size(); i++) {
                                                     SmallTargetBookListTB tb = modelTB.get(i);
                                                     SmallTargetDbModel model = new SmallTargetDbModel();
                                                     SmallTargetDbModel.Book book = model.new Book();
                                                     book.bookId = tb.getBookId();
                                                     book.fragmentId = tb.getFragmentId();
                                                     book.videoFramentId = tb.getVideofragmentId();
                                                     bookList.add(book);
                                                 }
                                                 smallTargetDbModel.books = bookList;
                                                 smallTargetDbModel.isFromDB = true;
                                             }
                                             BaseJavaResponseModel<SmallTargetDbModel> model = new BaseJavaResponseModel<SmallTargetDbModel>();
                                             model.setData(smallTargetDbModel);
                                             return Observable.just(model);
                                         }
                                     }
                                 }

                )
                .flatMap(new

                                 Function<BaseJavaResponseModel<SmallTargetDbModel>, ObservableSource<ArrayList<PlayRecordRequestModel>>>() {
                                     @Override
                                     public ObservableSource<ArrayList<PlayRecordRequestModel>> apply(BaseJavaResponseModel<SmallTargetDbModel> data) throws Exception {
                                         // A null data model produces an empty request list and
                                         // ends the chain with the "no data" exception.
                                         SmallTargetDbModel smallTargetModel = data.getData();
                                         ArrayList<PlayRecordRequestModel> playRecordList = new ArrayList<>();
                                         if (smallTargetModel != null) {
                                             List<SmallTargetDbModel.Book> bookList = smallTargetModel.books;
                                             // 从服务器获取的数据先存到本地
                                             if (!smallTargetModel.isFromDB) {
                                                 // Server data overwrites the same goal keys that
                                                 // saveSmallTargetInfo writes, with expireTime going
                                                 // into SP_6_ as the end time.
                                                 SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_4_" + String.valueOf(userId[0]), "1");
                                                SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_7_" + String.valueOf(userId[0]), smallTargetModel.isExpired);
                                                SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_6_" + String.valueOf(userId[0]), smallTargetModel.expireTime);

                                                SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_9_" + String.valueOf(userId[0]), smallTargetModel.isHidden);


                                                // 存储bookList
                                                if (bookList != null && bookList.size() > 0) {
                                                    // Once stored, these rows make the count check take
                                                    // the local path on later calls.
                                                    List<SmallTargetBookListTB> tableList = new ArrayList<>();
                                                    for (int i = 0; i < bookList.size(); i++) {

                                                        SmallTargetBookListTB table = new SmallTargetBookListTB();
                                                        SmallTargetDbModel.Book book = bookList.get(i);

                                                        table.setBookId(book.bookId);
                                                        table.setUid(String.valueOf(userId[0]));
                                                        table.setFragmentId(book.fragmentId);
                                                        table.setVideofragmentId(book.videoFramentId);
                                                        table.setName(book.name);
                                                        table.setCreateTime(String.valueOf(TimeUtils.getSystemTime(context)));
                                                        tableList.add(table);
                                                    }
                                                    // insertOrReplace lets repeated server fetches
                                                    // overwrite existing rows instead of adding
                                                    // duplicates.
                                                    SmallTargetBookListTBDaoHelper.getInstance().insertOrReplace(tableList);
                                                }
                                            }

                                            // The matching play records are kept in this call's
                                            // own list so the success consumer marks exactly the
                                            // rows that were sent as uploaded.
                                            List<SmallTargetRecordTB> queriedList = SmallTargetRecordTBDaoHelper.getInstance().getSmallThirdInBooks(bookList, UserService.getInstance().getUserBean().getUid());
                                            // Takes the uid again from UserService rather than the
                                            // captured one, then copies every matching row into
                                            // sentRecordList before building requests.
                                            if (queriedList != null) {
                                                // Rows are collected whatever their upload state, so
                                                // already-uploaded rows are sent again.
                                                sentRecordList.addAll(queriedList);
                                                for (int i = 0; i < sentRecordList.size(); i++) {
                                                    PlayRecordRequestModel model = new PlayRecordRequestModel();
                                                    model.setPlayStatus(sentRecordList.get(i).getPlayStatus());
                                                    // The ids go through string parsing into an int, so
                                                    // an id beyond the int range throws
                                                    // NumberFormatException and sends the chain to the
                                                    // error consumer.
                                                    model.setFragmentId(Integer.parseInt("" + sentRecordList.get(i).getFragmentId()));
                                                    model.setBookId(Integer.parseInt("" + sentRecordList.get(i).getBookId()));
                                                    model.setPlayTime(Long.parseLong(sentRecordList.get(i).getUpdateTime()));
                                                    playRecordList.add(model);
                                                }
                                            }
                                        }
                                        // An empty request list ends the chain with an exception,
                                        // so no empty upload is ever sent.
                                        if (playRecordList.size() <= 0) {
                                            throw new Exception("查询不到数据");
                                        }
                                        return Observable.just(playRecordList);
                                    }
                                }

                )
                .flatMap(new Function<ArrayList<PlayRecordRequestModel>, ObservableSource<BaseResponseModel>>() {
                    @Override
                    public ObservableSource<BaseResponseModel> apply(ArrayList<PlayRecordRequestModel> data) throws Exception {
                        // The token passed in by the caller is sent with the upload, not one
                        // re-read from UserService.
                        return ApiService.uploadPlayRecord(context, token, data);
                    }
                })
                .subscribe(new Consumer<Object>() {
                               // With no observeOn in the chain, this runs on whichever thread the
                               // upload observable emits on, so the UI reacts through the posted
                               // event rather than here.
                               @Override
                               public void accept(Object response) throws Exception {
                                   // 发送通知给UI
                                   EventBus.getDefault().post(new RefreshBookFragmentEvent());
                                   // 上传成功
                                   LUtils.i("result-->" + "success");
                                   // Only rows sent by this call are marked uploaded (state 1), so
                                   // rows changed by a concurrent call are left alone.
                                   if (sentRecordList.size() > 0) {
                                       for (int i = 0; i < sentRecordList.size(); i++)
                                           sentRecordList.get(i).setUploadState(1);
                                       SmallTargetRecordTBDaoHelper.getInstance().insertOrReplace(sentRecordList);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Failures, including the not-logged-in and no-data exceptions,
                                // are only logged; rows keep state 0 and are retried on the next
                                // upload.
                                LUtils.i("result-->" + "Throwable" + throwable.getMessage());

                            }
                        }
                );
    }

    /**
     * Sets SP_11_ to true when the overview has no book list, or when its book list is visible,
     * not expired and still inside a 7-day (604,800,000 ms) window after its end time.
     */
    public static void checkSmallTargetState(Context context, BookOverviewResponseModel data) {

        Long userId = UserService.getInstance().getUserBean().getUid();
        boolean isTokenValid = StringUtil.isNotEmpty(UserService.getInstance().getUserBean().getToken());
        boolean isUserValid = null != userId && userId > 0;
        boolean isSaved = false;
        // Without valid login or data, isSaved stays false and nothing is written; this method
        // never writes false, so an earlier true is never cleared.
        if (null != data && isTokenValid && isUserValid) {
            // 两种书单都没有时也保存
            isSaved = true;

            // exclusiveBook takes precedence, and newUserBookList is checked only when
            // exclusiveBook is null.
            ExclusiveBookModel exclusiveBookModel = data.exclusiveBook;
            NewUserBookListModel newUserBookListModel = data.newUserBookList;
            // A null hidden or expired flag counts as not eligible, the same as true.
            if (exclusiveBookModel != null) {
                Boolean hidden = exclusiveBookModel.isHidden;
                if (hidden == null || hidden) {
                    isSaved = false;
                } else {
                    Boolean isExpired = exclusiveBookModel.isExpired;
                    if (isExpired == null || isExpired)
                        isSaved = false;
                    else {
                        // For example, with endTime T, a call at T plus 6 days saves true, and a
                        // call at exactly T plus 7 days does not.
                        Long expireTime = exclusiveBookModel.endTime;
                        long protectTime = 604800000L;
                        if (TimeUtils.getSystemTime(context) >= expireTime + protectTime)
                            isSaved = false;
                        else
                            isSaved = true;
                    }
                }
            } else if (newUserBookListModel != null) {
                // Same checks as for exclusiveBook, applied to the new-user list.
                Boolean hidden = newUserBookListModel.isHidden;
                if (hidden == null || hidden) {
                    isSaved = false;
                } else {
                    Boolean isExpired = newUserBookListModel.isExpired;
                    if (isExpired == null || isExpired)
                        isSaved = false;
                    else {
                        Long expireTime = newUserBookListModel.endTime;
                        if (TimeUtils.getSystemTime(context) >= expireTime + 604800000L)
                            isSaved = false;
                        else
                            isSaved = true;
                    }
                }
            }
        }

        // Only a true result is written, as a Boolean that uploadPlayRecord reads back with
        // Boolean.class.
        if (isSaved)
            SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_11_" + userId, isSaved);
    }

    /**
     * Applies the same hidden, expired and 7-day rules to a standalone goal-info response.
     */
    public static void checkSmallTargetState(Context context, SmallTargetInfoResponseModel data) {
        Long userId = UserService.getInstance().getUserBean().getUid();
        String token = UserService.getInstance().getUserBean().getToken();
        boolean isSaved = false;
        // Any non-null model starts as true; the checks below can only lower it when a token and a
        // positive uid are present.
        if (null != data) {
            isSaved = true;
            // Without a token or valid uid the hidden and expiry checks are skipped, so a non-null
            // model still yields true.
            if (StringUtil.isNotEmpty(token) && null != userId && userId > 0) {
                Boolean hidden = data.getHidden();
                if (hidden == null || hidden) {
                    isSaved = false;
                } else {
                    Boolean isExpired = data.getIsExpired();
                    if (isExpired == null || isExpired)
                        isSaved = false;
                    else {
                        // 7 * 24 * 60 * 60 * 1000 is 604,800,000, the same window written as a
                        // literal in the other overload, and it fits in an int.
                        Long expireTime = data.getExpireTime();
                        if (TimeUtils.getSystemTime(context) >= expireTime + 7 * 24 * 60 * 60 * 1000)
                            isSaved = false;
                        else
                            isSaved = true;
                    }
                }
            }

        }
        // As in the other overload, a false result leaves any stored value unchanged.
        if (isSaved)
            SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_11_" + userId, isSaved);
    }
}
