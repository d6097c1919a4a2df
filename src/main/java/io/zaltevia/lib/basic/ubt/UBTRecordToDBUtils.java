/*
 * Records audio and video playback into local tables, keeps per-item and per-book play coverage,
 * and sends the stored records to a server in batches. addAudioPlayRecordToDB runs on the io
 * scheduler. It saves a device snapshot, merges the call into the last unfinished play record of
 * the same item, recomputes coverage through updatePlayPercent, and sends a parallel event through
 * the SDK sender. Coverage is held in PlayRateTB rows as byte arrays that PlayPercentUtils builds,
 * merges and measures; at 80 percent (5 on a test channel) a row counts a completion and its
 * current array restarts. uploadData uses the static isUploadEnd and totalCheckState fields to
 * limit overlapping uploads.
 */
package io.zaltevia.lib.basic.ubt;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.youzan.spiderman.utils.MD5Utils;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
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
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.dao.BaseInfoTBDaoHelper;
import io.zaltevia.lib.basic.dao.PlayRateTBDaoHelper;
import io.zaltevia.lib.basic.dao.UBTRecordInfoTBDaoHelper;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.manager.SmallTargetRecordManager;
import io.zaltevia.lib.basic.model.PlayTimeDataModel;
import io.zaltevia.lib.basic.model.PlayTimeDataOutputModel;
import io.zaltevia.lib.basic.model.RecordPercentStateModel;
import io.valmeto.sdk.ubt.db.bean.format.UBTRecordInfoOutputBean;
import io.zaltevia.lib.basic.service.UserService;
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

/**
 * 功能：将学习记录保存到数据库中
 */

public class UBTRecordToDBUtils {

    /**
     * True when no upload started by uploadData() is running; it is cleared when an upload starts
     * and set again in both the success and the error handler of that upload.
     */
    private static boolean isUploadEnd = true;
    /**
     * Counts calls to uploadData() that arrive while an upload is still running; it is reset to 0
     * each time a new upload is started.
     */
    private static int totalCheckState = 0;
    //时间间隔间隔30分钟
    private static final int UPLOAD_INTERVAL_TIME = 30*60;
    /**
     * Upper bound of the random start delay in seconds: nextInt(60) + 1 yields 1 to 60, so the
     * delay is never zero.
     */
    private static final int RANDOM_SECOND = 60;
    /**
     * With more stored rows than this, an upload starts without the interval check; exactly 1000
     * rows still needs the 30-minute condition.
     */
    private static final int MIN_UPLOAD_COUNT = 1000;
    /**
     * Cap on rows per upload: with 12000 stored rows the count becomes 10000, and with 500 it
     * stays 500.
     */
    private static final int MAX_UPLOAD_COUNT = 10000;

