/*
 * Keeps the signed-in user's state in step across local storage, push tagging, analytics and
 * in-app services. A lazily created singleton registers, when first built, a local broadcast
 * receiver that tears the session down once a token-expired action arrives. Fresh profile data
 * flows from ApiService.getUserInfo into setUserInfo, which rewrites the stored UserBean, applies
 * push tags gated on the privacy-policy version and posts UserInfoUpdatedEvent, while
 * updateUserBean takes login results instead. clearUserSession undoes this, running oauth logout
 * for the stored auth type and resetting the persisted Config, and the read-only queries delegate
 * to HDUserManager.
 */
package io.zaltevia.lib.basic.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.umeng.message.PushAgent;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youzan.androidsdk.YouzanSDK;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.helper.CacheHelper;
import io.zaltevia.lib.basic.manager.ApiRequestManager;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.baselibrary.user.bean.UserInfoResponseModel;
import io.zaltevia.baselibrary.user.dao.UserBeanDaoHelper;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.lib.basic.util.ObjectsUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.bean.Config;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.BaseLibConstant;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.config.ServerSideConfig;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.event.LoginEvent;
import io.zaltevia.lib.basic.event.UserInfoUpdatedEvent;
import io.zaltevia.lib.basic.manager.NotificationManager;
import io.zaltevia.lib.basic.manager.UmengTagManager;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.ubt.UBTRecordToDBUtils;
import io.zaltevia.sensors.SensorsDataManager;
import io.valmeto.sdk.ubt.collect.FDMessageHandler;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Stateless facade over HDUserManager and the DAO helpers; its one instance exists so that the
 * token-expired receiver is registered exactly once.
 */
public class UserService {

    /**
     * volatile so that a thread skipping the lock in getInstance sees a fully built instance once
     * the reference is non-null.
     */
    private static volatile UserService sInstance = null;
    private UserService() {}
    /**
     * Double-checked locking: the first null test avoids the lock on later calls, the second stops
     * two racing threads from each building an instance and each registering a receiver.
     */
    public static UserService getInstance() {
        if(sInstance == null) {
            synchronized (UserService.class) {
                if (sInstance == null) {
                    sInstance = new UserService();

                    // Registered inside the lock right after construction, so the receiver lives
                    // for the whole process and is never unregistered; sInstance is already set
                    // when it fires.
                    LocalBroadcastManager.getInstance(BaseLibApplication.getApplication()).registerReceiver(new BroadcastReceiver() {
                                                                                                                @Override
                                                                                                                public void onReceive(Context context, Intent intent) {
                                                                                                                    // FLAG_ACTIVITY_NEW_TASK is passed because the
                                                                                                                    // receiver's context need not be an Activity.
                                                                                                                    LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivityByFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                                                                    // The context here comes from the broadcast, so the
                                                                                                                    // oauth logout inside clearUserSession only runs if
                                                                                                                    // that context is an AppCompatActivity.
                                                                                                                    sInstance.clearUserSession(context);
                                                                                                                    initUserExperiments();
                                                                                                                    EventBus.getDefault().post(new LoginEvent(false));
                                                                                                                    // Keys are built per uid, e.g. uid 42 gives
                                                                                                                    // "SP_8_42" and "SP_19_42", both set to true in the
                                                                                                                    // "zaltevia_normal" preferences.
                                                                                                                    SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_8_" + UserService.getInstance().getUserBean().getUid(), true);
                                                                                                                    SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_19_" + UserService.getInstance().getUserBean().getUid(), true);
                                                                                                                    ApiRequestManager.getInstance().clear();
                                                                                                                    FDMessageHandler.setUserCharacter("1");
                                                                                                                    CacheHelper.ClearDetailCache();
                                                                                                                }
                                                                                                            }
                            , new IntentFilter("action_token_expired"));
                }
            }
        }

        return sInstance;
    }

    /**
     * Static shortcut that skips getInstance, so calling it does not create the singleton or
     * register the receiver.
     */
    public static long getUserId() {
        return HDUserManager.getInstance().getUserId();
    }

