/*
 * Runs the launch screen, taking the user through a fixed chain of startup steps before moving on.
 * onCreate calls requestConfig, whose config request calls openPrivacy on both success and
 * failure. openPrivacy may show the privacy dialog, then runs initUploadData and
 * launchBookServant. launchBookServant may show the contacts dialog before startSteps, which
 * starts a timer and a notice request. Each of those adds one to the shared stepTotal and calls
 * checkStep, and once the count reaches TOTAL_STEP the activity moves to the guide, the register
 * guide, the loading ad or the main screen. mHandler and mNoticeDisposable are released in
 * onDestroy so that no late step touches the finished activity.
 */
package io.zaltevia.valmeto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.message.PushAgent;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.appconfig.bean.UserSettingModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.user.UserSettingInterface;
import io.zaltevia.baselibrary.utils.AndroidDeviceInfo;
import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.Config;
import io.zaltevia.valmeto.activity.LaunchGuideActivity;
import io.zaltevia.valmeto.activity.LoadingAdActivity;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.activity.NoticeActivity;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.ServerNoticeModel;
import io.zaltevia.valmeto.fragment.BookServantFragment;
import io.zaltevia.valmeto.fragment.PrivacyPolicyFragment;
import io.zaltevia.valmeto.invoice.data.SimpleContentModel;
import io.zaltevia.valmeto.service.AppPopupWindowEventManager;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.config.ServerSideConfig;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.event.SkipProviderClauseEvent;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.manager.ABTestManager;
import io.zaltevia.lib.basic.manager.ADManager;
import io.zaltevia.lib.basic.manager.ActivitiesManager;
import io.zaltevia.lib.basic.manager.BlackListManager;
import io.zaltevia.lib.basic.manager.NotificationManager;
import io.zaltevia.lib.basic.manager.PayActivityManager;
import io.zaltevia.lib.basic.manager.SmallTargetRecordManager;
import io.zaltevia.lib.basic.manager.UmengTagManager;
import io.zaltevia.lib.basic.manager.UpdateLocalDataManage;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.model.ActivitiesConfigModel;
import io.zaltevia.lib.basic.presenter.BookServantSurveySinglePresenter;
import io.zaltevia.lib.basic.presenter.CommonPresenter;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBTRecordToDBUtils;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用启动页面.
 */
public class WelcomeActivity extends SkeletonBaseActivity {
    private static final int BASIC_IMAGE_HEIGHT = 1334;
    private static final int SHOUT_OUT_IMAGE_HEIGHT = 490;
    /**
     * Number of step increments checkStep waits for: one from the waitForTime timer and one from
     * the notice request or its closed NoticeActivity.
     */
    private static final int TOTAL_STEP = 2;
    public static final int REQUEST_CODE_PERMISSION_LOCATION = 10040;
    /**
     * onActivityResult acts on this request code only when the result code is 7792.
     */
    public static final int REQUEST_CODE_LOADING_AD = 330;
    public static final int REQUEST_CODE_LOAD_NOTICE = 340;
    /**
     * Static, so it lives for the whole process. Set when a notice is scheduled, so a second
     * response does not schedule another one. Within this class it is reset only in the branch
     * that finishes this activity after opening the notice.
     */
    public static boolean isLoadNotice = false;

    /**
     * Created first in onCreate. It carries the startup timer and the delayed notice launch, and
     * onDestroy clears both through removeCallbacksAndMessages.
     */
    private Handler mHandler;
    /**
     * Kept so that onDestroy can dispose the notice request, and a response arriving later then
     * never changes stepTotal.
     */
    private Disposable mNoticeDisposable;
    //渠道商标
    @BindView(R.id.img_channel)
    public AppCompatImageView mImgChannel;
    @BindView(R.id.img_zaltevia)
    public AppCompatImageView mImgZaltevia;

    @BindView(R.id.shout_out)
    public AppCompatImageView shoutOut;

    private long mExitTime = 0;


    /**
     * Intent extra key. waitForTime checks whether it is null, and onActivityResult uses a null
     * value to decide whether to route to the main screen after the ad.
     */
    private static final String SOURCE = "source";

