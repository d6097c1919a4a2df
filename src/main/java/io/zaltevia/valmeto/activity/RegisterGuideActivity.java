/*
 * Shows the register/login guide screen. It hosts a LoginGuideFragment, a "look around" button
 * that opens MainActivity and a close button, and on first arrival from WelcomeActivity it
 * launches one permission prompt fragment. A login can arrive three ways: the
 * LoginRegisterListener callback, a UserInfoModel posted on EventBus, or onActivityResult with
 * result code 891 or 2002. All three lead into onLoginSuccess, which stores the user, starts
 * syncing records and config, and chooses where to navigate. EventBus registration in onCreate is
 * paired with unregistration in onDestroy. needShow reads the value 4300 that onCreate writes, so
 * the screen is not offered again once viewed while logged out.
 */
package io.zaltevia.valmeto.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.UMShareAPI;
import com.ixrenix.jiyansdk.AuthHelper;

import io.zaltevia.baselibrary.AppLauncher;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.app.login.manager.JiYanManager;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.WelcomeActivity;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.book.tag.TagsActivity;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.valmeto.config.ServerSideConfig;
import io.zaltevia.valmeto.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.dao.MediaPlayRecordV2DaoHelper;
import io.zaltevia.lib.basic.event.LoginEvent;
import io.zaltevia.valmeto.event.RefreshBookFragmentEvent;
import io.zaltevia.valmeto.fragment.PermissionDLFragment;
import io.zaltevia.valmeto.fragment.PermissionDeviceIdFragment;
import io.zaltevia.valmeto.helper.CacheHelper;
import io.zaltevia.valmeto.helper.PointHelper;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.valmeto.mvp.presenter.CommonPresenter;
import io.zaltevia.valmeto.service.AppPopupWindowEventManager;
import io.zaltevia.valmeto.service.DownloadManager;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.valmeto.utils.PermissionUtil;
import io.zaltevia.login.LoginRegisterListener;
import io.zaltevia.login.login.LoginGuideFragment;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.login.ixrenix.LoginSuccessEvent;
import io.zaltevia.lib.basic.ixrenix.IxreNixAppInfoModel;
import io.zaltevia.sensors.SensorDataWrapper;
import io.zaltevia.sensors.SensorsDataManager;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.valmeto.sdk.ubt.collect.FDConfig;
import io.valmeto.sdk.ubt.collect.FDManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("ALL")
public class RegisterGuideActivity extends SkeletonBaseActivity implements LoginRegisterListener {
    /**
     * Extras read into mRouteUrl and mFrom; after a login they are handed to
     * JumpManager.innerJump.
     */
    public static final String ROUTE_URL = "ROUTE_URL";
    public static final String FROM = "FROM";
    private LoginGuideFragment mFragment;
    private AppCompatTextView mRegisterGuideWait;
    private String mRouteUrl = "";
    private String mFrom = "";

    /**
     * Result code set, together with a "userInfo" extra, whenever this screen finishes after a
     * login.
     */
    public static final int RESULT_LOGIN_SUCCESS = 19876;

    private AppCompatImageView mIvSevenVip;
    private AppCompatImageView mIvGuide;

    private AppCompatImageView mIvSevenVipBig;
    private AppCompatImageView mIvGuideBig;

    /**
     * Extra key: any non-null value hides the close button and shows the wait button. The value
     * WelcomeActivity's simple name also enables the permission prompt and the main-screen launch
     * in startLastPage.
     */
    private static final String SOURCE = "source";

    public static void launch(Context context) {
        Intent intent = new Intent(context, RegisterGuideActivity.class);
        // NEW_TASK lets this start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launch(Context context, String source) {
        Intent intent = new Intent(context, RegisterGuideActivity.class);
        intent.putExtra(SOURCE, source);
        context.startActivity(intent);
    }

