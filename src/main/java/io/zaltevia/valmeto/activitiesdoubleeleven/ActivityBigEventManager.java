/*
 * Caches a promotional event's configuration and answers, as RxJava observables, which phase the
 * event is in, whether the current time falls in its preheating or official window, and what its
 * jump URL is. The configuration is parsed with Gson from locally stored JSON. The record with id
 * DATA_505 is preferred and sets mLevelHigh; the one with id DATA_504 is the fallback. Each public
 * query first calls needNewData. When no model is loaded, a refresh was forced, or the clock has
 * passed the stored step, the query requests data through BigEventPresenter and rereads storage on
 * success. Otherwise it answers from the cached model. Detecting a step change also posts a
 * RefreshBookFragmentEvent on the default EventBus.
 */
package io.zaltevia.valmeto.activitiesdoubleeleven;

import android.content.Context;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.Json;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.zaltevia.valmeto.event.RefreshBookFragmentEvent;
import io.zaltevia.valmeto.service.user.UserService;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

public class ActivityBigEventManager {
    /**
     * Phase codes that stepChange compares by number; END (4), or any value outside 0 to 3, never
     * counts as a change.
     */
    public static final class ActivityStep {
        /**
         * 默认状态
         */
        public static final int DEFAULT = 0;
        /**
         * 预热
         */
        public static final int PREHEATING = 1;
        /**
         * 正式活动
         */
        public static final int OFFICIAL = 2;
        /**
         * 返场
         */
        public static final int ENCORE = 3;
        /**
         * 返场结束
         */
        public static final int END = 4;
    }

    /**
     * Lazily created singleton; the constructor loads the stored config at once, so the first
     * getInstance call reads storage.
     */
    private static ActivityBigEventManager sInstance = null;

    public static ActivityBigEventManager getInstance() {
        if (null == sInstance) {
            sInstance = new ActivityBigEventManager();
        }
        return sInstance;
    }

    private BigEventActivityConfigModel mConfigModel;
    /**
     * True only when the config came from the DATA_505 record; getConfigWithParticipationInfo
     * keeps requesting while it is false.
     */
    private boolean mLevelHigh;
    /**
     * Set by forceRefresh and cleared only when setConfigModel parses a record, so a refresh that
     * finds neither record keeps triggering requests.
     */
    private boolean mForceRefresh;


    private ActivityBigEventManager() {
        mLevelHigh = false;
        mForceRefresh = false;
        setConfigModel();
    }

    private boolean checkFailed() {
        return mConfigModel == null || mForceRefresh;
    }

    /**
     * Returns DEFAULT (0) when nothing is loaded, so getActivitiesStep always has a step to emit.
     */
    private int getStep() {
        if (mConfigModel == null) {
            return 0;
        }
        return mConfigModel.getStep();
    }

    /**
     * 现在是否在返场活动时间内
     *
     * @return
     */
    private boolean justEncoreTime() {
        // Callers must ensure mConfigModel is non-null. Both bounds are inclusive and a zero bound
        // means unset: with start 1000, end 2000 and now 2000 the result is true, while an end of
        // 0 gives false at any time.
        long encoreStartTime = mConfigModel.getEncoreStartTime();
        long encoreEndTime = mConfigModel.getEncoreEndTime();
        long systemTime = TimeUtils.getSystemTime(MainApplication.getApplication().getApplicationContext());
        return encoreStartTime != 0 && encoreEndTime != 0
                && systemTime >= encoreStartTime
                && systemTime <= encoreEndTime;
    }

    /**
     * 现在是否在正式活动时间内
     *
     * @return
     */
    private boolean justOfficialTime() {
        // Same inclusive window test as justEncoreTime, using the official start and end times.
        long startTime = mConfigModel.getStartTime();
        long endTime = mConfigModel.getEndTime();
        long systemTime = TimeUtils.getSystemTime(MainApplication.getApplication().getApplicationContext());
        return startTime != 0 && endTime != 0
                && systemTime >= startTime
                && systemTime <= endTime;
    }