    /**
     * Callers that pass a null source get the same handling as an intent without the extra.
     */
    public static Intent createIntent(final Context context, final String source) {
        Intent starter = new Intent(context, WelcomeActivity.class);
        starter.putExtra(SOURCE, source);
        return starter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mHandler = new Handler();
        // The theme must be set before super.onCreate and setContentView, so the window and layout
        // are built with it.
        setTheme(R.style.BaseTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ImmersionBar.with(this).init();
        // ButterKnife binds views by id in the inflated layout, so this call has to come after
        // setContentView.
        unbinder = ButterKnife.bind(this);
        // Registers the two @Subscribe handlers below. onDestroy unregisters them to match.
        EventBus.getDefault().register(this);

        OtherPopStatusUtils.setPopStatusFalse();

        // Clears the step counter before requestConfig starts the chain that ends in startSteps.
        stepTotal = 0;
        requestConfig();
    }


    @Override
    public void onDestroy() {
        // Passing null removes every pending runnable, including the startup timer and the delayed
        // NoticeActivity launch.
        mHandler.removeCallbacksAndMessages(null);
        if (mNoticeDisposable != null) {
            mNoticeDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public Map<String, String> getParams(int i) {
        return params;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-in user only gets a refresh of profile and notifications. The privacy and
        // push-tag logic below runs only when no user is logged in.
        if (UserService.getInstance().isLoggedIn()) {
            UserService.getInstance().updateUserInfo(getActivityContext());
            NotificationManager.getInstance().updateNotifications(getActivityContext());
        } else {
            // Repeats openPrivacy's version check. If the viewed flag is set, it is cleared and
            // the server's privacy version is stored as the accepted one.
            ServerSideConfig config = ServerSideConfigManager.getInstance().loadConfig();
            int privacyPolicyNewVison = config.getInt("privacy.version", 0);
            if (AppConfigManager.getInstance().getBoolean("PRIVACY_POLICY_VIEWED_1", false)) {
                AppConfigManager.getInstance().setConfig("PRIVACY_POLICY_VIEWED_1", false);
                AppConfigManager.getInstance().setConfig("PRIVACY_POLICY_VISION", privacyPolicyNewVison);

            }
            boolean isPrivacyNewVison = privacyPolicyNewVison == AppConfigManager.getInstance().getInt("PRIVACY_POLICY_VISION", -1);
            if (isPrivacyNewVison) {

                // Sets the push tag (mode 3) only when the stored privacy version matches the
                // server's and the app config has no status tag yet.
                if (BaseLibApplication.getConfig().getStatus_tag() == null) {
                    UmengTagManager.setUmengTag(userBean, PushAgent.getInstance(this), 3);
                }
            }

        }

        // Runs on every resume, so the stored clipboard value is refreshed each time the screen
        // returns to the front.
        getClipboardData();

    }

    private void getClipboardData() {
        // Posting to the decor view defers the read until the view's message queue runs, after
        // onResume has returned.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                String access = TextUtils.getTextFromClipboard(getApplicationContext());
                // Overwrites the previous value with whatever was read, including an empty or null
                // result.
                AppConfigManager.getInstance().setConfig("SP_28", access);
            }
        });
    }

