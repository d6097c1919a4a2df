/*
 * Keeps the signed-in user as a single stored record under one fixed key, and applies login,
 * refresh, point and logout changes to it. Login data enters through updateUserInfo and server
 * refreshes through refreshUserInfo or refreshUserInfoAsync. Both paths end by writing the record,
 * updating the push alias and tags, and giving UbtCollector the current user id. Logged-in status
 * comes from the stored token, and getUserRole turns the vip, trial and status fields into a role.
 * logout resets config, signs out third-party accounts, deletes the record and stops audio.
 * getInstance must be called once for the token-expiry receiver to exist.
 */
package io.zaltevia.valmeto.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youzan.androidsdk.YouzanSDK;

import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.bean.Config;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.activity.RegisterGuideActivity;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.baselibrary.user.bean.UserInfoResponseModel;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.zaltevia.valmeto.dao.UserBeanDaoHelper;
import io.zaltevia.valmeto.event.LoginStateEvent;
import io.zaltevia.valmeto.event.UserInfoChangedEvent;
import io.zaltevia.valmeto.helper.CacheHelper;
import io.zaltevia.valmeto.helper.PlayEventApi;
import io.zaltevia.valmeto.manager.UmengTagManager;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.valmeto.sdk.ubt.collect.UbtCollector;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class UserService {

    /**
     * Fixed id of the one user record; every read and write of the user in this class goes through
     * it.
     */
    private static final String USER_BEAN_KEY = "userBean";

    //-------------------单例模式-----------------------

    private static volatile UserService instance = null;

    /**
     * 获取对象实例
     */
    public static UserService getInstance() {
        // Double-checked locking on the volatile field creates one instance even when several
        // threads call at once. The token-expired receiver is registered inside the lock, so it is
        // registered only once, together with the first instance.
        if(instance == null){
            synchronized (UserService.class){
                if (instance == null){
                    instance = new UserService();
                    // 登录凭证过期时注销
                    LocalBroadcastManager.getInstance(MainApplication.getApplication())
                            .registerReceiver(new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    VdsAgent.onBroadcastReceiver(this, context, intent);
                                    // On token expiry the guide screen opens, the user is logged
                                    // out and a logged-out event is posted. Then two per-user
                                    // flags in the zaltevia_normal preferences are set to true and
                                    // cached details are cleared.
                                    RegisterGuideActivity.launch(context);
                                    instance.logout(context);
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new LoginStateEvent(false));
                                    SharePreferencesUtil.getInstance().put(context, "zaltevia_normal",
                                            "SP_8_" + UserService.getInstance()
                                                    .getUserBean().getUid(), true);
                                    SharePreferencesUtil.getInstance().put(context, "zaltevia_normal",
                                            "SP_19_" + UserService.getInstance()
                                                    .getUserBean().getUid(), true);
                                    CacheHelper.ClearDetailCache();
                                    UbtCollector.updateUser("1");
                                }
                            }, new IntentFilter("action_token_expired"));
                }
            }
        }
        return instance;
    }

    /**
     * 私有化构造方法
     */
    private UserService(){

    }

    //--------------------功能函数-------------------

    public UserBean getUserBean(){
        // Creates and stores an empty record under the fixed key when none exists, so callers
        // always get a non-null bean, including right after logout has deleted the record.
        UserBean user = UserBeanDaoHelper.getInstance().getDataById(USER_BEAN_KEY);
        if (user == null){
            user = new UserBean(USER_BEAN_KEY);
            UserBeanDaoHelper.getInstance().addData(user);
        }
        return user;
    }

    public void saveUserBean(UserBean user){
        // Forcing the fixed id makes the passed bean be stored as the record that getUserBean
        // reads back.
        user.setIndex_id(USER_BEAN_KEY);
        UserBeanDaoHelper.getInstance().addData(user);
        UbtCollector.updateUser(PlayEventApi.getUserId());
    }

    /**
     * 登录成功后保存用户信息
     */
    public void updateUserInfo(UserInfoModel userInfoModel) {
        // Starts from the stored bean, so fields this method does not set, such as the mobile
        // number and area code, keep their stored values.
        UserBean userBean = getUserBean();

        userBean.setUid(userInfoModel.getUid());
        userBean.setUsername(userInfoModel.getUsername());
        userBean.setToken(userInfoModel.getToken());
        userBean.setIs_vip(userInfoModel.getIs_vip());
        userBean.setIs_trial(userInfoModel.getTrial());
        userBean.setUserStatus(String.valueOf(userInfoModel.getUserStatus()));
        userBean.setAvatarUrl(userInfoModel.getAvatarUrl());
        userBean.setExpire_time(userInfoModel.getExpire_time());
        userBean.setEmail(userInfoModel.getEmail());
        userBean.setPoint(userInfoModel.getPoint());
        userBean.setGender(userInfoModel.getGender());
        // The birth date arrives as a string and is stored as a Date, or as null when the string
        // is empty or cannot be parsed.
        userBean.setDate_of_birth(parseBirthDate(userInfoModel.getBirthDate()));
        userBean.setOccupation(userInfoModel.getOccupation());
        userBean.setMarital_status(userInfoModel.getMaritalStatus());
        userBean.setInterest(userInfoModel.getInterest());
        userBean.setAccountBalance(userInfoModel.getAccountBalance());
        // With no address info, the four ids become -1 and the five names become empty strings;
        // each setter checks for null on its own.
        userBean.setProvinceId(userInfoModel.getUserAddressInfo() == null ? -1 : userInfoModel
                .getUserAddressInfo().getProvinceId());
        userBean.setCityId(userInfoModel.getUserAddressInfo() == null ? -1 : userInfoModel
                .getUserAddressInfo().getCityId());
        userBean.setDistrictId(userInfoModel.getUserAddressInfo() == null ? -1 : userInfoModel
                .getUserAddressInfo().getDistrictId());
        userBean.setStreetId(userInfoModel.getUserAddressInfo() == null ? -1 : userInfoModel
                .getUserAddressInfo().getStreetId());
        userBean.setProvinceName(userInfoModel.getUserAddressInfo() == null ? "" : userInfoModel
                .getUserAddressInfo().getProvinceName());
        userBean.setCityName(userInfoModel.getUserAddressInfo() == null ? "" : userInfoModel
                .getUserAddressInfo().getCityName());
        userBean.setDistrictName(userInfoModel.getUserAddressInfo() == null ? "" : userInfoModel
                .getUserAddressInfo().getDistrictName());
        userBean.setStreetName(userInfoModel.getUserAddressInfo() == null ? "" : userInfoModel
                .getUserAddressInfo().getStreetName());
        userBean.setDetailAddress(userInfoModel.getUserAddressInfo() == null ? "" : userInfoModel
                .getUserAddressInfo().getDetailAddress());
        // A promo type of 0 is stored as 1; any other value is kept as it is.
        userBean.setUserPromoType(userInfoModel.getUserPromoType() == 0 ? 1 : userInfoModel
                .getUserPromoType());
        // Tag1 holds the text true only when nonMainland is true; null and false both give the
        // text false.
        userBean.setTag1(userInfoModel.getNonMainland() == null || !userInfoModel
                .getNonMainland() ? "false" : "true");
        getInstance().saveUserBean(userBean);

        Config config = MainApplication.getConfig();
        // The login type is recorded only when the response carries an access token; otherwise the
        // previous auth type stays. logout later switches on this value to choose which
        // third-party account to sign out.
        if (userInfoModel.getAccessToken() != null ) {
            config.setAuth_type(userInfoModel.getLoginType());
        }

        MainApplication.getConfigDaoHelper().addData(config);

        PushHelper.getInstance().register(MainApplication.getApplication());
        PushAgent pushAgent = PushAgent.getInstance(MainApplication.getApplication());
        // Push alias and tag are set from the updated bean with tag code 0, while refresh passes 4
        // and logout passes 1.
        UmengTagManager.setUmengAlias(userBean, pushAgent, true);
        UmengTagManager.setUmengTag(userBean, pushAgent, 0);

        // Any playing audio is stopped and its floating view hidden after each login.
        AudioService.stopAudioWithHideFloatView(true);

        UbtCollector.updateUser(PlayEventApi.getUserId());
    }

    /**
     * Expects yyyyMMdd, so "19900215" gives 15 February 1990. Null or empty input, and text that
     * fails to parse, both return null.
     */
    private Date parseBirthDate(String string) {
        Date birthDate = null;
        if (!TextUtils.isEmpty(string)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE);
            try {
                birthDate = format.parse(string);
            } catch (ParseException e) {
            }
        }
        return birthDate;
    }

    public UserRoleEnum getUserRole() {
        UserRoleEnum roleType;
        if (isLoggedIn()) {
            UserBean userBean = getUserBean();
            // A missing vip flag counts as false and a missing trial flag counts as true. A bean
            // with neither flag set therefore maps to TRIAL_EXPIRE, unless its status is 0.
            boolean vip = userBean != null && userBean.getIs_vip() != null ? userBean.getIs_vip() : false;
            boolean trial = userBean != null && userBean.getIs_trial() != null ? userBean.getIs_trial() : true;

            String status = userBean != null ? userBean.getUserStatus() : "-1";
            // An empty status is treated as -1, which is not 0. Only an explicit "0" yields
            // NO_ADMISSION; every other status goes on to the vip and trial checks.
            if(StringUtils.isEmpty(status)){
                status = "-1";
            }
            if(status.equals("0")){
                roleType = UserRoleEnum.NO_ADMISSION;
            } else {
                // Example: vip true and trial false give IS_VIP, while vip false and trial false
                // give VIP_EXPIRE.
                if (vip) {
                    if (trial) {
                        roleType = UserRoleEnum.IS_TRIAL;
                    } else {
                        roleType = UserRoleEnum.IS_VIP;
                    }
                } else {
                    if (trial) {
                        roleType = UserRoleEnum.TRIAL_EXPIRE;
                    } else {
                        roleType = UserRoleEnum.VIP_EXPIRE;
                    }
                }
            }
        } else {
            // Without a token, none of the other user fields are read.
            roleType = UserRoleEnum.NO_LOGIN;
        }
        return roleType;
    }

    /**
     * Roles that getUserRole returns, each carrying a numeric code in status.
     */
    public enum UserRoleEnum {
        // 无权限
        NO_ADMISSION(0),
        // 会员
        IS_VIP(1),
        // 会员已过期
        VIP_EXPIRE(2),
        // 试用
        IS_TRIAL(3),
        // 试用期已过
        TRIAL_EXPIRE(4),
        // 未知状态
        UN_KNOWN(5),
        // 未登录状态
        NO_LOGIN(6);

        /**
         * Numeric code of the role, 0 to 6 in declaration order.
         */
        public int status;

        UserRoleEnum(int status) {
            this.status = status;
        }
    }

    /**
     * Fire-and-forget refresh that does nothing when no token is stored. Otherwise it fetches user
     * info with that token on an io thread and saves it on the main thread.
     */
    public void refreshUserInfo(final Context context) {
        final UserBean userBean = getUserBean();
        if (userBean != null && !TextUtils.isEmpty(userBean.getToken())) {
            // just(1) only starts the chain; observeOn moves the flatMap, and so the request, onto
            // the io scheduler.
            Observable
                    .just(1)
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<UserInfoResponseModel>>() {
                        @Override
                        public ObservableSource<UserInfoResponseModel> apply(Integer integer)
                                throws Exception {
                            return AppApi.getUserInfo(context, userBean.getToken());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<UserInfoResponseModel>() {
                        @Override
                        public void accept(UserInfoResponseModel userInfoResponseModel) throws
                                Exception {
                            saveUserInfoResponse(userInfoResponseModel, context);
                        }
                    })
                    .subscribe(new Consumer<UserInfoResponseModel>() {
                        @Override
                        public void accept(UserInfoResponseModel userInfoResponseModel) throws
                                Exception {
                            userInfoResponseModel.toString();
                        }
                    }, new Consumer<Throwable>() {
                        // A failed request arrives here and is dropped, so the stored user stays
                        // as it was.
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
    }

    /**
     * Sends the same request as refreshUserInfo, but returns the chain to the caller, and nothing
     * runs until it is subscribed. It emits true after the save, emits false at once when there is
     * no token, and passes request errors to the subscriber.
     */
    public Observable<Boolean> refreshUserInfoAsync(final Context context) {
        final UserBean userBean = getUserBean();
        if (userBean != null && !TextUtils.isEmpty(userBean.getToken())) {
            return Observable
                    .just(1)
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<UserInfoResponseModel>>() {
                        @Override
                        public ObservableSource<UserInfoResponseModel> apply(Integer integer)
                                throws Exception {
                            return AppApi.getUserInfo(context, userBean.getToken());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<UserInfoResponseModel, Boolean>() {
                        @Override
                        public Boolean apply(UserInfoResponseModel userInfoResponseModel) throws Exception {
                            saveUserInfoResponse(userInfoResponseModel, context);
                            return true;
                        }
                    });
        } else {
            return Observable.just(false);
        }
    }

    private void saveUserInfoResponse(UserInfoResponseModel userInfoResponseModel, Context context) {
        // Reads the record directly instead of through getUserBean, so it can tell a new record
        // from an existing one; only an existing record is checked for a vip change.
        UserBean userBean = UserBeanDaoHelper.getInstance().getDataById(USER_BEAN_KEY);
        if (userBean == null) {
            userBean = new UserBean(USER_BEAN_KEY);
            UserBeanDaoHelper.getInstance().addData(userBean);
        } else {
            Boolean isVip = userBean.getIs_vip();
            Boolean updatedIsVip = userInfoResponseModel.isVip;
            // Audio is stopped only when the stored and the new vip flags are both present and are
            // not the same; a missing flag on either side never stops it.
            if((isVip != null) && (updatedIsVip != null)){
                if(isVip != updatedIsVip){
                    AudioService.stopAudioWithHideFloatView(true);
                }
            }
        }
        // Unlike updateUserInfo, this copies the mobile number and area code but not the token,
        // uid, email, interest or birth date, so those keep their stored values.
        userBean.setExpire_time(userInfoResponseModel.expireTime);
        userBean.setIs_vip(userInfoResponseModel.isVip);
        userBean.setPoint(userInfoResponseModel.point);
        userBean.setAvatarUrl(userInfoResponseModel.avatarUrl);
        userBean.setUsername(userInfoResponseModel.userName);
        userBean.setIs_trial(userInfoResponseModel.isTrial);
        userBean.setAccountBalance(userInfoResponseModel.accountBalance);
        userBean.setUserStatus(String.valueOf(userInfoResponseModel.userStatus));
        userBean.setMoblie(userInfoResponseModel.mobile);
        // The promo type is copied as it is here, without the 0-to-1 mapping that login uses.
        userBean.setUserPromoType(userInfoResponseModel.userPromoType);
        userBean.setGender(userInfoResponseModel.gender);
        userBean.setMarital_status(userInfoResponseModel.maritalStatus);
        userBean.setOccupation(userInfoResponseModel.occupation);
        userBean.setAreaCode(userInfoResponseModel.areaCode);
        // Missing address info again gives -1 for the ids and empty strings for the names.
        userBean.setProvinceId(userInfoResponseModel.userAddressInfo == null ? -1 : userInfoResponseModel.userAddressInfo.provinceId);
        userBean.setCityId(userInfoResponseModel.userAddressInfo == null ? -1 : userInfoResponseModel.userAddressInfo.cityId);
        userBean.setDistrictId(userInfoResponseModel.userAddressInfo == null ? -1 : userInfoResponseModel.userAddressInfo.districtId);
        userBean.setStreetId(userInfoResponseModel.userAddressInfo == null ? -1 : userInfoResponseModel.userAddressInfo.streetId);
        userBean.setProvinceName(userInfoResponseModel.userAddressInfo == null ? "" : userInfoResponseModel.userAddressInfo.provinceName);
        userBean.setCityName(userInfoResponseModel.userAddressInfo == null ? "" : userInfoResponseModel.userAddressInfo.cityName);
        userBean.setDistrictName(userInfoResponseModel.userAddressInfo == null ? "" : userInfoResponseModel.userAddressInfo.districtName);
        userBean.setStreetName(userInfoResponseModel.userAddressInfo == null ? "" : userInfoResponseModel.userAddressInfo.streetName);
        userBean.setDetailAddress(userInfoResponseModel.userAddressInfo == null ? "" : userInfoResponseModel.userAddressInfo.detailAddress);
        UserBeanDaoHelper.getInstance().addData(userBean);

        PushAgent pushAgent = PushAgent.getInstance(context);
        // The tag code here is 4, while login passes 0 and logout passes 1.
        UmengTagManager.setUmengTag(userBean, pushAgent, 4);
        UmengTagManager.setUmengAlias(userBean, pushAgent, true);

        // Subscribers to UserInfoChangedEvent are told only after the new data has been stored.
        org.greenrobot.eventbus.EventBus.getDefault().post(UserInfoChangedEvent.INSTANCE);

        UbtCollector.updateUser(PlayEventApi.getUserId());
    }

    public boolean isLoggedIn() {
        // Logged in means the stored record has a non-empty token.
        return checkLogin(getUserBean());
    }

    // The forms that the screens call.

    public UserBean getUser() {
        return getUserBean();
    }

    public void saveUser(UserBean user) {
        saveUserBean(user);
    }

    public void setUser(UserBean user) {
        // Same as saveUser; both store the bean under the fixed key.
        saveUserBean(user);
    }

    public void syncUser(Context context) {
        // Uses the fire-and-forget refresh, so callers get no result and see no error.
        refreshUserInfo(context);
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public boolean isValidUser(UserBean user) {
        return checkLogin(user);
    }

    public long addPoints(long point) {
        return addPoint(point);
    }

    public long updatePoints(long point) {
        // Adds the amount, like addPoints; it does not replace the stored total.
        return addPoint(point);
    }

    private boolean lastLoggedIn;

    /**
     * Whether the login state differs from the one the previous call saw (the first call compares
     * with logged out).
     */
    public boolean isStateChanged() {
        boolean loggedIn = isLoggedIn();
        // Example: a first call while logged in returns true, and a second call with no change in
        // between returns false.
        boolean changed = loggedIn != lastLoggedIn;
        lastLoggedIn = loggedIn;
        return changed;
    }

    /**
     * Only the presence of a token is checked; expiry time, vip and status play no part here.
     */
    public boolean checkLogin(UserBean userBean) {
        if (userBean == null
                || TextUtils.isEmpty(userBean.getToken())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Adds to the stored total and treats a missing total as 0. A stored 120 plus 30 saves and
     * returns 150, and a null total plus 30 gives 30; negative amounts subtract the same way.
     */
    public long addPoint(long point) {
        UserBean userBean = getUserBean();
        if ( userBean == null ) {
            return 0l;
        }
        Long oldPoint = userBean.getPoint();
        Long newPoint;
        if ( oldPoint == null ) {
            newPoint = point;
        } else {
            newPoint = oldPoint + point;
        }
        userBean.setPoint(newPoint);
        UserBeanDaoHelper.getInstance().addData(userBean);

        return newPoint;
    }

    public void logout(Context context) {
        // Order matters here. Third-party sign-out and the config reset read the auth type before
        // it is set to 0. Push alias and tags use the bean fetched before deleteAll removes the
        // stored record.
        final UserBean userBean = getUserBean();
        if ( userBean == null ) {
            return;
        }

        Config config = MainApplication.getConfig();
        if ( config != null ) {
            if ( config.getAuth_type() != null ) {
                // Auth types 1, 2 and 3 sign out the SINA, WEIXIN and QQ accounts. Other values
                // skip this step, and so does any context that is not an Activity, because the
                // sign-out call takes one.
                switch (config.getAuth_type()) {
                    case 1:
                        if (context instanceof Activity) {
                            logoutThirdParty((Activity) context, SHARE_MEDIA.SINA);
                        }
                        break;
                    case 2:
                        if (context instanceof Activity) {
                            logoutThirdParty((Activity) context, SHARE_MEDIA.WEIXIN);
                        }
                        break;
                    case 3:
                        if (context instanceof Activity) {
                            logoutThirdParty((Activity) context, SHARE_MEDIA.QQ);
                        }
                        break;
                }
            }
            // Note cache flag, sign status, sign time and auth type go back to 0 and the config is
            // saved, so a later login starts from these defaults.
            config.setIs_note_cache(0);
            config.setSign_status(0);
            config.setSign_time(0L);
            config.setAuth_type(0);
            MainApplication.getConfigDaoHelper().addData(config);
        }

        PushAgent pushAgent = PushAgent.getInstance(context);
        UmengTagManager.setUmengAlias(userBean, pushAgent, false);
        UmengTagManager.setUmengTag(userBean, pushAgent, 1);
        JsonDaoHelper.getInstance().deleteData("NoteCacheList");
        // After this, the next getUserBean call creates an empty record, so isLoggedIn returns
        // false.
        UserBeanDaoHelper.getInstance().deleteAll();
        org.greenrobot.eventbus.EventBus.getDefault().post(UserInfoChangedEvent.INSTANCE);

        AudioService.stopAudioWithHideFloatView(true);

        // Both audio lists are cleared after playback has been stopped.
        AudioListManager.getInstance().cleanAudioList();
        PlayListManager.getInstance().cleanAppAudioList();

        YouzanSDK.userLogout(context);
    }

    private void logoutThirdParty(Activity activity, SHARE_MEDIA loginType) {
        oauthLogout2(activity, loginType, true);
    }

    /**
     * Signs out of the given platform. When the completion code is not 200 and retry is true, it
     * tries once more with retry false, so there are at most two attempts.
     */
    private void oauthLogout2(final Activity activity, final SHARE_MEDIA loginType, final boolean retry) {
        UmengSocialManager.getInstance().oauthLogout(activity, loginType, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if ( i != 200 ) {
                    if(retry){
                        oauthLogout2(activity, loginType, false);
                        // The collector is set to user "1" only when a retry is started.
                        UbtCollector.updateUser("1");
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
}
