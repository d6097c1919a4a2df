/*
 * Keeps the single signed-in user record and reacts when it changes. The record lives in
 * UserBeanDaoHelper under the fixed key held in UserBeanId, and reads, updates and sign-out all
 * work on that one row. Server data reaches it in one of two ways: from a login model through
 * updateUserBean(UserInfoModel), or from a background profile fetch in updateUserInfo and
 * ObserveUpdateUserInfo, which both end in setUserInfo on the main thread. The update paths save
 * the record, copy name and avatar into shared preferences and reset the FDMessageHandler user
 * character; the two that take server data also refresh the PushAgent alias and tag. Sign-out,
 * through clearUserSession or a local "action_token_expired" broadcast, deletes the record and
 * resets config and audio state, while getUserRole derives a role from the token, VIP, trial and
 * status fields.
 */
package io.zaltevia.valmeto.service.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.umeng.message.PushAgent;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youzan.androidsdk.YouzanSDK;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.Config;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.activitiesdoubleeleven.ActivityBigEventManager;
import io.zaltevia.valmeto.activity.RegisterGuideActivity;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.baselibrary.user.bean.UserInfoResponseModel;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.zaltevia.valmeto.dao.UserBeanDaoHelper;
import io.zaltevia.lib.basic.event.LoginEvent;
import io.zaltevia.valmeto.event.UserInfoUpdatedEvent;
import io.zaltevia.valmeto.helper.CacheHelper;
import io.zaltevia.valmeto.helper.PointHelper;
import io.zaltevia.valmeto.manager.UmengTagManager;
import io.zaltevia.valmeto.service.ApiRequestManager;
import io.zaltevia.valmeto.service.AudioService;
import io.zaltevia.valmeto.service.DownloadManager;
import io.zaltevia.valmeto.service.NotificationManager;
import io.zaltevia.valmeto.service.PlayListManager;
import io.zaltevia.valmeto.ubt.UBTRecordToDBUtils;
import io.zaltevia.valmeto.utils.ObjectsUtils;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.sensors.SensorsDataManager;
import io.valmeto.sdk.ubt.collect.FDMessageHandler;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Singleton; obtain it through getInstance, whose first call also registers the token-expiry
 * receiver.
 */
public class UserService {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile UserService sInstance;

    /**
     * Fixed key of the one stored user row; getUserBean, setUserInfo and updateUserBean(UserBean)
     * all read or write under it.
     */
    private static final String UserBeanId = "userBean";

