/*
 * Presenter for the register-guide flow that runs everything after a successful login.
 * onLoginSuccess stores the user and writes per-user preference flags. It syncs play records and
 * settings, and fetches activity-popup configs through RegisterGuideModel, caching them as JSON.
 * It then either returns to the calling page or finishes with a login result. Finally it reports
 * the login to analytics and posts a LoginEvent. getAllPopupConfigs and updateUserSetting check
 * login state themselves, so they depend on updateUserBean having run first.
 */
package io.zaltevia.app.login.viewmodel.registerguide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.ixrenix.jiyansdk.AuthHelper;

import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.app.login.LoginRouterPath.ResultCodes;
import io.zaltevia.app.login.base.BaseLoginObserver;
import io.zaltevia.app.login.base.BaseLoginPresenter;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.appconfig.bean.UserSettingModel;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.helper.CacheHelper;
import io.zaltevia.baselibrary.user.UserSettingInterface;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.AppLauncher;
import io.zaltevia.lib.basic.BaseLibConstant;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.dao.MediaPlayRecordV2DaoHelper;
import io.zaltevia.lib.basic.event.LoginEvent;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.manager.UpdateLocalDataManage;
import io.zaltevia.lib.basic.model.AllEventPopupModel;
import io.zaltevia.lib.basic.presenter.BookServantSurveySinglePresenter;
import io.zaltevia.lib.basic.presenter.CommonPresenter;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorsDataManager;
import io.valmeto.sdk.ubt.collect.FDConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * The view and model come from BaseLoginPresenter. mModel is set by injection, so
 * getAllPopupConfigs needs an injected instance.
 */