    /**
     * The caller receives RESULT_LOGIN_SUCCESS with the "userInfo" extra when a login completes
     * here.
     */
    public static void launch(Activity context, int requestCode) {

        Intent intent = new Intent(context, RegisterGuideActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    public static void launch(AppCompatActivity context, String url, String from) {
        Intent intent = new Intent(context, RegisterGuideActivity.class);
        intent.putExtra(ROUTE_URL, url);
        intent.putExtra(FROM, from);
        context.startActivity(intent);

    }

    /**
     * True only if the stored version differs from 4300 and no user is logged in. For example, the
     * default 0 while logged out gives true; after onCreate writes 4300 it gives false.
     */
    public static boolean needShow() {
        return AppConfigManager.getInstance().getInt("APP_GUIDE_REGISTER_VIEWED_VERSION", 0) != 4300 && !UserService.getInstance().isLoggedIn();
    }

    @Override
    protected boolean onNeedShowFloatView() {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_register_guide);
        // Registered before any view setup, so login events posted from here on are received.
        EventBus.getDefault().register(this);
        getIntentData();
        findViews();
        bigScreenFit();
        initText();
        // Writes the value needShow compares against.
        AppConfigManager.getInstance().setConfig("APP_GUIDE_REGISTER_VIEWED_VERSION", 4300);
        SensorDataWrapper.appRegisterPageLoad();
    }

    private void bigScreenFit() {
        // 屏幕高度（dp）
        float height = DensityUtil.pxToDp(getApplicationContext(), AndroidUtil.getDeviceHeight(getApplicationContext()));

        // The height is in dp. For example, 800 dp shows the big images and 640 dp the small ones;
        // exactly 667 also takes the small branch.
        if (height > 667) {
            mIvSevenVipBig.setVisibility(View.VISIBLE);
            mIvGuideBig.setVisibility(View.VISIBLE);

            mIvSevenVip.setVisibility(View.GONE);
            mIvGuide.setVisibility(View.GONE);

        } else {
            mIvSevenVipBig.setVisibility(View.GONE);
            mIvGuideBig.setVisibility(View.GONE);

            mIvSevenVip.setVisibility(View.VISIBLE);
            mIvGuide.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag onLoginSuccess reads to choose TagsActivity over MainActivity.
        AppConfigManager.getInstance().setConfig("SP_29", false);
        EventBus.getDefault().unregister(this);
    }

    private void findViews() {
        mRegisterGuideWait = (AppCompatTextView) findViewById(R.id.login_register_guide_wait);

        mIvSevenVip = (AppCompatImageView) findViewById(R.id.logo_activity_register_guide_iv_seven_vip);
        mIvGuide = (AppCompatImageView) findViewById(R.id.logo_activity_register_guide_iv_guide);

        mIvSevenVipBig = (AppCompatImageView) findViewById(R.id.logo_activity_register_guide_iv_seven_vip_big);
        mIvGuideBig = (AppCompatImageView) findViewById(R.id.logo_activity_register_guide_iv_guide_big);
    }


    private void getIntentData() {
        // Either extra may be null when a launch overload does not set it; a null route URL fails
        // the isNotEmpty check in onLoginSuccess.
        mRouteUrl = getIntent().getStringExtra(ROUTE_URL);
        mFrom = getIntent().getStringExtra(FROM);
    }

    private void initText() {
        // The prompt shows at most once, because the flag is set true before either fragment
        // launches, and only when SOURCE names WelcomeActivity.
        if (!AppConfigManager.getInstance().getBoolean("PERMISSION_DIALOG_SHOWED", false) && WelcomeActivity.class.getSimpleName().equals(getIntent().getStringExtra(SOURCE))) {
            ServerSideConfig serverSideConfig = ServerSideConfigManager.getInstance().loadConfig();
            AppConfigManager.getInstance().setConfig("PERMISSION_DIALOG_SHOWED", true);
            // The server-side config picks the prompt: the location fragment, or the device-id
            // fragment. The device-id fragment's next button requests phone state with code 990,
            // which onRequestPermissionsResult handles.
            if (serverSideConfig.getBoolean("app.permission.location", false)) {
                PermissionDLFragment.launch(getActivityContext());
            } else {
                PermissionDeviceIdFragment.launch(getActivityContext(), new PermissionDeviceIdFragment.ClickNextListener() {
                    @Override
                    public void onClickNextEvent() {
                        ActivityCompat.requestPermissions(getActivityContext(), PermissionUtils.PERMISSION_PHONE_STATE, 990);
                    }
                });
            }
        }

        // Emits a single value on the main thread: with SOURCE present the close button is hidden
        // and the wait button shown, otherwise the reverse.
        Observable.just(getIntent().getStringExtra(SOURCE) != null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        findViewById(R.id.img_close).setVisibility(aBoolean ? View.GONE : View.VISIBLE);
                        findViewById(R.id.login_register_guide_wait).setVisibility(aBoolean ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

        mFragment = new LoginGuideFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace keeps a single guide fragment in the container.
        fragmentTransaction.replace(R.id.content_container, mFragment);
        fragmentTransaction.commit();


        // throttleFirst takes the first click and ignores further clicks for 3 seconds, so
        // MainActivity is not started twice.
        RxView.clicks(mRegisterGuideWait)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        FDManager.refreshView();
                        UBT.guideLookRroundClick();
                        SensorDataWrapper.appRegisterPageClick("随便看看");
                        CustomEventSender.LoginTypeClickEvent("1", "3");
                        Intent intent = new Intent(getActivityContext(), MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

        RxView.clicks(findViewById(R.id.img_close))
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SensorDataWrapper.appRegisterPageClick("关闭按钮");
                        // Closes without setting a result, so a caller waiting for a result gets
                        // none of the login codes.
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoModel user) {
        // Null posts are ignored; handlers run on the main thread.
        if (user != null) {
            onLoginSuccess(user);
        }
    }

    @Override
    public void onLoginSuccess(UserInfoModel userInfo) {
        // A null user skips storage and navigation, but the login activity is still closed and the
        // route jump still runs below.
        if (userInfo != null) {

            UserService.getInstance().updateUserBean(userInfo);

            // Keys are per user, formed by appending the uid, e.g. uid 42 gives "SP_8_42".
            SharePreferencesUtil.getInstance().put(this, "zaltevia_normal", "SP_8_" + userInfo.getUid(), true);

            SharePreferencesUtil.getInstance().put(this, "zaltevia_normal", "SP_19_" + userInfo.getUid(), true);

            CrashReport.setUserId(String.valueOf(UserService.getInstance().getUserBean().getUid()));
            // A null uid becomes an empty id.
            FDConfig.getInstance().setUserId(userInfo.getUid() == null ? "" : userInfo.getUid().toString());

            // 接取弹窗配置接口
            AppPopupWindowEventManager.getInstance().getAllPopupConfigs(this);

            //登陆之后提交播放记录
            CommonPresenter presenter = new CommonPresenter(this);
            presenter.onRequestBatchAddPlayRecord();

            String source = getIntent().getStringExtra(SOURCE);
            // getFirstLogin is a nullable Boolean; null counts as a returning user.
            if (userInfo.getFirstLogin() != null && userInfo.getFirstLogin()) {
                boolean isBackLastPage = SharePreferencesUtil.getInstance().getBoolean(getActivityContext(), "ALL_SETTING", "IS_BACK_LAST_PAGE");
                // When set, the flag sends the user back to the previous page and is then cleared,
                // so the next first login takes the normal path.
                if (isBackLastPage) {//跳回上个页面
                    startLastPage(userInfo, source);
                    SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "ALL_SETTING", "IS_BACK_LAST_PAGE", false);  //清除状态
                } else {
                    // With SP_29 true, TagsActivity opens with the seven-VIP popup flag; otherwise
                    // MainActivity is opened through createIntent with 0.
                    if (AppConfigManager.getInstance().getBoolean("SP_29", false)) {
                        TagsActivity.launch(getActivityContext(), userInfo.isNeedPopupSevenVIP());
                    } else {
                        startActivity(MainActivity.createIntent(getActivityContext(), 0));
                    }
                    Intent i = new Intent();
                    i.putExtra("userInfo", userInfo);
                    setResult(RESULT_LOGIN_SUCCESS, i);
                    finish();
                }
            } else {
                // Returning users always go through startLastPage.
                startLastPage(userInfo, source);
            }


            // finish() only schedules the close, so these sync and event calls still run after the
            // navigation above.
            SensorsDataManager.getInstance().login(StringUtil.makeSafe(userInfo.getEncryptedUid()));
            DownloadManager.getInstance().batchBindDownloadDataToFirstUserOnThread();
            DownloadManager.getInstance().batchMovePlayRecordDataToNewTableOnThread();
            EventBus.getDefault().post(new LoginEvent(true));
            MediaPlayRecordV2DaoHelper.getInstance().translationNonameDataToUser();

            //清除缓存的文章列表
            CacheHelper.ClearDetailCache();
            SensorsDataManager.getInstance().initBaseInfo(PointHelper.getUserCharacter(), userInfo.getBelong(), userInfo.getCityBlong(), userInfo.getProBlong(), userInfo.getFirstLoginTime(), userInfo.getRegisterTime(), userInfo.getVipBeginTime());
            EventBus.getDefault().post(new RefreshBookFragmentEvent());
        }

        // Runs for null users too.
        AuthHelper.closeLoginActivity();//关闭登录activity
        if (StringUtil.isNotEmpty(mRouteUrl)) {


            // Jumps only when a non-empty route URL was passed at launch.
            JumpManager.getInstance().innerJump(getActivityContext(), mRouteUrl, mFrom);
        }
    }

    /**
     * 跳转回之前的页面
     */
    private void startLastPage(UserInfoModel userInfo, String source) {
        Intent intent = new Intent();
        intent.putExtra("userInfo", userInfo);
        // The result is set before finish so the caller receives it. When launched from
        // WelcomeActivity, the main screen is also started through AppLauncher.
        setResult(RESULT_LOGIN_SUCCESS, intent);
        if (source != null && source.equals(WelcomeActivity.class.getSimpleName())) {
            AppLauncher.mainActivity(this);
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //授权权限成功後初始化极验
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                /**用户同意读取手机状态权限**/
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    String info = SharePreferencesUtil.getInstance().getString(this, "APP_CONFIG", "XUAN_WU_APP_INFO");
                    Gson gson = new Gson();
                    // Gson returns null for a null or empty string, so nothing stored means no SDK
                    // init.
                    IxreNixAppInfoModel ixreNixSDKAuthInfo = gson.fromJson(info, IxreNixAppInfoModel.class);
                    if (ixreNixSDKAuthInfo != null) {
                        JiYanManager.initJiYanSDK(ixreNixSDKAuthInfo);
                        break;
                    }
                }
            }
        }
        //deviceID权限
        if (permissions == null || grantResults == null) {
            return;
        }
        // Results are recorded through PermissionUtil only when the arrays match in length and the
        // code is 990 from the device-id prompt.
        if (permissions.length == grantResults.length) {
            if (requestCode == 990) {
                PermissionUtil.setPermission(getActivityContext(), permissions, grantResults);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        AuthHelper.closeLoginActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI before the codes are checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Codes 891 and 2002 both carry a serializable "userInfo" and are handled the same way.
        if (resultCode == 891) {
            UserInfoModel userInfo = (UserInfoModel) data.getSerializableExtra("userInfo");
            onLoginSuccess(userInfo);
        } else if (resultCode == 2002) {
            UserInfoModel userInfo = (UserInfoModel) data.getSerializableExtra("userInfo");
            onLoginSuccess(userInfo);
        }
    }
}