    /**
     * Creates the instance lazily with double-checked locking; the receiver is registered inside
     * the locked block, so it is registered once per process.
     */
    public static UserService getInstance() {
        if (sInstance == null) {
            synchronized (UserService.class) {
                if (sInstance == null) {
                    sInstance = new UserService();
                    LocalBroadcastManager.getInstance(MainApplication.getApplication()).registerReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // Handles an expired token: opens the registration guide, wipes the
                            // session, tells listeners through LoginEvent(false), then resets
                            // request, character and cache state. LocalBroadcastManager delivers
                            // its application context here, so the AppCompatActivity check in
                            // clearUserSession fails and no OAuth logout runs.
                            RegisterGuideActivity.launch(context);
                            sInstance.clearUserSession(context);
                            EventBus.getDefault().post(new LoginEvent(false));
                            // Sets two boolean flags to true in the "zaltevia_normal" preferences,
                            // keyed by prefix plus the uid that getUserBean returns at this point.
                            SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_8_"+getInstance().getUserBean().getUid(),true);
                            SharePreferencesUtil.getInstance().put(context, "zaltevia_normal", "SP_19_"+getInstance().getUserBean().getUid(),true);
                            ApiRequestManager.getInstance().clear();
                            // Resets the FDMessageHandler user character to "1", the same value
                            // oauthLogout sets after a failed attempt.
                            FDMessageHandler.setUserCharacter("1");
                            CacheHelper.ClearDetailCache();
                            ActivityBigEventManager.getInstance().forceRefresh();
                        }
                    }, new IntentFilter("action_token_expired"));
                }
            }
        }

        return sInstance;
    }

    private UserService() {
    }

    /**
     * 用户信息重置
     */
    public void clearUserSession(Context context) {

        // Signs the user out locally. The record is read before deleteAll below, so the alias and
        // tag calls still get the departing user. The auth type is read before it is reset to 0,
        // so the matching OAuth platform can still be logged out.
        clearEveryProjectUserInfo();
        UserBean userBean = getUserBean();
        if (null == userBean) {
            return;
        }
        // Auth type picks the platform to log out: 1 is SINA, 2 WEIXIN, 3 QQ. Any other value, a
        // null type or a context that is not an AppCompatActivity skips that step.
        Config config = MainApplication.getConfig();
        if (null != config) {
            if (config.getAuth_type() != null) {
                switch (config.getAuth_type()) {
                    case 1:
                        if (context instanceof AppCompatActivity) {
                            oauthLogout((AppCompatActivity) context, SHARE_MEDIA.SINA);
                        }
                        break;
                    case 2:
                        if (context instanceof AppCompatActivity) {
                            oauthLogout((AppCompatActivity) context, SHARE_MEDIA.WEIXIN);
                        }
                        break;
                    case 3:
                        if (context instanceof AppCompatActivity) {
                            oauthLogout((AppCompatActivity) context, SHARE_MEDIA.QQ);
                        }
                        break;
                    default:
                        break;
                }
            }
            // Clears the note-cache flag, sign status, sign time and auth type, then saves the
            // config through its DAO helper.
            config.setIs_note_cache(0);
            config.setSign_status(0);
            config.setSign_time(0L);
            config.setAuth_type(0);
            MainApplication.getConfigDaoHelper().addData(config);
        }

        PushAgent mPushAgent = PushAgent.getInstance(context);
        // The alias call gets false and the tag call 1 here, where login in updateUserBean passes
        // true and 0 and a profile refresh in setUserInfo passes true and 4.
        UmengTagManager.setUmengAlias(userBean, mPushAgent, false);
        UmengTagManager.setUmengTag(userBean, mPushAgent, 1);
        JsonDaoHelper.getInstance().deleteData("NoteCacheList");
        // Deletes every stored user row; the next getUserBean call recreates a record built by new
        // UserBean(UserBeanId).
        UserBeanDaoHelper.getInstance().deleteAll();

        // Posted after the delete, so listeners that read the user see the signed-out state.
        EventBus.getDefault().post(UserInfoUpdatedEvent.instance);

        // Stops playback with its float view and empties the app audio list, so nothing from the
        // previous user keeps playing.
        AudioService.stopAudioWithHideFloatView(true);
        PlayListManager.getInstance().cleanAppAudioList();

        YouzanSDK.userLogout(context);
        SensorsDataManager.getInstance().clearBaseInfo();
    }

    /**
     * Reads the stored record. Status "0" wins over the VIP flags; otherwise the VIP and trial
     * flags pick one of four roles. Example: is_vip true with is_trial null gives IS_TRIAL, since
     * an unknown trial flag counts as trial; is_vip false with is_trial false gives VIP_EXPIRE.
     * Neither overload returns UN_KNOWN.
     */
    public UserRoleEnum getUserRole() {
        if (isLoggedIn()) {
            UserBean userBean = getInstance().getUserBean();
            boolean is_vip = userBean != null && userBean.getIs_vip() != null && userBean.getIs_vip();
            // trial is assumed when the flag is unknown
            boolean is_trial = userBean == null || userBean.getIs_trial() == null || userBean.getIs_trial();
            String userStatus = userBean != null ? userBean.getUserStatus() : "-1";
            // A missing or empty status becomes "-1", which simply keeps it out of the
            // NO_ADMISSION branch.
            userStatus = StringUtil.isNullOrEmpty(userStatus) ? "-1" : userStatus;
            if (userStatus.equals("0")) {
                return UserRoleEnum.NO_ADMISSION;
            } else if (is_vip) {
                if (is_trial) {
                    return UserRoleEnum.IS_TRIAL;
                } else {
                    return UserRoleEnum.IS_VIP;
                }
            } else {
                if (is_trial) {
                    return UserRoleEnum.TRIAL_EXPIRE;
                } else {
                    return UserRoleEnum.VIP_EXPIRE;
                }
            }

        } else {
            return UserRoleEnum.NO_LOGIN;
        }
    }

    /**
     * Same mapping applied to the given record, except that null gives NO_LOGIN. The logged-in
     * test calls isLoggedIn() and so checks the stored record's token, not this record's.
     */
    public UserRoleEnum getUserRole(UserBean userBean) {
        if (userBean == null) {
            return UserRoleEnum.NO_LOGIN;
        } else if (isLoggedIn()) {
            boolean is_vip = userBean != null && userBean.getIs_vip() != null && userBean.getIs_vip();
            // trial is assumed when the flag is unknown
            boolean is_trial = userBean == null || userBean.getIs_trial() == null || userBean.getIs_trial();
            String userStatus = userBean != null ? userBean.getUserStatus() : "-1";
            userStatus = StringUtil.isNullOrEmpty(userStatus) ? "-1" : userStatus;
            if (userStatus.equals("0")) {
                return UserRoleEnum.NO_ADMISSION;
            } else if (is_vip) {
                if (is_trial) {
                    return UserRoleEnum.IS_TRIAL;
                } else {
                    return UserRoleEnum.IS_VIP;
                }
            } else {
                if (is_trial) {
                    return UserRoleEnum.TRIAL_EXPIRE;
                } else {
                    return UserRoleEnum.VIP_EXPIRE;
                }
            }

        } else {
            return UserRoleEnum.NO_LOGIN;
        }
    }

    /**
     * Logged in means a record exists and its token is non-empty; no other field is checked.
     */
    public boolean isLoggedIn(UserBean userBean) {
        return userBean != null && !TextUtils.isEmpty(userBean.getToken());
    }

    public boolean isLoggedIn() {
        return isLoggedIn(getUserBean());
    }

    /**
     * Copies a login model onto the stored record, then saves it through updateUserBean(UserBean).
     * A null address gives ids of -1 and empty names. Promo type 0 becomes 1, so 0 is never stored
     * from here. NonMainland true gives Tag1 "true"; false or null gives "false".
     */
    public void updateUserBean(UserInfoModel mUbOut) {
        UserBean ub = getUserBean();
        ub.setUid(mUbOut.getUid());
        ub.setUsername(mUbOut.getUsername());
        ub.setToken(mUbOut.getToken());
        ub.setIs_vip(mUbOut.getIs_vip());
        ub.setIs_trial(mUbOut.getTrial());
        ub.setUserStatus(String.valueOf(mUbOut.getUserStatus()));
        ub.setAvatarUrl(mUbOut.getAvatarUrl());
        ub.setExpire_time(mUbOut.getExpire_time());
        ub.setEmail(mUbOut.getEmail());
        ub.setPoint(mUbOut.getPoint());
        ub.setGender(mUbOut.getGender());
        // Birth date arrives as a yyyyMMdd string and is stored as a Date, or null when it cannot
        // be parsed.
        ub.setDate_of_birth(parseDateOfBirth(mUbOut.getBirthDate()));
        ub.setOccupation(mUbOut.getOccupation());
        ub.setMarital_status(mUbOut.getMaritalStatus());
        ub.setInterest(mUbOut.getInterest());
        ub.setAccountBalance(mUbOut.getAccountBalance());
        ub.setProvinceId(mUbOut.getUserAddressInfo() == null ? -1 : mUbOut.getUserAddressInfo().getProvinceId());
        ub.setCityId(mUbOut.getUserAddressInfo() == null ? -1 : mUbOut.getUserAddressInfo().getCityId());
        ub.setDistrictId(mUbOut.getUserAddressInfo() == null ? -1 : mUbOut.getUserAddressInfo().getDistrictId());
        ub.setStreetId(mUbOut.getUserAddressInfo() == null ? -1 : mUbOut.getUserAddressInfo().getStreetId());
        ub.setProvinceName(mUbOut.getUserAddressInfo() == null ? "" : mUbOut.getUserAddressInfo().getProvinceName());
        ub.setCityName(mUbOut.getUserAddressInfo() == null ? "" : mUbOut.getUserAddressInfo().getCityName());
        ub.setDistrictName(mUbOut.getUserAddressInfo() == null ? "" : mUbOut.getUserAddressInfo().getDistrictName());
        ub.setStreetName(mUbOut.getUserAddressInfo() == null ? "" : mUbOut.getUserAddressInfo().getStreetName());
        ub.setDetailAddress(mUbOut.getUserAddressInfo() == null ? "" : mUbOut.getUserAddressInfo().getDetailAddress());
        ub.setUserPromoType(mUbOut.getUserPromoType() == 0 ? 1 : mUbOut.getUserPromoType());
        ub.setEducation(mUbOut.getEducation());
        ub.setBelong(mUbOut.getBelong() == null ? "" : mUbOut.getBelong());
        ub.setCityBlong(mUbOut.getCityBlong() == null ? "" : mUbOut.getCityBlong());
        ub.setProBlong(mUbOut.getProBlong() == null ? "" : mUbOut.getProBlong());
        ub.setTag1(mUbOut.getNonMainland() != null && mUbOut.getNonMainland() ? "true" : "false");

        // Saves the row and copies name and avatar into preferences; the writes that follow repeat
        // name and avatar and add token and uid.
        UserService.getInstance().updateUserBean(ub);
        SharePreferencesUtil.getInstance().putString(MainApplication.getApplication().getApplicationContext(), "TOKEN_STR", "TOKEN", mUbOut.getToken());
        SharePreferencesUtil.getInstance().putString(MainApplication.getApplication().getApplicationContext(), "FBREADER", "USER_NAME", mUbOut.getUsername());
        SharePreferencesUtil.getInstance().putString(MainApplication.getApplication().getApplicationContext(), "FBREADER", "USER_HEAD_IMG", mUbOut.getAvatarUrl());
        SharePreferencesUtil.getInstance().putString(MainApplication.getApplication().getApplicationContext(), "FBREADER", "USER_ID", mUbOut.getUid() + "");

        Config config = MainApplication.getConfig();

        // The config auth type changes only when the model carries an access token, so a login
        // without one keeps the earlier type that clearUserSession later uses for the OAuth
        // logout.
        if (mUbOut.getAccessToken() != null) {
            config.setAuth_type(mUbOut.getLoginType());
        }
        MainApplication.getConfigDaoHelper().addData(config);

        NotificationManager.getInstance().updateNotifications(MainApplication.getApplication());

        PushAgent mPushAgent = PushAgent.getInstance(MainApplication.getApplication());
        // Login variant of the push calls: alias true, tag 0.
        UmengTagManager.setUmengAlias(ub, mPushAgent, true);
        UmengTagManager.setUmengTag(ub, mPushAgent, 0);

        AudioService.stopAudioWithHideFloatView(true);

        //用户信息更新后，渠道bi信息跟着更新
        FDMessageHandler.setUserCharacter(UBTRecordToDBUtils.getUserCharacter());
    }

    public void updateUserBean(UserBean ub) {
        // Stamps the fixed key, so the record is saved under the same key that getUserBean reads.
        ub.setIndex_id(UserBeanId);
        UserBeanDaoHelper.getInstance().addData(ub);

        //用户信息更新后，渠道bi信息跟着更新
        FDMessageHandler.setUserCharacter(UBTRecordToDBUtils.getUserCharacter());

        // Copies name and avatar into the "FBREADER" preferences, as the other update paths do.
        SharePreferencesUtil.getInstance().putString(MainApplication.getApplication().getApplicationContext(), "FBREADER", "USER_NAME", ub.getUsername());
        SharePreferencesUtil.getInstance().putString(MainApplication.getApplication().getApplicationContext(), "FBREADER", "USER_HEAD_IMG", ub.getAvatarUrl());
    }

    /**
     * Parses an eight-digit yyyyMMdd string, for example "19900215" to 15 February 1990. Null or
     * empty input gives null, and so does unparseable input, since the ParseException is caught.
     */
    private Date parseDateOfBirth(String birthDate) {
        Date date = null;
        if (!TextUtils.isEmpty(birthDate)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE);
            try {
                date = simpleDateFormat.parse(birthDate);
            } catch (ParseException e) {

            }
        }
        return date;
    }

    /**
     * Returns the stored row; when none exists it creates an empty one under UserBeanId, saves it
     * and returns it, so callers get a record even after sign-out.
     */
    public UserBean getUserBean() {
        UserBean ub = UserBeanDaoHelper.getInstance().getDataById(UserBeanId);
        if (ub == null) {
            ub = new UserBean(UserBeanId);
            UserBeanDaoHelper.getInstance().addData(ub);
        }
        return ub;
    }

    /**
     * False when not logged in or when the VIP flag is unknown; otherwise the stored flag itself.
     */
    public boolean isVip() {
        if (!getInstance().isLoggedIn()) {
            return false;
        } else {
            UserBean userBean = getUserBean();
            if (userBean != null && userBean.getIs_vip() != null) {
                return userBean.getIs_vip();
            } else {
                return false;
            }
        }
    }

    /**
     * Role codes 0 to 6 in declaration order; status holds that code.
     */
    public enum UserRoleEnum {
        NO_ADMISSION(0),
        IS_VIP(1),
        VIP_EXPIRE(2),
        IS_TRIAL(3),
        TRIAL_EXPIRE(4),
        UN_KNOWN(5), NO_LOGIN(6);


        public int status;

        UserRoleEnum(int status) {
            this.status = status;
        }
    }

    /**
     * Adds amount to the stored point total and saves it; a null total counts as 0. Example: 120
     * plus 30 stores and returns 150, and null plus 30 gives 30. A negative amount subtracts, and
     * overflow wraps as plain long addition does.
     */
    public long increasePoint(long amount) {
        UserBean user = getUserBean();
        if (user == null) {
            return 0;
        }
        Long point = user.getPoint();
        if (point == null) {
            point = amount;
        } else {
            point = point + amount;
        }
        user.setPoint(point);
        UserBeanDaoHelper.getInstance().addData(user);
        return point;
    }

    private void clearEveryProjectUserInfo() {
    }

    public void updateEveryProjectUserInfo(Context context) {
        if (!isLoggedIn()) {
            return;
        }
    }

    /**
     * Background refresh that the caller does not wait for. It is skipped without a token. The
     * token is captured now; the request runs on an io thread and setUserInfo applies the reply on
     * the main thread. The method returns before the reply arrives, so updateEveryProjectUserInfo
     * below runs first.
     */
    public void updateUserInfo(final Context context) {
        final UserBean userBean = UserService.getInstance().getUserBean();
        if (userBean == null || TextUtils.isEmpty(userBean.getToken())) {
            return;
        }
        // observeOn right after just(1) moves the flatMap, and so the AppApi.getUserInfo request,
        // off the calling thread.
        Observable.just(1).observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<UserInfoResponseModel>>() {
                    @Override
                    public ObservableSource<UserInfoResponseModel> apply(Integer integer) throws Exception {
                        return AppApi.getUserInfo(context, userBean.getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<UserInfoResponseModel>() {
                    @Override
                    public void accept(UserInfoResponseModel userInfoResponseModel) throws Exception {
                        setUserInfo(userInfoResponseModel, context);
                    }
                })
                .subscribe(new Consumer<UserInfoResponseModel>() {
                    @Override
                    public void accept(UserInfoResponseModel userInfoResponseModel) throws Exception {
                        userInfoResponseModel.toString();
                    }
                }, new Consumer<Throwable>() {
                    // A failed request ends here with no action, leaving the stored record as it
                    // was.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        getInstance().updateEveryProjectUserInfo(context);
    }

    /**
     * Cold variant: nothing is fetched until someone subscribes. Without a token it emits false at
     * once. Otherwise it emits true after setUserInfo has applied the reply, and request errors go
     * to the subscriber.
     */
    public Observable<Boolean> ObserveUpdateUserInfo(final Context context) {
        final UserBean userBean = UserService.getInstance().getUserBean();
        if (userBean == null || TextUtils.isEmpty(userBean.getToken())) {
            return Observable.just(false);
        }
        return Observable.just(1).observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<UserInfoResponseModel>>() {
                    @Override
                    public ObservableSource<UserInfoResponseModel> apply(Integer integer) throws Exception {
                        return AppApi.getUserInfo(context, userBean.getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<UserInfoResponseModel, Boolean>() {
                    @Override
                    public Boolean apply(UserInfoResponseModel userInfoResponseModel) throws Exception {
                        setUserInfo(userInfoResponseModel, context);
                        return true;
                    }
                });
    }



    /**
     * Entry point that allows one retry.
     */
    private void oauthLogout(AppCompatActivity activity, SHARE_MEDIA auth) {
        oauthLogout(activity, auth, true);
    }

    private void oauthLogout(final AppCompatActivity activity, final SHARE_MEDIA auth, boolean needRetry) {
        UmengSocialManager.getInstance().oauthLogout(activity, auth, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int code, Map<String, String> data) {
                // A completion code other than 200 starts one more attempt with needRetry false,
                // so at most two attempts are made; errors and cancels do nothing.
                if (code != 200 && needRetry) {
                    oauthLogout(activity, auth, false);
                    FDMessageHandler.setUserCharacter("1");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        });
    }

    /**
     * Applies a profile response on the main thread: checks download tasks and the VIP change,
     * copies the fields, compares roles, saves, then notifies push, listeners, analytics and
     * preferences.
     */
    private void setUserInfo(UserInfoResponseModel response, Context context) {
        // Download tasks in the play list are updated for the current user only while a token is
        // stored.
        if (isLoggedIn()) {
            // 更新播放列表中的下载任务到数据库
            LogUtil.i("updateData", "刷新播放列表数据库");
            DownloadManager.getInstance().batchUpdateUserData(context);
        }
        UserBean ub = UserBeanDaoHelper.getInstance().getDataById(UserBeanId);

        // A missing row is created and saved empty first. For an existing row, audio stops when
        // both old and new VIP flags are known and differ, for example true before and false now.
        if (ub == null) {
            ub = new UserBean(UserBeanId);
            UserBeanDaoHelper.getInstance().addData(ub);
        } else {
            Boolean oldIsVip = ub.getIs_vip();
            Boolean newIsVip = response.isVip;
            if (oldIsVip != null && newIsVip != null) {
                if (!ObjectsUtils.equals(oldIsVip, newIsVip)) {
                    AudioService.stopAudioWithHideFloatView(true);
                }
            }
        }
        ub.setExpire_time(response.expireTime);
        ub.setIs_vip(response.isVip);
        ub.setPoint(response.point);
        ub.setAvatarUrl(response.avatarUrl);
        ub.setUsername(response.userName);
        ub.setIs_trial(response.isTrial);
        ub.setAccountBalance(response.accountBalance);
        ub.setUserStatus(String.valueOf(response.userStatus));
        ub.setMoblie(response.mobile);
        ub.setUserPromoType(response.userPromoType);
        ub.setGender(response.gender);
        ub.setMarital_status(response.maritalStatus);
        ub.setOccupation(response.occupation);
        ub.setAreaCode(response.areaCode);
        ub.setEducation(response.education);
        ub.setDate_of_birth(parseDateOfBirth(response.birthDate));
        ub.setProvinceId(response.userAddressInfo == null ? -1 : response.userAddressInfo.provinceId);
        ub.setCityId(response.userAddressInfo == null ? -1 : response.userAddressInfo.cityId);
        ub.setDistrictId(response.userAddressInfo == null ? -1 : response.userAddressInfo.districtId);
        ub.setStreetId(response.userAddressInfo == null ? -1 : response.userAddressInfo.streetId);
        ub.setProvinceName(response.userAddressInfo == null ? "" : response.userAddressInfo.provinceName);
        ub.setCityName(response.userAddressInfo == null ? "" : response.userAddressInfo.cityName);
        ub.setDistrictName(response.userAddressInfo == null ? "" : response.userAddressInfo.districtName);
        ub.setStreetName(response.userAddressInfo == null ? "" : response.userAddressInfo.streetName);
        ub.setDetailAddress(response.userAddressInfo == null ? "" : response.userAddressInfo.detailAddress);
        ub.setEncryptedUid(response.encryptedUid == null ? "" : response.encryptedUid);
        ub.setBelong(response.belong == null ? "" : response.belong);
        ub.setCityBlong(response.cityBlong == null ? "" : response.cityBlong);
        ub.setProBlong(response.proBlong == null ? "" : response.proBlong);
        ub.setSlogan(response.slogan);

        // oldRole comes from the row read again through getUserBean before the save below, nowRole
        // from the updated ub. A move from IS_VIP to any other role clears the detail cache, for
        // example VIP_EXPIRE once isVip turns false with isTrial false.
        UserRoleEnum oldRole = getInstance().getUserRole(getInstance().getUserBean());
        UserRoleEnum nowRole = getInstance().getUserRole(ub);
        if (oldRole == UserRoleEnum.IS_VIP && nowRole != UserRoleEnum.IS_VIP) {
            CacheHelper.ClearDetailCache();
        }

        // Saves the updated record; push, event, character and analytics calls come after it.
        UserBeanDaoHelper.getInstance().addData(ub);
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // Profile-refresh variant of the push calls: tag 4, alias true.
        UmengTagManager.setUmengTag(ub, mPushAgent, 4);
        UmengTagManager.setUmengAlias(ub, mPushAgent, true);

        // The shared UserInfoUpdatedEvent instance tells listeners to re-read the user.
        EventBus.getDefault().post(UserInfoUpdatedEvent.instance);

        //用户信息更新后，渠道bi信息跟着更新
        FDMessageHandler.setUserCharacter(UBTRecordToDBUtils.getUserCharacter());
        // Passes the belong fields just copied from the response, plus the first-login, register
        // and VIP start times as stored on ub.
        SensorsDataManager.getInstance().initBaseInfo(PointHelper.getUserCharacter(), ub.getBelong(), ub.getCityBlong(), ub.getProBlong(), ub.getFirstLoginTime(), ub.getRegisterTime(), ub.getVipBeginTime());

        // Copies name and avatar into the "FBREADER" preferences, as the other update paths do.
        SharePreferencesUtil.getInstance().putString(MainApplication.getApplication().getApplicationContext(), "FBREADER", "USER_NAME", ub.getUsername());
        SharePreferencesUtil.getInstance().putString(MainApplication.getApplication().getApplicationContext(), "FBREADER", "USER_HEAD_IMG", ub.getAvatarUrl());

    }
}