    /**
     * The server mode (default 0) and the stored status (default -2 when never set) decide whether
     * the contacts dialog appears. Mode 0 never shows it. Mode 1 shows it while the status is
     * negative, that is until the user has accepted (1) or denied (0). Any other mode shows it
     * only while the status is still -2. For example, with mode 2 on a fresh install it is shown
     * once, and after a denial the status is 0 and it is not shown again.
     */
    private void launchBookServant() {
        int bookServantMode = ServerSideConfigManager.getInstance().loadConfig().getInt("privacy.bookservantdialog", 0);
        int bookServantStatus = AppConfigManager.getInstance().getInt("BOOK_SERVANT_DIALOG_SHOW", -2);
        boolean needLaunch = false;
        if (bookServantMode == 0) {
            needLaunch = false;
        } else if (bookServantMode == 1) {
            if (bookServantStatus < 0) {
                needLaunch = true;
            } else {
                needLaunch = false;
            }
        } else {
            if (bookServantStatus == -2) {
                needLaunch = true;
            } else {
                needLaunch = false;
            }
        }
        // When the dialog is skipped, a status of -2 becomes -1. Later launches with mode 0 or 2
        // stay silent, but mode 1 still shows the dialog because -1 < 0.
        if (!needLaunch) {
            startSteps();
            if (bookServantStatus == -2) {
                AppConfigManager.getInstance().setConfig("BOOK_SERVANT_DIALOG_SHOW", -1);
            }
        } else {
            // Both callbacks start the steps first, then store the choice (1 accept, 0 deny) and
            // report it. The report is sent only for a logged-in user.
            BookServantFragment.launch(getActivityContext(), new BookServantFragment.ResultListener() {
                @Override
                public void accept() {
                    startSteps();
                    AppConfigManager.getInstance().setConfig("BOOK_SERVANT_DIALOG_SHOW", 1);
                    uploadBookServantInfo(1);
                }

                @Override
                public void denied() {
                    startSteps();
                    AppConfigManager.getInstance().setConfig("BOOK_SERVANT_DIALOG_SHOW", 0);
                    uploadBookServantInfo(0);
                }
            });
        }

    }

    /**
     * 等待一段时间/接口返回数据后，跳转广告页或者主页.
     * 这里的flag是要等待接口返回或者等待n秒钟.
     * 两者可能先到,所以必须等两者都完成后,再跳转广告页或者主页.
     * <p>
     * 1.等待n秒钟
     * 2.接口返回数据(成功/失败)
     */
    private static final int NoSourceDuration = 1 * 1000;
    /**
     * Both durations are 1000 ms, so the source extra does not change how long waitForTime waits.
     */
    private static final int HaveSourceDuration = 1 * 1000;


    /**
     * Public counter of finished startup steps. It is compared against TOTAL_STEP with >=, so any
     * call after the threshold also navigates.
     */
    public int stepTotal = 0; // 标识



    //.每次接口调取一次该方法
    public void checkStep() {
        LogUtil.i("Test", "|stepTotal:" + stepTotal);
        // Runs once per finished startup step. Both the timer and the notice request add one to
        // stepTotal, so navigation waits for whichever of the two arrives last. A notice that is
        // actually shown adds its step when it is closed (onActivityResult).
        if (stepTotal >= TOTAL_STEP) {
            String KEY_SHOW_EDUCATION_GUIDE = "SP_37";
            // The first-run guide takes priority. The flag is set to true before finishing, so the
            // guide is reached at most once until the preference is cleared.
            boolean isShowMyKnowGuide = SharePreferencesUtil.getInstance().getBoolean(getApplicationContext(), "zaltevia_normal", KEY_SHOW_EDUCATION_GUIDE);
            if (!isShowMyKnowGuide) {
                LaunchGuideActivity.showActivity(getActivityContext());
                SharePreferencesUtil.getInstance().putBoolean(getApplicationContext(), "zaltevia_normal", KEY_SHOW_EDUCATION_GUIDE, true);
                finish();
                return;
            }

            // Asked only when the guide flag is already set. The register guide then takes over
            // and this activity finishes.
            if (LoginCompManager.getLoginDataProvider().getRegisterGuideNeedShowData()) {
                LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(
                        WelcomeActivity.class.getSimpleName());
                finish();
                return;
            }


            // This path starts the next screen without calling finish. Returning from the loading
            // ad is handled in onActivityResult.
            loadAdOrMain();

        }

    }

    public void loadAdOrMain() {
        // The loading ad is chosen if either ADManager check is true. Otherwise the main screen is
        // started directly.
        if (ADManager.hasSpecialAnniContent() || ADManager.needDisplay()) {
            LoadingAdActivity.launch(this);
        } else {
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        }

    }