    /**
     * Entry point used by clearUserSession; starting with retry enabled allows at most one extra
     * attempt.
     */
    private void oauthLogout(AppCompatActivity activity, SHARE_MEDIA media) {
        oauthLogout(activity, media, true);
    }

    /**
     * Cold Observable: nothing is requested until a subscriber arrives, and without a bean or with
     * an empty token it emits a single false and completes.
     */
    public Observable<Boolean> ObserveUpdateUserInfo(final Context context) {
        final UserBean userBean = getUserBean();
        if (userBean != null && !TextUtils.isEmpty(userBean.getToken())) {
            // observeOn(io) placed before flatMap makes the getUserInfo call run on the io
            // scheduler rather than on the subscribing thread.
            return Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<UserInfoResponseModel>>() {
                                                                             @Override
                                                                             public ObservableSource<UserInfoResponseModel> apply(Integer integer) throws Exception {
                                                                                 return ApiService.getUserInfo(context, userBean.getToken());
                                                                             }
                                                                         }
            ).observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<UserInfoResponseModel, Boolean>() {
                             @Override
                             public Boolean apply(UserInfoResponseModel model) throws Exception {
                                 // setUserInfo runs on the main thread after the switch above; a
                                 // failing request or an exception here reaches the subscriber as
                                 // onError instead of false.
                                 setUserInfo(model, context);
                                 return true;
                             }
                         }
                    );
        }
        return Observable.just(false);
    }

    public void clearUserSession(Context context) {
        // Runs before the null check, so it is called even when no user is stored.
        clearEveryProjectUserInfo();
        UserBean userBean = getUserBean();
        if (userBean == null) {
            return;
        }
        Config config = BaseLibApplication.getConfig();

        if (config != null) {
            if (config.getAuth_type() != null) {
                // Auth type 1 maps to SINA, 2 to WEIXIN and 3 to QQ; any other value, including 0,
                // skips oauth logout but still resets the Config below.
                switch (config.getAuth_type()) {
                    case 1:
                        if (context instanceof AppCompatActivity) {
                            oauthLogout((AppCompatActivity) context, SHARE_MEDIA.SINA);
                        }
                        break;
                    case 3:
                        if (context instanceof AppCompatActivity) {
                            oauthLogout((AppCompatActivity) context, SHARE_MEDIA.QQ);
                        }
                        break;
                    case 2:
                        if (context instanceof AppCompatActivity) {
                            oauthLogout((AppCompatActivity) context, SHARE_MEDIA.WEIXIN);
                        }
                        break;
                }
            }

            // Resets note cache, sign state and auth type, then persists the Config, so the next
            // session starts with auth type 0.
            config.setIs_note_cache(0);
            config.setSign_status(0);
            config.setSign_time(0L);
            config.setAuth_type(0);
            BaseLibApplication.getConfigDaoHelper().addData(config);
        }
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // Uses the bean fetched before deleteAll below, so the alias and tag are changed with the
        // outgoing user's data.
        UmengTagManager.setUmengAlias(userBean, mPushAgent, false);
        UmengTagManager.setUmengTag(userBean, mPushAgent, 1);
        JsonDaoHelper.getInstance().deleteData("NoteCacheList");
        UserBeanDaoHelper.getInstance().deleteAll();
        // Posted after the stored beans are deleted, so subscribers reacting to it no longer find
        // the old user in storage.
        EventBus.getDefault().post(UserInfoUpdatedEvent.instance);
        AudioService.stopAudioWithHideFloatView(true);
        YouzanSDK.userLogout(context);
        SensorsDataManager.getInstance().clearBaseInfo();
    }

    public UserBean getUserBean() {
        return HDUserManager.getInstance().getUserBean();
    }

    public HDUserManager.UserRoleEnum getUserRole() {
        return HDUserManager.getInstance().getUserRole();
    }

    /**
     * Returns one of nine labels: the guest label, or a paid, trial, paid-expired or trial-expired
     * label, each split in two by how many days lie between the relevant time and today.
     */
    public String getUserStatus() {
        UserBean bean = getUserBean();
        if (bean == null)
            return "游客";
        HDUserManager.UserRoleEnum role = getUserRole();
        // A null expire time becomes -1, which makes the method return the guest label; the same
        // null check also gates openTime.
        long expireTime = bean.getExpire_time() != null ? bean.getExpire_time() : -1L;
        long openTime = bean.getExpire_time() != null ? bean.getFirstLoginTime() : -1L;
        if (expireTime == -1L || openTime == -1L)
            return "游客";

        // Both distances come from CalendarUtils.distanceTodayTime on the application context; the
        // thresholds below use them as day counts.
        long expDistance = CalendarUtils.distanceTodayTime(BaseLibApplication.getApplication().getApplicationContext(), expireTime);
        long openDistance = CalendarUtils.distanceTodayTime(BaseLibApplication.getApplication().getApplicationContext(), openTime);
        LogUtil.e("会期到期时间ss=" + expDistance);
        LogUtil.e("首次登录距今时间ss=" + openDistance);

        // Examples: IS_VIP with expDistance 45 gives "正式用户2" and 30 gives "正式用户1"; IS_TRIAL with
        // openDistance -22 negates to 22 > 21, giving "体验用户2"; VIP_EXPIRE with -30 gives "正式过期1"
        // and -31 gives "正式过期2"; TRIAL_EXPIRE with -29 gives 29 > 28 and "体验过期2". Roles not listed
        // fall through to the guest label.
        switch (role) {
            case IS_VIP:
                return expDistance > 30 ? "正式用户2" : "正式用户1";
            case IS_TRIAL:
                return -openDistance > 21 ? "体验用户2" : "体验用户1";
            case VIP_EXPIRE:
                return expDistance >= -30 ? "正式过期1" : "正式过期2";
            case TRIAL_EXPIRE:
                return -openDistance > 28 ? "体验过期2" : "体验过期1";
        }
        return "游客";
    }

    public boolean isLoggedIn() {
        return HDUserManager.getInstance().isLoggedIn();
    }

    /**
     * The constant sits on the left of equals, so a null role yields false here.
     */
    public boolean isOfficialVip() {
        HDUserManager.UserRoleEnum userRole = getUserRole();
        return HDUserManager.UserRoleEnum.IS_VIP.equals(userRole);
    }

    public boolean isTrialVip() {
        HDUserManager.UserRoleEnum userRole = getUserRole();
        return userRole.equals(HDUserManager.UserRoleEnum.IS_TRIAL);
    }

    public boolean isVip() {
        return HDUserManager.getInstance().isVip();
    }

    /**
     * Writes a server profile into the single stored bean with id "userBean", creating it when
     * absent, then fans the new state out to caches, push tags, analytics and preferences.
     */
    public void setUserInfo(UserInfoResponseModel model, Context context) {
        if (isLoggedIn()) {
            LogUtil.i("updateData", "刷新播放列表数据库：" + model.registerTime);
            // Only for a user already logged in before this update; the download records are
            // refreshed against the current user data.
            DownloadManager.getInstance().batchUpdateUserData(context);
        }
        UserBean userBean = UserBeanDaoHelper.getInstance().getDataById("userBean");
        if (userBean == null) {
            userBean = new UserBean("userBean");
            UserBeanDaoHelper.getInstance().addData(userBean);
        } else {
            // Audio is stopped only when both the old and the new VIP flags are known and differ;
            // a null on either side skips the stop.
            Boolean oldVip = userBean.getIs_vip();
            Boolean newVip = model.isVip;
            if (oldVip != null && newVip != null && !ObjectsUtils.equals(oldVip, newVip)) {
                AudioService.stopAudioWithHideFloatView(true);
            }
        }
        userBean.setExpire_time(model.expireTime);
        userBean.setIs_vip(model.isVip);
        userBean.setPoint(model.point);
        userBean.setAvatarUrl(model.avatarUrl);
        userBean.setUsername(model.userName);
        userBean.setIs_trial(model.isTrial);
        userBean.setAccountBalance(model.accountBalance);
        userBean.setUserStatus(String.valueOf(model.userStatus));
        userBean.setMoblie(model.mobile);
        userBean.setUserPromoType(model.userPromoType);
        userBean.setGender(model.gender);
        userBean.setMarital_status(model.maritalStatus);
        userBean.setOccupation(model.occupation);
        userBean.setAreaCode(model.areaCode);
        userBean.setEducation(model.education);
        userBean.setDate_of_birth(HDUserManager.getInstance().parseDateOfBirth(model.birthDate));

        UserInfoResponseModel.UserAddressInfo userAddressInfo = model.userAddressInfo;
        // A missing address block maps to id -1 and empty names; a present block unboxes every id
        // with longValue.
        userBean.setProvinceId(userAddressInfo == null ? -1L : userAddressInfo.provinceId.longValue());
        userBean.setCityId(userAddressInfo == null ? -1L : userAddressInfo.cityId.longValue());
        userBean.setDistrictId(userAddressInfo == null ? -1L : userAddressInfo.districtId.longValue());
        userBean.setStreetId(userAddressInfo == null ? -1L : userAddressInfo.streetId.longValue());
        userBean.setProvinceName(userAddressInfo == null ? "" : userAddressInfo.provinceName);
        userBean.setCityName(userAddressInfo == null ? "" : userAddressInfo.cityName);
        userBean.setDistrictName(userAddressInfo == null ? "" : userAddressInfo.districtName);
        userBean.setStreetName(userAddressInfo == null ? "" : userAddressInfo.streetName);
        userBean.setDetailAddress(userAddressInfo == null ? "" : userAddressInfo.detailAddress);
        // These four string fields are normalized from null to empty, while slogan and the
        // remaining fields are copied as they come.
        userBean.setEncryptedUid(model.encryptedUid == null ? "": model.encryptedUid);
        userBean.setBelong(model.belong == null ? "" : model.belong);
        userBean.setCityBlong(model.cityBlong == null ? "" : model.cityBlong);
        userBean.setProBlong(model.proBlong == null ? "" : model.proBlong);
        userBean.setSlogan(model.slogan);
        userBean.setWxSubscribedStatus(model.wxSubscribedStatus);
        userBean.setBindWeChat(model.bindWeChat);
        userBean.setFirstLoginTime(model.firstLoginTime);
        userBean.setVipBeginTime(model.vipBeginTime);
        userBean.setRegisterTime(model.registerTime);

        // Clear detail cache when the user drops from VIP to a non-VIP role
        if(getUserRole(getUserBean()) == HDUserManager.UserRoleEnum.IS_VIP && getUserRole(userBean)  != HDUserManager.UserRoleEnum.IS_VIP) {
            // The role of getUserBean is read before addData below saves the new bean, so the
            // comparison is made between the role getUserBean reports and the newly filled bean.
            CacheHelper.ClearDetailCache();
        }
        UserBeanDaoHelper.getInstance().addData(userBean);
        ServerSideConfig config = ServerSideConfigManager.getInstance().loadConfig();

        // Server privacy version, 0 when the key is absent.
        int config_pri_ver = config.getInt("privacy.version", 0);
        // The viewed flag is consumed once: it is cleared and the current server version is
        // recorded as the one the user accepted.
        if (AppConfigManager.getInstance().getBoolean("PRIVACY_POLICY_VIEWED_1", false)) {
            AppConfigManager.getInstance().setConfig("PRIVACY_POLICY_VIEWED_1", false);
            AppConfigManager.getInstance().setConfig("PRIVACY_POLICY_VISION", config_pri_ver);
        }

        // Example: the server reports 3 and the flag was set, so 3 is stored and matches, and tag
        // 4 plus alias are applied; if no version was ever stored, -1 never matches a server
        // version of 0 or more and the tags stay untouched.
        int user_pri_ver = AppConfigManager.getInstance().getInt("PRIVACY_POLICY_VISION", -1);
        if (config_pri_ver == user_pri_ver) {
            PushAgent mPushAgent = PushAgent.getInstance(context);
            UmengTagManager.setUmengTag(userBean, mPushAgent, 4);
            UmengTagManager.setUmengAlias(userBean, mPushAgent, true);
        }

        EventBus.getDefault().post(UserInfoUpdatedEvent.instance);
        FDMessageHandler.setUserCharacter(UBTRecordToDBUtils.getUserCharacter());
        // 1 when system notifications are enabled for the app, else 0, passed to the analytics
        // profile.
        int flag = 0;
        if(NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            flag = 1;
        }
        SensorsDataManager.getInstance().initUserInfo(flag);
        SensorsDataManager.getInstance().initBaseInfo(BaseLibConstant.getUserCharacter(), userBean.getBelong(), userBean.getCityBlong(), userBean.getProBlong(), userBean.getFirstLoginTime(), userBean.getRegisterTime(), userBean.getVipBeginTime());
        // Name and avatar are mirrored into the "FBREADER" preferences; updateUserBean does the
        // same for the login path.
        SharePreferencesUtil.getInstance().putString(BaseLibApplication.getApplication().getApplicationContext(), "FBREADER", "USER_NAME", userBean.getUsername());
        SharePreferencesUtil.getInstance().putString(BaseLibApplication.getApplication().getApplicationContext(), "FBREADER", "USER_HEAD_IMG", userBean.getAvatarUrl());

    }

    public void updateEveryProjectUserInfo(Context context) {
        if (!isLoggedIn()) {
            return;
        }
    }

    /**
     * Hands the bean to HDUserManager, then refreshes the tracked user character and the mirrored
     * name and avatar.
     */
    public void updateUserBean(UserBean userBean) {
        HDUserManager.getInstance().updateUserBean(userBean);
        FDMessageHandler.setUserCharacter(UBTRecordToDBUtils.getUserCharacter());
        SharePreferencesUtil.getInstance().putString(BaseLibApplication.getApplication().getApplicationContext(), "FBREADER", "USER_NAME", userBean.getUsername());
        SharePreferencesUtil.getInstance().putString(BaseLibApplication.getApplication().getApplicationContext(), "FBREADER", "USER_HEAD_IMG", userBean.getAvatarUrl());
    }

    /**
     * Fire-and-forget form of ObserveUpdateUserInfo: it subscribes itself, and the empty error
     * consumer swallows request and setUserInfo failures, so callers learn nothing of them.
     */
    public void updateUserInfo(final Context context) {
        final UserBean userBean = getUserBean();
        if (userBean != null && !TextUtils.isEmpty(userBean.getToken())) {
            Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<UserInfoResponseModel>>() {
                                                                      @Override
                                                                      public ObservableSource<UserInfoResponseModel> apply(Integer integer) throws Exception {
                                                                          return ApiService.getUserInfo(context, userBean.getToken());
                                                                      }
                                                                  }
            ).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<UserInfoResponseModel>() {
                        @Override
                        public void accept(UserInfoResponseModel model) throws Exception {
                            // doOnNext applies the profile on the main thread before the emission
                            // reaches the subscriber.
                            setUserInfo(model, context);
                        }
                    })
                    .subscribe(new Consumer<UserInfoResponseModel>() {
                                   @Override
                                   public void accept(UserInfoResponseModel userInfoResponseModel) throws Exception {
                                       userInfoResponseModel.toString();
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                   }
                               }
                    );
            // Called right after subscribing, so it does not wait for the request to finish.
            UserService.getInstance().updateEveryProjectUserInfo(context);
        }
    }

    /**
     * enableRetry bounds the attempts: the retry passes false, so a second failure stops there.
     */
    private void oauthLogout(final AppCompatActivity activity, final SHARE_MEDIA platform, final boolean enableRetry) {
        UmengSocialManager.getInstance().oauthLogout(activity, platform, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Retry the logout once when it did not succeed
                if (i != 200) {
                    // Only an onComplete with a code other than 200 leads to a retry; onError and
                    // onCancel do nothing. The user character is reset to "1" only on the path
                    // that retries.
                    if (enableRetry) {
                        oauthLogout(activity, platform, false);
                        FDMessageHandler.setUserCharacter("1");
                    }
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });

    }

    /**
     * Overload that judges a given bean instead of the stored one, which setUserInfo uses to
     * compare the old and new roles.
     */
    public HDUserManager.UserRoleEnum getUserRole(UserBean bean) {
        return HDUserManager.getInstance().getUserRole(bean);
    }

    public boolean isLoggedIn(UserBean userBean) {
        return HDUserManager.getInstance().isLoggedIn(userBean);
    }

    /**
     * Login path: converts the login model to a bean, stores it through updateUserBean and records
     * token, name, avatar and uid in preferences.
     */
    public void updateUserBean(UserInfoModel model) {

        UserBean userBean = HDUserManager.getInstance().UserModelToBean(model);
        updateUserBean(userBean);
        userBean.setBelong(model.getBelong() == null ? "" : model.getBelong());
        userBean.setCityBlong(model.getCityBlong() == null ? "" : model.getCityBlong());
        userBean.setProBlong(model.getProBlong() == null ? "" : model.getProBlong());
        userBean.setWxSubscribedStatus(model.getWxSubscribedStatus());
        userBean.setBindWeChat(model.isBindWeChat());
        userBean.setFirstLoginTime(model.getFirstLoginTime());
        userBean.setVipBeginTime(model.getVipBeginTime());
        userBean.setRegisterTime(model.getRegisterTime());
        SharePreferencesUtil.getInstance().putString(BaseLibApplication.getApplication().getApplicationContext(), "TOKEN_STR", "TOKEN", model.getToken());
        SharePreferencesUtil.getInstance().putString(BaseLibApplication.getApplication().getApplicationContext(), "FBREADER", "USER_NAME", model.getUsername());
        SharePreferencesUtil.getInstance().putString(BaseLibApplication.getApplication().getApplicationContext(), "FBREADER", "USER_HEAD_IMG", model.getAvatarUrl());
        // The uid is stored as its decimal string through string concatenation.
        SharePreferencesUtil.getInstance().putString(BaseLibApplication.getApplication().getApplicationContext(), "FBREADER", "USER_ID", model.getUid() + "");

        Config config = BaseLibApplication.getConfig();

        // The login type replaces the stored auth type only when an access token came back; the
        // Config is saved either way.
        if (model.getAccessToken() != null) {
            config.setAuth_type(model.getLoginType());
        }
        BaseLibApplication.getConfigDaoHelper()
                .addData(config);

        NotificationManager.getInstance().updateNotifications(BaseLibApplication.getApplication());

        PushAgent mPushAgent = PushAgent.getInstance(BaseLibApplication.getApplication());
        // Alias is set with true and tag with 0 here, compared with false and 1 in
        // clearUserSession.
        UmengTagManager.setUmengAlias(userBean, mPushAgent, true);
        UmengTagManager.setUmengTag(userBean, mPushAgent, 0);
        AudioService.stopAudioWithHideFloatView(true);
        FDMessageHandler.setUserCharacter(UBTRecordToDBUtils.getUserCharacter());


    }

    private void clearEveryProjectUserInfo() {
    }

    // Deletes the user-type experiments on the io thread
    public static void initUserExperiments() {
        // Observable.just evaluates its argument at once, so the DAO is looked up on the calling
        // thread; only the lookup of user-type experiments and their deletion run on the io
        // scheduler.
        Observable.just(BaseLibApplication.getBaseAppComponent()
                .getRoomRepository().getExperimentDao(BaseLibApplication.getApplication()))
                .subscribeOn(Schedulers.io())
                .doOnNext(dao -> dao.deleteExperiments(dao.getUserTypeExperiment()))
                .subscribe();
    }

}
