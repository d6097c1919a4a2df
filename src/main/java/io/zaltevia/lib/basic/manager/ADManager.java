/*
 * Drives two kinds of launch advertising. A loading ad is copied from server-side config into a
 * cached AD object persisted in shared preferences; its image is chosen by screen aspect ratio and
 * prefetched with Picasso, and the download target marks it cached. needDisplay then checks the
 * time window, image cache, duration and repeat interval; pullADContent runs that check off the
 * main thread, reports through ADContentPull and stamps the show time. Special anniversary ads are
 * fetched from the API and stored per user id and config version, together with a map of ids
 * already shown. loadSpecialAnniversary picks the first ad for today not yet shown, and
 * saveDisplayModel records a shown one.
 */
package io.zaltevia.lib.basic.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.bugly.crashreport.CrashReport;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.common.JumpModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.baselibrary.utils.GsonUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.config.ServerSideConfig;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.model.SpecialAnniversaryADModel;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONObject;

public class ADManager {

    public static final int SCREEN_TYPE_SMALL = 1;
    public static final int SCREEN_TYPE_BIG = 2;

    private static final String SP_NAME = "ADManager";
    private static final String SP_KEY = "AD";

    /**
     * Created lazily by loadAD; it is read and written from both the io and main threads, with
     * ADManager.class as the lock for creation and for setting the image-cached flag.
     */
    private static volatile AD mAD;

    /**
     * One target is reused for every prefetch, and setImageUrl overwrites its URL, so a later
     * prefetch replaces the URL that an earlier download will be checked against.
     */
    private static final ADDownloadTarget mTarget = new ADDownloadTarget();

    private static volatile SpecialAnniversaryADModel sSpecialAnniversaryADModel = null;
    /**
     * Stays false until loadSpecialAnniversary has run for a logged-in user; getDisplaySpecialAnni
     * uses it to tell "not loaded" from "nothing today".
     */
    private static boolean sSpecialAnniInit = false;
    private static volatile List<SpecialAnniversaryADModel> sAnniversaryADModelList = Collections.emptyList();

    public interface ADContentPull{
        void onPullContentSuccess(String tId, String imageUrl, String jumpUrl, JumpModel field, Long duration, String adId);
        void onPullContentFailure(Throwable throwable);
    }

    /**
     * Only a successful load has an effect; failures leave isImageCached false, so the ad stays
     * hidden.
     */
    public static class ADDownloadTarget implements Target{

        private String mImageUrl;

        private ADDownloadTarget() {
        }

        private ADDownloadTarget setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
            return this;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Double-checked: the URL this download was started for must still be the ad's current
            // image, so a late download of an older image cannot mark a newer one as cached.
            if (mImageUrl.equals(mAD.imageUrl)){
                synchronized (ADManager.class){
                    if (mImageUrl.equals(mAD.imageUrl)){
                        mAD.isImageCached = true;
                        // Persisted at once so the cached flag survives a restart.
                        SharePreferencesUtil.getInstance().put(BaseLibApplication.getApplication(),
                                SP_NAME,
                                SP_KEY,
                                mAD);
                    }
                }
            }
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    }

    /**
     * Stored whole in shared preferences; lastShowTime and isImageCached are kept locally, while
     * the other fields are copied from config by loadADFromConfig.
     */
    public static class AD implements Serializable{
        private String tId;
        private String imageUrl;
        private String jumpUrl;
        private Long startTime;
        private Long endTime;
        private Long duration;
        private Long interval;
        private boolean isImageCached;
        private long lastShowTime;
        private String versionName="";
        private JumpModel field;
        private String view;
        private String link;
        private String id;

        private AD() {
        }
    }