    @SuppressLint("CheckResult")
    public void getNotice() {

        // Observable.just(1) with subscribeOn(io) runs the API call off the main thread, and
        // observeOn switches back to the main thread so stepTotal and the handler are only touched
        // there.
        mNoticeDisposable = Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<ServerNoticeModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<ServerNoticeModel>> apply(Integer integer) throws Exception {
                        LogUtil.i("getNotice:" + integer);
                        return AppJavaApi.getNotice(WelcomeActivity.this);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<ServerNoticeModel>>() {
                               @Override
                               public void accept(BaseJavaResponseModel<ServerNoticeModel> response) throws Exception {
                                   ServerNoticeModel notice = null;
                                   boolean needShow = false;
                                   // A notice counts as showable only if the response is non-null,
                                   // its status equals "0000", its data is non-null and isShow
                                   // equals "1". Anything else goes to the else branch below.
                                   if (response != null) {
                                       if ("0000".equals(response.getStatus())) {
                                           ServerNoticeModel noticeModel = response.getData();
                                           if (noticeModel != null) {
                                               notice = noticeModel;
                                               needShow = "1".equals(noticeModel.getIsShow());
                                           }
                                       }
                                   }
                                   // The notice launch is delayed 1000 ms through mHandler and
                                   // adds no step here. The step for a shown notice is counted in
                                   // onActivityResult when NoticeActivity returns RESULT_OK.
                                   if (needShow && !isLoadNotice) {
                                       isLoadNotice = true;
                                       final ServerNoticeModel noticeModelfinal = notice;
                                       WelcomeActivity.this.mHandler.postDelayed(new Runnable() {
                                           @Override
                                           public void run() {
                                               // Both branches start the same NoticeActivity for
                                               // result. When isClose is not "1", this activity
                                               // also finishes right away and resets isLoadNotice,
                                               // so no later step is counted here.
                                               if ("1".equals(noticeModelfinal.getIsClose())) {
                                                   Intent intent = new Intent(WelcomeActivity.this, NoticeActivity.class);
                                                   intent.putExtra("intent_key1", noticeModelfinal);
                                                   WelcomeActivity.this.startActivityForResult(intent, REQUEST_CODE_LOAD_NOTICE);
                                               } else {
                                                   Intent intent = new Intent(WelcomeActivity.this, NoticeActivity.class);
                                                   intent.putExtra("intent_key1", noticeModelfinal);
                                                   WelcomeActivity.this.startActivityForResult(intent, REQUEST_CODE_LOAD_NOTICE);
                                                   isLoadNotice = false;
                                                   finish();
                                               }
                                           }
                                       }, 1000);
                                   } else {
                                       // Reached when there is nothing to show or a notice is
                                       // already loading, so the notice step completes at once.
                                       stepTotal++; // 标识位+1
                                       checkStep();
                                   }

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   LogUtil.e("getNotice" + e.getMessage());
                                   // A failed request still counts as a finished step, so startup
                                   // moves on after the timer instead of waiting.
                                   stepTotal++; // 标识位+1
                                   checkStep();
                               }
                           }
                );
    }

    private void startSteps() {
        // Both steps run at the same time. Whichever finishes second brings stepTotal to
        // TOTAL_STEP and triggers navigation.
        waitForTime();
        // 是否需要请求公告接口
        getNotice();
    }

    /**
     * 同步用户通讯录敏感权限搜集许可结果信息.
     */
    private void uploadBookServantInfo(int result) {
        // Nothing is sent for a logged-out user. A result of 1 reports that contacts access is
        // allowed, and any other value reports that it is not.
        if (UserService.getInstance().isLoggedIn()) {
            BookServantSurveySinglePresenter presenter = new BookServantSurveySinglePresenter();
            presenter.onRequestAllowContact(result == 1);
        }
    }

    public void requestConfig() {

        // Starts the config request that later calls openPrivacy. This runs whether or not a user
        // is logged in, and the user-settings request below is skipped when nobody is.
        new InitAppConfig(this).requestConfig(UserService.getInstance().getUserBean().getToken());
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }
        //获取配置UserSetting
        UserSettingInterface.GetUserSettingImpl getUserSettingImpl = new UserSettingInterface.GetUserSettingImpl(new UserSettingInterface.UserSettingResp() {
            @Override
            public void onUserSettingSuccess(List<UserSettingModel> model) {
                // A null list is ignored, so previously stored settings stay. The failure callback
                // also leaves them untouched.
                if (model != null) {
                    AppConfigManager.getInstance().setUserSettingList(model);
                }
            }

            @Override
            public void onUserSettingFailure(Throwable error) {

            }
        });

