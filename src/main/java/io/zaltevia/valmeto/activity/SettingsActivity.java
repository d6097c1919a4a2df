/*
 * Builds the settings screen: on creation it binds views, hides three rows, shows the cache size
 * and app version, and wires four switches that store preferences. Each resume refreshes the login
 * label and, for a logged-in user, fetches account bindings off the main thread to show a binding
 * reward hint. Click handlers open other screens, clear downloaded files and tables after a
 * confirm dialog, check for app updates, and log out by clearing session state in several managers
 * before finishing. The nested Logout class sends the server logout request through a weak
 * reference, so a pending request does not keep the activity reachable.
 */
package io.zaltevia.valmeto.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.youzan.androidsdk.YouzanSDK;

import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.constant.Constant;
import io.zaltevia.baselibrary.helper.CacheHelper;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.lib.basic.manager.ApiRequestManager;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.baselibrary.utils.ButtonUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.FileUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AccountBindModel;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.address.MyAddressActivity;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.dao.DownloadPlayListDaoHelper;
import io.zaltevia.lib.basic.dao.DownloadV2DaoHelper;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.event.LoginEvent;
import io.zaltevia.lib.basic.manager.AppUpdateManager;
import io.zaltevia.lib.basic.media.ExoPlayerInitializer;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.model.AppUpdateModel;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.valmeto.sdk.ubt.collect.FDConfig;
import io.valmeto.sdk.ubt.utils.TUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/app/SettingsActivity")
public class SettingsActivity extends SkeletonUMBaseActivity {

    /**
     * Logout row; onResume makes it visible only while UserService reports a logged-in user and
     * hides it otherwise.
     */
    @BindView(2131429394)
    public LinearLayoutCompat mLinLoginOut;

    /**
     * Hint shown next to the account row; onResume sets its text to the reward text of the binding
     * entry whose provider is 2, and hides it once that entry is bound.
     */
    @BindView(R.id.txt_account_status)
    public AppCompatTextView txtAccountStatus;
    @BindView(R.id.user_status)
    public AppCompatTextView userStatus;
    /**
     * Shows the size of the files under Constant.PACKAGE_PATH; it is recomputed after every
     * cache-clear attempt.
     */
    @BindView(R.id.txt_cache)
    public AppCompatTextView txtCache;
    @BindView(R.id.txt_version)
    public AppCompatTextView txtVersion;

    /**
     * Row that opens SwitchApiActivity; onCreate hides it, so its click handler is reached only if
     * the row is made visible again.
     */
    @BindView(R.id.rl_switch_api)
    public RelativeLayout mRlSwitchApi;

    //清理所有视频下载
    @BindView(R.id.clear_video_download)
    public RelativeLayout mClearVideoDownload;

    /**
     * Allows audio downloads on the mobile network. The value is stored in AppConfigManager under
     * ALLOW_4G_DOWNLOAD_AUDIO and defaults to false.
     */
    @BindView(R.id.switch_4G_download)
    public Switch mSwitch;

    /**
     * Allows audio and video playback on the mobile network. The value is stored under
     * ALLOW_4G_PLAYER_AUDIO_AND_VIDEO and defaults to false.
     */
    @BindView(R.id.switch_4G_types)
    public Switch mSwitchTypes;
    /**
     * Keeps audio playing after the screen locks. The value is stored under ALLOW_AUDIO_LOCKED
     * and, unlike the other config switches, defaults to true.
     */
    @BindView(R.id.switch_locked)
    public Switch mSwitchLocked;

    /**
     * Controls the screenshot tip. This one is stored through SharePreferencesUtil in the
     * zaltevia_normal file rather than AppConfigManager.
     */
    @BindView(R.id.switch_screenshot_tip)
    public Switch mSwitchScreenshotView;

    @BindView(R.id.rl_check_update)
    public RelativeLayout mRlCheckUpdate;

    @BindView(R.id.titleView)
    public TitleView titleView;

    /**
     * Test row that opens a fixed note; it is hidden in onCreate like the API-switch and
     * clear-video rows.
     */
    @BindView(R.id.note_detail_test)
    public RelativeLayout mNoteDetailTest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding must come after setContentView, because every @BindView field and @OnClick
        // handler below resolves its views from that layout.
        unbinder = ButterKnife.bind(this);