    private static void cacheImage(String imageUrl){
        // Picasso's into must be called on the main thread, so the request is posted there
        // whatever the caller's thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (StringUtil.isNotEmpty(imageUrl)){
                    try {
                        Picasso.get().
                                load(imageUrl)
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                .into(mTarget.setImageUrl(imageUrl));
                    }catch (Exception e){
                        CrashReport.postCatchedException(e);
                    }
                }
            }
        });
    }


    public static int getCurrentScreenType(Activity activity){
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(
                metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // The multiplication by 1.0 avoids integer division. Example: 1080x2340 gives 2.17, which
        // is BIG; 1080x1920 gives 1.78, which is SMALL.
        double ratio = height * 1.0 / width;
        if (ratio >= 2.0){
            return SCREEN_TYPE_BIG;
        }else{
            return SCREEN_TYPE_SMALL;
        }
    }

    /**
     * 获取指定日期的届时
     */
    @Nullable
    public static synchronized SpecialAnniversaryADModel getDisplaySpecialAnni(){
        // Before the first load it returns a fresh empty model, not null; afterwards it returns
        // null when no ad is due today.
        if (sSpecialAnniInit){
            return sSpecialAnniversaryADModel;
        }else{
            return new SpecialAnniversaryADModel();
        }
    }

    private static String getDisplaySpecialAnniversaryMapKey(long uid,
            int version){
        // Example for uid 42 and version 3: this gives KEY_SPECIAL_ANNIVERSARY_DISPLAY_42_3, the
        // data key is SPECIAL_ANNIVERSARY_VERSION_42_3 and the version key is
        // SPECIAL_ANNIVERSARY_VERSION_42.
        return String.format("KEY_SPECIAL_ANNIVERSARY_DISPLAY_%s_%s",
                uid, version);
    }

    private static String getSpecialAnniversaryDataKey(long uid,
            int version){
        return "SPECIAL_ANNIVERSARY_VERSION_" + uid + "_" + version;
    }

    private static String getSpecialAnniversaryVersionKey(long uid){
        return "SPECIAL_ANNIVERSARY_VERSION_" + uid;
    }


    /**
     * Runs a full load on every call, which may start a network fetch, and answers from the model
     * chosen by that load.
     */
    public static boolean hasSpecialAnniContent(){
        loadSpecialAnniversary();
        return sSpecialAnniversaryADModel != null;
    }

    /**
     * The cache counts as stale when the config's current version differs from the version stored
     * with the data (for example config 5, stored 4), or when any stored ad's screen time lies on
     * a past day. Entries whose time does not parse are skipped, and a missing or empty list
     * counts as valid.
     */
    public static boolean isCacheInvalidate(int version, long uid){
        int localVersion =
                ServerSideConfigManager.getInstance()
                        .loadConfig().getInt("loadingad.special.version", -1);
        if (localVersion != version){
            return true;
        }

        String jsonValue = AppConfigManager.getInstance()
                .getString(getSpecialAnniversaryDataKey(uid, version));

        List<SpecialAnniversaryADModel> adModelList =
                GsonUtils.fromJson(jsonValue, new TypeToken<List<SpecialAnniversaryADModel>>(){}.getType());

        long currentTimeMills = TimeUtils.getSystemTime(BaseLibApplication.getApplication());

        if (adModelList != null && adModelList.size() > 0){
            for (SpecialAnniversaryADModel adModel : adModelList){
                try {
                    long reverseTime = Long.parseLong(adModel.getScreenTime());
                    if (TimeUtils.isPastDay(currentTimeMills, reverseTime)){
                        return true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    private static void loadAD(){
        if (mAD == null){
            synchronized (ADManager.class){
                // The second check inside the lock stops two threads from both loading; the check
                // below covers nothing stored yet, so mAD is non-null after this method.
                if (mAD == null){
                    mAD = SharePreferencesUtil.getInstance()
                            .get(BaseLibApplication.getApplication(),
                                    SP_NAME,
                                    SP_KEY,
                                    AD.class);
                }
                if (mAD == null){
                    mAD = new AD();
                }
            }
        }
    }

    /**
     * Static synchronized, so it holds the same ADManager.class lock as loadAD and the download
     * target.
     */
    public static synchronized void loadADFromConfig(Activity activity){
        loadAD();
        ServerSideConfig serverSideConfig =
                ServerSideConfigManager.getInstance()
                        .loadConfig();
        mAD.id = serverSideConfig.getString("loadingad.id");
        String fields = serverSideConfig.getString("loadingad.fields");
        try {
            // If fields is not valid JSON or has no "view", the catch is taken and the previous
            // view and field are kept; the link fallback runs only when parsing succeeds yet Gson
            // yields null.
            JSONObject fieldsObject = new JSONObject(fields);
            mAD.view = fieldsObject.getString("view");
            mAD.field = new Gson().fromJson(fields,JumpModel.class);
            if (mAD.field == null){
                String link = serverSideConfig.getString("loadingad.link");
                if (!TextUtils.isEmpty(link)){
                    mAD.field = new JumpModel();
                    mAD.view = "web";
                    mAD.field.url = link;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Missing keys default to 0. An end time of 0 is always in the past, so needDisplay
        // rejects an ad whose config has no end time.
        mAD.tId = StringUtil.makeSafe(serverSideConfig.getLong("loadingad.tid", 0L));
        mAD.startTime = serverSideConfig.getLong("loadingad.starttime", 0L);
        mAD.endTime = serverSideConfig.getLong("loadingad.endtime", 0L);
        mAD.duration = serverSideConfig.getLong("loadingad.showtime", 0L);
        mAD.interval = serverSideConfig.getLong("loadingad.interval", 0L);
        mAD.jumpUrl = serverSideConfig.getString("loadingad.jumpUrl");

        String image = "";
        String screenImage = null;
        if (getCurrentScreenType(activity) == SCREEN_TYPE_BIG){
            screenImage = "loadingad.big.image";
        }else{
            screenImage = "loadingad.small.image";
        }
        image = serverSideConfig.getString(screenImage);

        // A new or cleared URL resets the cached flag, so needDisplay waits until the new image
        // has downloaded.
        if (TextUtils.isEmpty(image) || !image.equals(mAD.imageUrl)){
            mAD.imageUrl = image;
            mAD.isImageCached = false;
        }

        // Prefetch only while not yet cached, so a relaunch with the same image does not download
        // it again.
        if (!mAD.isImageCached && !TextUtils.isEmpty(image)){
            cacheImage(mAD.imageUrl);
        }

        // The same object is saved again, so lastShowTime and isImageCached from earlier runs
        // carry over.
        SharePreferencesUtil.getInstance()
                .put(BaseLibApplication.getApplication(),
                        SP_NAME,
                        SP_KEY,
                        mAD);
    }

    private static void loadSpecialAnniversary(){
        // A logged-out user returns here without setting sSpecialAnniInit, so
        // getDisplaySpecialAnni keeps returning an empty model.
        if (!UserService.getInstance().isLoggedIn()){
            return;
        }
        Long uid = UserService.getInstance().getUserBean().getUid();

        int version =
                AppConfigManager.getInstance().getInt(getSpecialAnniversaryVersionKey(uid), -1);

        if (!isCacheInvalidate(version, uid)){
            sAnniversaryADModelList = GsonUtils.fromJson(AppConfigManager.getInstance()
                            .getString(getSpecialAnniversaryDataKey(uid, version)),
                    new TypeToken<List<SpecialAnniversaryADModel>>() {
                    }.getType());
        }else{
            // The pull is asynchronous, so this pass still chooses from whatever list is already
            // in memory, which may be empty or out of date.
            pullSpecialAnniContent();
        }

        // Picks the first ad whose screen time falls on today and whose id is not in the displayed
        // map for this uid and version.
        sSpecialAnniversaryADModel = null;
        if (sAnniversaryADModelList != null && !sAnniversaryADModelList.isEmpty()){
            long currentTimeMillis = TimeUtils.getSystemTime(BaseLibApplication.getApplication());
            for (SpecialAnniversaryADModel specialAnniversaryADModel : sAnniversaryADModelList){
                try {
                    boolean isShowAnni = TimeUtils.isSameDay(Long.parseLong(specialAnniversaryADModel.getScreenTime()), currentTimeMillis);

                    Map<Integer, SpecialAnniversaryADModel> anniversaryADModelMap = GsonUtils.fromJson(AppConfigManager.getInstance()
                            .getString(getDisplaySpecialAnniversaryMapKey(uid, version)),
                            new TypeToken<Map<Integer, SpecialAnniversaryADModel>>(){}.getType());
                    boolean hasDisplay = anniversaryADModelMap != null && anniversaryADModelMap.containsKey(specialAnniversaryADModel.getId());

                    if (isShowAnni && !hasDisplay){
                        sSpecialAnniversaryADModel = specialAnniversaryADModel;
                        break;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        sSpecialAnniInit = true;
    }

    /**
     * The checks run in order: an id is set, the current time is inside the start and end window,
     * the image is cached, and the duration is positive. Finally the interval, in minutes, must
     * have passed since the last show: with an interval of 30 the gap must be at least 1,800,000
     * ms. A lastShowTime of 0 passes the first time.
     */
    public static boolean needDisplay(){
        loadAD();
        if (mAD == null){
            return false;
        }
        if (TextUtils.isEmpty(mAD.id)){
            return false;
        }
        if (mAD.startTime == null || mAD.endTime == null){
            return false;
        }
        if (mAD.startTime > System.currentTimeMillis()){
            return false;
        }
        if (mAD.endTime < System.currentTimeMillis()){
            return false;
        }
        if (!mAD.isImageCached){
            return false;
        }
        if (mAD.duration == null || mAD.duration <= 0){
            return false;
        }
        if (mAD.interval == null){
            return true;
        }
        if (System.currentTimeMillis() - mAD.lastShowTime < (mAD.interval * 60 * 1000)){
            return false;
        }
        return true;
    }

    public static void pullADContent(ADContentPull adContentPull){
        // Throwing in the filter turns "cannot display" into an error, which reaches
        // onPullContentFailure; needDisplay runs on the io thread.
        Observable.just(1).observeOn(Schedulers.io()).filter(integer -> {
            if (!needDisplay()){
                throw new RuntimeException("AD could not display");
            }
            return true;
        }).observeOn(AndroidSchedulers.mainThread())
        .doOnComplete(() -> {
                mAD.lastShowTime = System.currentTimeMillis();
                SharePreferencesUtil.getInstance()
                    .put(BaseLibApplication.getApplication(),
                    SP_NAME,
                    SP_KEY,
                    mAD);
        }).doOnNext(integer -> {
                    if (adContentPull != null){
                        adContentPull.onPullContentSuccess(mAD.tId, mAD.imageUrl, mAD.jumpUrl, mAD.field, mAD.duration, mAD.id);
                    }
                }).subscribe(Functions.emptyConsumer(), throwable -> {
            if (adContentPull != null){
                adContentPull.onPullContentFailure(throwable);
            }
        });
    }

    public static void pullSpecialAnniContent(){
        if (!UserService.getInstance().isLoggedIn()){
            return;
        }
        // The request runs on io; only a successful response is saved, and errors are only
        // printed.
        Flowable.just(1).flatMap((Function<Integer, Flowable<BaseJavaResponseArrayModel<SpecialAnniversaryADModel>>>)
                integer -> ApiService.screenEvent()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adSpecialModel -> {
                    if (adSpecialModel.responseSuccess()){
                        // 保持到本地
                        saveSpecialContent(adSpecialModel.getData());
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Records an ad as shown by adding it, keyed by id, to the JSON map for the current uid and
     * config version, which loadSpecialAnniversary then skips.
     */
    public static void saveDisplayModel(SpecialAnniversaryADModel specialAnniversaryADModel){

        Long uid = UserService.getInstance().getUserBean().getUid();
        int version =
                ServerSideConfigManager.getInstance()
                        .loadConfig().getInt("loadingad.special.version", -1);

        Map<Integer, SpecialAnniversaryADModel> anniversaryADModelMap = GsonUtils.fromJson(AppConfigManager.getInstance()
                .getString(getDisplaySpecialAnniversaryMapKey(uid, version)),
                new TypeToken<Map<Integer, SpecialAnniversaryADModel>>(){}.getType());

        if (anniversaryADModelMap == null){
            anniversaryADModelMap = new HashMap<>();
        }
        try {
            anniversaryADModelMap.put(specialAnniversaryADModel.getId(), specialAnniversaryADModel);
        }catch (Exception e){
            e.printStackTrace();
        }


        String json = GsonUtils.toJson(anniversaryADModelMap);
        AppConfigManager.getInstance().setConfig(getDisplaySpecialAnniversaryMapKey(uid, version), json);
    }

    /**
     * Stores the fresh list together with the config version it belongs to, so isCacheInvalidate
     * can compare that version later. It then rebuilds the displayed map, keeping an entry only if
     * the same id is in the new list with a screen time on the same day. For example, if ad 7 was
     * shown and its new screen time moves to another day, it is dropped and can be shown again.
     */
    private static void saveSpecialContent(List<SpecialAnniversaryADModel> specialAnniversaryADModels){
        Long uid = UserService.getInstance().getUserBean().getUid();
        int version =
                ServerSideConfigManager.getInstance()
                        .loadConfig().getInt("loadingad.special.version", -1);

        String json = GsonUtils.toJson(specialAnniversaryADModels);
        AppConfigManager.getInstance().setConfig(getSpecialAnniversaryVersionKey(uid), version);
        AppConfigManager.getInstance().setConfig(getSpecialAnniversaryDataKey(uid, version), json);


        // 当天同一广告不再推送
        Map<Integer, SpecialAnniversaryADModel> anniversaryADModelMap = new HashMap<>();
        // The old map is read before the rebuilt map overwrites the same key below.
        Map<Integer, SpecialAnniversaryADModel> sourceSpecialAnniversaryADModels = GsonUtils.fromJson(AppConfigManager.getInstance()
                .getString(getDisplaySpecialAnniversaryMapKey(uid, version)),
                new TypeToken<Map<Integer, SpecialAnniversaryADModel>>(){}.getType());
        if (sourceSpecialAnniversaryADModels != null){
            for (SpecialAnniversaryADModel specialAnniversaryADModel : specialAnniversaryADModels){
                if (sourceSpecialAnniversaryADModels.containsKey(specialAnniversaryADModel.getId())){
                    SpecialAnniversaryADModel adModel = sourceSpecialAnniversaryADModels.get(specialAnniversaryADModel.getId());

                    try {
                        boolean isSameDay = TimeUtils.isSameDay(Long.parseLong(adModel.getScreenTime())
                                , Long.parseLong(specialAnniversaryADModel.getScreenTime()));
                        if (isSameDay){
                            anniversaryADModelMap.put(specialAnniversaryADModel.getId(), specialAnniversaryADModel);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        String mapJson = GsonUtils.toJson(anniversaryADModelMap);
        AppConfigManager.getInstance().setConfig(getDisplaySpecialAnniversaryMapKey(uid, version), mapJson);
    }
}