    /**
     * 现在是否在预热时间内
     *
     * @return
     */
    private boolean justPreHeatingTime() {
        // Same inclusive window test, using the preheating start and end times.
        long preStartTime = mConfigModel.getPreStartTime();
        long preEndTime = mConfigModel.getPreEndTime();
        long systemTime = TimeUtils.getSystemTime(MainApplication.getApplication().getApplicationContext());
        return preStartTime != 0 && preEndTime != 0
                && systemTime >= preStartTime
                && systemTime <= preEndTime;
    }

    public void forceRefresh() {
        mForceRefresh = true;
    }

    /**
     * The short circuit matters: when checkFailed is true, stepChange is skipped and never reads a
     * null model, so a false result guarantees mConfigModel is non-null in the callers' else
     * branches.
     */
    private boolean needNewData() {
        long systemTime = TimeUtils.getSystemTime(MainApplication.getApplication().getApplicationContext());
        return checkFailed() || stepChange(systemTime);
    }

    private void setConfigModel() {
        // Cleared first so that a reload finding no data leaves null rather than the previous
        // model.
        mConfigModel = null;
        Json json = JsonDaoHelper.getInstance().getDataById("DATA_505");
        // DATA_505 wins when its data is non-empty; otherwise DATA_504 is tried with mLevelHigh
        // false. If neither has data, the model stays null and mForceRefresh keeps its old value.
        if (json == null || !StringUtil.isNotEmpty(json.getData())) {
            mLevelHigh = false;
            json = JsonDaoHelper.getInstance().getDataById("DATA_504");
            if (json != null && StringUtil.isNotEmpty(json.getData())) {
                mConfigModel = new Gson().fromJson(json.getData(), BigEventActivityConfigModel.class);
                mLevelHigh = false;
                mForceRefresh = false;
            }
        } else {
            mConfigModel = new Gson().fromJson(json.getData(), BigEventActivityConfigModel.class);
            mLevelHigh = true;
            mForceRefresh = false;
        }

    }

    private boolean stepChange(long systemTime) {
        boolean changed = false;
        // Step 0 counts as changed only once a non-zero preheating start has passed.
        if (mConfigModel.getStep() == 0 && mConfigModel.getPreStartTime() != 0
                && systemTime > mConfigModel.getPreStartTime()) {
            changed = true;
        }
        // For example, step 1 with preEndTime 5000 and a time of 5001 counts as changed, so the
        // cached step is treated as stale and a request follows.
        if (mConfigModel.getStep() == 1 && systemTime > mConfigModel.getPreEndTime()) {
            changed = true;
        }
        if (mConfigModel.getStep() == 2 && systemTime > mConfigModel.getEndTime()) {
            changed = true;
        }
        if (mConfigModel.getStep() == 3 && systemTime > mConfigModel.getEncoreEndTime()) {
            changed = true;
        }
        if (changed) {
            // Posted from inside needNewData, so merely running a query can notify subscribers.
            EventBus.getDefault().post(new RefreshBookFragmentEvent());
        }
        return changed;
    }

    /**
     * 双十一前台控制操作
     *
     * @param context
     * @return
     */
    public Observable<Boolean> duringPreHeatingActivities(Context context) {
        if (needNewData()) {
            return new BigEventPresenter(context).onRequestActivityConfig().map(new Function<Boolean, Boolean>() {
                @Override
                public Boolean apply(Boolean isSuccess) throws Exception {
                    // A failed request emits false and leaves the cached model untouched; on
                    // success storage is reread and the window is tested against the new model.
                    if (!isSuccess) {
                        return false;
                    }
                    setConfigModel();
                    if (mConfigModel == null) {
                        return false;
                    }
                    return justPreHeatingTime();
                }
            });
        } else {
            // needNewData returned false, so mConfigModel is non-null here.
            return Observable.just(justPreHeatingTime());
        }
    }

    public Observable<Boolean> duringOfficialActivities(Context context) {
        if (needNewData()) {
            return new BigEventPresenter(context).onRequestActivityConfig().map(new Function<Boolean, Boolean>() {
                @Override
                public Boolean apply(Boolean isSuccess) throws Exception {
                    if (!isSuccess) {
                        return false;
                    }
                    setConfigModel();
                    if (mConfigModel == null) {
                        return false;
                    }
                    return justOfficialTime();
                }
            });
        } else {
            return Observable.just(justOfficialTime());
        }
    }

