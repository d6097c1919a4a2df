/*
 * Records audio and video play sessions into local tables, keeps per-user play progress, and
 * uploads the stored records in batches. addAudioPlayRecordToDB runs on an IO thread and does
 * three things in order: it writes a device info row and a play record row, updates the progress
 * rows through updatePlayPercent, and then saves a matching play-time event through
 * CustomEventSender. Progress rows exist per item and, when a book or program id is set, as a
 * merged row. Rows made while logged out are folded into the logged-in user's rows by
 * getPlayRateTBFromLocal and bindVisitorDataToCurrUser. uploadData sends up to MAX_UPLOAD_COUNT
 * stored records after a random delay and deletes the sent rows only when the response status is
 * "0000". Two static fields make sure only one upload runs at a time.
 */
package io.zaltevia.valmeto.ubt;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.youzan.spiderman.utils.MD5Utils;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.baselibrary.utils.ExceptionUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.system.DeviceUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.BaseInfoTB;
import io.zaltevia.bean.PlayRateTB;
import io.zaltevia.bean.UBTRecordInfoTB;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.bean.PlayTimeDataBean;
import io.zaltevia.valmeto.bean.RecordPercentStateBean;
import io.zaltevia.valmeto.bean.format.PlayTimeDataOutputBean;
import io.valmeto.sdk.ubt.db.bean.format.UBTRecordInfoOutputBean;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.valmeto.dao.BaseInfoTBDaoHelper;
import io.zaltevia.lib.basic.dao.PlayRateTBDaoHelper;
import io.zaltevia.valmeto.dao.UBTRecordInfoTBDaoHelper;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.service.SmallTargetRecordManager;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.valmeto.sdk.ubt.db.DBAdapter;
import io.valmeto.sdk.ubt.utils.LUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class UBTRecordToDBUtils {


    /**
     * Upper bound on the number of records fetched for one upload request, however many rows are
     * stored.
     */
    private static final int MAX_UPLOAD_COUNT = 10000;
    /**
     * Once more rows than this are stored, an upload goes ahead without waiting for
     * UPLOAD_INTERVAL_TIME.
     */
    private static final int MIN_UPLOAD_COUNT = 1000;
    /**
     * Upload delays are drawn from 1 to this many seconds, because nextInt(60) + 1 yields 1..60.
     */
    private static final int RANDOM_SECOND = 60;
    /**
     * Minimum gap in seconds between interval-driven uploads. uploadData multiplies it by 1000L,
     * so it compares 1,800,000 ms against the elapsed time.
     */
    private static final int UPLOAD_INTERVAL_TIME = 30 * 60;

    /**
     * Counts uploadData calls that arrived while an upload was still in flight. It is reset to 0
     * each time an upload actually starts.
     */
    private static int totalCheckState = 0;
    /**
     * False from the moment an upload starts until its success or error callback sets it back to
     * true. The gate at the top of uploadData reads it.
     */
    private static boolean isUploadEnd = true;


    /**
     * Role codes written into records. getUserCharacter chooses among them by the user's role.
     */
    public static class UserCharacterType {
        //1:游客
        public static final String VISITOR = "1";

        //11:会员，包含试用和正式会员
        public static final String IN_VIP_TIME = "11";

        //12:过期会员，包含试用和正式会员
        public static final String OUT_VIP_TIME = "12";

        //9:试用会员
        public static final String IN_EXPER_TIME = "9";

        //10：过期试用会员
        public static final String OUT_EXPER_TIME = "10";

        //8：刚登录用户，非会员
        public static final String JUST_LOGIN = "8";
    }

    /**
     * Maps the role reported by UserService to a UserCharacterType code. Example: IS_TRIAL gives
     * "9". A role outside the six cases falls to default, so the result stays the empty string and
     * never null.
     */
    public static String getUserCharacter() {
        String userCharacter = "";
        switch (UserService.getInstance().getUserRole()) {
            case NO_LOGIN:
                userCharacter = UserCharacterType.VISITOR;
                break;
            case TRIAL_EXPIRE:
                userCharacter = UserCharacterType.OUT_EXPER_TIME;
                break;
            case IS_TRIAL:
                userCharacter = UserCharacterType.IN_EXPER_TIME;
                break;
            case VIP_EXPIRE:
                userCharacter = UserCharacterType.OUT_VIP_TIME;
                break;
            case IS_VIP:
                userCharacter = UserCharacterType.IN_VIP_TIME;
                break;
            case NO_ADMISSION:
                userCharacter = UserCharacterType.JUST_LOGIN;
                break;
            default:
                break;
        }
        return userCharacter;
    }

    /**
     * 添加播放记录
     *
     * @param op           当前播放类型
     * @param bookId       书籍Id
     * @param fragmentId   片段Id
     * @param programId    节目Id
     * @param albumId      专辑Id
     * @param startTime    开始时间
     * @param endTime      结束时间
     * @param eventType    事件类型
     * @param isDownload   是否下载 0：为下载 1：非下载
     * @param totalTime    当前播放文件的总时长
     * @return
     */
    public static Observable<Integer> addAudioPlayRecordToDB(final Context mContext, final String op,
                                                             final int source, long bookId,
                                                             final long fragmentId, long programId, long albumId,
                                                             int startTime, int endTime, final int eventType,
                                                             final int isDownload, final int totalTime,
                                                             final String resourcdId, final String classifyId,
                                                             final String itemName, final int projectType) {
        // Without a fragment id or a resource id there is nothing to key the record on, so no work
        // is scheduled and the caller receives null instead of an observable.
        if (fragmentId == 0 && StringUtil.isNullOrEmpty(resourcdId)) {
            return null;
        } else {
            // observeOn(Schedulers.io()) placed after just(1) moves the whole flatMap body, with
            // all its database reads and writes, onto an IO thread.
            Observable<Integer> observable = Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<Integer>>() {
                        @Override
                        public ObservableSource<Integer> apply(Integer integer) throws Exception {


                            // Returned through the observable. It stays 0 unless an end event for
                            // a fragment produces a progress result.
                            int percent = 0;

                            // Local clock reading. It serves as the base-info create time and,
                            // through systemTimeLong, as the record timestamps.
                            long localTimeLong = new Date().getTime();

                            //当前系统时间
                            long systemTimeLong = 0;
                            // Both values default to -1. When neither is stored, systemTimeLong
                            // comes out equal to localTimeLong, because -1 + (local - (-1)) =
                            // local.
                            Long systemTime = AppConfigManager.getInstance().getLong("SYSTEM_TIME", -1L);
                            Long currentLocalTime = AppConfigManager.getInstance().getLong("CURRENT_LOCAL_TIME", -1L);

                            //两个时间的间隔
                            systemTimeLong = systemTime + (localTimeLong - currentLocalTime);


                            // Device and app details for this record. addBaseInfo reuses the
                            // previous row's id when these fields are unchanged, so repeated plays
                            // share one base-info row.
                            BaseInfoTB baseInfoTB = new BaseInfoTB();
                            baseInfoTB.setSystemVersion(DeviceUtil.getReleaseVersion());
                            baseInfoTB.setAppVersion(AndroidUtil.getVersion(mContext));
                            baseInfoTB.setDeviceId(DeviceUtil.getDeviceUuid(mContext));
                            baseInfoTB.setMuid(DeviceUtil.getImei(mContext));
                            baseInfoTB.setChannel(AppInfoUtils.getChannel(mContext));
                            //todo:手机的生产厂家
                            baseInfoTB.setDeviceName(DeviceUtil.getOsTitleName());
                            //todo:手机类型
                            baseInfoTB.setDeviceNo(DeviceUtil.getOsType());
                            baseInfoTB.setServerTime(String.valueOf(systemTimeLong));
                            baseInfoTB.setCreateTime(String.valueOf(localTimeLong));
                            //外键id
                            long nId = addBaseInfo(baseInfoTB);


                            UBTRecordInfoTB ubtRecordInfoTB = new UBTRecordInfoTB();


                            //目前来看，即代表开始，又代表结束
                            ubtRecordInfoTB.setRecordState(1);

                            if (endTime != -1 && (eventType != 6)) {
                                ubtRecordInfoTB.setRecordState(2);
                            }

                            // Defaults for a logged-out user. The null checks that follow also
                            // cover a UserBean whose getters return null, so later string and
                            // boolean use never sees null.
                            Long uid = 0L;
                            String token = "";
                            String moblie = "";
                            Boolean is_trial = false;
                            Boolean is_vip = false;
                            //是否登录
                            UserBean userBean = UserService.getInstance().getUserBean();
                            if (userBean != null){
                                uid = userBean.getUid();
                                token = userBean.getToken();
                                moblie = userBean.getMoblie();
                                is_trial = userBean.getIs_trial();
                                is_vip = userBean.getIs_vip();
                            }

                            if (uid == null) {
                                uid = 0L;
                            }
                            if (token == null) {
                                token = "";
                            }

                            if (moblie == null) {
                                moblie = "";
                            }

                            if (is_trial == null) {
                                is_trial = false;
                            }

                            if (is_vip == null) {
                                is_vip = false;
                            }


                            // Trial takes priority over VIP, and VIP over a plain login. Example:
                            // is_trial true with is_vip true gives 4; is_vip alone gives 3; uid 42
                            // with neither gives 1; no user gives 5.
                            long user_state = 5;
                            if (is_trial) {
                                user_state = 4;
                            } else if (is_vip) {
                                user_state = 3;
                            } else if (uid > 0) {
                                user_state = 1;
                            }

                            ubtRecordInfoTB.setUser_state(user_state);

                            ubtRecordInfoTB.setUid(String.valueOf(uid));
                            ubtRecordInfoTB.setToken(token);
                            ubtRecordInfoTB.setMobile(moblie);

                            ubtRecordInfoTB.setEnvironment(Api.ENVIRONMENT);
                            ubtRecordInfoTB.setN_id(nId);
                            ubtRecordInfoTB.setServerTime(String.valueOf(systemTimeLong));
                            ubtRecordInfoTB.setCreateTime(String.valueOf(systemTimeLong));
                            ubtRecordInfoTB.setTotalTime(totalTime);

                            ubtRecordInfoTB.setOp(op);

                            int effectiveEndTime = endTime;
                            int effectiveStartTime = startTime;

                            // Merging with an earlier row happens only for an event that carries
                            // an end time. A start event (endTime -1) always builds a fresh
                            // record.
                            if (endTime != -1) {
                                //找出最近一次比较
                                UBTRecordInfoTB lastUbtRecordInfoTB = UBTRecordInfoTBDaoHelper.getInstance().getDateOfLast();
                                if (lastUbtRecordInfoTB != null) {
                                    String lastData = lastUbtRecordInfoTB.getData();
                                    int lastRecordState = lastUbtRecordInfoTB.getRecordState();
                                    //上次还在播放中
                                    if (lastRecordState == 1 && !TextUtils.isEmpty(lastData)) {
                                        PlayTimeDataOutputBean playTimeDataBean = PlayTimeDataOutputBean.formatToObj(lastData);
                                        if (playTimeDataBean != null) {
                                            PlayTimeDataBean data = PlayTimeDataBean.formatToPlayTimeData(playTimeDataBean);
                                            if (data != null) {
                                                //判断是否在同一个片段
                                                long lastFragmentId = data.getFragmentId();
                                                String lastResourceId = data.getResourcdId();
                                                // 听书或者听节目
                                                if (((fragmentId > 0) && (lastFragmentId == fragmentId)) ||
                                                        // 听早教、讲座 或者 唱、听古诗
                                                        (StringUtil.isNotEmpty(resourcdId) && resourcdId.equals(lastResourceId))) {

                                                    // The row id and creation time are copied from the
                                                    // open row, and the update time is set, so the write
                                                    // further down addresses that row rather than a new
                                                    // one.
                                                    ubtRecordInfoTB.setId(lastUbtRecordInfoTB.getId());

                                                    ubtRecordInfoTB.setCreateTime(lastUbtRecordInfoTB.getCreateTime());

                                                    ubtRecordInfoTB.setUpdateTime(String.valueOf(systemTimeLong));
                                                    ubtRecordInfoTB.setServerTime(String.valueOf(systemTimeLong));

                                                    // The stored start is kept when it is not -1. When
                                                    // both the stored and the incoming start are -1, the
                                                    // end time stands in for the start; else the incoming
                                                    // start stays.
                                                    if (data.getStarttime() != -1) {
                                                        effectiveStartTime = data.getStarttime();
                                                    } else if (startTime == -1) {
                                                        effectiveStartTime = endTime;
                                                    }
                                                    //结束时间在上次之后 50 以内时才采用本次结束时间
                                                    if (data.getEndtime() != -1
                                                            && (endTime <= data.getEndtime() || endTime - data.getEndtime() > 50)) {
                                                        effectiveEndTime = data.getEndtime();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // The update time is set only in the merge branch, so for a new record
                            // updateTimeLong stays -1. The create time is always a numeric string
                            // here, since it comes from systemTimeLong or from the row being
                            // merged.
                            String createTime = ubtRecordInfoTB.getCreateTime();
                            String updateTime = ubtRecordInfoTB.getUpdateTime();
                            long createTimeLong = -1;
                            long updateTimeLong = -1;
                            if (StringUtil.isNotEmpty(createTime)) {
                                createTimeLong = Long.parseLong(createTime);
                            }
                            if (StringUtil.isNotEmpty(updateTime)) {
                                updateTimeLong = Long.parseLong(updateTime);
                            }

                            // The record's data JSON is built from the effective times after
                            // merging, not from the raw startTime and endTime arguments.
                            PlayTimeDataOutputBean laseBean = PlayTimeDataOutputBean.formatToPlayTimeData(new PlayTimeDataBean(source, bookId, fragmentId, programId, albumId, effectiveStartTime, effectiveEndTime, eventType, isDownload, resourcdId, createTimeLong, updateTimeLong));

                            String jsonStr = laseBean.toJson();

                            ubtRecordInfoTB.setData(jsonStr);

                            ubtRecordInfoTB.setFragmentId(fragmentId);
                            ubtRecordInfoTB.setBookId(bookId);
                            ubtRecordInfoTB.setProgramId(programId);
                            ubtRecordInfoTB.setAlbumId(albumId);
                            ubtRecordInfoTB.setResourceId(resourcdId);

                            // First write of this record. It is an update of the open row when a
                            // merge happened and a new row otherwise.
                            addUBTRecrodInfo(ubtRecordInfoTB);

                            // Progress is recalculated only for events with an end time, using the
                            // merged start and end.
                            if (endTime != -1) {
                                RecordPercentStateBean recordPercentStateBean = updatePlayPercent(uid, op, bookId, fragmentId,
                                        programId, albumId, totalTime, effectiveStartTime, effectiveEndTime, resourcdId,
                                        classifyId, itemName, projectType);

                                // percent is the history percent left in the result by the last
                                // calculateHisPercent pass. That is the merged row's value when
                                // bookId or programId is above 0.
                                if (fragmentId > 0 && recordPercentStateBean != null) {
                                    percent = recordPercentStateBean.percent;
                                    SmallTargetRecordManager.getInstance().updateRecordToSmallTarget(
                                            mContext, false, uid, bookId, fragmentId, percent);

                                    //播放完成重置进度时，前面的数据是需要结束的
                                    if (recordPercentStateBean.isResetPercent) {
                                        ubtRecordInfoTB.setRecordState(2);
                                        addUBTRecrodInfo(ubtRecordInfoTB);

                                        //设置播放状态为开始
                                        ubtRecordInfoTB.setId(null);
                                        ubtRecordInfoTB.setRecordState(1);
                                        ubtRecordInfoTB.setServerTime(String.valueOf(systemTimeLong + 1));
                                        ubtRecordInfoTB.setCreateTime(String.valueOf(systemTimeLong + 1));
                                        PlayTimeDataOutputBean outputBean = PlayTimeDataOutputBean.formatToPlayTimeData(new PlayTimeDataBean(source, bookId, fragmentId, programId, albumId, effectiveEndTime, -1, eventType, isDownload, resourcdId, systemTimeLong + 1, systemTimeLong + 1));
                                        String reStartJsonStr = outputBean.toJson();
                                        ubtRecordInfoTB.setData(reStartJsonStr);
                                        addUBTRecrodInfo(ubtRecordInfoTB);
                                    }
                                }
                            }

                            // From here a second record, separate from the tables above, is built
                            // for CustomEventSender. It starts from the raw startTime rather than
                            // the merged value.
                            String ubtStartTime = String.valueOf(startTime);
                            String ubtEndTime = "";

                            LogUtil.i("Test-Play", "startTime:" + startTime + "|endTime:" + endTime +
                                    "|eventType:" + eventType);

                            // Stays -1 unless an earlier SDK record for the same resource holds an
                            // "af" key. In that case it takes that record's id.
                            Long refId = -1L;
                            // The key is the MD5 of fragment, book, program and album ids plus the
                            // resource id (or "" when null), joined without separators. The same
                            // values always give the same key, and the lookup below relies on
                            // that.
                            String resourceMd5 = MD5Utils.getStringMd5(fragmentId + "" + bookId + "" + programId + "" + albumId + "" + (resourcdId != null ? resourcdId : ""));
                            String ubtCreateTime = String.valueOf(systemTimeLong);
                            String ubtUpdateTime = String.valueOf(systemTimeLong);

                            if (endTime != -1) {
                                ubtEndTime = String.valueOf(endTime);
                                //根据resourceMd5 找到本次对应本地数据
                                io.valmeto.sdk.ubt.db.bean.UBTRecordInfoTB ubtRecordInfoTBOfNow = DBAdapter.getsInstance().getUBTRecordVoiceByMd5Id(resourceMd5);

                                if (ubtRecordInfoTBOfNow != null) {
                                    String lastOp = ubtRecordInfoTBOfNow.getOp();
                                    String lastData = ubtRecordInfoTBOfNow.getData();

                                    // Only previous records whose op is "u1" or "u2" are merged
                                    // from. Any other op leaves ubtStartTime, ubtEndTime and
                                    // ubtCreateTime at their defaults.
                                    if ("u1".equals(lastOp) || "u2".equals(lastOp)) {
                                        if (lastData != null) {
                                            JSONObject jsonObject = new JSONObject(lastData);

                                            if (jsonObject.has("af")) {
                                                refId = ubtRecordInfoTBOfNow.getId();

                                                // The stored "af" value wins when it is present and
                                                // not "-1". Otherwise the incoming start is kept,
                                                // or, when that is "-1", endTime is used. This
                                                // matches the start rule applied to the table record
                                                // above.
                                                String tempActualStartTime = jsonObject.getString("af");
                                                if (StringUtil.isNullOrEmpty(tempActualStartTime) || "-1".equals(tempActualStartTime)) {
                                                    if (!StringUtil.isNullOrEmpty(ubtStartTime) && !"-1".equals(ubtStartTime)) {
                                                        //do nothing
                                                    } else {
                                                        ubtStartTime = String.valueOf(endTime);
                                                    }
                                                } else {
                                                    ubtStartTime = tempActualStartTime;
                                                }
                                            }


                                            if (jsonObject.has("ag")) {

                                                String tempActualEndTime = jsonObject.getString("ag");
                                                if (StringUtil.isNotEmpty(tempActualEndTime)) {
                                                    // Integer.parseInt throws on a non-numeric "ag". The
                                                    // exception ends the flatMap, and the error consumer
                                                    // below reports it.
                                                    int actualEndTime = Integer.parseInt(tempActualEndTime);

                                                    //防误操作：结束时间在上次之后 50 以内时保留本次结束时间
                                                    if (actualEndTime != -1
                                                            && (endTime <= actualEndTime || endTime - actualEndTime > 50)) {
                                                        ubtEndTime = tempActualEndTime;
                                                    }
                                                }
                                            }
                                            if (jsonObject.has("cm")) {
                                                // The creation time of the earlier record is carried
                                                // forward, so the event keeps the time the session
                                                // first opened.
                                                ubtCreateTime = jsonObject.getString("cm");
                                            }
                                        }
                                    }
                                }

                            } else {
                                //开始时候直接将上条数据置为上传状态
                                io.valmeto.sdk.ubt.db.bean.UBTRecordInfoTB ubtRecordInfoTBOfNow = DBAdapter.getsInstance().getUBTRecordVoiceOfLastVoice();
                                if (ubtRecordInfoTBOfNow != null) {
                                    ubtRecordInfoTBOfNow.setUploadFlag("1");
                                    DBAdapter.getsInstance().insertOrUpdateUBTRecordInfoTB(ubtRecordInfoTBOfNow);
                                }

                                // For a start event the end is set equal to the start, so the
                                // saved event spans zero length.
                                ubtEndTime = String.valueOf(startTime);
                            }


                            String playEnd = "0";

                            // Same condition as recordState 2 above. An ending event with
                            // eventType 6 still reports playEnd "0".
                            if (endTime != -1 && (6 != eventType)) {
                                playEnd = "1";
                            }

                            LogUtil.i("Test-Play", "----------->ubtStartTime:" + ubtStartTime + "|ubtEndTime:" + ubtEndTime);

                            // Only ops "pat" (audio event) and "pvt" (video event) produce a
                            // custom event. Any other op skips this step but still returns the
                            // percent.
                            if ("pat".equals(op)) {
                                CustomEventSender.savePlayAudioTimeEvent(refId, resourceMd5, playEnd, String.valueOf(source), String.valueOf(bookId), String.valueOf(fragmentId), String.valueOf(programId), String.valueOf(albumId), ubtStartTime, ubtEndTime, String.valueOf(eventType), String.valueOf(isDownload), "", resourcdId, ubtCreateTime, ubtUpdateTime);
                            } else if ("pvt".equals(op)) {
                                CustomEventSender.savePlayVideoTimeEvent(refId, resourceMd5, playEnd, String.valueOf(source), String.valueOf(bookId), String.valueOf(fragmentId), String.valueOf(programId), String.valueOf(albumId), ubtStartTime, ubtEndTime, String.valueOf(eventType), resourcdId, ubtCreateTime, ubtUpdateTime);
                            }

                            return Observable.just(percent);
                        }
                    });


            // This subscription starts the chain once, on the main thread. Errors are sent to the
            // crash reporter and logged instead of being thrown. The returned observable is cold,
            // so each extra subscription by a caller runs the whole body again.
            observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    CrashReport.postCatchedException(throwable);
                    LogUtil.e("FanDeng_Play", "插入失败" + throwable.getLocalizedMessage());
                }
            });

            return observable;

        }
    }

    //统计播放状态

    private static long addBaseInfo(BaseInfoTB baseInfoTB) {
        // For a null argument the method skips every lookup and returns -1.
        if (baseInfoTB != null) {
            BaseInfoTB lastBaseInfoTB = BaseInfoTBDaoHelper.getInstance().getDateOfLast();
            if (lastBaseInfoTB != null) {
                String lastSystemVersion = lastBaseInfoTB.getSystemVersion();
                String lastAPPVersion = lastBaseInfoTB.getAppVersion();
                String lastChannel = lastBaseInfoTB.getChannel();
                lastBaseInfoTB.getIp();
                String lastDeviceName = lastBaseInfoTB.getDeviceName();
                String lastDeviceNo = lastBaseInfoTB.getDeviceNo();

                String systemVersion = baseInfoTB.getSystemVersion();
                String APPVersion = baseInfoTB.getAppVersion();
                String channel = baseInfoTB.getChannel();
                baseInfoTB.getIp();
                String deviceName = baseInfoTB.getDeviceName();
                String deviceNo = baseInfoTB.getDeviceNo();

                // Reuse requires all five stored fields to be non-empty and equal to the new ones.
                // The IP is not compared. Any empty stored field or any difference inserts a new
                // row and returns its new id.
                if (!TextUtils.isEmpty(lastSystemVersion) && !TextUtils.isEmpty(lastAPPVersion) && !TextUtils.isEmpty(lastChannel) && !TextUtils.isEmpty(lastDeviceName) && !TextUtils.isEmpty(lastDeviceNo)) {
                    if (lastSystemVersion.equals(systemVersion) && lastAPPVersion.equals(APPVersion) && lastChannel.equals(channel) && lastDeviceName.equals(deviceName) && lastDeviceNo.equals(deviceNo)) {
                        return lastBaseInfoTB.getId();
                    } else {
                        return BaseInfoTBDaoHelper.getInstance().addDataReturnId(baseInfoTB);
                    }
                } else {
                    return BaseInfoTBDaoHelper.getInstance().addDataReturnId(baseInfoTB);
                }

            } else {
                return BaseInfoTBDaoHelper.getInstance().addDataReturnId(baseInfoTB);
            }

        }
        return -1;
    }

    /**
     * Returns the DAO's id for the written row. Callers in this class ignore the return value.
     */
    private static long addUBTRecrodInfo(UBTRecordInfoTB ubtRecordInfoTB) {
        return UBTRecordInfoTBDaoHelper.getInstance().addDataReturnId(ubtRecordInfoTB);
    }

    /**
     * 更新播放百分比
     *
     * @param uid
     * @param playType
     * @param bookId
     * @param fragmentId
     * @param programId
     * @param albumId
     * @param totalTime
     * @param startTime
     * @param endTime
     * @param resourcdId
     * @param classifyId
     * @param projectType
     * @return
     */
    private static RecordPercentStateBean updatePlayPercent(
            Long uid,
            String playType,
            long bookId,
            long fragmentId,
            long programId,
            long albumId,
            int totalTime,
            int startTime,
            int endTime,
            String resourcdId,
            String classifyId,
            String itemName,
            int projectType) {

        // The same bean passes through both calculateHisPercent calls. Its percent is overwritten
        // by the second pass, and isResetPercent is only ever set to true, never cleared.
        RecordPercentStateBean recordPercentStateBean = null;

        recordPercentStateBean = new RecordPercentStateBean();
        recordPercentStateBean.isResetPercent = false;

        // First pass: the per-item progress row, looked up by op, fragment id, resource id and
        // project type.
        PlayRateTB playRateTB = getPlayRateTBFromLocal(uid, playType, bookId, fragmentId, programId,
                albumId, totalTime, resourcdId, classifyId, false, projectType);
        // tempTotalTime is the total the byte array is sized for. It can be larger than totalTime
        // when an earlier play reported a longer duration.
        Integer tempTotalTime = resetPercentData(totalTime,
                playRateTB.getPercentData(),
                playRateTB,
                playRateTB.getTotalTime());

        // The interval from startTime to endTime is added to the stored progress bytes. The
        // percent is then computed from the combined bytes and truncated to int.
        byte[] bytes = PlayPercentUtils.intputOneToByteArray(startTime, endTime, tempTotalTime,
                playRateTB.getPercentData());
        int percentNew = (int) PlayPercentUtils.getPlayPercent(tempTotalTime, bytes);

        LUtils.i("Test-percent", "bookId:" + bookId + "|fragmentId:" + fragmentId +
                "|startTime:" + startTime +
                "|endTime:" + endTime +
                "|percent:" + percentNew);

        //计算总体百分比

        recordPercentStateBean = calculateHisPercent(playRateTB, percentNew, totalTime, recordPercentStateBean, bytes, itemName, projectType);

        //合并后的音频
        if (bookId > 0 || programId > 0) {
            PlayRateTB playRateTB1 = getPlayRateTBFromLocal(uid, playType, bookId, fragmentId, programId,
                    albumId, totalTime, resourcdId, classifyId, true, projectType);
            tempTotalTime = resetPercentData(totalTime,
                    playRateTB1.getPercentData(),
                    playRateTB1,
                    playRateTB1.getTotalTime());

            bytes = PlayPercentUtils.intputOneToByteArray(startTime, endTime, tempTotalTime, playRateTB1.getPercentData());
            percentNew = (int) PlayPercentUtils.getPlayPercent(tempTotalTime, bytes);

            //计算总体百分比

            recordPercentStateBean = calculateHisPercent(playRateTB1, percentNew, totalTime, recordPercentStateBean, bytes, itemName, projectType);
        }

        // Before returning, any progress rows still stored under uid "0" are moved to the
        // logged-in user. This does nothing when uid is 0.
        bindVisitorDataToCurrUser(uid);
        return recordPercentStateBean;
    }

    /**
     * Applies a newly computed percent to a progress row and saves it. The completion check uses
     * the current-play percent, while the value returned in the bean is the history percent.
     */
    private static RecordPercentStateBean calculateHisPercent(PlayRateTB playRateTB, int percentNew,
                                                              int totalTime, RecordPercentStateBean recordPercentStateBean,
                                                              byte[] bytes, String itemName, int projectType) {

        //如果播放进度超过80% 则结束
        boolean isCompleted = AppInfoUtils.isTestChannel(MainApplication.getApplication()) ? (percentNew >= 5) : (percentNew >= 80);

        // On completion the play count goes up by one, from 0 when unset, and the current progress
        // is reset to empty. That starts a new pass of the same item from zero.
        if (isCompleted) {
            //常规播放+1

            Integer completedCount = playRateTB.getCompletedCount();
            if (completedCount == null) {
                completedCount = 0;
            }
            playRateTB.setCompletedCount(completedCount + 1);
            //播放进度初始化
            playRateTB.setPercentData(PlayPercentUtils.initData(totalTime));
            playRateTB.setPercent(0);
            if (recordPercentStateBean != null) {
                recordPercentStateBean.isResetPercent = true;
            }

            // The event category comes from the first matching field. An album id above 0 gives
            // "2", or "4" when the fragment id is null or 0. Otherwise a resource id gives "3",
            // then a fragment id above 0 gives "1", and anything left gives "4".
            if (playRateTB.getAlbumId() != null && playRateTB.getAlbumId() > 0) {
                Long fragmentIdOfItem = playRateTB.getFragmentId();
                String itemType = "2";
                if (fragmentIdOfItem == null || fragmentIdOfItem == 0) {
                    itemType = "4";
                }
                //4专辑 2节目 1书籍
                CustomEventSender.saveCompletePlayEvent(itemType, "", String.valueOf(fragmentIdOfItem), String.valueOf(playRateTB.getProgramId()), String.valueOf(playRateTB.getAlbumId()), "");
            } else if (StringUtil.isNotEmpty(playRateTB.getResourceId())) {
                //早教产品
                CustomEventSender.saveCompletePlayEvent("3", "", "", "", "", playRateTB.getResourceId());
            } else if (playRateTB.getFragmentId() != null && playRateTB.getFragmentId() > 0) {
                //听书
                CustomEventSender.saveCompletePlayEvent("1", String.valueOf(playRateTB.getBookId()), String.valueOf(playRateTB.getFragmentId()), "", "", "");
            } else if (playRateTB.getFragmentId() == null || playRateTB.getFragmentId() == 0) {
                //听节目
                CustomEventSender.saveCompletePlayEvent("4", StringUtil.makeSafe(playRateTB.getBookId()), StringUtil.makeSafe(playRateTB.getFragmentId()), StringUtil.makeSafe(playRateTB.getProgramId()), StringUtil.makeSafe(playRateTB.getAlbumId()), StringUtil.makeSafe(playRateTB.getResourceId()));
            }

            String bookTypeStr = "365书籍";
            if (projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN) {
                bookTypeStr = "非凡书籍";
            }

            // A null or zero fragment id marks the merged row, which is reported with the merged
            // label. Fragment rows are reported only when their op is "pat" or "pvt".
            if (playRateTB.getFragmentId() == null
                    || playRateTB.getFragmentId() == 0) {
                SensorDataWrapper.bookFinishPlay(bookTypeStr, "合并后的书籍", itemName, StringUtil.makeSafe(playRateTB.getBookId()));
            } else {
                if ("pat".equals(playRateTB.getOp())) {
                    SensorDataWrapper.bookFinishPlay(bookTypeStr, "单独音频", itemName, StringUtil.makeSafe(playRateTB.getBookId()));
                } else if ("pvt".equals(playRateTB.getOp())) {
                    SensorDataWrapper.bookFinishPlay(bookTypeStr, "单独视频", itemName, StringUtil.makeSafe(playRateTB.getBookId()));
                }
            }

        } else {
            //覆盖逻辑,播放进度不超过0.8才覆盖
            playRateTB.setPercentData(bytes);
            playRateTB.setPercent(percentNew > 100 ? 100 : percentNew);
        }


        //历史百分比 直接比对
        int hisPercentNew = 0;
        // History is merged from bytes, which were computed before any reset. A completing play
        // therefore still adds its interval to history, while only the current progress is
        // cleared.
        byte[] oldHisBytes = playRateTB.getHistoryPercentData();
        if (oldHisBytes == null || oldHisBytes.length == 0) {
            oldHisBytes = PlayPercentUtils.initData(totalTime);
        }

        byte[] hisData = PlayPercentUtils.margeByteArray(oldHisBytes, bytes);
        // History percent is taken against totalTime, the duration of this play, not
        // tempTotalTime. It is then capped at 100.
        hisPercentNew = (int) PlayPercentUtils.getPlayPercent(totalTime, hisData);
        playRateTB.setHistoryPercentData(hisData);
        hisPercentNew = hisPercentNew > 100 ? 100 : hisPercentNew;
        playRateTB.setHistoryPercent(hisPercentNew);

        if (recordPercentStateBean != null) {
            recordPercentStateBean.percent = hisPercentNew;
        }

        playRateTB.setUpdateTime(String.valueOf(TimeUtils.getSystemTime(MainApplication.getApplication().getApplicationContext())));
        // This save is the only place the row from getPlayRateTBFromLocal is written, including a
        // newly created row or a visitor row rebound to the current uid.
        PlayRateTBDaoHelper.getInstance().addData(playRateTB);

        return recordPercentStateBean;
    }

    /**
     * Returns the total that the progress bytes are laid out for. Example: stored 400, new 320,
     * with data long enough for 320, keeps 400. Stored 300 with new 320 switches to 320 and
     * rebuilds the arrays.
     */
    private static Integer resetPercentData(int totalTime, byte[] percentData,
                                            PlayRateTB playRateTB, Integer tempTotalTime) {
        //有值且时间有效
        if (tempTotalTime != null
                && tempTotalTime != 0
                && tempTotalTime >= totalTime
                && percentData.length >= PlayPercentUtils.initDataLength(totalTime)) {
            //do nothing
        } else {
            // The rebuild sizes fresh arrays for the new totalTime and merges the old progress
            // into them, so earlier coverage survives the resize.
            tempTotalTime = totalTime;
            //合并总体播放情况
            byte[] bytes = PlayPercentUtils.initData(totalTime);
            bytes = PlayPercentUtils.margeByteArray(bytes, percentData);
            playRateTB.setTotalTime(tempTotalTime);
            playRateTB.setPercentData(bytes);


            //历史播放进度
            byte[] initByte = PlayPercentUtils.initData(totalTime);
            byte[] oldHisBytes = playRateTB.getHistoryPercentData();

            // History is merged only when stored. A row without history gets a blank array sized
            // for totalTime.
            if (oldHisBytes != null && oldHisBytes.length > 0) {
                initByte = PlayPercentUtils.margeByteArray(initByte, oldHisBytes);
            }

            playRateTB.setHistoryPercentData(initByte);
        }
        return tempTotalTime;
    }

    /**
     * 获取本地的数据对象
     *
     * @param uid
     * @param playType
     * @param bookId
     * @param fragmentId
     * @param programId
     * @param albumId
     * @param totalTime
     * @param resourcdId
     * @param classifyId
     * @param isMerger
     * @return
     */
    private static PlayRateTB getPlayRateTBFromLocal(Long uid,
                                                     String playType,
                                                     long bookId,
                                                     long fragmentId,
                                                     long programId,
                                                     long albumId,
                                                     int totalTime,
                                                     String resourcdId,
                                                     String classifyId,
                                                     boolean isMerger,
                                                     int projectType) {
        // A null uid is treated as 0, so a logged-out caller only ever matches or creates visitor
        // rows.
        if (uid == null) {
            uid = 0L;
        }
        PlayRateTB playRateTB;

        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder().setProjectType(projectType).create();

        List<PlayRateTB> rateTBs = new ArrayList<>();
        // A merged lookup goes by book id, program id and project type. A per-item lookup goes by
        // op, fragment id, resource id and project type. Neither filters by uid, which is why the
        // loop below sorts the rows by owner.
        if (isMerger) {
            rateTBs = PlayRateTBDaoHelper.getInstance().getMergerDataById(bookId, programId, projectType);
        } else {
            rateTBs = PlayRateTBDaoHelper.getInstance().getDataByParamsWithoutUid(playType, fragmentId, resourcdId, projectType);
        }

        boolean isCreate = false;
        playRateTB = null;
        if (rateTBs != null && rateTBs.size() > 0) {

            // 包含游客
            PlayRateTB visitorPlayRateTB = null;
            // 同时包含和当前用户id一致
            PlayRateTB currUserPlayRateTB = null;

            for (int i = 0; i < rateTBs.size(); i++) {
                PlayRateTB tempRateTB = rateTBs.get(i);
                Long tempUid = 0L;

                String tempUidStr = tempRateTB.getUid();
                // An empty uid string counts as 0, so it lands in the visitor slot. When several
                // visitor rows match, the last one in the list is used.
                if (!TextUtils.isEmpty(tempUidStr)) {
                    tempUid = Long.parseLong(tempUidStr);
                }

                if (tempUid <= 0) {
                    //该数据属于游客
                    visitorPlayRateTB = tempRateTB;
                } else if (tempUid.equals(uid) && uid > 0) {
                    //该数据属于已登录当前用户
                    currUserPlayRateTB = tempRateTB;
                }
            }

            // When both a visitor row and the user's row exist, the visitor's progress is merged
            // into the user's row, the same completion rule is applied, and the visitor row is
            // deleted. The combined row is saved later by calculateHisPercent.
            if (visitorPlayRateTB != null && currUserPlayRateTB != null) {
                byte[] percentData = PlayPercentUtils.margeByteArray(currUserPlayRateTB.getPercentData(), visitorPlayRateTB.getPercentData());
                int percent = (int) PlayPercentUtils.getPlayPercent(currUserPlayRateTB.getTotalTime(), percentData);
                //如果播放进度超过80% 则结束
                boolean isCompleted = AppInfoUtils.isTestChannel(MainApplication.getApplication()) ? (percent >= 5) : (percent >= 80);
                if (isCompleted) {
                    //常规播放+1
                    Integer completedCount = currUserPlayRateTB.getCompletedCount();
                    if (completedCount == null) {
                        completedCount = 0;
                    }
                    currUserPlayRateTB.setCompletedCount(completedCount + 1);
                    //播放进度初始化
                    currUserPlayRateTB.setPercentData(PlayPercentUtils.initData(currUserPlayRateTB.getTotalTime()));
                    currUserPlayRateTB.setPercent(0);

                } else {
                    //覆盖逻辑,播放进度不超过0.8才覆盖
                    currUserPlayRateTB.setPercentData(percentData);
                    currUserPlayRateTB.setPercent(percent > 100 ? 100 : percent);
                }


                //历史播放进度
                byte[] oldHisBytes = visitorPlayRateTB.getHistoryPercentData();
                byte[] newHisBytes = currUserPlayRateTB.getHistoryPercentData();
                if (newHisBytes == null || newHisBytes.length == 0) {
                    newHisBytes = PlayPercentUtils.initData(currUserPlayRateTB.getTotalTime());
                }

                byte[] hisData = PlayPercentUtils.margeByteArray(newHisBytes, oldHisBytes);
                int hisPercent = (int) PlayPercentUtils.getPlayPercent(currUserPlayRateTB.getTotalTime(), hisData);
                currUserPlayRateTB.setHistoryPercentData(hisData);
                currUserPlayRateTB.setHistoryPercent(hisPercent > 100 ? 100 : hisPercent);

                //删除游客数据
                PlayRateTBDaoHelper.getInstance().deleteDataById(visitorPlayRateTB.getId());
                playRateTB = currUserPlayRateTB;

            } else if (visitorPlayRateTB != null && currUserPlayRateTB == null) {
                //暂时关联游客数据
                playRateTB = visitorPlayRateTB;
            } else if (visitorPlayRateTB == null && currUserPlayRateTB != null) {
                playRateTB = currUserPlayRateTB;
            } else if (visitorPlayRateTB == null && currUserPlayRateTB == null) {
                isCreate = true;
            }
        } else {
            isCreate = true;
        }

        // A new row copies the ids and classify id. A merged row gets fragment id 0 and op "put";
        // a per-item row keeps its fragment id and the caller's op.
        if (isCreate) {
            playRateTB = new PlayRateTB();
            playRateTB.setAlbumId(albumId);
            playRateTB.setBookId(bookId);
            playRateTB.setProgramId(programId);
            playRateTB.setResourceId(resourcdId);
            playRateTB.setClassifyId(classifyId);
            playRateTB.setCreateTime(String.valueOf(TimeUtils.getSystemTime(MainApplication.getApplication().getApplicationContext())));
            if (isMerger) {
                //0 表示合并后音频
                playRateTB.setFragmentId(0l);
                //作为put进行上传
                playRateTB.setOp("put");
            } else {
                playRateTB.setFragmentId(fragmentId);
                //作为 参数中类型 进行上传
                playRateTB.setOp(playType);
            }
        }
        playRateTB.setUid(String.valueOf(uid));
        // A missing or empty progress array is replaced by a blank one sized for totalTime, so the
        // byte operations that follow get a non-empty array.
        if (playRateTB.getPercentData() == null || playRateTB.getPercentData().length == 0) {
            playRateTB.setPercentData(PlayPercentUtils.initData(totalTime));
        }
        if (playRateTB.getPercentData() == null || playRateTB.getPercentData().length == 0) {
            playRateTB.setHistoryPercentData(PlayPercentUtils.initData(totalTime));
        }
        return playRateTB;
    }

    /**
     * 绑定未登录的数据到当前用户上
     *
     * @param uid
     */
    public static void bindVisitorDataToCurrUser(Long uid) {
        // Only a logged-in uid above 0 takes over rows. A null or 0 uid returns at once.
        if (uid != null && uid > 0) {
            //拿出所有uid 为0 的数据
            List<PlayRateTB> playRateTBList = PlayRateTBDaoHelper.getInstance().getDataByUidOfZero("0");
            if (playRateTBList != null && playRateTBList.size() > 0) {
                List<PlayRateTB> needUpdate = new ArrayList<>();
                List<PlayRateTB> needDelete = new ArrayList<>();
                for (int i = 0; i < playRateTBList.size(); i++) {
                    PlayRateTB playRateTB = playRateTBList.get(i);
                    if (playRateTB != null) {
                        // Null ids are taken as 0, so the lookup key for the user's matching row
                        // is always built from numbers.
                        Long bookId = playRateTB.getBookId();
                        if (bookId == null) {
                            bookId = 0L;
                        }
                        Long fragmentId = playRateTB.getFragmentId();
                        if (fragmentId == null) {
                            fragmentId = 0L;
                        }
                        Long programId = playRateTB.getProgramId();
                        if (programId == null) {
                            programId = 0L;
                        }
                        String resourcedId = playRateTB.getResourceId();

                        ProjectResourceIdModel projectResourceIdModel =
                                new ProjectResourceIdModel.Builder()
                                        .setBookId(bookId)
                                        .setProgramId(programId)
                                        .setFragmentId(fragmentId)
                                        .setResourceId(resourcedId)
                                        .setProjectType(playRateTB.getProjectType())
                                        .create();

                        // Looks for the logged-in user's row for the same item. When one exists,
                        // the visitor's progress and history are merged into it; when none exists,
                        // the visitor row itself is reassigned to this uid.
                        PlayRateTB playRateTB1 = PlayRateTBDaoHelper.getInstance().getUserDataByParams(uid, projectResourceIdModel);
                        if (playRateTB1 != null) {

                            //常规播放逻辑
                            byte[] percentData = PlayPercentUtils.margeByteArray(playRateTB1.getPercentData(), playRateTB.getPercentData());
                            int percent = (int) PlayPercentUtils.getPlayPercent(playRateTB1.getTotalTime(), percentData);
                            //如果播放进度超过80% 则结束
                            boolean isCompleted = AppInfoUtils.isTestChannel(MainApplication.getApplication()) ? (percent >= 5) : (percent >= 80);

                            // Same completion threshold as elsewhere (80, or 5 on a test channel).
                            // Crossing it counts one completed play and clears the current
                            // progress, while history still receives the merged bytes.
                            if (isCompleted) {
                                //常规播放+1
                                Integer completedCount = playRateTB1.getCompletedCount();
                                if (completedCount == null) {
                                    completedCount = 0;
                                }
                                playRateTB1.setCompletedCount(completedCount + 1);
                                //播放进度初始化
                                playRateTB1.setPercentData(PlayPercentUtils.initData(playRateTB1.getTotalTime()));
                                playRateTB1.setPercent(0);
                            } else {
                                //覆盖逻辑,播放进度不超过0.8才覆盖
                                playRateTB1.setPercentData(percentData);
                                playRateTB1.setPercent(percent > 100 ? 100 : percent);
                            }


                            //历史播放 直接比较
                            byte[] newPercentData = playRateTB.getHistoryPercentData();
                            byte[] oldPercentData = playRateTB1.getHistoryPercentData();
                            if (oldPercentData == null || oldPercentData.length == 0) {
                                oldPercentData = PlayPercentUtils.initData(playRateTB1.getTotalTime());
                            }

                            byte[] hisByte = PlayPercentUtils.margeByteArray(oldPercentData, newPercentData);
                            int hisPercent = (int) PlayPercentUtils.getPlayPercent(playRateTB1.getTotalTime(), hisByte);
                            playRateTB1.setHistoryPercentData(hisByte);

                            playRateTB1.setHistoryPercent(hisPercent > 100 ? 100 : hisPercent);

                            playRateTB1.setUpdateTime(String.valueOf(TimeUtils.getSystemTime(MainApplication.getApplication().getApplicationContext())));
                            needUpdate.add(playRateTB1);
                            needDelete.add(playRateTB);
                        } else {
                            //关联游客数据
                            playRateTB.setUid(String.valueOf(uid));
                            needUpdate.add(playRateTB);
                        }
                    }
                }

                // The updated rows are saved first and the visitor rows deleted afterwards, each
                // as one batch.
                if (needUpdate.size() > 0) {
                    PlayRateTBDaoHelper.getInstance().addData(needUpdate);
                }

                if (needDelete.size() > 0) {
                    PlayRateTBDaoHelper.getInstance().deleteData(needDelete);
                }
            }
        }
    }

    /*
     * record_state = 1 为开始播放，= 2 为结束播放
     * endTime 为 -1 代表刚开始播放
     */


    /**
     * 播放完更新ubt表状态
     */
    public static void updatePlayUploadStateByExit() {
        // Marks every voice record not yet uploaded with upload flag "1" and writes them back in
        // one batch. Any exception goes to the crash reporter and is not rethrown, so callers
        // never see it.
        try {

            List<io.valmeto.sdk.ubt.db.bean.UBTRecordInfoTB> ubtRecordInfoTBList = DBAdapter.getsInstance().getUBTRecordVoiceWithNoUpload();
            if (ubtRecordInfoTBList != null && ubtRecordInfoTBList.size() > 0) {
                for (int i = 0; i < ubtRecordInfoTBList.size(); i++) {
                    io.valmeto.sdk.ubt.db.bean.UBTRecordInfoTB ubtRecordInfoTB = ubtRecordInfoTBList.get(i);
                    if (ubtRecordInfoTB != null) {
                        ubtRecordInfoTB.setUploadFlag("1");
                    }
                }
                DBAdapter.getsInstance().insertOrUpdateUBTRecordInfoTBList(ubtRecordInfoTBList);
            }
        }catch (Exception e){
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 开启线程更新
     */
    public static void updatePlayUploadStateByExitOnThread() {
        // Runs updatePlayUploadStateByExit on an IO thread. The call returns at once, and errors
        // only reach the crash reporter.
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(Integer integer) throws Exception {
                updatePlayUploadStateByExit();
                return Observable.just(1);
            }
        }).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                CrashReport.postCatchedException(throwable);
            }
        });
    }

    /**
     * 数据上报
     */
    public static void uploadData() {

        // Only one upload runs at a time. A call made while one is in flight is dropped, but only
        // for the first three such calls; the fourth goes ahead and resets totalCheckState.
        if (isUploadEnd) {
            isUploadEnd = false;
        } else if (++totalCheckState <= 3) {
            return;
        }
        // This point is reached when no upload was running, or on the fourth call in a row that
        // found one still running. The counter restarts from 0 either way.
        totalCheckState = 0;
        // Collects the ids of the rows sent in this run. The success callback uses it to delete
        // exactly those rows.
        final List<Long> uploadId = new ArrayList<>();
        int csDelay = (new Random()).nextInt(RANDOM_SECOND) + 1;
        // The random 1–60 second delay runs before any counting or network work.
        Observable.just("1")
                .delay(csDelay, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String stringList) throws Exception {
                        long totalCount = UBTRecordInfoTBDaoHelper.getInstance().getTotalCount();
                        String checkTime = SharePreferencesUtil.getInstance().get(MainApplication.getApplication().getApplicationContext(), "zaltevia_normal", "SP_1", String.class);

                        boolean canCheck;
                        long currPeriod = System.currentTimeMillis();

                        // Uploads when more than 1000 rows are stored. Also uploads when more than
                        // one row is stored and the saved check time is missing or more than 30
                        // minutes old. Example: 500 rows and a check 40 minutes ago uploads; 500
                        // rows and a check 10 minutes ago does not.
                        canCheck = totalCount > MIN_UPLOAD_COUNT ||
                                (
                                        totalCount > 1
                                                && (TextUtils.isEmpty(checkTime)
                                                || ((currPeriod - Long.parseLong(checkTime)) > UPLOAD_INTERVAL_TIME * 1000L))
                                );

                        LogUtil.i("FanDeng_UBT", "startCheck:" + System.currentTimeMillis());

                        //大于满足一定条件如果数量，上报需要上报的数量，最多只能上报10000条

                        if (canCheck) {
                            // The number of records requested is capped at 10000, however many
                            // rows are stored.
                            long realCount = totalCount > MAX_UPLOAD_COUNT ? MAX_UPLOAD_COUNT : totalCount;
                            List<UBTRecordInfoOutputBean> listDate = UBTRecordInfoTBDaoHelper.getInstance().getDateOfBeforeByCount((int) (realCount - 1));
                            if (listDate != null && listDate.size() > 0) {
                                for (int i = 0; i < listDate.size(); i++) {
                                    uploadId.add(listDate.get(i).getUbtID());
                                }


                                Gson gson = new Gson();
                                String json = gson.toJson(listDate);

                                //去掉转义符，并把“"{”转“{” 使用正则表达式方式
                                if (!TextUtils.isEmpty(json)) {
                                    String replace1 = json.replaceAll("\\\\", "");
                                    String replace2 = replace1.replaceAll("\"\\{", "{");
                                    String replace3 = replace2.replaceAll("\\}\"", "}");

                                    json = replace3;
                                }

                                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                                return UBTRecordApi.savefile(MainApplication.getApplication().getApplicationContext(), body);
                            }
                        }
                        // When no upload is due, or no rows come back, the JSON "{}" is emitted.
                        // It has no status field, so nothing is deleted and the callback only
                        // reopens the gate.
                        return Observable.just("{}");
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String result) throws Exception {
                                // Rows are deleted only when the response has status "0000". Any
                                // other response keeps the rows for a later upload.
                                if (!TextUtils.isEmpty(result)) {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.has("status")) {
                                        if ("0000".equals(jsonObject.getString("status"))) {

                                            if (uploadId.size() > 0) {
                                                UBTRecordInfoTBDaoHelper.getInstance().deleteDataByListInTx(uploadId);
                                            }

                                        }
                                    }
                                }
                                // The gate reopens after every response, whether or not rows were
                                // deleted. The error callback reopens it too, so a failed request
                                // does not block later uploads.
                                isUploadEnd = true;
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                CrashReport.postCatchedException(throwable);
                                isUploadEnd = true;
                            }
                        });
    }

    /**
     * bug 上报
     *
     * @param buffler
     */
    public static void uploadData(String buffler) {

        // Reads stored exception data from the app's log folder on an IO thread and posts it as a
        // JSON body through UBTRecordApi.
        Observable.just("1")
                .observeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String stringList) throws Exception {
                        String data = ExceptionUtils.readExceptionDate("/sdcard/io.zaltevia.valmeto/log/");
                        RequestBody body = RequestBody.create(
                                MediaType.parse("application/json; charset=utf-8"),
                                data);
                        return UBTRecordApi.youzanUploadLogin(
                                MainApplication.getApplication().getApplicationContext(),
                                body);

                    }
                })
                .observeOn(Schedulers.io())

                .subscribe(
                        new Consumer<String>() {
                            // The response is not examined, so a failed upload is not retried
                            // here.
                            @Override
                            public void accept(String result) throws Exception {
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Read and network failures go only to the crash reporter and
                                // never reach the caller.
                                CrashReport.postCatchedException(throwable);
                            }
                        });
    }
}
