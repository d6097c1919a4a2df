/*
 * Decides which popup the main screen shows after launch and records when one was shown. Popup
 * configs are fetched from the server and cached as JSON in the Json table under
 * ALL_POPUP_EVENT_TAG. popupHasData later reads that cache into the shared mModel, which showPopup
 * and the getters read. Daily limits work by storing a date-only millisecond value in
 * AppConfigManager, under either one shared key or a per-user key. showAppUpdatePop chains these
 * steps: it checks for an app update first and falls through to the cached popups only when no
 * update dialog was shown.
 */
package io.zaltevia.valmeto.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.bean.Json;
import io.zaltevia.valmeto.activity.ContentPopupEventActivity;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.event.RequestIsFirstGetEvent;
import io.zaltevia.valmeto.fragment.ActivityPopupFragment;
import io.zaltevia.valmeto.fragment.ReceiveSevenVipDayFragment;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.manager.AppUpdateManager;
import io.zaltevia.lib.basic.model.AllEventPopupModel;
import io.zaltevia.lib.basic.model.AppUpdateModel;
import io.zaltevia.lib.basic.model.ContentPopupEventModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AppPopupWindowEventManager {
    /**
     * 读书内容活动
     */
    public static final int TYPE_CONNTENT_POPUP = 0;
    /**
     * 普通活动
     */
    public static final int TYPE_NORMAL_POPUP = 1;
    public static final int TYPE_LEARNING_MANAGER = 2;
    /**
     * 7天会员
     */
    public static final int TYPE_GET_SEVEN_VIP = 3;
    /**
     * 423
     */
    public static final int TYPE_423 = 4;
    /**
     * 核销礼品卡
     */
    public static final int TYPE_WRITE_OFF_GIFT_CARD = 5;

    /**
     * 加入我的知识
     */
    public static final int TYPE_ADD_KNOWLEDGE_LESSON = 6;

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static AppPopupWindowEventManager sInstance;

    public static AppPopupWindowEventManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppPopupWindowEventManager();
        }
        return sInstance;
    }

    /**
     * Within this class it is assigned only by loadFromCache, so it stays null until popupHasData
     * has run.
     */
    public AllEventPopupModel mModel;

    private AppPopupWindowEventManager() {
    }

    /**
     * Orders popups by ascending level, so lower levels are tried first in showPopup; for example,
     * levels 3, 1, 2 sort to 1, 2, 3.
     */
    public class ContentPopupComparator implements Comparator<ContentPopupEventModel> {
        @Override
        public int compare(ContentPopupEventModel o1, ContentPopupEventModel o2) {
            if (o1.level < o2.level) {
                return -1;
            } else if (o1.level > o2.level) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Reads the cached response row back into mModel. It returns true only when the row exists,
     * parses, and has a non-empty list. Any exception, such as malformed JSON or a missing list,
     * is caught and gives false.
     */
    private boolean loadFromCache() {
        Json model = JsonDaoHelper.getInstance().getDataById(ALL_POPUP_EVENT_TAG);
        if (model == null) {
            return false;
        }
        try {
            mModel = new Gson().fromJson(model.getData(), AllEventPopupModel.class);
            return (mModel.list.size() > 0);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Fetches the popup configs from the server and caches them, but does not touch mModel; a
     * later popupHasData call is what loads them for use. It emits false without any request when
     * the device is offline or no user is logged in.
     */
    public Observable<Boolean> getAllPopupConfigs(final Context context) {
        if (!NetWorkUtils.isNetConnect(context)) {
            return Observable.just(false);
        }
        if (!UserService.getInstance().isLoggedIn()) {
            return Observable.just(false);
        }
        final Map<String, Object> params = new HashMap<>();
        params.put("token", UserService.getInstance().getUserBean().getToken());
        return Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<AllEventPopupModel>>() {
                    @Override
                    public Observable<AllEventPopupModel> apply(Integer integer) throws Exception {
                        return ApiService.getAllPopConfig(context, params);
                    }
                })
                .observeOn(Schedulers.newThread())
                .doOnNext(new Consumer<AllEventPopupModel>() {
                    @Override
                    public void accept(AllEventPopupModel model) throws Exception {
                        // Runs on a new thread after the response arrives. It serializes the whole
                        // model back to JSON under ALL_POPUP_EVENT_TAG with the current time,
                        // which is the row loadFromCache reads.
                        io.zaltevia.bean.Json json = new io.zaltevia.bean.Json();
                        json.setData_type(ALL_POPUP_EVENT_TAG);
                        json.setData(new Gson().toJson(model));
                        json.setCreateTime(String.valueOf(System.currentTimeMillis()));
                        JsonDaoHelper.getInstance().addData(json);
                    }

                })
                .map(new Function<AllEventPopupModel, Boolean>() {
                    @Override
                    public Boolean apply(AllEventPopupModel model) throws Exception {
                        if (model != null) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
    }

    /**
     * 获取全量缓存数据
     *
     * @return 活动列表
     */
    public AllEventPopupModel getAllPopupEventConfigs() {
        // Returns mModel as it is, which is null before a successful cache load.
        return mModel;
    }

    /**
     * 从缓存数据中获取数据
     *
     * @param type 活动类型
     * @return 活动
     */
    public ContentPopupEventModel getPopupEventConfigs(int type) {
        // Returns the first entry whose type matches, in the list's current order. showPopup may
        // already have re-sorted that list by level. Returns null when nothing is loaded or no
        // entry matches.
        if (mModel == null) {
            return null;
        }
        for (ContentPopupEventModel model : mModel.list) {
            if (model.type == type) {
                return model;
            }
        }
        return null;

    }

    public static final String ALL_POPUP_EVENT_TAG = "allPopupEvent";

    /**
     * Builds the daily-limit key for a user. For example, uid 42 gives
     * "42_POPUP_EVENT_LAST_SHOW_DATE", while a null or non-positive id falls back to the shared
     * key itself.
     */
    public String getPopupEventTagWithUser(Long userId) {
        if (userId != null && userId > 0) {
            return userId + "_" + POPUP_EVENT_LAST_SHOW_DATE;
        } else {
            return POPUP_EVENT_LAST_SHOW_DATE;
        }
    }

    /**
     * 该默认日期用来比较，必须取日期部分的毫秒数
     */
    private static final String POPUP_EVENT_LAST_SHOW_DATE = "POPUP_EVENT_LAST_SHOW_DATE";

    /**
     * Reports whether a popup under the shared key was already shown today. Besides returning
     * true, it posts RequestIsFirstGetEvent each time it finds the popup already shown.
     */
    public boolean popHasShow() {
        long lastShowDate = AppConfigManager.getInstance().getLong(POPUP_EVENT_LAST_SHOW_DATE, 0);
        Calendar now = Calendar.getInstance();
        now = CalendarUtils.toDateOnly(now);
        // Both values are date-only millis from CalendarUtils.toDateOnly. If setPopLastShowDate
        // ran earlier today, the two are equal and this counts as shown; a value from yesterday is
        // smaller, so it does not. The default 0 means never shown.
        if (now.getTimeInMillis() > lastShowDate) {
            return false;
        } else {
            EventBus.getDefault().post(new RequestIsFirstGetEvent());
            return true;
        }
    }

    /**
     * Same date comparison as popHasShow, but it reads the per-user key and posts no event.
     */
    public boolean popHasShowWithUserId(Long userId) {
        long lastShowDate = AppConfigManager.getInstance().getLong(getPopupEventTagWithUser(userId), 0);
        Calendar now = Calendar.getInstance();
        now = CalendarUtils.toDateOnly(now);
        if (now.getTimeInMillis() > lastShowDate) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Loading mModel is a side effect here, so call this before showPopup or the getters.
     */
    public boolean popupHasData() {
        return loadFromCache();
    }

    /**
     * 统计普通弹窗
     *
     * @param context
     * @param popUpId
     */
    public void setNormalPopupShowed(final Context context, String popUpId) {

        // The show report is silently skipped when the device is offline or no user is logged in.
        if (!NetWorkUtils.isNetConnect(context)) {
            return;
        }

        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }
        final Map<String, Object> params = new HashMap<>();
        params.put("token", UserService.getInstance().getUserBean().getToken());
        params.put("popUpId", popUpId);
        // Fire-and-forget: the response and any error are both ignored.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseResponseModel>>() {
                    @Override
                    public Observable<BaseResponseModel> apply(Integer integer) throws Exception {
                        return ApiService.setNormalContenShowed(context, params);
                    }
                })
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer<BaseResponseModel>() {
                    @Override
                    public void accept(BaseResponseModel model) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }


    /**
     * The shared key is written both by the update dialog and by the content and normal popups, so
     * only one of those shows per day.
     */
    public void setPopLastShowDate() {
        Calendar now = Calendar.getInstance();
        now = CalendarUtils.toDateOnly(now);
        AppConfigManager.getInstance().setConfig(POPUP_EVENT_LAST_SHOW_DATE, now.getTimeInMillis());
    }


    /**
     * Per-user variant used by the seven-day VIP popup; it leaves the shared key untouched.
     */
    public void setPopLastShowDateWithUser(Long userId) {
        Calendar now = Calendar.getInstance();
        now = CalendarUtils.toDateOnly(now);
        AppConfigManager.getInstance().setConfig(getPopupEventTagWithUser(userId), now.getTimeInMillis());
    }

    /**
     * 请求升级弹窗
     *
     * @param context
     */
    @SuppressLint("CheckResult")
    public void showAppUpdatePop(final MainActivity context, final Map<String, Object> bodys) {
        // Queries the update service off the main thread, then on the main thread either shows the
        // update dialog or falls through to the cached popups. RequestIsFirstGetEvent is posted on
        // most paths that do not end in an update dialog.
        Observable.just(context)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<AppCompatActivity, Observable<AppUpdateModel>>() {
                    @Override
                    public Observable<AppUpdateModel> apply(AppCompatActivity appCompatActivity) throws Exception {
                        PackageManager manager = appCompatActivity.getPackageManager();
                        PackageInfo info = manager.getPackageInfo(appCompatActivity.getPackageName(), 0);
                        // Adds the version name and channel into the caller's bodys map itself, so
                        // the caller's map changes too.
                        bodys.put("version", info.versionName);
                        bodys.put("channel", AppInfoUtils.getChannel(appCompatActivity));
                        return ApiService.requestAppUpdate(appCompatActivity, bodys);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<AppUpdateModel, Boolean>() {
                    @Override
                    public Boolean apply(AppUpdateModel model) throws Exception {
                        // Stores the update flag under "SP_30" on every response, whether or not a
                        // dialog follows.
                        AppConfigManager.getInstance().setConfig("SP_30", model.hasUpdate);
                        // A forced update is shown even if a popup was already shown today, while
                        // an optional update is shown at most once per day. When popHasShow finds
                        // today already used, it posts RequestIsFirstGetEvent here as a side
                        // effect.
                        if ((model.hasUpdate && !popHasShow()) || model.needForcedUpdate) {
                            AppUpdateManager
                                    .getInstance()
                                    .showUpdatePopup(
                                            context,
                                            model.version,
                                            model.changeList,
                                            model.apkUrl,
                                            model.needForcedUpdate
                                    );
                            setPopLastShowDate();
                            // False means the update dialog took today's slot, so the subscriber
                            // shows nothing else.
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean flag) throws Exception {
                        // With flag true and cached data, the event is posted only if showPopup
                        // displayed something. With flag true and an empty cache, it is posted
                        // directly. With flag false, nothing happens.
                        if (flag && popupHasData()) {
                            if (showPopup(context)) {
                                EventBus.getDefault().post(new RequestIsFirstGetEvent());
                            }
                        } else {
                            if (flag) {
                                //如果触发首次启动事件
                                EventBus.getDefault().post(new RequestIsFirstGetEvent());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error is logged and still ends by posting RequestIsFirstGetEvent, the
                        // same as the no-data path.
                        if (throwable != null && StringUtil.isNotEmpty(throwable.getMessage())) {
                            LogUtil.e(throwable.getMessage());
                        }
                        //如果触发首次启动事件
                        EventBus.getDefault().post(new RequestIsFirstGetEvent());
                    }
                });
    }

    /**
     * 弹窗
     *
     * @param context 弹窗所在的活动
     */
    public boolean showPopup(final MainActivity context) {
        // Shows nothing unless the activity reports the fixed page label checked here as its
        // current page.
        if (!("首页".equals(context.getCurrentPage()))) {
            return false;
        }
        // Depends on mModel having been loaded by popupHasData; sorting reorders the cached list
        // in place.
        List<ContentPopupEventModel> list = getAllPopupEventConfigs().list;
        Collections.sort(list, new ContentPopupComparator());
        boolean success = false;
        for (ContentPopupEventModel model : list) {
            // Stops after the first popup shown, so each call shows at most one.
            if (success) {
                break;
            }
            switch (model.type) {
                case AppPopupWindowEventManager.TYPE_CONNTENT_POPUP:
                    // Content popups respect the shared daily key, and an entry with no popups
                    // list is skipped. Because popHasShow is called once per matching entry, it
                    // can post RequestIsFirstGetEvent more than once in a single call.
                    if (!popHasShow() && model != null) {
                        if (model.popups == null) {
                            continue;
                        }
                        // A single popup with a share button opens as a fragment; anything else,
                        // such as two popups, opens ContentPopupEventActivity instead.
                        if (model.popups.size() == 1 && model.popups.get(0).hasShareButton) {
                            if (context instanceof FragmentActivity) {
                                SensorDataWrapper.appPopupBannerView("读书内容弹框");
                                ActivityPopupFragment.launch(context);
                                AppPopupWindowEventManager.getInstance().setPopLastShowDate();
                                success = true;
                            }
                        } else {
                            SensorDataWrapper.appPopupBannerView("读书内容弹框");
                            context.startActivity(ContentPopupEventActivity.createIntent(context, TYPE_CONNTENT_POPUP));
                            AppPopupWindowEventManager.getInstance().setPopLastShowDate();
                            success = true;
                        }
                    }
                    break;
                case AppPopupWindowEventManager.TYPE_NORMAL_POPUP:
                    // Normal popups share the same daily key as content popups.
                    if (!popHasShow() && model != null) {
                        if (model.popups == null) {
                            continue;
                        }
                        context.startActivity(ContentPopupEventActivity.createIntent(context, TYPE_NORMAL_POPUP));
                        AppPopupWindowEventManager.getInstance().setPopLastShowDate();
                        success = true;
                    }
                    break;
                case AppPopupWindowEventManager.TYPE_LEARNING_MANAGER:

                    break;
                case AppPopupWindowEventManager.TYPE_GET_SEVEN_VIP:
                    // Trace: a logged-out user passes the outer test but fails the inner login
                    // check, so nothing is shown. A logged-in user sees the dialog only when their
                    // per-user key is not yet set for today.
                    if (!UserService.getInstance().isLoggedIn() ||
                            !AppPopupWindowEventManager.getInstance().popHasShowWithUserId(UserService.getInstance().getUserBean().getUid())) {
                        if (model != null) {
                            if (UserService.getInstance().isLoggedIn()) {
                                CustomEventSender.ClickEvent("1", "u116");
                                ReceiveSevenVipDayFragment.launch(context, MainActivity.class.getSimpleName());
                                AppPopupWindowEventManager.getInstance().setPopLastShowDateWithUser(UserService.getInstance().getUserBean().getUid());
                                success = true;
                            }
                        }
                    }
                    break;
                case AppPopupWindowEventManager.TYPE_423:

                    break;

                case AppPopupWindowEventManager.TYPE_WRITE_OFF_GIFT_CARD:

                    break;
                case AppPopupWindowEventManager.TYPE_ADD_KNOWLEDGE_LESSON:

                    break;
                default:

                    break;
            }
        }
        // True only when one of the cases above displayed a popup.
        return success;
    }

}
