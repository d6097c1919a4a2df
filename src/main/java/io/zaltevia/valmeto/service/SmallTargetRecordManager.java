/*
 * Records per-user play progress for the small-target feature and reports it to the server.
 * checkSmallTargetState and saveSmallTargetInfo read book-detail or small-target responses and
 * write per-uid preference values under the SP_11_, SP_4_, SP_5_, SP_6_, SP_7_ and SP_9_ keys in
 * the "zaltevia_normal" store. updateRecordToSmallTarget merges play progress into
 * SmallTargetRecordTB rows and marks them as needing upload. uploadPlayRecord later reads those
 * preference values to decide whether to report. It takes the target book list from the local
 * table or the server, sends the matching records in one request and marks them uploaded. If the
 * main chain fails at any step, its error handler reruns the same steps once through
 * uploadNewTarget, which uses the other API wrapper.
 */
package io.zaltevia.valmeto.service;

import android.content.Context;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.api.BaseResponseModel;
import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.SmallTargetBookListTB;
import io.zaltevia.bean.SmallTargetRecordTB;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.BookOverviewResponseModel;
import io.zaltevia.valmeto.api.BookSmallTargetInfoModel;
import io.zaltevia.valmeto.api.ExclusiveBookModel;
import io.zaltevia.valmeto.api.PlayRecordRequestModel;
import io.zaltevia.lib.basic.model.SmallTargetBookResponseModel;
import io.zaltevia.lib.basic.model.SmallTargetInfoResponseModel;
import io.zaltevia.lib.basic.dao.SmallTargetBookListTBDaoHelper;
import io.zaltevia.lib.basic.dao.SmallTargetRecordTBDaoHelper;
import io.zaltevia.valmeto.event.RefreshBookFragmentEvent;
import io.zaltevia.valmeto.service.user.UserService;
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
 * Has no instance fields of its own. The record and upload methods are reached through
 * getInstance, and the preference checks are static.
 */
public class SmallTargetRecordManager {
    /**
     * Written into each record's uploadState. New rows and rows whose progress must be reported
     * get 0. A row switches to 1 only in the success consumers of the two upload chains.
     */
    public static final int UPLOAD_STATE_NEED_UPLOAD = 0;//需要上报
    public static final int UPLOAD_STATE_UPLOADED = 1;//已经上报
    /**
     * Set on each record by updateRecordToSmallTarget from the finish threshold and copied into
     * the upload request as playStatus.
     */
    public static final String PLAY_STATE_UN_FINISH = "UnFinish";
    public static final String PLAY_STATE_FINISH = "Finish";

    /**
     * Created lazily by getInstance. None of the static methods read it.
     */
    private static SmallTargetRecordManager nInstance;

    private SmallTargetRecordManager() {
    }