    /**
     * 添加音频播放记录
     *
     * @param type        播放类型
     * @param bookId      作品id
     * @param fragmentId  章节id
     * @param programId   节目id
     * @param albumId     合辑Id
     * @param startTime   播放开始时间
     * @param endTime     播放结束时间
     * @param eventType   -2  播放进入视频全屏界面-3 播放从视频全屏界面退出-1  主动退出播放界面,-2  视音频播放被打断，-3 播放过程中，队列中切换歌曲,-4  播放过程中，主动切换歌曲
     * @param isDownload  是否为下载音频
     * @param totalTime   音频总时长
     * @param classifyId  视频分类id(父分类id)
     */
    public static Observable<Integer> addAudioPlayRecordToDB(final Context mContext, final String op, final int type, final long bookId, final long fragmentId, final long programId, final long albumId,
                                                   final int startTime, final int endTime, final int eventType, final int isDownload, final int totalTime, final String resourceId,
                                                   final String classifyId,final String audioName,final int projectType) {

        // Returns null instead of an Observable when neither a fragment id nor a resource id
        // identifies the item, so callers must check for null before subscribing.
        if(fragmentId==0 && StringUtil.isNullOrEmpty(resourceId)){
            return null;
        }
        // The body reads and writes several tables, so it runs on the io scheduler. The emitted
        // value is the coverage percent, or 0 when no end time was given.
        Observable<Integer> observable = Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(Integer integer) throws Exception {
                long localTime = new Date().getTime();
                Long netTime = AppConfigManager.getInstance().getLong("SYSTEM_TIME", -1L);
                Long currentLocalTime = AppConfigManager.getInstance().getLong("CURRENT_LOCAL_TIME", -1L);
                // Server time is the last fetched server time plus the local time elapsed since
                // that fetch. Example: SYSTEM_TIME 1000 and CURRENT_LOCAL_TIME 900 with a local
                // now of 950 give 1050. If both keys are missing, both default to -1 and the
                // result equals the local time.
                final long currentTime = netTime + (localTime - currentLocalTime);

                // addBaseInfo reuses the newest stored row when the compared fields match, so
                // consecutive records usually share one base-info id.
                BaseInfoTB baseInfoTB = new BaseInfoTB();
                baseInfoTB.setSystemVersion(DeviceUtil.getReleaseVersion());
                baseInfoTB.setAppVersion(AndroidUtil.getVersion(mContext));
                baseInfoTB.setDeviceId(DeviceUtil.getDeviceUuid(mContext));
                baseInfoTB.setMuid(DeviceUtil.getImei(mContext));
                baseInfoTB.setChannel(AppInfoUtils.getChannel(mContext));
                baseInfoTB.setDeviceName(DeviceUtil.getOsTitleName());
                baseInfoTB.setDeviceNo(DeviceUtil.getOsType());
                baseInfoTB.setServerTime(String.valueOf(currentTime));
                baseInfoTB.setCreateTime(String.valueOf(localTime));
                long baseInfoResult = addBaseInfo(baseInfoTB);

                // Record state 1 marks a resumable, unfinished play record; the merge below only
                // considers stored rows in state 1.
                UBTRecordInfoTB ubtRecordInfoTB = new UBTRecordInfoTB();
                //初始默认恢复的播放记录
                ubtRecordInfoTB.setRecordState(1);
                //播放结束时,设置播放记录完整
                if (endTime != -1 && eventType != 6) {
                    ubtRecordInfoTB.setRecordState(2);
                }

                // Anonymous defaults. Each getter result is null-checked afterwards because the
                // bean may hold null fields.
                Long uid = 0l;
                String token = "";
                String mobile = "";
                Boolean is_trial = false;
                Boolean is_vip = false;
                UserBean userBean = UserService.getInstance().getUserBean();
                if (userBean != null) {
                    uid = userBean.getUid();
                    token = userBean.getToken();
                    mobile = userBean.getMoblie();
                    is_trial = userBean.getIs_trial();
                    is_vip = userBean.getIs_vip();
                }
                if (uid == null) {
                    uid = 0l;
                }
                if (token == null) {
                    token = "";
                }
                if (mobile == null) {
                    mobile = "";
                }
                if (is_trial == null) {
                    is_trial = false;
                }
                if (is_vip == null) {
                    is_vip = false;
                }
                // User state is chosen in priority order: trial 4, then VIP 3, then any positive
                // uid 1, else 5. A user flagged as both trial and VIP gets 4.
                if (is_trial) {
                    ubtRecordInfoTB.setUser_state(4L);
                } else if (is_vip) {
                    ubtRecordInfoTB.setUser_state(3L);
                } else if (uid > 0) {
                    ubtRecordInfoTB.setUser_state(1L);
                } else {
                    ubtRecordInfoTB.setUser_state(5L);
                }
                ubtRecordInfoTB.setUid(String.valueOf(uid));
                ubtRecordInfoTB.setToken(token);
                ubtRecordInfoTB.setMobile(mobile);
                ubtRecordInfoTB.setEnvironment(Api.ENVIRONMENT);
                // Links the play record to the base-info row; the id is -1 only when the bean
                // passed in was null.
                ubtRecordInfoTB.setN_id(baseInfoResult);
                ubtRecordInfoTB.setServerTime(String.valueOf(currentTime));
                // Create time starts as the current server time. The merge below replaces it with
                // the stored record's create time, so a resumed session keeps its first timestamp.
                ubtRecordInfoTB.setCreateTime(String.valueOf(currentTime));
                ubtRecordInfoTB.setTotalTime(totalTime);
                ubtRecordInfoTB.setOp(op);
                //解析json字符串
                int mStartTime = startTime;
                int mEndTime = endTime;
                // The merge is attempted only when this call carries an end time. A start-only
                // call (end -1) always produces a fresh record.
                if (mEndTime != -1) {
                    // Only the most recently stored play record is examined, and it is merged only
                    // while it is in state 1 and has non-empty data.
                    UBTRecordInfoTB ubtRecordInfoTB1 = UBTRecordInfoTBDaoHelper.getInstance().getDateOfLast();
                    if (ubtRecordInfoTB1 != null) {
                        String dataStr = ubtRecordInfoTB1.getData();
                        if (ubtRecordInfoTB1.getRecordState() == 1 && !TextUtils.isEmpty(dataStr)) {
                            PlayTimeDataOutputModel playTimeDataOutputModel = PlayTimeDataOutputModel.formatToObj(dataStr);
                            if (playTimeDataOutputModel != null) {
                                PlayTimeDataModel playTimeDataModel = PlayTimeDataModel.formatToPlayTimeData(playTimeDataOutputModel);
                                if (playTimeDataModel != null) {
                                    long tragmentId_ubt = playTimeDataModel.getFragmentId();
                                    String resourcdId_ubt = playTimeDataModel.getResourcdId();
                                    // The record is the same item when positive fragment ids
                                    // match, or when the resource ids match; either check alone is
                                    // enough.
                                    if ((fragmentId > 0 && tragmentId_ubt == fragmentId) || (StringUtil.isNotEmpty(resourceId) && resourceId.equals(resourcdId_ubt))) {
                                        //同一条音频，判断是否有累积更新,否则直接插入新的
                                        ubtRecordInfoTB.setId(ubtRecordInfoTB1.getId());
                                        int startTime_local = playTimeDataModel.getStarttime();
                                        mStartTime = startTime_local;
                                        ubtRecordInfoTB.setCreateTime(ubtRecordInfoTB1.getCreateTime());
                                        ubtRecordInfoTB.setUpdateTime(String.valueOf(currentTime));
                                        ubtRecordInfoTB.setServerTime(String.valueOf(currentTime));
                                        // If neither the stored nor the incoming start is known
                                        // (-1), the start takes the end time. Otherwise a known
                                        // stored start wins, so a resumed session keeps its
                                        // original start, and else the incoming start is used.
                                        if (startTime_local == -1) {
                                            //未开始播放
                                            if (startTime == -1) {
                                                mStartTime = mEndTime;
                                            } else {
                                                mStartTime = startTime;
                                            }
                                        } else {
                                            mStartTime = startTime_local;
                                        }

                                        //判断endTime是否需要替换
                                        int endTime_local = playTimeDataModel.getEndtime();

                                        // When the stored end is known, the incoming end is kept
                                        // only if it extends the stored end by 1 to 50 seconds.
                                        // Example: stored 100 with incoming 130 keeps 130;
                                        // incoming 200 or 90 falls back to 100.
                                        if (endTime_local != -1) {
                                            //1.本次播放结束时间>本地结束时间
                                            //2.本地记录为一段完整的播放记录的而情况下，校验两者的值是否大于50s，小于则需要重置本地结束时间
                                            if (mEndTime > endTime_local && (mEndTime - endTime_local) <= 50) {
                                            } else {
                                                //2.本地记录为一个断点续播的情况
                                                mEndTime = endTime_local;
                                            }
                                        } else {
                                            //上次未播放结束，更新本地记录
                                            mEndTime = endTime;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Times are stored as strings; empty ones become -1 for the data model. Only the
                // merge path sets an update time, so a fresh record carries -1.
                String createTimeStr = ubtRecordInfoTB.getCreateTime();
                String updateTimeStr = ubtRecordInfoTB.getUpdateTime();

                long createTime = -1;
                long updateTime = -1;
                if (StringUtil.isNotEmpty(createTimeStr)) {
                    createTime = Long.parseLong(createTimeStr);
                }
                if (StringUtil.isNotEmpty(updateTimeStr)) {
                    updateTime = Long.parseLong(updateTimeStr);
                }
                // Packs the merged start and end into the JSON kept in the record's data field.
                // The merge step above reads that JSON back on the next call for the same item.
                PlayTimeDataModel timeDataModel = new PlayTimeDataModel(type, bookId, fragmentId, programId,
                        albumId, mStartTime, mEndTime, eventType, isDownload, resourceId, createTime, updateTime);
                PlayTimeDataOutputModel playTimeDataOutputModel = PlayTimeDataOutputModel.formatToPlayTimeData(timeDataModel);

                ubtRecordInfoTB.setData(playTimeDataOutputModel.toJson());
                ubtRecordInfoTB.setFragmentId(fragmentId);
                ubtRecordInfoTB.setBookId(bookId);
                ubtRecordInfoTB.setProgramId(programId);
                ubtRecordInfoTB.setAlbumId(albumId);
                ubtRecordInfoTB.setResourceId(resourceId);
                // First save of the record. A completion reset below saves it twice more.
                addUBTRecrodInfo(ubtRecordInfoTB);
                int percent = 0;
                // Coverage is updated only when an end time is known, because a played segment
                // needs both ends.
                if (mEndTime != -1) {
                    RecordPercentStateModel recordPercentStateModel = updatePlayPercent(uid,op, bookId, fragmentId, programId, albumId, totalTime,
                            mStartTime, mEndTime,resourceId,classifyId,audioName,projectType);
                    if (recordPercentStateModel != null) {
                        percent = recordPercentStateModel.percent;
                        // Small-target progress is updated only for fragment-based items;
                        // resource-only items skip it.
                        if (fragmentId > 0) {
                            SmallTargetRecordManager.getInstance().updateRecordToSmallTarget(mContext, false, uid, bookId, fragmentId, percent);
                        }
                        // A reset means the item has just reached the completion threshold. The
                        // merged record is closed in state 2, and a new resumable record is opened
                        // that starts at this end time and has no end.
                        if (recordPercentStateModel.isResetPercent) {
                            //清空之前的播放进度,重新开启一段新的播放记录
                            ubtRecordInfoTB.setRecordState(2);
                            addUBTRecrodInfo(ubtRecordInfoTB);

                            // The id is cleared so the next save is not tied to the record just
                            // closed.
                            ubtRecordInfoTB.setId(null);
                            ubtRecordInfoTB.setRecordState(1);

                            // Adding 1 ms makes the new record's times strictly later than those
                            // of the record it follows.
                            long mTime = currentTime + 1;
                            ubtRecordInfoTB.setServerTime(String.valueOf(mTime));
                            ubtRecordInfoTB.setCreateTime(String.valueOf(mTime));
                            PlayTimeDataModel timeDataModel1 = new PlayTimeDataModel(type, bookId, fragmentId, programId,
                                    albumId, mEndTime, -1, eventType, isDownload, resourceId, mTime, mTime);
                            PlayTimeDataOutputModel playTimeDataOutputModel1 = PlayTimeDataOutputModel.formatToPlayTimeData(timeDataModel1);
                            ubtRecordInfoTB.setData(playTimeDataOutputModel1.toJson());
                            addUBTRecrodInfo(ubtRecordInfoTB);
                        }
                    }
                }
                // From here the play is also reported through the SDK event sender. This uses the
                // raw start and end passed in, not the merged values above.
                String ubt_startTime = String.valueOf(startTime);
                LogUtil.i("Test-Play","startTime:"+startTime+"|endTime:"+endTime+"|eventType:"+eventType);

                long ubt_id = -1;
                //Md5id = fragmentId+bookId+programId+albumId+resourceId
                String ubt_md5id;
                // The ids are concatenated without separators, and a null resource id adds
                // nothing. Example: fragment 5, book 7, program 0, album 0 and no resource hash
                // the string "5700".
                ubt_md5id = MD5Utils.getStringMd5(fragmentId + "" + bookId + "" + programId + "" + albumId + "" + ((resourceId != null) ? resourceId : ""));
                String ubt_end_time;
                String ubt_cm = String.valueOf(currentTime);
                String ubt_up = String.valueOf(currentTime);

                // With an end time, the SDK record stored under the same key can supply an earlier
                // start, an end and its create time. Setting ubt_id then makes the event refer to
                // that record.
                if (endTime != -1) {
                    ubt_end_time = String.valueOf(endTime);
                    io.valmeto.sdk.ubt.db.bean.UBTRecordInfoTB ubtRecordVoiceByMd5Id = DBAdapter.getsInstance().getUBTRecordVoiceByMd5Id(ubt_md5id);
                    if(ubtRecordVoiceByMd5Id!=null){
                        String record_op = ubtRecordVoiceByMd5Id.getOp();
                        String update_data = ubtRecordVoiceByMd5Id.getData();
                        // Only stored records whose op is one of these two values and which hold
                        // data are merged; all others leave ubt_id at -1 and the incoming times
                        // unchanged.
                        if(("u1".equals(record_op)||"u2".equals(record_op))&&update_data!=null){
                            JSONObject jsonObject=new JSONObject(update_data);
                            if(jsonObject.has("af")){
                                ubt_id = ubtRecordVoiceByMd5Id.getId();
                                String time_start = jsonObject.getString("af");
                                // A stored start that is neither empty nor "-1" wins. Otherwise,
                                // if the incoming start is also unknown, the end time is used as
                                // the start.
                                if(!StringUtil.isNullOrEmpty(time_start) && !"-1".equals(time_start)){
                                    ubt_startTime = time_start;
                                } else if(StringUtil.isNullOrEmpty(ubt_startTime) || "-1".equals(ubt_startTime)){
                                    ubt_startTime = String.valueOf(endTime);
                                }
                            }

                            if(jsonObject.has("ag")){
                                String time_new = jsonObject.getString("ag");
                                if(StringUtil.isNotEmpty(time_new)){
                                    int endTime_ubt_db = Integer.parseInt(time_new);
                                    if(endTime_ubt_db!=-1){
                                        // Same 50-second rule as the local merge. Example: stored
                                        // "100" with end 130 sends 130, while end 300 sends "100".
                                        // A non-numeric stored value throws and ends the chain in
                                        // the error handler.
                                        if(!(endTime>endTime_ubt_db && (endTime-endTime_ubt_db)<=50)){
                                            ubt_end_time = time_new;
                                        }
                                    }
                                }
                            }

                            if(jsonObject.has("cm")){
                                // Keeps the stored record's create time so the updated event
                                // retains it; otherwise ubt_cm stays at the current server time.
                                ubt_cm = jsonObject.getString("cm");
                            }
                        }
                    }
                } else {
                    //1.由于播放打断，重新进入播放产生一条新的记录的时候
                    //2.由于播放时长未达到播放间隔时间,但是达到播放间隔次数时将产生一条新的记录
                    ubt_end_time = String.valueOf(startTime);
                    // A start-only call closes the previous SDK voice record by setting its upload
                    // flag to "1" before the new record begins. The end time sent is the start
                    // time.
                    io.valmeto.sdk.ubt.db.bean.UBTRecordInfoTB ubtRecordVoiceOfLastVoice = DBAdapter.getsInstance().getUBTRecordVoiceOfLastVoice();
                    if(ubtRecordVoiceOfLastVoice!=null){
                        ubtRecordVoiceOfLastVoice.setUploadFlag("1");
                        DBAdapter.getsInstance().insertOrUpdateUBTRecordInfoTB(ubtRecordVoiceOfLastVoice);
                    }
                }
                // The state is "1" once an end time exists, but event type 6 always sends "0",
                // matching the local rule that keeps such records in state 1.
                String record_state = "0";
                if (endTime != -1) {
                    record_state = "1";
                }
                if(6==eventType){
                    record_state = "0";
                }
                LogUtil.i("Test-Play","----------->"+"ubtStartTime:"+ubt_startTime+"|ubtEndTime:"+ubt_end_time);
                // Only the ops "pat" and "pvt" produce an SDK event; any other op is stored
                // locally but sends nothing.
                if ("pat".equals(op)) {
                    //播放音频
                    CustomEventSender.savePlayAudioTimeEvent(ubt_id,ubt_md5id,record_state,String.valueOf(type), String.valueOf(bookId), String.valueOf(fragmentId), String.valueOf(programId), String.valueOf(albumId),
                            ubt_startTime, ubt_end_time, String.valueOf(eventType), String.valueOf(isDownload), "",resourceId,ubt_cm,ubt_up);
                } else if ("pvt".equals(op)) {
                    //播放视频
                    CustomEventSender.savePlayVideoTimeEvent(ubt_id,ubt_md5id,record_state,String.valueOf(type), String.valueOf(bookId), String.valueOf(fragmentId), String.valueOf(programId), String.valueOf(albumId),
                            ubt_startTime, ubt_end_time, String.valueOf(eventType),resourceId,ubt_cm,ubt_up);
                }
                // Emits the history percent set by the last calculateHisPercent call, or 0 when no
                // coverage was computed.
                return Observable.just(percent);
            }
        });
        // Subscribing here makes the write run even if the caller ignores the result. Errors go to
        // the crash reporter and the log. The chain is cold, so each further subscription to the
        // returned Observable runs the whole write again.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {


        }, throwable -> {
            CrashReport.postCatchedException(throwable);
            LogUtil.e("FanDeng_Play", "插入失败"+throwable.getLocalizedMessage());
        });
        return observable;
    }

    /**
     * 添加基础信息
     */
    private static long addBaseInfo(BaseInfoTB baseInfoTB) {
        // A null bean returns -1 without touching the database.
        if (baseInfoTB == null) return -1;
        long id = -1;
        // Only the newest stored row is compared; older rows with the same values are not
        // searched.
        BaseInfoTB baseInfoTB1 = BaseInfoTBDaoHelper.getInstance().getDateOfLast();
        if (baseInfoTB1 != null) {
            String system_version = baseInfoTB1.getSystemVersion();
            String app_version = baseInfoTB1.getAppVersion();
            String channel = baseInfoTB1.getChannel();
            String ip = baseInfoTB1.getIp();
            String device_name = baseInfoTB1.getDeviceName();
            String device_no = baseInfoTB1.getDeviceNo();

            String system_version_local = baseInfoTB.getSystemVersion();
            String app_version_local = baseInfoTB.getAppVersion();
            String channel_local = baseInfoTB.getChannel();
            String ip_local = baseInfoTB.getIp();
            String device_name_local = baseInfoTB.getDeviceName();
            String device_no_local = baseInfoTB.getDeviceNo();

            // Reuse requires five non-empty stored fields (system version, app version, channel,
            // device name and device number) that each equal the new bean's value. IP, device id
            // and times play no part in the decision.
            if (!TextUtils.isEmpty(system_version) && !TextUtils.isEmpty(app_version) && !TextUtils.isEmpty(channel) &&
                    !TextUtils.isEmpty(device_name) && !TextUtils.isEmpty(device_no)) {
                if (system_version.equals(system_version_local) && app_version.equals(app_version_local) && channel.equals(channel_local)
                        && device_name.equals(device_name_local) && device_no.equals(device_no_local)) {
                    id = baseInfoTB1.getId();
                } else {
                    // A mismatch, a missing stored field, or an empty table each inserts the new
                    // bean and returns the id the DAO helper reports.
                    id = BaseInfoTBDaoHelper.getInstance().addDataReturnId(baseInfoTB);
                }
            } else {
                id = BaseInfoTBDaoHelper.getInstance().addDataReturnId(baseInfoTB);
            }
        } else {
            id = BaseInfoTBDaoHelper.getInstance().addDataReturnId(baseInfoTB);
        }
        return id;
    }

    /**
     * Returns the id reported by the DAO helper for the saved record; the callers in this class
     * ignore it.
     */
    private static long addUBTRecrodInfo(UBTRecordInfoTB ubtRecordInfoTB) {
        return UBTRecordInfoTBDaoHelper.getInstance().addDataReturnId(ubtRecordInfoTB);
    }


    /**
     * Updates coverage twice: first for the single item, then, when the book or program id is
     * positive, for the merged book or program row. Both calls share recordPercentStateModel, so
     * the returned percent comes from the last call, and isResetPercent stays true if either call
     * reached the threshold.
     */
    private static RecordPercentStateModel updatePlayPercent(Long uid, String op, long bookId, long fragmentId, long programId, long albumId,
                                         int totalTime, int startTime, int endTime,String resourceId,String classifyId,String audioName,int projectType) {
        RecordPercentStateModel recordPercentStateModel=new RecordPercentStateModel();
        recordPercentStateModel.isResetPercent=false;
        //1.返回的播放对象
        //播放记录字节数据(计算是否需要重置)  判断是否所有的资源播放完毕 》=80

        //根据参数获取播放对象
        PlayRateTB playRateTB=getPlayRateTBFromLocal(uid,op, bookId, fragmentId, programId, albumId, totalTime,resourceId,classifyId,false,projectType);

        // Reads the stored total and array before resetPercentData, which may replace both when
        // the duration has grown.
        Integer playRateTotalTime = playRateTB.getTotalTime();
        byte[] dataOfFragment = playRateTB.getPercentData();
        //重置播放信息
        playRateTotalTime=resetPercentData(totalTime,dataOfFragment,playRateTB,playRateTotalTime);

        //计算一次播放时长所占数据的百分比
        byte[] sourcePlayData = playRateTB.getPercentData();
        // The array is re-read from the row because resetPercentData stores its rebuilt array on
        // the row, not in the caller's variable. The segment from startTime to endTime is then
        // marked as played.
        dataOfFragment = PlayPercentUtils.intputOneToByteArray(startTime, endTime, playRateTotalTime, sourcePlayData);
        // Measures the share of the duration now covered; the int cast drops any fraction.
        int percentIndex = (int) PlayPercentUtils.getPlayPercent(playRateTotalTime, dataOfFragment);

        LUtils.i("Test-percent","bookId:"+bookId+"|fragmentId:"+fragmentId+"|startTime:"+startTime+"|endTime:"+endTime+"|percent:"+percentIndex);
        //计算获取的播放进度
        recordPercentStateModel=calculateHisPercent(playRateTB, percentIndex, totalTime,recordPercentStateModel, dataOfFragment,audioName,projectType);

        if(bookId>0 || programId>0){
            // With isAlbum true the lookup uses the book and program ids and ignores the fragment,
            // so every fragment of one book feeds the same row.
            PlayRateTB playRateTB1=getPlayRateTBFromLocal(uid,op, bookId, fragmentId, programId, albumId, totalTime,resourceId,classifyId,true,projectType);
            byte[] dataOfBook = playRateTB1.getPercentData();
            Integer bookTotalTime = playRateTB1.getTotalTime();
            //重置播放信息
            bookTotalTime=resetPercentData(totalTime,dataOfBook,playRateTB1,bookTotalTime);
            //计算一次播放时长所占数据的百分比
            byte[] sourceBookPlayData = playRateTB1.getPercentData();
            dataOfBook = PlayPercentUtils.intputOneToByteArray(startTime, endTime, bookTotalTime, sourceBookPlayData);
            int audioIndexOfBook = (int) PlayPercentUtils.getPlayPercent(bookTotalTime, dataOfBook);
            recordPercentStateModel=calculateHisPercent(playRateTB1, audioIndexOfBook, totalTime,recordPercentStateModel, dataOfBook,audioName,projectType);
        }

        //绑定游客账户的播放进度到当前用户
        bindVisitorDataToCurrUser(uid);
        // Visitor rows were bound to the user just before this return on every recorded segment,
        // so progress made while signed out joins the account on the next play after sign-in. A
        // null or non-positive uid skips that step.
        return recordPercentStateModel;
    }

    /**
     * Finds the coverage row for an item, or for its book or program when isAlbum is true, merging
     * the visitor row into the user's row when both exist; otherwise it builds an unsaved row. The
     * uid is always overwritten with the caller's, so a visitor row used by a signed-in user
     * becomes theirs when saved.
     */
    private static PlayRateTB getPlayRateTBFromLocal(Long uid, String op,long bookId,long fragmentId,long programId,long albumId,int totalTime,String resourceId, String classifyId,boolean isAlbum,int projectType) {
        if (uid == null) {
            uid = 0l;
        }
        PlayRateTB playRateTB=null;
        boolean isDataNull=false;
        ProjectResourceIdModel projectResourceId=new ProjectResourceIdModel.Builder().setProjectType(projectType).create();
        List<PlayRateTB> dataByParamsWithoutUid=null;
        if(isAlbum){
             dataByParamsWithoutUid = PlayRateTBDaoHelper.getInstance().getMergerDataById(bookId,programId,projectType);
        }else{
             dataByParamsWithoutUid = PlayRateTBDaoHelper.getInstance().getDataByParamsWithoutUid(op, fragmentId, resourceId,projectType);
        }
        if (dataByParamsWithoutUid != null && dataByParamsWithoutUid.size() > 0) {
            PlayRateTB playRateTBVisiter = null;
            PlayRateTB playRateUser = null;
            // Rows with an empty or non-positive uid count as visitor rows, and rows with the
            // caller's positive uid as the user's. If several rows fall in either group, the last
            // one in list order is kept.
            for (int i = 0; i < dataByParamsWithoutUid.size(); i++) {
                PlayRateTB playTemp = dataByParamsWithoutUid.get(i);
                String uid_ubt = playTemp.getUid();
                Long localUid = 0l;
                if (!TextUtils.isEmpty(uid_ubt)) {
                    localUid = Long.parseLong(uid_ubt);
                }
                if (localUid <= 0) {
                    //游客额uid
                    playRateTBVisiter = playTemp;
                } else if (localUid.equals(uid) && uid > 0) {
                    playRateUser = playTemp;
                }
            }
            // When both rows exist, their coverage is merged into the user row. Example: at 85
            // percent merged coverage the user row counts a completion and restarts at 0; at 60
            // percent it keeps the merged array and a percent of 60.
            if (playRateTBVisiter != null && playRateUser != null) {
                //本地即存在游客信息，也存在用户登录信息
                byte[] playRateUserPercentData = playRateUser.getPercentData();
                byte[] playRateVisiterPercentData = playRateTBVisiter.getPercentData();
                byte[] playPercentByteArray = PlayPercentUtils.margeByteArray(playRateUserPercentData, playRateVisiterPercentData);
                int percent = (int) PlayPercentUtils.getPlayPercent(playRateUser.getTotalTime(), playPercentByteArray);
                boolean isCompletePercent;
                // The completion threshold is 80 percent, lowered to 5 on a test channel;
                // calculateHisPercent and bindVisitorDataToCurrUser apply the same rule.
                if (AppInfoUtils.isTestChannel(BaseLibApplication.getApplication())) {
                    isCompletePercent = percent >= 5;
                } else {
                    isCompletePercent = percent >= 80;
                }
                if (isCompletePercent) {
                    //重置文章的阅读信息，同时叠加播放次数
                    Integer vistor_completed_count = playRateUser.getCompletedCount();
                    if (vistor_completed_count == null) {
                        vistor_completed_count = 0;
                    }
                    playRateUser.setCompletedCount(vistor_completed_count + 1);
                    playRateUser.setPercentData(PlayPercentUtils.initData(playRateUser.getTotalTime()));
                    playRateUser.setPercent(0);
                } else {
                    playRateUser.setPercentData(playPercentByteArray);

                    // Merged coverage can measure above 100, so it is capped.
                    percent=percent>100?100:percent;
                    playRateUser.setPercent(percent);

                }

                // History arrays are merged even when the current array was just reset, so the
                // history keeps everything either row covered.
                byte[] playRateTBVisiterHistoryPercentData = playRateTBVisiter.getHistoryPercentData();
                byte[] playRateUserHistoryPercentData = playRateUser.getHistoryPercentData();
                if (playRateUserHistoryPercentData == null || playRateUserHistoryPercentData.length == 0) {
                    playRateUserHistoryPercentData = PlayPercentUtils.initData(playRateUser.getTotalTime());
                }
                byte[] playHistoryPercentByteArray = PlayPercentUtils.margeByteArray(playRateUserHistoryPercentData, playRateTBVisiterHistoryPercentData);
                int historyPercent = (int) PlayPercentUtils.getPlayPercent(playRateUser.getTotalTime(), playHistoryPercentByteArray);
                playRateUser.setHistoryPercentData(playHistoryPercentByteArray);
                historyPercent=historyPercent>100?100:historyPercent;
                playRateUser.setHistoryPercent(historyPercent);

                // The visitor row is deleted here, while the merged user row is saved only later,
                // when calculateHisPercent calls addData.
                PlayRateTBDaoHelper.getInstance().deleteDataById(playRateTBVisiter.getId());
                playRateTB = playRateUser;
            } else if (playRateTBVisiter != null && playRateUser == null) {
                //本地存在游客信息，不存在用户登录信息
                playRateTB = playRateTBVisiter;
            }else if (playRateTBVisiter == null && playRateUser != null) {
                //本地存在用户登录信息，不存在游客信息
                playRateTB = playRateUser;
            } else {
                //不存在
                isDataNull=true;
            }
        } else {
            isDataNull=true;
        }
        // Rows built here are not saved; calculateHisPercent persists them. Album rows get
        // fragment 0 and op "put", which calculateHisPercent uses to pick the completion event
        // type and label.
        if(isDataNull){
            playRateTB=new PlayRateTB();
            playRateTB.setAlbumId(albumId);
            playRateTB.setBookId(bookId);
            playRateTB.setProgramId(programId);
            playRateTB.setResourceId(resourceId);
            playRateTB.setClassifyId(classifyId);
            playRateTB.setCreateTime(String.valueOf(TimeUtils.getSystemTime(BaseLibApplication.getApplication().getApplicationContext())));
            if(isAlbum){
                playRateTB.setFragmentId(0l);
                playRateTB.setOp("put");
            }else{
                playRateTB.setFragmentId(fragmentId);
                playRateTB.setOp(op);
            }
        }
        playRateTB.setUid(String.valueOf(uid));
        byte[] dataOfFragment = playRateTB.getPercentData();
        // A missing or empty array is sized for this call's totalTime.
        if (dataOfFragment == null || dataOfFragment.length == 0) {
            playRateTB.setPercentData(PlayPercentUtils.initData(totalTime));
        }
        byte[] dataOfHistory = playRateTB.getPercentData();
        if (dataOfHistory == null || dataOfHistory.length == 0) {
            playRateTB.setHistoryPercentData(PlayPercentUtils.initData(totalTime));
        }

        return playRateTB;
    }

    /**
     * Rebuilds a row's arrays for totalTime when the stored total is missing, zero or smaller, or
     * when the array is too short for totalTime. Old coverage is merged into the new arrays.
     * Example: a stored total of 300 with a totalTime of 360 triggers a rebuild, while a stored
     * 400 with 360 keeps 400. The rebuilt array is set only on the row.
     */
    private static Integer resetPercentData(int totalTime,byte[] dataOfFragment,PlayRateTB playRateTB,Integer playRateTotalTime){
        if (playRateTotalTime == null || playRateTotalTime == 0 || playRateTotalTime.intValue()<totalTime||dataOfFragment.length<PlayPercentUtils.initDataLength(totalTime)) {
            playRateTotalTime = totalTime;
            //播放进度初始化
            byte[] temp=dataOfFragment;
            dataOfFragment = PlayPercentUtils.initData(totalTime);
            dataOfFragment=PlayPercentUtils.margeByteArray(dataOfFragment,temp);
            playRateTB.setTotalTime(playRateTotalTime);
            playRateTB.setPercentData(dataOfFragment);
            byte[] playRateTBHisData = PlayPercentUtils.initData(totalTime);
            byte[] playRateUserHistoryPercentData = playRateTB.getHistoryPercentData();
            if (playRateUserHistoryPercentData != null && playRateUserHistoryPercentData.length > 0) {
                playRateTBHisData = PlayPercentUtils.margeByteArray(playRateTBHisData, playRateUserHistoryPercentData);
            }
            playRateTB.setHistoryPercentData(playRateTBHisData);
        }
        return playRateTotalTime;
    }

    /**
     * Applies one segment's coverage to a row, counts a completion when the threshold is met,
     * folds the coverage into the history, and saves the row. The capped history percent becomes
     * the model's percent.
     */
    private static RecordPercentStateModel calculateHisPercent(PlayRateTB playRateTB,int percentIndex,int totalTime,RecordPercentStateModel recordPercentStateModel,byte[] dataOfFragment,String audioName,int projectType){
        boolean isCompletePercent;
        if (AppInfoUtils.isTestChannel(BaseLibApplication.getApplication())) {
            isCompletePercent = percentIndex >= 5;
        } else {
            isCompletePercent = percentIndex >= 80;
        }

        // On completion the row's current array restarts, but the dataOfFragment argument still
        // holds the played coverage, so the history below still receives it.
        if (isCompletePercent) {
            //重置文章的阅读信息，同时叠加播放次数
            Integer completed_count = playRateTB.getCompletedCount();
            if (completed_count == null) {
                completed_count = 0;
            }
            playRateTB.setCompletedCount(completed_count + 1);
            playRateTB.setPercentData(PlayPercentUtils.initData(totalTime));
            playRateTB.setPercent(0);
            if(recordPercentStateModel!=null){
                recordPercentStateModel.isResetPercent=true;
            }

            // The event type is chosen in this order: positive album id, then resource id, then
            // positive fragment id, then a zero or null fragment. An album row with fragment 0
            // reports "4" from the first branch.
            if(playRateTB.getAlbumId()!=null && playRateTB.getAlbumId()>0){
                //完课事件
                Long fragmentIdTemp = playRateTB.getFragmentId();
                String playResourceType;
                if(fragmentIdTemp!=null && fragmentIdTemp!=0){
                    playResourceType="2";// 课程中已订阅
                }else{
                    playResourceType="4";// 合辑作品
                }
                CustomEventSender.saveCompletePlayEvent(playResourceType, "", String.valueOf(fragmentIdTemp), String.valueOf(playRateTB.getProgramId()), String.valueOf(playRateTB.getAlbumId()), "");
            }else if(StringUtil.isNotEmpty(playRateTB.getResourceId())){
                CustomEventSender.saveCompletePlayEvent("3","","","","",playRateTB.getResourceId());
            }else if(playRateTB.getFragmentId()!=null && playRateTB.getFragmentId()>0){
                //单音频的完课率
                CustomEventSender.saveCompletePlayEvent("1", String.valueOf(playRateTB.getBookId()), String.valueOf(playRateTB.getFragmentId()), "", "", "");
            }else if(playRateTB.getFragmentId()==null || playRateTB.getFragmentId()==0){
                CustomEventSender.saveCompletePlayEvent("4", StringUtil.makeSafe(playRateTB.getBookId()),
                        StringUtil.makeSafe(playRateTB.getFragmentId()), StringUtil.makeSafe(playRateTB.getProgramId()),
                        StringUtil.makeSafe(playRateTB.getAlbumId()), StringUtil.makeSafe(playRateTB.getResourceId()));
            }

            String bookName;
            String bookId;
            String albumId=null;
            String operator=null;
            // Analytics name and id are chosen by project type. Only KNOWLEDGE also passes an
            // album id; the other types send null.
            switch (projectType){
                case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                    // 节目
                    bookName="节目";
                    bookId=StringUtil.makeSafe(playRateTB.getProgramId());
                    albumId=StringUtil.makeSafe(playRateTB.getAlbumId());
                    break;
                case ProjectResourceHelper.ProjectTypeValue.FIND:
                    // 发现图文
                    bookName="发现图文";
                    bookId=playRateTB.getResourceId();
                    break;
                case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                    // 非凡书籍
                    bookName="非凡书籍";
                    bookId=StringUtil.makeSafe(playRateTB.getBookId());
                    break;
                default:
                    // 365书籍
                    bookName="365书籍";
                    bookId=StringUtil.makeSafe(playRateTB.getBookId());
                    break;

            }
            // operator stays null for any op other than the three compared below.
            String op=playRateTB.getOp();
            if(TextUtils.equals(op, "put")){
                operator="合并后的书籍";
            }else if(TextUtils.equals(op,"pat")){
                operator="单独音频";
            }else if(TextUtils.equals(op,"pvt")){
                operator="单独视频";
            }
            SensorDataWrapper.bookFinishPlay(bookName,operator,audioName,bookId,albumId);
        } else {
            // Below the threshold, the row keeps the merged array and its percent, capped at 100.
            playRateTB.setPercentData(dataOfFragment);
            percentIndex=percentIndex>100?100:percentIndex;
            playRateTB.setPercent(percentIndex);
        }

        //重写计算历史播放次数，历史进度记录(初次播放历史进度和最新进度相同)
        byte[] dataOfHistory = playRateTB.getHistoryPercentData();
        if (dataOfHistory == null || dataOfHistory.length == 0) {
            //播放进度初始化
            dataOfHistory = PlayPercentUtils.initData(totalTime);
        }
        // The merged history is measured against this call's totalTime, not against the row's
        // stored total.
        byte[] playRateTBHisData = PlayPercentUtils.margeByteArray(dataOfHistory, dataOfFragment);
        int percentHis = (int) PlayPercentUtils.getPlayPercent(totalTime, playRateTBHisData);
        playRateTB.setHistoryPercentData(playRateTBHisData);
        percentHis=percentHis>100?100:percentHis;
        playRateTB.setHistoryPercent(percentHis);
        if(recordPercentStateModel!=null){
            recordPercentStateModel.percent=percentHis;
        }
        // This save persists new rows built in getPlayRateTBFromLocal as well as merged ones.
        playRateTB.setUpdateTime(String.valueOf(TimeUtils.getSystemTime(BaseLibApplication.getApplication().getApplicationContext())));
        PlayRateTBDaoHelper.getInstance().addData(playRateTB);
        return recordPercentStateModel;
    }

    /**
     * Fixed role codes returned by getUserCharacter.
     */
    public static class UserCharacterType {
        public static final String VISITOR="1"; //游客状态
        public static final String JUST_LOGIN="8"; //未加入训练营
        public static final String IN_EXPER_TIME="9"; //体验期
        public static final String OUT_EXPER_TIME="10"; //体验或试听过期
        public static final String IN_VIP_TIME="11"; //vip期
        public static final String OUT_VIP_TIME="12"; //vip过期
    }

    /**
     * Maps the current user role to a code; any role not listed below yields an empty string.
     */
    public static String getUserCharacter(){
        String role="";
        switch (UserService.getInstance().getUserRole()) {
            case NO_LOGIN:
                role= UserCharacterType.VISITOR;
                break;
            case IS_TRIAL:
                role= UserCharacterType.IN_EXPER_TIME;
                break;
            case IS_VIP:
                role= UserCharacterType.IN_VIP_TIME;
                break;
            case TRIAL_EXPIRE:
                role= UserCharacterType.OUT_EXPER_TIME;
                break;
            case VIP_EXPIRE:
                role= UserCharacterType.OUT_VIP_TIME;
                break;
            case NO_ADMISSION:
                role=UserCharacterType.JUST_LOGIN;
                break;
        }
        return role;
    }

    // 上传条件：数据量大于MIN_UPLOAD_COUNT，或数据量大于1且距上次上传超过UPLOAD_INTERVAL_TIME；每次最多上传MAX_UPLOAD_COUNT条
    public static void uploadData(){
        // While an upload is in flight, the next three calls return at once. The call after
        // that starts another upload and resets totalCheckState.
        if(isUploadEnd){
            isUploadEnd=false;
        }else{
            totalCheckState++;
            if(totalCheckState<=3){
                return;
            }
        }
        totalCheckState=0;
        Random random = new Random();
        // Each upload check waits a random 1 to 60 seconds before it runs.
        int randInt = random.nextInt(RANDOM_SECOND) + 1;
        // Holds the ids of the rows being sent, so that after a successful response only those
        // rows are deleted.
        List uploadData=new ArrayList<>();
        Observable.just("1").delay(randInt, TimeUnit.SECONDS).observeOn(Schedulers.io()).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                long ubt_db_count=UBTRecordInfoTBDaoHelper.getInstance().getTotalCount();
                // The stored value is compared with currentTimeMillis as a millisecond time. A
                // non-numeric value throws, and the error handler then resets isUploadEnd.
                String value = SharePreferencesUtil.getInstance().get(BaseLibApplication.getApplication().getApplicationContext(), "zaltevia_normal", "SP_1", String.class);
                //判断上传条件，执行上传操作
                boolean isCanUpload=false;
                // Example: 1500 rows upload at once. 500 rows upload only if no time is stored or
                // the stored time is more than 1,800,000 ms old. 0 or 1 row never uploads.
                if(ubt_db_count>MIN_UPLOAD_COUNT){
                    isCanUpload=true;
                }else if(ubt_db_count>1){
                    if(TextUtils.isEmpty(value)){
                        isCanUpload=true;
                    }else{
                        if((System.currentTimeMillis()-Long.parseLong(value))>UPLOAD_INTERVAL_TIME*1000L){
                            isCanUpload=true;
                        }
                    }
                }
                LogUtil.i("FanDeng_UBT","startCheck:"+System.currentTimeMillis());
                if(isCanUpload){
                    //上传数据
                    long count=ubt_db_count>MAX_UPLOAD_COUNT?MAX_UPLOAD_COUNT:ubt_db_count;
                    // Ids of the returned rows are recorded before sending, since they decide what
                    // is deleted later.
                    List<UBTRecordInfoOutputBean> dateOfBeforeByCount = UBTRecordInfoTBDaoHelper.getInstance().getDateOfBeforeByCount((int) (count - 1));
                    if(dateOfBeforeByCount!=null && dateOfBeforeByCount.size()>0){
                        for (int i = 0; i <dateOfBeforeByCount.size() ; i++) {
                            uploadData.add(dateOfBeforeByCount.get(i).getUbtID());
                        }
                        Gson gson=new Gson();
                        String json_original= gson.toJson(dateOfBeforeByCount);
                        String json=json_original;
                        if(!TextUtils.isEmpty(json)){
                            // Gson escapes nested JSON strings. Removing every backslash and the
                            // quotes around brace-delimited values turns those strings into inline
                            // objects in the body.
                            json=json.replaceAll("\\\\","").replaceAll("\"\\{","{").replaceAll("\\}\"","}");
                        }
                        MediaType parse = MediaType.parse("application/json; charset=utf-8");
                        RequestBody body = RequestBody.create(parse, json);
                        return UBTRecordApi.savefile(BaseLibApplication.getApplication().getApplicationContext(),body);
                    }
                }
                // With nothing to send the chain emits "{}", which has no status, so nothing is
                // deleted and the flag is reset.
                return Observable.just("{}");
            }
        }).observeOn(Schedulers.io()).subscribe(s -> {
            // Rows are deleted only when the response's status equals the value compared below;
            // otherwise they stay in the table for the next attempt.
            if(!TextUtils.isEmpty(s)){
                JSONObject jsonObject=new JSONObject(s);
                if(jsonObject.has("status")){
                    String value = jsonObject.getString("status");
                    if("0000".equals(value)){
                        if(uploadData.size()>0){
                            UBTRecordInfoTBDaoHelper.getInstance().deleteDataByListInTx(uploadData);
                        }
                    }
                }
            }
            // isUploadEnd is reset in both handlers, so a failed upload does not block later
            // calls.
            isUploadEnd =true;
        }, throwable -> {
            CrashReport.postCatchedException(throwable);
            isUploadEnd =true;
        });
    }