        // Hides three rows from the layout, so their click handlers stay unreachable unless
        // visibility is changed elsewhere.
        mRlSwitchApi.setVisibility(View.GONE);

        mClearVideoDownload.setVisibility(View.GONE);

        mNoteDetailTest.setVisibility(View.GONE);

        titleView.setTitleText(getString(R.string.setting));
        titleView.showBackButton();
        titleView.setRightButtonText(R.string.help_center);
        // The right title button sends a help-center click event and then routes to the help
        // center.
        titleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onRight() {
                CustomEventSender.myHelpCenterClickEvent("2");
                ARouter.getInstance().build("/app/HelpCenterActivity")
                        .navigation();
                return true;
            }
        });

        // Shows the current size of the download directory as text; onClearCacheConfirmed
        // refreshes the same label from the same path.
        File cacheFile = new File(Constant.PACKAGE_PATH);
        txtCache.setText(StorageUtils.getSizeText(StorageUtils.getFileSize(cacheFile)));
        txtVersion.setText(String.format(getString(R.string.current_version), AndroidUtil.getAppVersionName(this)));

        // Each switch gets its stored state before its listener is attached, so setting the
        // initial value does not fire the listener and write the config back.
        mSwitch.setChecked(AppConfigManager.getInstance().getBoolean("ALLOW_4G_DOWNLOAD_AUDIO", false));
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning the switch on only saves the flag. Turning it off also stops every
                // running download when getNetworkType returns 2.
                if (b) {
                    AppConfigManager.getInstance().setConfig("ALLOW_4G_DOWNLOAD_AUDIO", true);
                } else {
                    AppConfigManager.getInstance().setConfig("ALLOW_4G_DOWNLOAD_AUDIO", false);
                    //如果正在使用4G网络,则暂停
                    if (NetWorkUtils.getNetworkType(SettingsActivity.this) == 2) {
                        DownloadManager.getInstance().stopAll(SettingsActivity.this);
                    }
                }
            }
        });

        mSwitchTypes.setChecked(AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false));
        mSwitchTypes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning the switch off saves false, then pauses audio unless getNetworkType
                // returns 1, in which case it returns without pausing.
                if (b) {
                    AppConfigManager.getInstance().setConfig("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", true);
                } else {
                    AppConfigManager.getInstance().setConfig("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false);
                    //如果正在使用4G网络,则暂停
                    if (NetWorkUtils.getNetworkType(SettingsActivity.this) == 1) {
                        return;
                    } else {
                        pauseAudio();
                    }
                }
            }
        });

        mSwitchLocked.setChecked(AppConfigManager.getInstance().getBoolean("ALLOW_AUDIO_LOCKED", true));
        mSwitchLocked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning the switch off does not save at once; it asks for confirmation first.
                // Confirm saves false. Cancel saves true and re-checks the switch, which fires
                // this listener again with true and writes true a second time.
                if (b) {
                    AppConfigManager.getInstance().setConfig("ALLOW_AUDIO_LOCKED", true);
                } else {
                    DialogUtils.showConfirmDialog(SettingsActivity.this, "",
                            "该设置可能会导致锁屏后，音频无法播放，是否关闭？",
                            "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AppConfigManager.getInstance().setConfig("ALLOW_AUDIO_LOCKED", false);
                                    mSwitchLocked.setChecked(false);
                                }
                            }, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AppConfigManager.getInstance().setConfig("ALLOW_AUDIO_LOCKED", true);
                                    mSwitchLocked.setChecked(true);
                                }
                            });
                }
            }
        });
        //默认显示截屏提示
        mSwitchScreenshotView.setChecked(SharePreferencesUtil.getInstance().getBoolean(
                SettingsActivity.this, "zaltevia_normal", "SP_29_APP_SHOW_SCREENSHOT_VIEW", true));

        // Attached after the initial setChecked, so only user toggles reach
        // onScreenshotViewToggled.
        mSwitchScreenshotView.setOnCheckedChangeListener((buttonView, isChecked) -> onScreenshotViewToggled(buttonView, isChecked));
    }

    @Override
    public boolean onNeedShowFloatView() {
        // Answers false to the base activity's float-view query for this screen.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only on create, so returning from login, logout or the account
        // screen refreshes the name, the logout row and the binding hint.
        if (UserService.getInstance().isLoggedIn()) {
            userStatus.setText(userBean.getUsername());
            mLinLoginOut.setVisibility(View.VISIBLE);
            // The bind-list request is moved to the io scheduler by observeOn before the flatMap,
            // and results come back on the main thread for the view updates.
            Observable.just(1)
                    .doOnNext(new Consumer<Integer>() {
                        @Override
                        public void accept(@NonNull Integer integer) throws Exception {

                        }
                    })
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseArrayModel<AccountBindModel>>>() {
                        @Override
                        public ObservableSource<BaseJavaResponseArrayModel<AccountBindModel>> apply(@NonNull Integer integer) throws Exception {
                            // The uid is read inside the flatMap, so it is taken at request time
                            // on the io thread.
                            return AppJavaApi.getBindList(SettingsActivity.this, String.valueOf(UserService.getInstance().getUserBean().getUid()));
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            // The loading dialog opens when onResume subscribes and is closed in
                            // doFinally, whether the request succeeds or fails.
                            showLoadingDialog();
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            hideLoadingDialog();
                        }
                    })
                    .subscribe(new Consumer<BaseJavaResponseArrayModel<AccountBindModel>>() {
                        @Override
                        public void accept(@NonNull BaseJavaResponseArrayModel<AccountBindModel> model) throws Exception {
                            // Every entry with provider 2 updates the same label, so if several
                            // match, the last one decides. For example, entries [provider 2
                            // unbound, provider 2 bound] end with the hint hidden.
                            for (AccountBindModel bindModel : model.getData()) {
                                if (bindModel != null && bindModel.getProviders() == 2) {
                                    txtAccountStatus.setVisibility(bindModel.isBound() ? View.GONE : View.VISIBLE);
                                    txtAccountStatus.setText(bindModel.getRewardText());
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Errors are ignored, so a failed request leaves the hint as it was and
                        // only the loading dialog is closed.
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {

                        }
                    });

        } else {
            // Logged-out state: fixed "not logged in" text and no logout row. The account hint is
            // left untouched.
            userStatus.setText("未登录");
            mLinLoginOut.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.clear_video_download)
    public void clearVideoDownloadClick() {
        // Removes every ExoPlayer download and the V3 video records, then reports the tracker's
        // size as read after the removal.
        ExoPlayerInitializer.getDownloadTracker(this).removeAllDownloads();
        DownloadV3PermissionHelper.getInstance().removeVideo();
        ShowToast.Short(this, "下载已经移除, 原有视频下载数量为 " + ExoPlayerInitializer.getDownloadTracker(this).currentDownloadSize());
    }


    @OnClick(R.id.ll_address)
    public void clickAddress() {
        MyAddressActivity.launch("我的地址入口");
    }

    @OnClick(R.id.rl_switch_api)
    public void switchApiClick() {
        startActivity(new Intent(this, SwitchApiActivity.class));
    }

    @OnClick(R.id.user_info)
    public void userinfoClick() {
        // Three outcomes: logged in with a network sends an event and opens the user info screen;
        // logged in without a network only shows a toast; logged out opens login.
        if (UserService.getInstance().isLoggedIn()) {
            if (NetWorkUtils.isNetConnect(getActivityContext())) {
                CustomEventSender.userInfoClickEvent("2");
                ARouter.getInstance().build("/app/UserMessageActivity")
                        .navigation();
            } else {
                Toast.makeText(getActivityContext(), getString(R.string.isnot_network), Toast.LENGTH_SHORT).show();
            }
        } else {
            showLoginActivity();
        }
    }

    @Override
    public void loginSuccess(int loginSource) {
        super.loginSuccess(loginSource);
        // After the base class handles login, the username label is refreshed from userBean, which
        // the base activity is expected to have updated.
        userStatus.setText(userBean.getUsername());
    }

    @OnClick(R.id.push_setting)
    public void pushSettingClick() {
        ARouter.getInstance().build("/app/NotificationSettingActivity")
                .navigation();
    }

    @OnClick(R.id.about)
    public void aboutClick() {
        ARouter.getInstance().build("/app/AboutActivity")
                .navigation();
    }

    @OnClick(R.id.rl_check_update)
    public void checkUpdate() {
        showAppUpdatePop(this);
    }

    /**
     * Update check: the installed versionName and the channel are sent to
     * ApiService.requestAppUpdate on the io scheduler, and the answer is handled on the main
     * thread.
     */
    public void showAppUpdatePop(final AppCompatActivity context) {
        Observable.just(context)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<AppCompatActivity, Observable<AppUpdateModel>>() {
                    @Override
                    public Observable<AppUpdateModel> apply(AppCompatActivity appCompatActivity) throws Exception {
                        Map<String, Object> map = new HashMap();
                        // Reading the package info inside the flatMap means a failure to read it
                        // reaches the error consumer as a failed check rather than throwing at the
                        // caller.
                        map.put("version", appCompatActivity.getPackageManager().getPackageInfo(appCompatActivity.getPackageName(), 0).versionName);
                        map.put("channel", AppInfoUtils.getChannel(appCompatActivity));
                        return ApiService.requestAppUpdate(appCompatActivity, map);
                    }

                }).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingDialog();
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoadingDialog();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppUpdateModel>() {
                    @Override
                    public void accept(AppUpdateModel appUpdateModel) throws Exception {
                        // The popup appears if either flag is set, and the forced flag is passed
                        // on. For example, hasUpdate false with needForcedUpdate true still shows
                        // the popup, as a forced update.
                        if (appUpdateModel.hasUpdate || appUpdateModel.needForcedUpdate) {
                            AppUpdateManager.getInstance().showUpdatePopup(context
                                    , appUpdateModel.version, appUpdateModel.changeList
                                    , appUpdateModel.apkUrl, appUpdateModel.needForcedUpdate);
                        } else {
                            TUtils.showShort(context, "当前已是最新版本");
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures show a short toast after the loading dialog is dismissed.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        TUtils.showShort(context, "检查更新失败，请稍后重试");
                    }
                });
    }

    @OnClick(R.id.clear_cache)
    public void clearCache() {
        // Nothing is deleted until the user confirms. The negative button only dismisses the
        // dialog.
        DialogUtils.showConfirmDialog(getActivityContext(), null, "即将清空全部存储数据，该操作不可恢复，是否继续？", (dialog, which) -> onClearCacheConfirmed(dialog, which), (dialog, which) -> dialog.dismiss());
    }

    @OnClick(R.id.withdraw_log_out)
    public void onCLickAccount() {
        SensorDataWrapper.appPersonalInfoClick("账号安全入口");
        CustomEventSender.ClickEvent("1", "u133");
        if (UserService.getInstance().isLoggedIn()) {
            ARouter.getInstance().build("/app/AccountActivity")
                    .navigation();
        } else {
            showLoginActivity();
        }
    }

    @OnClick(R.id.log_out)
    public void onClickLogout() {
        // Returns early when ButtonUtil.isClickable rejects this view id, so repeated taps do not
        // start the logout twice.
        if (!ButtonUtil.isClickable(R.id.log_out)) {
            return;
        }
        // The token is read and the server logout is started before clearUserSession runs below,
        // while the session still holds the token.
        SettingsActivity.Logout logout = new SettingsActivity.Logout(this);
        DownloadManager.getInstance().cleanUp(this);
        logout.logout(UserService.getInstance().getUserBean().getToken());

        // Clears the user id from the analytics config and logs the user out of the Youzan SDK.
        FDConfig.getInstance().clearUserId();
        YouzanSDK.userLogout(this);

        // Blanks the SP_2 preference in the application-wide zaltevia_normal file.
        SharePreferencesUtil.getInstance().put(BaseLibApplication.getApplication().getApplicationContext(), "zaltevia_normal", "SP_2", "");
        UserService.getInstance().clearUserSession(SettingsActivity.this);
        // Result code handed back to whichever activity started this one.
        setResult(8990);

        // Writes true under three keys made of a prefix plus the uid returned by getUserBean at
        // this point.
        SharePreferencesUtil.getInstance().put(this, "zaltevia_normal",
                "SP_8_" + UserService.getInstance().getUserBean().getUid(), true);
        SharePreferencesUtil.getInstance().put(this, "zaltevia_normal",
                "SP_19_" + UserService.getInstance().getUserBean().getUid(), true);
        SharePreferencesUtil.getInstance().put(this, "zaltevia_normal",
                "SP_10_" + UserService.getInstance().getUserBean().getUid(), true);

        // 清除用户登录后缓存的数据
        ApiRequestManager.getInstance().clear();
        // Drops cached detail data, resets user experiments and the Feifan user, then posts
        // LoginEvent(false) so subscribers can react to the logout.
        CacheHelper.ClearDetailCache();
        UserService.initUserExperiments();
        FeifanProviderManager.getFeifanMethondProvider().clearFeifanUser();
        EventBus.getDefault().post(new LoginEvent(false));
        // The activity finishes first and then asks the login component to open its register
        // guide, tagged with this class's simple name.
        finish();
        LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(SettingsActivity.class.getSimpleName());

    }

    @OnClick(R.id.note_detail_test)
    public void noteDetailTest() {
        // Opens the note detail route with a fixed resource id; the row that triggers it is hidden
        // in onCreate.
        ARouter.getInstance().build("/find/NoteDetailActivity")
                .withString("KEY_RESOURCE_ID", "1026538643")
                .navigation();
    }

    /**
     * 确认清理缓存文件
     */
    private void onClearCacheConfirmed(DialogInterface dialog, int which) {
        //删除下载列表的数据库表
        DownloadV2DaoHelper.getInstance().deleteAll();
        //删除下载的文件
        File downloadFile = new File(Constant.PACKAGE_PATH);
        // The V2 table above is deleted whether or not this succeeds. The success toast, the V3
        // and playlist table cleanup, stopping audio and removing ExoPlayer downloads happen only
        // when clearDirectory returns true.
        if (FileUtil.clearDirectory(downloadFile)) {
            ShowToast.Short(getActivityContext(), R.string.clean_cache_success);
            DownloadV3PermissionHelper.getInstance().deleteAll();
            DownloadPlayListDaoHelper.getInstance().deleteAll();
            AudioService.stopAudio();
            ExoPlayerInitializer.getDownloadTracker(getActivityContext()).removeAllDownloads();
        }
        // Recomputed in both cases, so after a partial failure the label shows whatever is still
        // on disk.
        txtCache.setText(StorageUtils.getSizeText(StorageUtils.getFileSize(downloadFile)));
        dialog.dismiss();
    }

    private void onScreenshotViewToggled(CompoundButton buttonView, boolean isChecked) {
        //保存设置结果
        SharePreferencesUtil.getInstance().putBoolean(SettingsActivity.this, "zaltevia_normal",
                "SP_29_APP_SHOW_SCREENSHOT_VIEW", isChecked);
    }

    /**
     * Static nested class so it holds no implicit reference to the activity; the only link is the
     * WeakReference below.
     */
    public static class Logout {
        /**
         * Weak, so the pending request does not keep the finished activity reachable;
         * mContext.get() returns null once the activity has been collected.
         */
        private final WeakReference<AppCompatActivity> mContext;

        public Logout(AppCompatActivity context) {
            mContext = new WeakReference<>(context);
        }

        /**
         * The returned Disposable is discarded, since the request is fire-and-forget; the
         * annotation silences the unused-result lint check.
         */
        @SuppressLint("CheckResult")
        public void logout(String token) {
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<HashMap<String, String>>>() {
                        @Override
                        public ObservableSource<HashMap<String, String>> apply(Integer integer) throws Exception {
                            // Called on the io scheduler after observeOn, so the network call does
                            // not run on the caller's thread.
                            return AppApi.logout(mContext.get(), token);
                        }
                    })
                    .doOnNext(new Consumer<HashMap<String, String>>() {
                        @Override
                        public void accept(HashMap<String, String> stringStringHashMap) throws Exception {
                            // The server's message is toasted only while the activity is still
                            // reachable through the weak reference.
                            if (mContext.get() != null) {
                                ShowToast.Short(mContext.get(), stringStringHashMap.get("message"));
                            }
                        }
                    })
                    .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
        }
    }
}