public class RegisterGuidePresenter extends BaseLoginPresenter<RegisterGuideContract.View,RegisterGuideModel>
        implements RegisterGuideContract.Presenter{

    @Inject
    public RegisterGuidePresenter(){

    }


    /**
     * Loads the user's settings into AppConfigManager, and only for a logged-in user. A null list
     * or a failure leaves the previously stored settings in place.
     */
    private void updateUserSetting() {
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }
        new UserSettingInterface.GetUserSettingImpl(new UserSettingInterface.UserSettingResp() {
            @Override
            public void onUserSettingSuccess(List<UserSettingModel> userSettingModelList) {
                if (userSettingModelList != null) {
                    AppConfigManager.getInstance().setUserSettingList(userSettingModelList);
                }
            }

            @Override
            public void onUserSettingFailure(Throwable throwable) {
            }
        }).userSettingInfo();
    }

    /**
     * Sends the saved survey answer if one exists. A missing value defaults to -2, so nothing is
     * sent. A stored 1 passes true to onRequestAllowContact, and any other non-negative value,
     * such as 0, passes false.
     */
    private void uploadBookServantInfo(){
        //陪读问卷调查
        int dialogShowState = AppConfigManager.getInstance().getInt("BOOK_SERVANT_DIALOG_SHOW", -2);
        if (dialogShowState>=0){
            new BookServantSurveySinglePresenter()
                    .onRequestAllowContact(dialogShowState==1);
        }
    }

    /****
     * 获取活动弹窗配置接口
     */
    @SuppressLint("CheckResult")
    @Override
    public void getAllPopupConfigs(Context context) {
        //无网络
        if (!NetWorkUtils.isNetConnect(context)){
            return;
        }
        // The request carries the user's token, so it is only sent when someone is logged in.
        if (!UserService.getInstance().isLoggedIn()){
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserService.getInstance().getUserBean().getToken());
        // The subscription is not kept, which is why CheckResult is suppressed; its lifetime is
        // tied to the ObservableLife the model returns.
        mModel.getAllPopupConfigs(params)
                .subscribe(new BaseLoginObserver<AllEventPopupModel>(mView) {
                    @Override
                    public void onError(@NotNull Throwable e) {
                        // The base observer's error handling runs first; here the failure is only
                        // logged and nothing is cached.
                        super.onError(e);
                        LogUtil.i("tom getAllPopupConfigs onError:" + e.getMessage());
                    }

                    @Override
                    public void onNext(@NotNull AllEventPopupModel allEventPopupModel) {
                        LogUtil.i("tom getAllPopupConfigs onNext");
                        // The whole response is serialized with Gson and saved under data type
                        // allPopupEvent, stamped with the current epoch milliseconds as a string.
                        Json json = new Json();
                        json.setData_type("allPopupEvent");
                        json.setData(new Gson().toJson(allEventPopupModel));
                        json.setCreateTime(String.valueOf(System.currentTimeMillis()));
                        JsonDaoHelper.getInstance().addData(json);
                    }
                });
    }

    /**
     * Hands the login result back to the caller: RESULT_LOGIN_SUCCESS, with the user under the
     * "userInfo" extra. When activityName equals "WelcomeActivity" the main activity is launched
     * before finishing; a null or any other name just finishes.
     */
    public void startLastPage(AppCompatActivity appCompatActivity, UserInfoModel userInfoModel, String activityName){
        Intent intent = new Intent();
        intent.putExtra("userInfo", userInfoModel);
        // The result has to be set before finish() for the calling activity to receive it.
        appCompatActivity.setResult(ResultCodes.RESULT_LOGIN_SUCCESS, intent);
        if (activityName != null && activityName.equals("WelcomeActivity")) {
            AppLauncher.mainActivity(appCompatActivity);
        }
        appCompatActivity.finish();
    }

    /**
     * Every step up to the analytics calls runs only for a non-null user. closeLoginActivity and
     * the inner jump run in every case, including a null user.
     */
    public void onLoginSuccess(AppCompatActivity appCompatActivity,
                               UserInfoModel mUserInfoModel, String activityName, String jump,String jumpParameter) {
        // 登录用户
        if (mUserInfoModel != null) {
            // This must come first: later steps read the user and token back from UserService
            // rather than from mUserInfoModel.
            UserService.getInstance().updateUserBean(mUserInfoModel);
            //V5.2.1恢复365音频数据
            UpdateLocalDataManage.getInstance().recover365PlayListDataV521();
            //是否需要领取赠送的会员
            SharePreferencesUtil.getInstance().putBoolean(appCompatActivity, "zaltevia_normal", "SP_38_" + mUserInfoModel.getUid(), mUserInfoModel.isNeedPopupSevenVIP());
            // Keys carry the uid. For example, uid 42 gives SP_8_42 and SP_19_42, plus SP_38_42
            // above, in the zaltevia_normal store. These two are set to true on every login.
            SharePreferencesUtil.getInstance().put(appCompatActivity, "zaltevia_normal", "SP_8_" + mUserInfoModel.getUid(), true);
            SharePreferencesUtil.getInstance().put(appCompatActivity, "zaltevia_normal", "SP_19_" + mUserInfoModel.getUid(), true);
            // The crash-report id is read back from UserService, which updateUserBean has just
            // filled.
            CrashReport.setUserId(String.valueOf(UserService.getInstance().getUserBean().getUid()));

            // A null uid becomes an empty id, where plain concatenation would give the string
            // "null".
            FDConfig.getInstance().setUserId(mUserInfoModel.getUid() == null ? "" : mUserInfoModel.getUid()+"");
            // This returns without requesting anything when offline; the response is only cached,
            // not shown.
            getAllPopupConfigs(appCompatActivity);
            //数据同步
            new CommonPresenter(appCompatActivity).onRequestBatchAddPlayRecord();
            uploadBookServantInfo();
            //获取用户配置
            updateUserSetting();
            //刷新非凡用户信息
            FeifanProviderManager.getFeifanMethondProvider().refreshFeifanUser();

            // getFirstLogin() is a Boolean, so the null check avoids unboxing null. Null or false
            // counts as a returning user and goes straight to startLastPage.
            if (null != mUserInfoModel.getFirstLogin() && mUserInfoModel.getFirstLogin()) {
                //注册完成后跳回原页面
                if (SharePreferencesUtil.getInstance().getBoolean(appCompatActivity,
                        "ALL_SETTING", "IS_BACK_LAST_PAGE")){
                    // IS_BACK_LAST_PAGE is used once: it is cleared right after use, so the next
                    // first login takes the tag/finish path unless the flag is set again.
                    startLastPage(appCompatActivity, mUserInfoModel, activityName);
                    SharePreferencesUtil.getInstance().putBoolean(appCompatActivity,
                            "ALL_SETTING", "IS_BACK_LAST_PAGE", false);
                } else {
                    //标签
                    if (AppConfigManager.getInstance().getBoolean("SP_29", false)) {
                        // The tag page is opened before this activity finishes, with SOURCE set to
                        // "注册".
                        ARouter.getInstance().build("/app/NewTagsActivity")
                                .withString("SOURCE", "注册")
                                .navigation();
                    }

                    // Sets the same result as startLastPage but skips its WelcomeActivity check,
                    // so this branch never launches the main activity.
                    Intent intent = new Intent();
                    intent.putExtra("userInfo", mUserInfoModel);
                    appCompatActivity.setResult(ResultCodes.RESULT_LOGIN_SUCCESS, intent);
                    appCompatActivity.finish();
                }
            } else {
                startLastPage(appCompatActivity, mUserInfoModel, activityName);
            }

            // finish() only schedules the activity's end, so these steps still run after the
            // navigation above.
            SensorsDataManager.getInstance().login(StringUtil.makeSafe(mUserInfoModel.getEncryptedUid()));
            UserService.initUserExperiments();
            // Subscribers get this event after UserService, the experiments and the analytics id
            // already hold the new user.
            EventBus.getDefault().post(new LoginEvent(true));
            MediaPlayRecordV2DaoHelper.getInstance().translationNonameDataToUser();
            //清除详情页数据缓存
            CacheHelper.ClearDetailCache();
            //神策用户信息
            boolean isNotifyEnable = NotificationManagerCompat.from(BaseLibApplication.getApplication()).areNotificationsEnabled();
            // The notification setting is reported as 1 when enabled and 0 otherwise.
            SensorsDataManager.getInstance().initUserInfo(isNotifyEnable ? 1 : 0);
            SensorsDataManager.getInstance().initBaseInfo(BaseLibConstant.getUserCharacter(), mUserInfoModel.getBelong(),
                    mUserInfoModel.getCityBlong(), mUserInfoModel.getProBlong(), mUserInfoModel.getFirstLoginTime(),
                    mUserInfoModel.getRegisterTime(), mUserInfoModel.getVipBeginTime());
        }
        // Runs even when mUserInfoModel is null.
        AuthHelper.closeLoginActivity();

        //处理内部跳转
        if (StringUtil.isNotEmpty(jump)) {
            // Runs only for a non-empty jump target. For a non-null user, finish() has already
            // been requested on this activity by this point.
            JumpManager.getInstance().innerJump(appCompatActivity, jump, jumpParameter);
        }
    }
}