    /**
     * Reads stored exception logs from a fixed directory and posts them as a JSON body on the io
     * scheduler; failures are reported to the crash reporter.
     */
    public static void uploadData(String url){
        Observable.just("1").observeOn(Schedulers.io()).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                    String log_content= ExceptionUtils.readExceptionDate("/sdcard/io.zaltevia.valmeto/log/");
                    MediaType parse = MediaType.parse("application/json; charset=utf-8");
                    RequestBody body = RequestBody.create(parse, log_content);
                    return UBTRecordApi.youzanUploadLogin(BaseLibApplication.getApplication().getApplicationContext(),body);
            }
        }).observeOn(Schedulers.io()).subscribe(s -> {

        }, throwable -> {
            CrashReport.postCatchedException(throwable);
        });
    }

    /**
     * Marks each not-yet-uploaded SDK play record with upload flag "1" and writes the list back in
     * one call. It runs on the calling thread, and any exception is reported and swallowed.
     */
    public static void updatePlayUploadStateByExit(){
            try {
                List<io.valmeto.sdk.ubt.db.bean.UBTRecordInfoTB> ubtRecordVoiceWithNoUpload = DBAdapter.getsInstance().getUBTRecordVoiceWithNoUpload();
                if (ubtRecordVoiceWithNoUpload != null && ubtRecordVoiceWithNoUpload.size() > 0) {
                    for (int i = 0; i < ubtRecordVoiceWithNoUpload.size(); i++) {
                        io.valmeto.sdk.ubt.db.bean.UBTRecordInfoTB ubtRecordInfoTB = ubtRecordVoiceWithNoUpload.get(i);
                        if(ubtRecordInfoTB!=null){
                            ubtRecordInfoTB.setUploadFlag("1");
                        }
                    }
                    DBAdapter.getsInstance().insertOrUpdateUBTRecordInfoTBList(ubtRecordVoiceWithNoUpload);
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }

    }

    /**
     * Runs the same marking on the io scheduler, for callers that must not block their thread.
     */
    public static void updatePlayUploadStateByExitOnThread(){
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(Integer integer) throws Exception {
                updatePlayUploadStateByExit();
                return Observable.just(1);
            }
        }).subscribe((Consumer<Integer>) integer -> {

        }, throwable -> {
            CrashReport.postCatchedException(throwable);
        });
    }

    /**
     * Moves every uid "0" coverage row to the given user, merging it into the user's matching row
     * when one exists. A null or non-positive uid returns at once.
     */
    public static void bindVisitorDataToCurrUser(Long uid){
        if(uid==null || uid<=0){
            return;
        }
        List<PlayRateTB> dataByUidOfZero = PlayRateTBDaoHelper.getInstance().getDataByUidOfZero("0");
        if(dataByUidOfZero!=null && dataByUidOfZero.size()>0){
            List<PlayRateTB> updateList=new ArrayList<>();
            List<PlayRateTB> deleteList=new ArrayList<>();
            for (int i = 0; i <dataByUidOfZero.size() ; i++) {
                PlayRateTB playRateTBVisiter=dataByUidOfZero.get(i);
                if(playRateTBVisiter!=null){
                    Long bookId = playRateTBVisiter.getBookId();
                    Long fragmentId = playRateTBVisiter.getFragmentId();
                    Long programId = playRateTBVisiter.getProgramId();
                    String resourceId = playRateTBVisiter.getResourceId();
                    if (bookId == null) {
                        bookId = 0l;
                    }
                    if (fragmentId == null) {
                        fragmentId = 0l;
                    }
                    if (programId == null) {
                        programId = 0l;
                    }
                    ProjectResourceIdModel resourceIdModel=new ProjectResourceIdModel.Builder().setBookId(bookId).setProgramId(programId)
                            .setFragmentId(fragmentId).setResourceId(resourceId).setProjectType(playRateTBVisiter.getProjectType()).create();
                    // Null ids were replaced by 0 above, so the lookup always gets numbers. The
                    // lookup matches on book, program, fragment, resource and project type.
                    PlayRateTB playRateTB = PlayRateTBDaoHelper.getInstance().getUserDataByParams(uid, resourceIdModel);
                    if(playRateTB!=null){
                        //存在用户的数据，与游客数据进行合并
                        byte[] playRateUserPercentData = playRateTB.getPercentData();
                        byte[] playRateVisiterPercentData = playRateTBVisiter.getPercentData();
                        byte[] playPercentByteArray = PlayPercentUtils.margeByteArray(playRateUserPercentData, playRateVisiterPercentData);

                        //对于的播放资源是否播放完成 》=80
                        int percent = (int) PlayPercentUtils.getPlayPercent(playRateTB.getTotalTime(), playPercentByteArray);
                        boolean isCompletePercent;
                        if (AppInfoUtils.isTestChannel(BaseLibApplication.getApplication())) {
                            isCompletePercent = percent >= 5;
                        } else {
                            isCompletePercent = percent >= 80;
                        }

                        // Same threshold as elsewhere: 80 percent, or 5 on a test channel.
                        // Reaching it counts a completion and restarts the user's current array.
                        if (isCompletePercent) {
                            //重置文章的阅读信息，同时叠加播放次数
                            Integer completed_count = playRateTB.getCompletedCount();
                            if (completed_count == null) {
                                completed_count = 0;
                            }
                            playRateTB.setCompletedCount(completed_count + 1);
                            playRateTB.setPercentData(PlayPercentUtils.initData(playRateTB.getTotalTime()));
                            playRateTB.setPercent(0);
                        } else {
                            playRateTB.setPercentData(playPercentByteArray);
                            percent=percent>100?100:percent;
                            playRateTB.setPercent(percent);
                        }

                        //获取历史播放进度,取最大值
                        byte[] playRateTBHisData = playRateTBVisiter.getHistoryPercentData();
                        byte[] playRateUserHistoryPercentData = playRateTB.getHistoryPercentData();
                        if (playRateUserHistoryPercentData == null || playRateUserHistoryPercentData.length == 0) {
                            playRateUserHistoryPercentData = PlayPercentUtils.initData(playRateTB.getTotalTime());
                        }
                        // The visitor's history is merged into the user's, which is first sized
                        // for the user's total when empty.
                        playRateTBHisData = PlayPercentUtils.margeByteArray(playRateUserHistoryPercentData, playRateTBHisData);
                        int percentHis = (int) PlayPercentUtils.getPlayPercent(playRateTB.getTotalTime(), playRateTBHisData);
                        playRateTB.setHistoryPercentData(playRateTBHisData);
                        percentHis=percentHis>100?100:percentHis;
                        playRateTB.setHistoryPercent(percentHis);

                        playRateTB.setUpdateTime(String.valueOf(TimeUtils.getSystemTime(BaseLibApplication.getApplication().getApplicationContext())));
                        // Updates and deletes are collected and applied in two batches after the
                        // loop. A visitor row with no matching user row is reassigned to the uid
                        // in place rather than deleted.
                        updateList.add(playRateTB);
                        deleteList.add(playRateTBVisiter);
                    }else{
                        //本地音频存在游客数据，不存在用户数据，此时将本地游客数据上传到用户数据中
                        playRateTBVisiter.setUid(String.valueOf(uid));
                        updateList.add(playRateTBVisiter);
                    }
                }
            }
            if(updateList.size()>0){
                PlayRateTBDaoHelper.getInstance().addData(updateList);
            }
            if(deleteList.size()>0){
                PlayRateTBDaoHelper.getInstance().deleteData(deleteList);
            }
        }

    }
}