        getUserSettingImpl.userSettingInfo();
    }


    public void waitForTime() {
        // The source extra is read when the timer is scheduled, not when it fires.
        final String source = getIntent().getStringExtra(SOURCE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stepTotal++; // 标识位+1
                checkStep();
            }
        }, (null == source) ? NoSourceDuration : HaveSourceDuration);

    }

    public class InitAppConfig {
        /**
         * Holds a weak reference to the activity passed to the constructor.
         */
        private final WeakReference<WelcomeActivity> mActivity;

        public InitAppConfig(WelcomeActivity activity) {
            mActivity = new WeakReference<WelcomeActivity>(activity);
        }

        @SuppressLint("CheckResult")
        private void requestConfig(final String token) {
            // observeOn(io) moves the flatMap, and so the request, onto an io thread. The later
            // observeOn(main) runs both doOnNext blocks on the main thread, one after the other.
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> apply(Integer integer) throws Exception {
                            return ApiService.requestAppConfig(token);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<String>() {
                        @Override
                        public void accept(String appConfig) throws Exception {
                            // The raw config string is stored on the app's Config object and
                            // persisted through the DAO helper before any checks.
                            Config config = BaseLibApplication.getConfig();
                            config.setAppconfig(appConfig);
                            BaseLibApplication.getConfigDaoHelper().addData(config);
                            // server.time与客户端本地时间的时间差.
                            if (!android.text.TextUtils.isEmpty(appConfig)) {
                                Long serverTime = ServerSideConfigManager.getInstance().loadConfig().getLong("system.time", -1L);
                                // -1 is the default used when the key is missing, and then nothing
                                // is stored. Otherwise both values are saved as a pair: a server
                                // time of 1,000,500 with a local time of 1,000,000 gives a later
                                // offset of 500 ms.
                                if (serverTime.longValue() != -1L) {
                                    Long localTime = System.currentTimeMillis();
                                    AppConfigManager.getInstance().setConfig("SYSTEM_TIME", serverTime.longValue());
                                    AppConfigManager.getInstance().setConfig("CURRENT_LOCAL_TIME", localTime.longValue());
                                }
                                // Runs only when the config string is non-empty.
                                BlackListManager.getInstance().deleteResource();

                            }
                            // Saves whether the current time falls inside the toolbar activity
                            // window checked by isShowNewYearIcon.
                            SharePreferencesUtil.getInstance().putBoolean(WelcomeActivity.this.getActivityContext(), "zaltevia_normal", "SP_56", WelcomeActivity.this.isShowNewYearIcon());

                            // 重新请求配置文件后: 隐私协议的版本号发生变更则重新弹出.
                            WelcomeActivity.this.openPrivacy();
                        }
                    })
                    .doOnNext(new Consumer<String>() {
                        @Override
                        public void accept(String appConfig) throws Exception {
                            // Runs after openPrivacy has returned, because both doOnNext blocks
                            // run in order for the same value.
                            ADManager.loadADFromConfig(WelcomeActivity.this.getActivityContext());
                        }
                    }).subscribe(Functions.emptyConsumer(),
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the startup chain still continues through openPrivacy,
                            // without a fresh config.
                            Log.e("appConfig", throwable.getMessage(), throwable);
                            WelcomeActivity.this.openPrivacy();
                        }
                    });
            // A separate config request whose result and errors are both discarded. Its side
            // effects happen inside CommonPresenter.
            new CommonPresenter(WelcomeActivity.this.getActivityContext()).onRequestAppConfig().subscribe(
                    Functions.emptyConsumer(),
                    Functions.emptyConsumer());
            // These two loads start right away and do not wait for the Rx chain above.
            ActivitiesManager.getInstance().loadActivitiesConfig(WelcomeActivity.this.getActivityContext());
            PayActivityManager.getInstance().loadActivityConfig(WelcomeActivity.this.getActivityContext());
        }

    }

    /**
     * 显示隐私协议.
     */
    public void openPrivacy() {
        // 隐私协议的版本号发生变更则重新弹出.
        ServerSideConfig config = ServerSideConfigManager.getInstance().loadConfig();
        // The server version defaults to 0 and the stored version to -1, so on a fresh install the
        // two differ and the dialog is shown.
        int privacyPolicyNewVison = config.getInt("privacy.version", 0);
        // When the viewed flag is set, it is cleared and the server version is stored as accepted,
        // so the check below passes without a dialog.
        if (AppConfigManager.getInstance().getBoolean("PRIVACY_POLICY_VIEWED_1", false)) {
            AppConfigManager.getInstance().setConfig("PRIVACY_POLICY_VIEWED_1", false);
            AppConfigManager.getInstance().setConfig("PRIVACY_POLICY_VISION", privacyPolicyNewVison);

        }
        // For example, a stored 3 with a server 4 shows the dialog. After agreeing, 4 is stored,
        // and the next launch skips it.
        boolean isPrivacyNewVison = privacyPolicyNewVison == AppConfigManager.getInstance().getInt("PRIVACY_POLICY_VISION", -1);
        if (isPrivacyNewVison) {
            initUploadData();
            launchBookServant();
        } else { // 显示隐私政策协议.
            // Both callbacks continue the same chain. Only onAgree stores the version, so after
            // onError the dialog appears again on the next launch, and initApp gets false instead
            // of true.
            PrivacyPolicyFragment.launch(getActivityContext(), new PrivacyPolicyFragment.OnSelectListener() {
                @Override
                public void onAgree() {
                    AppConfigManager.getInstance().setConfig("PRIVACY_POLICY_VISION", privacyPolicyNewVison);
                    BaseLibApplication.getApplication().initApp(true);
                    initUploadData();
                    launchBookServant();
                }

                @Override
                public void onError() {
                    BaseLibApplication.getApplication().initApp(false);
                    initUploadData();
                    launchBookServant();
                }
            });
        }
    }

    public void setChannelImage() {
        // A null or empty channel is replaced by the fallback before the comparison.
        String channel = AppInfoUtils.getChannel(this);
        if (StringUtil.isNullOrEmpty(channel)) {
            channel = "io/zaltevia";
        }
        // Only the ali and sougou channels replace the default logo; every other channel,
        // including the fallback, shows mImgZaltevia.
        if ("ali".equals(channel)) {// 阿里的渠道板式改为特殊的
            mImgChannel.setImageResource(R.mipmap.channel_ali);
            mImgChannel.setVisibility(View.VISIBLE);
            mImgZaltevia.setVisibility(View.GONE);
        } else if ("sougou".equals(channel)) {
            mImgChannel.setImageResource(R.mipmap.channel_sougou);
            mImgChannel.setVisibility(View.VISIBLE);
            mImgZaltevia.setVisibility(View.GONE);
        } else {
            mImgChannel.setVisibility(View.GONE);
            mImgZaltevia.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Runs once the privacy step is resolved, before launchBookServant, so all of this runs
     * whether the user agreed or the dialog reported an error.
     */
    private void initUploadData() {
        UBTRecordToDBUtils.updatePlayUploadStateByExitOnThread();
        CustomEventSender.saveLanuchAppEvent();
        setChannelImage();
        UBTRecordToDBUtils.uploadData();


        UpdateLocalDataManage.getInstance().updateLocalData();
        DownloadV3PermissionHelper.getInstance().addMediaType();
        DownloadManager.getInstance().batchUpdateUserData(this);
        String token = UserService.getInstance().getUserBean().getToken();

        // Copies the token and profile fields into their own preference files. The uid is turned
        // into a string by concatenating it with "".
        SharePreferencesUtil.getInstance().putString(this, "TOKEN_STR", "TOKEN", token);
        SharePreferencesUtil.getInstance().putString(this, "FBREADER", "USER_NAME", UserService.getInstance().getUserBean().getUsername());
        SharePreferencesUtil.getInstance().putString(this, "FBREADER", "USER_HEAD_IMG", UserService.getInstance().getUserBean().getAvatarUrl());
        SharePreferencesUtil.getInstance().putString(this, "FBREADER", "USER_ID", UserService.getInstance().getUserBean().getUid() + "");


        AppPopupWindowEventManager.getInstance().getAllPopupConfigs(this);
        //上传播放记录
        SmallTargetRecordManager.getInstance().uploadPlayRecord(this, token);

        ABTestManager.getInstance().loadABTestInfo();

        // requestPlayerConfig returns early when the token is null or empty, so a logged-out user
        // makes no request.
        requestPlayerConfig(token);
        UserService.getInstance().updateEveryProjectUserInfo(this);

        //获取DeviceId权限
        checkPhoneStatePermission();

        // Device activation is requested on each launch until the stored flag becomes true. That
        // flag is not set in this class.
        if (!AppConfigManager.getInstance().getBoolean("KEY_SHORT_CHAIN_ACTIVATE_DEVICE", false)) {
            CommonPresenter commonPresenter = new CommonPresenter(getActivityContext());
            commonPresenter.onRequestActivateDevice();
        }

        // UnsatisfiedLinkError is an Error, not an Exception, so it must be caught explicitly.
        // Without this, a failure to load the tracking library would crash startup.
        try {
            initTrackingIo();
        } catch (UnsatisfiedLinkError error) {
            error.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    private void requestPlayerConfig(String token) {
        if (StringUtil.isNullOrEmpty(token)) {
            return;
        }
        // subscribeOn(io) applies to the whole chain, so the request made inside flatMap runs on
        // an io thread. The result is handled on the main thread.
        Observable.just(1)
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<SimpleContentModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<SimpleContentModel>> apply(Integer integer) throws Exception {
                        return AppJavaApi.playerTrans();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<SimpleContentModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<SimpleContentModel> baseResp) throws Exception {
                        // A missing response or missing data leaves the stored flag unchanged.
                        if (baseResp == null || baseResp.getData() == null) {
                            return;
                        }
                        // The key is prefixed with the current uid, so each user keeps their own
                        // player flag.
                        AppConfigManager.getInstance().setConfig(UserService.getInstance().getUserBean().getUid() + "_NEW_PLAYER_FLAG", baseResp.getData().getContent());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only printed, and startup does not depend on this request.
                        throwable.printStackTrace();
                    }
                });


    }

    private boolean isShowNewYearIcon() {
        // Both bounds default to 0. The result is true only when the start is positive and now
        // lies strictly between start and end. With start 100 and end 200, now 150 gives true. A
        // missing end of 0 always gives false.
        long date = ServerSideConfigManager.getInstance().loadConfig().getLong("home.toolbar.activity.style.starttime", 0);

        long dateEnd = ServerSideConfigManager.getInstance().loadConfig().getLong("home.toolbar.activity.style.endtime", 0);
        long now = TimeUtils.getSystemTime(getActivityContext());
        return date > 0 && now > date && now < dateEnd;
    }

    private void checkPhoneStatePermission() {
        AppConfigManager configManager = AppConfigManager.getInstance();
        // enable is true when the phone-state permission is granted.
        boolean enable = !PermissionUtils.lacksPermissions(getActivityContext(), PermissionUtils.PERMISSION_PHONE_STATE);
        // Writes only when the state differs from the stored one (default false). A first grant
        // stores true, resets the reject count to 0 and records the time. A repeat launch with no
        // change writes nothing.
        if (enable != configManager.getBoolean("PERMISSION_DEVICEID_ENABLE", false)) {
            // 权限不一致 需要统计变更时间
            configManager.setConfig("PEMISSION_DEVICEID_REJECT_COUNT", 0);
            configManager.setConfig("PERMISSION_DEVICEID_ENABLE", enable);
            configManager.setConfig("PEMISSION_DEVICEID_REJECT_DATE", TimeUtils.getSystemTime(getActivityContext()));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Whether or not the source extra is null, the activity finishes. The main route is opened
        // only when no source was passed in.
        if (requestCode == REQUEST_CODE_LOADING_AD && resultCode == 7792) {
            String source = getIntent().getStringExtra(SOURCE);
            if (null == source) {
                ARouter.getInstance().build("/app/MainActivity").navigation();

            }
            finish();


        } else if (requestCode == REQUEST_CODE_LOAD_NOTICE && resultCode == RESULT_OK) {
            // Counts the notice step only on RESULT_OK. Any other result from NoticeActivity
            // leaves stepTotal where it was.
            stepTotal++;
            checkStep();
        }

    }


    private void initTrackingIo() {
        String phoneProducer = AndroidDeviceInfo.getPhoneProducer();
        // Initialization is skipped only when the producer is non-empty, contains either of the
        // two producer strings checked, and the device runs API level 29 (Q) or higher. Every
        // other case initializes with the app's channel and debug mode off.
        if (!StringUtil.isNotEmpty(phoneProducer) || (!phoneProducer.contains("三星") && !phoneProducer.contains("samsung")) || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Tracking.initWithKeyAndChannelId(getApplication(), "YOUR_TRACKING_APP_KEY", AppInfoUtils.getChannel(this));
            Tracking.setDebugMode(false);
        }
    }


    /**
     * 处理ActivitiesConfigModel对象事件.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivitiesConfigEvent(ActivitiesConfigModel event) {
        // Delivered on the main thread because of ThreadMode.MAIN, and only while this activity is
        // registered between onCreate and onDestroy.
        initBigPromotionStatus(event);

    }



    private void initBigPromotionStatus(ActivitiesConfigModel event) {
        // A null event or a logged-out user changes nothing. All keys below are suffixed with the
        // current uid.
        if (UserService.getInstance().isLoggedIn() && event != null) {
            // 针对大促中常规活动判断是否购书，是否弹窗,是否当天弹出3次都需要判断

            String upDate = SharePreferencesUtil.getInstance().getString(
                    getActivityContext(),
                    "zaltevia_normal",
                    "SP_41_" + UserService.getInstance().getUserBean().getUid()
            );

            // The SP_39 flag is true when the stored SP_41 string matches the current
            // TimeUtils.getTimeStamp() value. Otherwise it is false.
            if (StringUtil.isNotEmpty(upDate) && upDate.equals(TimeUtils.getTimeStamp())) {
                SharePreferencesUtil.getInstance().putBoolean(
                        getActivityContext(),
                        "zaltevia_normal",
                        "SP_39_" + UserService.getInstance().getUserBean().getUid(), true
                );

            } else {
                SharePreferencesUtil.getInstance().putBoolean(
                        getActivityContext(),
                        "zaltevia_normal",
                        "SP_39_" + UserService.getInstance().getUserBean().getUid(), false
                );
            }


            // Reads back the flag just written, so it holds the result of the comparison above.
            boolean isNotByRecord = SharePreferencesUtil.getInstance().getBoolean(
                    getActivityContext(),
                    "zaltevia_normal",
                    "SP_39_" + UserService.getInstance().getUserBean().getUid()
            );

            int payCount = SharePreferencesUtil.getInstance().getInt(
                    getActivityContext(),
                    "zaltevia_normal",
                    "SP_40_" + UserService.getInstance().getUserBean().getUid()
            );

            // SP_42 is set to true only when the activities step is 2, the event reports no
            // purchase, the SP_39 flag is false and the stored count is below 3. This method never
            // sets it back to false.
            if (2 == ActivitiesManager.getInstance().getActivitiesStep()) {
                // 如果大促开始,并且是未购书状态
                if (!event.isBuyStatus() && !isNotByRecord && payCount < 3) {
                    SharePreferencesUtil.getInstance().putBoolean(
                            getActivityContext(),
                            "zaltevia_normal",
                            "SP_42_" + UserService.getInstance().getUserBean().getUid(), true
                    );
                }
            }
        }
    }

    /**
     * 处理SkipProviderClauseEvent对象事件.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkipProviderClauseEvent(SkipProviderClauseEvent event) {


        // A null event or an empty URL is ignored. Otherwise the URL opens through WebViewHelper
        // with the application context.
        if (event != null) {

            if (StringUtil.isNotEmpty(event.providerClauseUrl)) {
                WebViewHelper.launcher(event.providerClauseUrl).launch(getApplicationContext());
            }

        }

    }
}