    /**
     * Decides from a book-detail response whether the small-target state is showable and, if so,
     * stores true under SP_11_ plus the uid; the upload gate requires that value. A negative
     * outcome writes nothing, so a value stored earlier stays true.
     */
    public static void checkSmallTargetState(Context context, BookOverviewResponseModel responseModel) {
        boolean isShowSmallTarget = false;
        Long uid = UserService.getInstance().getUserBean().getUid();
        String token = UserService.getInstance().getUserBean().getToken();
        // A logged-in user needs a non-empty token and a positive uid; a missing response or user
        // stores nothing.
        if (StringUtil.isNotEmpty(token)
                && uid != null
                && uid > 0L
                && responseModel != null) {
            BookSmallTargetInfoModel smallTargetInfo = responseModel.smallTargetInfo;
            ExclusiveBookModel exclusiveBook = responseModel.exclusiveBook;
            // smallTargetInfo takes precedence. exclusiveBook is consulted only when
            // smallTargetInfo is absent, and a response with neither of them still counts as
            // showable.
            if (smallTargetInfo != null) {
                Boolean isHidden = smallTargetInfo.isHidden;
                // A null hidden or expired flag is treated like true and blocks the state; only an
                // explicit false lets the check continue.
                if (isHidden != null && !isHidden) {
                    Boolean isExpired = smallTargetInfo.isExpired;
                    if (isExpired != null && !isExpired) {
                        Long endTime = smallTargetInfo.endTime;
                        //截至时间+7天过后不展示小目标状态
                        long threshold = 7 * 24 * 60 * 60 * 1000L;
                        // Example: with endTime 1,000,000,000 ms the threshold of 604,800,000 ms
                        // (seven days) keeps the state showable while the system time is below
                        // 1,604,800,000.
                        if (TimeUtils.getSystemTime(context) < endTime + threshold) {
                            isShowSmallTarget = true;
                        }
                    }
                }
            } else {
                if (exclusiveBook != null) {
                    Boolean isHidden = exclusiveBook.isHidden;
                    // Same rules as for smallTargetInfo, applied to the exclusive book's hidden,
                    // expired and end-time fields.
                    if (isHidden != null && !isHidden) {
                        Boolean isExpired = exclusiveBook.isExpired;
                        if (isExpired != null && !isExpired) {
                            Long endTime = exclusiveBook.endTime;
                            //截至时间+7天过后不展示小目标状态
                            long threshold = 7 * 24 * 60 * 60 * 1000L;
                            if (TimeUtils.getSystemTime(context) < endTime + threshold) {
                                isShowSmallTarget = true;
                            }
                        }
                    }
                } else {
                    isShowSmallTarget = true;
                }
            }
        }
        if (isShowSmallTarget) {
            SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_11_" + uid, isShowSmallTarget);
        }
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static SmallTargetRecordManager getInstance() {
        if (nInstance == null) {
            nInstance = new SmallTargetRecordManager();
        }
        return nInstance;
    }

    /**
     * 书籍详情返回数据后，判断是否包含小目标，如果包含，将小目标信息本地化
     */
    public static void saveSmallTargetInfo(Context context, BookOverviewResponseModel responseModel) {
        // Only responses whose smallTargetInfo reports hasSmallTarget are cached. The "1" stored
        // under SP_4_ makes the upload gate go on to check hidden, expired and end time, instead
        // of treating the target info as not yet known.
        if (responseModel != null
                && responseModel.smallTargetInfo != null
                && responseModel.smallTargetInfo.hasSmallTarget) {
            BookSmallTargetInfoModel smallTargetInfo = responseModel.smallTargetInfo;
            Long uid = UserService.getInstance().getUserBean().getUid();
            // Nothing is written for a missing or non-positive uid, so every key is scoped to a
            // real user.
            if (uid != null && uid > 0L) {
                SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_4_" + uid, "1");
                SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_5_" + uid, smallTargetInfo.smallTargetStatus);
                SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_7_" + uid, smallTargetInfo.isExpired);
                // SP_6_ holds the end time in milliseconds. updateRecordToSmallTarget and the
                // upload gate compare it with the system time using different grace periods.
                SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_6_" + uid, smallTargetInfo.endTime);
                SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_9_" + uid, smallTargetInfo.isHidden);
            }
        }
    }

    /**
     * Merges one progress sample into the stored record for the book, fragment and user, then
     * saves it for a later uploadPlayRecord. The stored percent only grows, and the play status
     * follows the finish mark. The upload state is reset to need-upload except when an already
     * uploaded record stays below the finish mark on both the old and the new value.
     */
    public void updateRecordToSmallTarget(Context context, boolean isNeedUpdatePencent, Long userId, long bookId, long fragmentId, int percent) {
        // Percent at or above which a fragment counts as finished. Test channels lower it to 5 so
        // finishing is quick to reach.
        int PRECENT_FINISH = 80;
        if (AppInfoUtils.isTestChannel(MainApplication.getApplication())) {
            PRECENT_FINISH = 5;
        }
        // A negative user or book id returns before any preference or database access.
        if (userId < 0L || bookId < 0L) {
            return;
        }
        //小目标活动是否过有效期,如果过有效期则不走上报逻辑，也不写DB
        Long expireSeven = SharePreferencesUtil.getInstance().get(context, "zaltevia_normal", "SP_6_" + userId, Long.class);
        Long systemTime = TimeUtils.getSystemTime(context);
        long threshold = 24 * 60 * 60 * 1000L;
        // Stops recording once the system time passes the stored end time by more than one day
        // (86,400,000 ms). With end time 1,000,000,000, the last accepted sample is at
        // 1,086,400,000. With no stored end time, recording continues.
        if (expireSeven != null && systemTime > expireSeven + threshold) {
            return;
        }
        boolean saveNoNeededUpload = false;
        SmallTargetRecordTBDaoHelper daoHelper = SmallTargetRecordTBDaoHelper.getInstance();
        SmallTargetRecordTB smallTargetRecordTB = daoHelper.getItemByParams(bookId, fragmentId, userId);
        if (smallTargetRecordTB != null) {
            int oldPercent = smallTargetRecordTB.getPercent();
            // Example with the mark at 80: an uploaded record at 50 that receives 30 stays
            // uploaded with percent 50. The same record receiving 85 is reset to need-upload, so
            // the finish gets reported.
            if (smallTargetRecordTB.getUploadState().intValue() == SmallTargetRecordManager.UPLOAD_STATE_UPLOADED && percent < PRECENT_FINISH && oldPercent < PRECENT_FINISH) {
                saveNoNeededUpload = true;
            }
            // The higher value wins. The local percent is replaced by the stored one, so the
            // status below reflects the best progress seen, and a caller passing 0 cannot lower
            // it.
            if (percent > oldPercent) {
                smallTargetRecordTB.setPercent(percent);
            } else {
                percent = oldPercent;
            }
        } else {
            // First sample for this key. The row gets its uid as a string, its ids, a creation
            // time and the given percent, and it is always left in the need-upload state below.
            smallTargetRecordTB = new SmallTargetRecordTB();
            smallTargetRecordTB.setUid(String.valueOf(userId));
            smallTargetRecordTB.setBookId(bookId);
            smallTargetRecordTB.setFragmentId(fragmentId);
            smallTargetRecordTB.setCreateTime(String.valueOf(TimeUtils.getSystemTime(context)));
            smallTargetRecordTB.setPercent(percent);
        }

        if (!saveNoNeededUpload) {
            smallTargetRecordTB.setUploadState(SmallTargetRecordManager.UPLOAD_STATE_NEED_UPLOAD);
        }
        // Uses the merged percent, so a record that once reached the mark keeps Finish even when a
        // later sample is lower.
        if (percent < PRECENT_FINISH) {
            smallTargetRecordTB.setPlayStatus(SmallTargetRecordManager.PLAY_STATE_UN_FINISH);
        } else {
            smallTargetRecordTB.setPlayStatus(SmallTargetRecordManager.PLAY_STATE_FINISH);
        }
        // updateTime is stored as a decimal string of the system time. The upload chains parse it
        // back with Long.parseLong into playTime.
        smallTargetRecordTB.setUpdateTime(String.valueOf(TimeUtils.getSystemTime(context)));
        // addData receives both newly built and updated rows.
        daoHelper.addData(smallTargetRecordTB);
    }

    /**
     * 上报
     * 1.判断是否有需要上报的数据
     * 2.判断是否命中小目标书籍（以小目标列表为准）
     * 3.判断目标状态是否允许（有效期内、目标未隐藏）
     */
    public void uploadPlayRecord(Context context, String token) {
        // Reports without first recording a zero-progress sample. The zero ids are not used,
        // because the flag passed is false.
        uploadPlayRecord(context, token, false, 0L, 0L);
    }

    /**
     * Fallback started from uploadPlayRecord's error handler with the same arguments. It repeats
     * the gate, book-list and record steps, but fetches target info through AppJavaApi, whose
     * result arrives wrapped in BaseJavaResponseModel. Its own failures are only logged, so a
     * report is tried at most twice per call.
     */
    private void uploadNewTarget(Context context, String token, boolean isNeedUpdatePencent, long bookId, long fragmentId) {
        Long userId = UserService.getInstance().getUserBean().getUid();
        // Records sent by this call only, so the success consumer marks exactly those as uploaded.
        final List<SmallTargetRecordTB> sentRecordList = new ArrayList<>();
        // subscribeOn(Schedulers.io()) runs the preference reads, database queries and request off
        // the calling thread. There is no observeOn, so the consumers are not switched back to the
        // main thread either.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Integer integer) throws Exception {
                        boolean isJoinSmallTarget = false;
                        if (!StringUtil.isNullOrEmpty(token)
                                && userId != null
                                && userId > 0) {
                            // Writes a zero-percent sample so the current fragment has a row to
                            // report. Because the stored percent only grows, this keeps existing
                            // progress and refreshes only the update time.
                            if (isNeedUpdatePencent) {
                                SmallTargetRecordManager.this.updateRecordToSmallTarget(context, true, userId, bookId, fragmentId, 0);
                            }
                            // Gate, first part: the SP_11_ value from checkSmallTargetState must
                            // be true. A missing SP_4_ entry means no target info is cached yet,
                            // and the chain continues so the book list can be fetched.
                            Boolean isAllow = SharePreferencesUtil.getInstance().get(context, "zaltevia_normal", "SP_11_" + userId, Boolean.class);
                            if (isAllow != null && isAllow) {
                                String status = SharePreferencesUtil.getInstance().get(context, "zaltevia_normal", "SP_4_" + userId, String.class);
                                if (status == null) {
                                    isJoinSmallTarget = true;
                                } else if ("1".equals(status)) {
                                    Boolean isHidden = SharePreferencesUtil.getInstance().get(context, "zaltevia_normal", "SP_9_" + userId, Boolean.class);
                                    if (isHidden == null || isHidden) {
                                        isJoinSmallTarget = false;
                                    } else {
                                        Boolean isExpired = SharePreferencesUtil.getInstance().get(context, "zaltevia_normal", "SP_7_" + userId, Boolean.class);
                                        if (isExpired == null || isExpired) {
                                            isJoinSmallTarget = false;
                                        } else {
                                            Long expireSeven = SharePreferencesUtil.getInstance().get(context, "zaltevia_normal", "SP_6_" + userId, Long.class);
                                            Long systemTime = TimeUtils.getSystemTime(context);
                                            long threshold = 7 * 24 * 60 * 60 * 1000L;
                                            // Example: with end time 1,000,000,000 ms, reporting
                                            // is allowed while the system time is below
                                            // 1,604,800,000. That seven-day grace is wider than
                                            // the one day updateRecordToSmallTarget allows for new
                                            // samples.
                                            if (systemTime >= expireSeven + threshold) {
                                                isJoinSmallTarget = false;
                                            } else {
                                                isJoinSmallTarget = true;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Throwing ends the chain in the error consumer, which for this
                            // fallback only logs the message.
                            throw new Exception("未登录用户不处理");
                        }
                        if (!isJoinSmallTarget) {
                            throw new Exception("状态不合格");
                        }
                        // A non-empty local book list for the uid is reused. Only an empty one
                        // triggers a server request.
                        long totalCount = SmallTargetBookListTBDaoHelper.getInstance().getTotalCountByUid(userId);
                        if (totalCount > 0) {
                            return Observable.just(false);
                        }
                        return Observable.just(true);
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<BaseJavaResponseModel<SmallTargetInfoResponseModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<SmallTargetInfoResponseModel>> apply(Boolean needSync) throws Exception {
                        if (needSync) {
                            return AppJavaApi.getSmallTargetInfo(context, token);
                        }
                        // Rebuilds a response from the stored rows and sets fromDB, so the next
                        // step neither rewrites the preference keys nor reinserts the rows it just
                        // read.
                        SmallTargetInfoResponseModel smallTargetInfoResponseModel = new SmallTargetInfoResponseModel();
                        List<SmallTargetBookListTB> targetBook = SmallTargetBookListTBDaoHelper.getInstance().getTargetBookByUid(userId);
                        if (targetBook != null) {
                            if (targetBook.size() > 0) {
                                List<SmallTargetBookResponseModel> list = new ArrayList<>();
                                for (int i = 0; i < targetBook.size(); i++) {
                                    SmallTargetBookListTB smallTargetBookListTBBean = targetBook.get(i);
                                    SmallTargetBookResponseModel item = new SmallTargetBookResponseModel();
                                    item.setBookId(smallTargetBookListTBBean.getBookId());
                                    item.setFragmentId(smallTargetBookListTBBean.getFragmentId());
                                    item.setVideoFramentId(smallTargetBookListTBBean.getVideofragmentId());
                                    list.add(item);
                                }
                                smallTargetInfoResponseModel.setBooks(list);
                                smallTargetInfoResponseModel.setFromDB(true);
                            }
                        }
                        // Wrapped in BaseJavaResponseModel so both branches emit the same type as
                        // the AppJavaApi request.
                        BaseJavaResponseModel<SmallTargetInfoResponseModel> net = new BaseJavaResponseModel<>();
                        net.setData(smallTargetInfoResponseModel);
                        return Observable.just(net);
                    }
                })
                .flatMap(new Function<BaseJavaResponseModel<SmallTargetInfoResponseModel>, ObservableSource<ArrayList<PlayRecordRequestModel>>>() {
                    @Override
                    public ObservableSource<ArrayList<PlayRecordRequestModel>> apply(BaseJavaResponseModel<SmallTargetInfoResponseModel> responseModelBaseResponseModel) throws Exception {
                        ArrayList<PlayRecordRequestModel> playRecordList = new ArrayList<>();
                        SmallTargetInfoResponseModel smallTargetInfoResponseModel = null;
                        // A null wrapper or null data leaves the request list empty and ends in
                        // the no-data exception below.
                        if (responseModelBaseResponseModel != null && responseModelBaseResponseModel.getData() != null) {
                            smallTargetInfoResponseModel = responseModelBaseResponseModel.getData();
                        }
                        if (smallTargetInfoResponseModel != null) {
                            List<SmallTargetBookResponseModel> books = smallTargetInfoResponseModel.getBooks();
                            //本地化小目标相关信息
                            if (!smallTargetInfoResponseModel.isFromDB()) {
                                SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_4_" + userId, "1");
                                SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_5_" + userId, smallTargetInfoResponseModel.getSmallTargetStatus());
                                SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_7_" + userId, smallTargetInfoResponseModel.getIsExpired());
                                SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_6_" + userId, smallTargetInfoResponseModel.getExpireTime());
                                SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_9_" + userId, smallTargetInfoResponseModel.getHidden());
                                if (books != null && books.size() > 0) {
                                    List<SmallTargetBookListTB> smallTargetBookListTBBeanList = new ArrayList<>();
                                    for (int i = 0; i < books.size(); i++) {
                                        SmallTargetBookListTB smallTargetBookListTBBean = new SmallTargetBookListTB();
                                        SmallTargetBookResponseModel item = books.get(i);
                                        smallTargetBookListTBBean.setBookId(item.getBookId());
                                        smallTargetBookListTBBean.setUid(String.valueOf(userId));
                                        smallTargetBookListTBBean.setFragmentId((int) item.getFragmentId());
                                        smallTargetBookListTBBean.setVideofragmentId((int) item.getVideoFramentId());
                                        smallTargetBookListTBBean.setName(item.getName());
                                        smallTargetBookListTBBean.setCreateTime(String.valueOf(TimeUtils.getSystemTime(context)));
                                        smallTargetBookListTBBeanList.add(smallTargetBookListTBBean);
                                    }
                                    SmallTargetBookListTBDaoHelper.getInstance().insertOrReplace(smallTargetBookListTBBeanList);
                                }
                            }
                            // Fetches this user's records for the target books. These are exactly
                            // the rows that the success consumer later marks uploaded.
                            List<SmallTargetRecordTB> queriedList = SmallTargetRecordTBDaoHelper.getInstance().getSmallInBooks(books, UserService.getInstance().getUserBean().getUid());
                            if (queriedList != null) {
                                sentRecordList.addAll(queriedList);
                                for (int i = 0; i < sentRecordList.size(); i++) {
                                    PlayRecordRequestModel playRecordRequestModel = new PlayRecordRequestModel();
                                    playRecordRequestModel.setPlayStatus(sentRecordList.get(i).getPlayStatus());
                                    // Ids go through a string round trip into int, and updateTime
                                    // is parsed as a long. A record whose updateTime is not a
                                    // decimal number throws here and ends the chain in the error
                                    // consumer.
                                    playRecordRequestModel.setFragmentId(Integer.parseInt(sentRecordList.get(i).getFragmentId() + ""));
                                    playRecordRequestModel.setBookId(Integer.parseInt(sentRecordList.get(i).getBookId() + ""));
                                    playRecordRequestModel.setPlayTime(Long.parseLong(sentRecordList.get(i).getUpdateTime()));
                                    playRecordList.add(playRecordRequestModel);
                                }
                            }
                        }
                        if (playRecordList.size() > 0) {
                            return Observable.just(playRecordList);
                        }
                        // An empty result ends the chain as an error instead of sending an empty
                        // upload.
                        throw new Exception("查询不到数据");
                    }
                })
                .flatMap(new Function<ArrayList<PlayRecordRequestModel>, ObservableSource<BaseResponseModel>>() {
                    @Override
                    public ObservableSource<BaseResponseModel> apply(ArrayList<PlayRecordRequestModel> playRecordRequestModels) throws Exception {
                        // Sends all built requests in one call. Only its successful emission
                        // reaches the success consumer.
                        return AppApi.uploadPlayRecord(context, token, playRecordRequestModels);
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Tells book screens through EventBus to refresh after the server accepted
                        // the upload.
                        EventBus.getDefault().post(new RefreshBookFragmentEvent());
                        LUtils.i("result-->success");
                        /*
                            请求成功后，将数据库中数据置为已上传
                         */
                        if (sentRecordList.size() > 0) {
                            // The literal 1 equals UPLOAD_STATE_UPLOADED. Saving these rows lets
                            // updateRecordToSmallTarget keep them uploaded until their progress
                            // crosses the finish mark.
                            for (int i = 0; i < sentRecordList.size(); i++) {
                                sentRecordList.get(i).setUploadState(1);
                            }
                            SmallTargetRecordTBDaoHelper.getInstance().insertOrReplace(sentRecordList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Gate rejections, missing data and network errors all end here. Unsent
                        // records keep their need-upload state for a later call.
                        LUtils.i("result-->Throwable" + throwable.getMessage());
                    }
                });
    }

    /**
     * @param isNeedUpdatePencent 是否需要上报一个进度
     */
    public void uploadPlayRecord(Context context, String token, boolean isNeedUpdatePencent, long bookId, long fragmentId) {
        // Main reporting chain: gate, choose the target book list, collect matching records,
        // upload, then mark the sent rows uploaded. An exception from any step goes to the error
        // consumer, which reruns the whole sequence through uploadNewTarget.
        Long userId = UserService.getInstance().getUserBean().getUid();
        // Records sent by this call only, so the success consumer marks exactly those as uploaded.
        final List<SmallTargetRecordTB> sentRecordList = new ArrayList<>();
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Integer integer) throws Exception {
                        boolean isJoinSmallTarget = false;
                        if (!StringUtil.isNullOrEmpty(token)
                                && userId != null
                                && userId > 0) {
                            //记录一条进度为0的数据
                            if (isNeedUpdatePencent) {
                                SmallTargetRecordManager.this.updateRecordToSmallTarget(context, true, userId, bookId, fragmentId, 0);
                            }
                            // Same gate as in uploadNewTarget. Changing one without the other
                            // would make the fallback apply different rules from the main chain.
                            Boolean isAllow = SharePreferencesUtil.getInstance().get(context, "zaltevia_normal", "SP_11_" + userId, Boolean.class);
                            if (isAllow != null && isAllow) {
                                String status = SharePreferencesUtil.getInstance().get(context, "zaltevia_normal", "SP_4_" + userId, String.class);
                                if (status == null) {
                                    isJoinSmallTarget = true;
                                } else if ("1".equals(status)) {
                                    Boolean isHidden = SharePreferencesUtil.getInstance().get(context, "zaltevia_normal", "SP_9_" + userId, Boolean.class);
                                    if (isHidden == null || isHidden) {
                                        isJoinSmallTarget = false;
                                    } else {
                                        Boolean isExpired = SharePreferencesUtil.getInstance().get(context, "zaltevia_normal", "SP_7_" + userId, Boolean.class);
                                        if (isExpired == null || isExpired) {
                                            isJoinSmallTarget = false;
                                        } else {
                                            Long expireSeven = SharePreferencesUtil.getInstance().get(context, "zaltevia_normal", "SP_6_" + userId, Long.class);
                                            Long systemTime = TimeUtils.getSystemTime(context);
                                            long threshold = 7 * 24 * 60 * 60 * 1000L;
                                            if (systemTime >= expireSeven + threshold) {
                                                isJoinSmallTarget = false;
                                            } else {
                                                isJoinSmallTarget = true;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Rejections here, including a logged-out user, still reach the error
                            // consumer and start the fallback, which repeats this check against
                            // the same stored values.
                            throw new Exception("未登录用户不处理");
                        }
                        if (!isJoinSmallTarget) {
                            throw new Exception("状态不合格");
                        }
                        // Same choice between the stored book list and a server fetch as in
                        // uploadNewTarget.
                        long totalCount = SmallTargetBookListTBDaoHelper.getInstance().getTotalCountByUid(userId);
                        if (totalCount > 0) {
                            return Observable.just(false);
                        }
                        return Observable.just(true);
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<SmallTargetInfoResponseModel>>() {
                    @Override
                    public ObservableSource<SmallTargetInfoResponseModel> apply(Boolean needSync) throws Exception {
                        if (needSync) {
                            // Here AppApi emits the SmallTargetInfoResponseModel itself, so the
                            // database branch below emits its model without a wrapper.
                            return AppApi.getSmallTargetInfo(context, token);
                        }
                        SmallTargetInfoResponseModel smallTargetInfoResponseModel = new SmallTargetInfoResponseModel();
                        List<SmallTargetBookListTB> targetBook = SmallTargetBookListTBDaoHelper.getInstance().getTargetBookByUid(userId);
                        if (targetBook != null) {
                            if (targetBook.size() > 0) {
                                List<SmallTargetBookResponseModel> list = new ArrayList<>();
                                for (int i = 0; i < targetBook.size(); i++) {
                                    SmallTargetBookListTB smallTargetBookListTBBean = targetBook.get(i);
                                    SmallTargetBookResponseModel item = new SmallTargetBookResponseModel();
                                    item.setBookId(smallTargetBookListTBBean.getBookId());
                                    item.setFragmentId(smallTargetBookListTBBean.getFragmentId());
                                    item.setVideoFramentId(smallTargetBookListTBBean.getVideofragmentId());
                                    list.add(item);
                                }
                                smallTargetInfoResponseModel.setBooks(list);
                                smallTargetInfoResponseModel.setFromDB(true);
                            }
                        }
                        return Observable.just(smallTargetInfoResponseModel);
                    }
                })
                .flatMap(new Function<SmallTargetInfoResponseModel, ObservableSource<ArrayList<PlayRecordRequestModel>>>() {
                    @Override
                    public ObservableSource<ArrayList<PlayRecordRequestModel>> apply(SmallTargetInfoResponseModel smallTargetInfoResponseModel) throws Exception {
                        ArrayList<PlayRecordRequestModel> playRecordList = new ArrayList<>();
                        // A null model skips caching and the record query and ends in the no-data
                        // exception below.
                        if (smallTargetInfoResponseModel != null) {
                            List<SmallTargetBookResponseModel> books = smallTargetInfoResponseModel.getBooks();
                            //本地化小目标相关信息
                            if (!smallTargetInfoResponseModel.isFromDB()) {
                                SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_4_" + userId, "1");
                                SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_5_" + userId, smallTargetInfoResponseModel.getSmallTargetStatus());
                                SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_7_" + userId, smallTargetInfoResponseModel.getIsExpired());
                                SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_6_" + userId, smallTargetInfoResponseModel.getExpireTime());
                                SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_9_" + userId, smallTargetInfoResponseModel.getHidden());
                                if (books != null && books.size() > 0) {
                                    List<SmallTargetBookListTB> smallTargetBookListTBBeanList = new ArrayList<>();
                                    for (int i = 0; i < books.size(); i++) {
                                        SmallTargetBookListTB smallTargetBookListTBBean = new SmallTargetBookListTB();
                                        SmallTargetBookResponseModel item = books.get(i);
                                        smallTargetBookListTBBean.setBookId(item.getBookId());
                                        smallTargetBookListTBBean.setUid(String.valueOf(userId));
                                        smallTargetBookListTBBean.setFragmentId((int) item.getFragmentId());
                                        smallTargetBookListTBBean.setVideofragmentId((int) item.getVideoFramentId());
                                        smallTargetBookListTBBean.setName(item.getName());
                                        smallTargetBookListTBBean.setCreateTime(String.valueOf(TimeUtils.getSystemTime(context)));
                                        smallTargetBookListTBBeanList.add(smallTargetBookListTBBean);
                                    }
                                    SmallTargetBookListTBDaoHelper.getInstance().insertOrReplace(smallTargetBookListTBBeanList);
                                }
                            }
                            List<SmallTargetRecordTB> queriedList = SmallTargetRecordTBDaoHelper.getInstance().getSmallInBooks(books, UserService.getInstance().getUserBean().getUid());
                            if (queriedList != null) {
                                sentRecordList.addAll(queriedList);
                                for (int i = 0; i < sentRecordList.size(); i++) {
                                    PlayRecordRequestModel playRecordRequestModel = new PlayRecordRequestModel();
                                    playRecordRequestModel.setPlayStatus(sentRecordList.get(i).getPlayStatus());
                                    // Same conversion as in uploadNewTarget. A non-numeric
                                    // updateTime throws and sends control to the fallback.
                                    playRecordRequestModel.setFragmentId(Integer.parseInt(sentRecordList.get(i).getFragmentId() + ""));
                                    playRecordRequestModel.setBookId(Integer.parseInt(sentRecordList.get(i).getBookId() + ""));
                                    playRecordRequestModel.setPlayTime(Long.parseLong(sentRecordList.get(i).getUpdateTime()));
                                    playRecordList.add(playRecordRequestModel);
                                }
                            }
                        }
                        if (playRecordList.size() > 0) {
                            return Observable.just(playRecordList);
                        }
                        throw new Exception("查询不到数据");
                    }
                })
                .flatMap(new Function<ArrayList<PlayRecordRequestModel>, ObservableSource<BaseResponseModel>>() {
                    @Override
                    public ObservableSource<BaseResponseModel> apply(ArrayList<PlayRecordRequestModel> playRecordRequestModels) throws Exception {
                        // A failed request also starts the fallback, which rebuilds the record
                        // list and sends it once more.
                        return AppApi.uploadPlayRecord(context, token, playRecordRequestModels);
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        EventBus.getDefault().post(new RefreshBookFragmentEvent());
                        LUtils.i("result-->success");
                        /*
                            请求成功后，将数据库中数据置为已上传
                         */
                        if (sentRecordList.size() > 0) {
                            for (int i = 0; i < sentRecordList.size(); i++) {
                                // Only the rows collected by this call are marked. Rows written
                                // after the query stay pending for the next report.
                                sentRecordList.get(i).setUploadState(1);
                            }
                            SmallTargetRecordTBDaoHelper.getInstance().insertOrReplace(sentRecordList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //失败的话，走原有加入小目标后上传逻辑
                        SmallTargetRecordManager.this.uploadNewTarget(context, token, isNeedUpdatePencent, bookId, fragmentId);
                        LUtils.i("result-->Throwable" + throwable.getMessage());
                    }
                });
    }

    /**
     * 根据小目标信息判断是否展示小目标，满足条件时记录到本地
     */
    public static void checkSmallTargetState(Context context, SmallTargetInfoResponseModel responseModel) {
        // Overload for a small-target info response. A logged-in user gets the SP_11_ value when
        // the target is explicitly not hidden and not expired, and the system time is before
        // expire time plus seven days. As in the other overload, a negative result writes nothing.
        boolean isShowSmallTarget = false;
        Long uid = UserService.getInstance().getUserBean().getUid();
        String token = UserService.getInstance().getUserBean().getToken();
        if (responseModel != null) {
            if (StringUtil.isNotEmpty(token)
                    && uid != null
                    && uid > 0L) {
                Boolean isHidden = responseModel.getHidden();
                if (isHidden != null && !isHidden) {
                    Boolean isExpired = responseModel.getIsExpired();
                    if (isExpired != null && !isExpired) {
                        Long endTime = responseModel.getExpireTime();
                        //截至时间+7天过后不展示小目标状态
                        long threshold = 7 * 24 * 60 * 60 * 1000L;
                        // Same seven-day arithmetic as the book-detail overload, applied to
                        // getExpireTime.
                        if (TimeUtils.getSystemTime(context) < endTime + threshold) {
                            isShowSmallTarget = true;
                        }
                    }
                }
            } else {
                // When the token or uid check fails, the value is set to true without looking at
                // the response contents.
                isShowSmallTarget = true;
            }
        }
        if (isShowSmallTarget) {
            // The key is built from the uid read above and matches the key the upload gate reads
            // for the current user.
            SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_11_" + uid, isShowSmallTarget);
        }
    }
}