    /**
     * 获取双十一活动的JS入口地址
     *
     * @param context
     * @return
     */
    public Observable<String> getActivitiesUrl(Context context) {
        // An empty jump URL also forces a request, even when the model is current; when
        // needNewData is true the URL check is skipped, so a null model is never dereferenced.
        if (needNewData() || StringUtil.isNullOrEmpty(mConfigModel.getJumpUrl())) {
            return new BigEventPresenter(context).onRequestActivityConfig().map(new Function<Boolean, String>() {
                @Override
                public String apply(Boolean isSuccess) throws Exception {
                    if (!isSuccess) {
                        // Failure emits an empty string rather than an error, so subscribers must
                        // treat "" as no URL.
                        return "";
                    }
                    setConfigModel();
                    if (mConfigModel == null || StringUtil.isNullOrEmpty(mConfigModel.getJumpUrl())) {
                        return "";
                    }
                    return mConfigModel.getJumpUrl();
                }
            });
        } else {
            return Observable.just(mConfigModel.getJumpUrl());
        }
    }

    /**
     * 获取双十一三个按钮的配置文件
     *
     * @param context
     * @return
     */
    public Observable<BigEventActivityConfigModel> getConfig(Context context) {
        if (needNewData() || StringUtil.isNullOrEmpty(mConfigModel.getJumpUrl())) {
            return new BigEventPresenter(context).onRequestActivityConfig().map(new Function<Boolean, BigEventActivityConfigModel>() {
                @Override
                public BigEventActivityConfigModel apply(Boolean isSuccess) throws Exception {
                    if (!isSuccess) {
                        // Failure and an empty URL both emit a new, empty model instead of null,
                        // since RxJava 2 does not allow map to return null.
                        return new BigEventActivityConfigModel();
                    }
                    setConfigModel();
                    if (mConfigModel == null || StringUtil.isNullOrEmpty(mConfigModel.getJumpUrl())) {
                        return new BigEventActivityConfigModel();
                    }
                    return mConfigModel;
                }
            });
        } else {
            return Observable.just(mConfigModel);
        }
    }

    /**
     * 获取双十一活动的当前阶段
     *
     * @param context
     * @return
     */
    public Observable<Integer> getActivitiesStep(Context context) {
        if (needNewData()) {
            return new BigEventPresenter(context).onRequestActivityConfig().map(new Function<Boolean, Integer>() {
                @Override
                public Integer apply(Boolean isSuccess) throws Exception {
                    // The step is emitted even when the request fails, falling back to the cached
                    // step or to 0.
                    if (isSuccess) {
                        setConfigModel();
                    }
                    return getStep();
                }
            });
        } else {
            return Observable.just(getStep());
        }
    }

    public Observable<BigEventActivityConfigModel> getConfigWithParticipationInfo(Context context) {
        // Besides the usual triggers, a model taken from DATA_504 (mLevelHigh false) sends a
        // request through ctrlWithParticipationInfo on every call until a DATA_505 record is
        // loaded.
        if (needNewData() || !mLevelHigh || StringUtil.isNullOrEmpty(mConfigModel.getJumpUrl())) {
            return new BigEventPresenter(context).ctrlWithParticipationInfo().map(new Function<Boolean, BigEventActivityConfigModel>() {
                @Override
                public BigEventActivityConfigModel apply(Boolean isSuccess) throws Exception {
                    if (!isSuccess) {
                        return new BigEventActivityConfigModel();
                    }
                    setConfigModel();
                    if (mConfigModel == null || StringUtil.isNullOrEmpty(mConfigModel.getJumpUrl())) {
                        return new BigEventActivityConfigModel();
                    }
                    return mConfigModel;
                }
            });
        } else {
            return Observable.just(mConfigModel);
        }
    }

    public Observable<BigEventActivityConfigModel> ctrlWithUserLoginStatus(Context context) {
        // Logged-in users get the participation-aware config; others get the plain config.
        if (UserService.getInstance().isLoggedIn()) {
            return getConfigWithParticipationInfo(context);
        } else {
            return getConfig(context);
        }

    }

    /**
     * May return null before any record is loaded, and returns the shared cached instance.
     */
    public BigEventActivityConfigModel getConfigModel() {
        return mConfigModel;
    }

}
