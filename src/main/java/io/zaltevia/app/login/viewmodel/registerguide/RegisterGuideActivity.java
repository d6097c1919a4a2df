/*
 * Runs the register guide screen, which hosts the login guide fragment and ends with a login, a
 * browse shortcut to the main screen, or a close. init injects dependencies, registers for
 * EventBus, finds views, runs initText and then stores the value that needShow checks. Login
 * results arrive by three paths: onActivityResult, the fragment's listener callback and an
 * EventBus UserInfoModel. All three end in onLoginSuccess, which passes the routing extras to the
 * presenter. A granted phone-state permission can start JiYanManager from stored app info.
 */
package io.zaltevia.app.login.viewmodel.registerguide;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.jakewharton.rxbinding3.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;

import io.zaltevia.app.login.LoginRouterPath.RequestCodes;
import io.zaltevia.app.login.R;
import io.zaltevia.app.login.base.BaseActivity;
import io.zaltevia.app.login.databinding.ActivityRegionListBinding;
import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.app.login.manager.JiYanManager;
import io.zaltevia.lib.basic.ixrenix.IxreNixAppInfoModel;
import io.zaltevia.app.login.viewmodel.loginguide.LoginGuideFragment;
import io.zaltevia.app.login.viewmodel.loginguide.LoginRegisterListener;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ScreenUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.lib.basic.config.ServerSideConfig;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.permission.PermissionDeviceIdFragment;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.util.PermissionUtil;
import io.zaltevia.lib.basic.widget.toolbar.ContentView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.valmeto.sdk.ubt.collect.FDManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/login/RegisterGuideActivity")
public class RegisterGuideActivity extends BaseActivity<RegisterGuidePresenter, ActivityRegionListBinding>
        implements RegisterGuideContract.View, LoginRegisterListener {


    /**
     * Filled from intent extras by the ARouter injector and passed to the presenter on login
     * success.
     */
    @Autowired(name = "router_url")
    public String mRouteUrl = "";
    @Autowired(name = "from")
    public String mFrom = "";
    /**
     * A non-empty source hides the close button, shows the wait view and lets bigScreenFit force
     * the small images.
     */
    @Autowired(name = "source")
    public String mSource;
    @Inject
    public RxPermissions mPermissions;
    private LoginGuideFragment mFragment;
    private AppCompatTextView mRegisterGuideWait;
    private AppCompatImageView mIvSevenVip, mIvGuide, mIvSevenVipBig, mIvGuideBig;


    /**
     * true hides the close button and shows the wait view; false does the reverse.
     */
    private void toggleLoadingViews(final Boolean startRegisterGuide) throws Exception {
        findViewById(R.id.img_close).setVisibility(startRegisterGuide ? android.view.View.GONE : android.view.View.VISIBLE);
        findViewById(R.id.login_register_guide_wait).setVisibility(startRegisterGuide ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /**
     * Picks one of two image pairs. With a navigation bar, a source set and a device height of at
     * most 1920, the small pair is shown with extra top padding. Otherwise the big pair is shown
     * only above 667 dp. For example, a 1920 height with a bar and a source takes the first
     * branch, and the same device without a source falls to the dp test.
     */
    private void bigScreenFit(boolean ifBottomBar) {
        float pxToDp = DensityUtil.pxToDp(getApplicationContext(), AndroidUtil.getDeviceHeight(getApplicationContext()));
        if (ifBottomBar && !TextUtils.isEmpty(mSource)
                && (AndroidUtil.getDeviceHeight(getApplicationContext()) <= 1920)) {
            mIvSevenVipBig.setVisibility(android.view.View.GONE);
            mIvGuideBig.setVisibility(android.view.View.GONE);
            mIvSevenVip.setVisibility(android.view.View.VISIBLE);
            mIvGuide.setVisibility(android.view.View.VISIBLE);
            mIvSevenVip.setPadding(0, DensityUtil.dpToPx(getApplicationContext(), 44), 0, 0);
            mIvGuide.setPadding(0, DensityUtil.dpToPx(getApplicationContext(), 20), 0, 0);
        } else {
            if (pxToDp > 667f) {
                mIvSevenVipBig.setVisibility(android.view.View.VISIBLE);
                mIvGuideBig.setVisibility(android.view.View.VISIBLE);
                mIvSevenVip.setVisibility(android.view.View.GONE);
                mIvGuide.setVisibility(android.view.View.GONE);
            } else {
                mIvSevenVipBig.setVisibility(android.view.View.GONE);
                mIvGuideBig.setVisibility(android.view.View.GONE);
                mIvSevenVip.setVisibility(android.view.View.VISIBLE);
                mIvGuide.setVisibility(android.view.View.VISIBLE);
            }
        }
    }


    /**
     * Must run before initText and the first focus change, which both use these fields.
     */
    private void findViews() {
        mRegisterGuideWait = findViewById(R.id.login_register_guide_wait);
        mIvSevenVip = findViewById(R.id.logo_activity_register_guide_iv_seven_vip);
        mIvGuide = findViewById(R.id.logo_activity_register_guide_iv_guide);
        mIvSevenVipBig = findViewById(R.id.logo_activity_register_guide_iv_seven_vip_big);
        mIvGuideBig = findViewById(R.id.logo_activity_register_guide_iv_guide_big);
    }

    @SuppressLint("CheckResult")
    private void initText() {
        // The permission dialog is offered at most once and only when opened from the welcome
        // activity (source equals its simple name); the flag is saved before either dialog is
        // launched.
        if(!AppConfigManager.getInstance().getBoolean("PERMISSION_DIALOG_SHOWED", false)){
            if (AppProviderManager.getAppDatadProvider().getWelcomeActivityData().getSimpleName().equals(mSource)) {
                ServerSideConfig config = ServerSideConfigManager.getInstance().loadConfig();
                AppConfigManager.getInstance().setConfig("PERMISSION_DIALOG_SHOWED", true);
                // Server config chooses the location dialog; otherwise the device ID dialog, whose
                // next button asks for phone-state permission with code 990.
                if (config.getBoolean("app.permission.location", false)) {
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
        }


        // Posts the toggle to the main thread; any error it throws is swallowed.
        Observable.just(!TextUtils.isEmpty(mSource))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::toggleLoadingViews, throwable -> {});

        // The fragment reports login and register results back through this activity's listener
        // methods.
        mFragment = (LoginGuideFragment) LoginCompManager.getLoginJumpProvider().jumpLoginGuideFragment();
        mFragment.setOnLoginRegisterListener(this);
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.replace(R.id.content_container, mFragment);
        mFragmentTransaction.commit();
        // throttleFirst keeps the first tap and drops taps for the next 3 seconds, so a double tap
        // navigates once.
        RxView.clicks(mRegisterGuideWait)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        FDManager.refreshView();
                        UBT.guideLookRroundClick();
                        SensorDataWrapper.appRegisterPageClick("随便看看");
                        CustomEventSender.LoginTypeClickEvent("1", "3");
                        ARouter.getInstance().build("/app/MainActivity").navigation();
                        finish();
                    }
                }, throwable -> {});

     // Throttled the same way; it only records the click and closes.
     RxView.clicks(findViewById(R.id.img_close))
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SensorDataWrapper.appRegisterPageClick("关闭按钮");
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    /**
     * True unless the stored value already equals 5320 or the user is logged in. A fresh install
     * reads the default 0, so a logged-out user gets true; after init stores 5320, it returns
     * false.
     */
    public static boolean needShow() {
        int registerLoginShowVersion = AppConfigManager.getInstance().getInt(
                "APP_GUIDE_REGISTER_VIEWED_VERSION", 0);
        return registerLoginShowVersion != 5320
                && !UserService.getInstance().isLoggedIn();
    }

    @Override
    public void init() {
        // Injection comes first so mPresenter and mPermissions are set before use; the EventBus
        // registration is paired with unregister in onDestroy.
        getActivityComponent().inject(this);
        EventBus.getDefault().register(this);
        findViews();
        initText();
        // Written after initText, so needShow returns false from now on.
        AppConfigManager.getInstance().setConfig("APP_GUIDE_REGISTER_VIEWED_VERSION",
                5320);
        SensorDataWrapper.appRegisterPageLoad();
    }

    @NonNull
    @Override
    public ContentView initLayoutRes() {
        return new ContentView.Builder().setContentView(R.layout.login_activity_register_guide).build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI, whatever its code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only successful login or register results continue, reading the userInfo extra as a
        // UserInfoModel.
        if (resultCode == RESULT_OK && ((requestCode == RequestCodes.REQUEST_LOGIN_CODE)
                || requestCode == RequestCodes.REQUEST_REGISTER_CODE)) {
            onLoginSuccess((UserInfoModel) data.getSerializableExtra("userInfo"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The SP_29 flag is reset to false each time this screen is destroyed.
        AppConfigManager.getInstance().setConfig("SP_29",false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoginSuccess(UserInfoModel userInfoModel) {
        // Every login path ends here, with the three routing fields passed along.
        mPresenter.onLoginSuccess(this, userInfoModel, mSource, mRouteUrl, mFrom);
    }

    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Looks for a granted READ_PHONE_STATE. On finding it, the loop stops if the stored init
        // flag is already true; otherwise it parses the stored app info and starts JiYanManager
        // when a model results.
        for(int i=0;i<permissions.length;i++){
            String permission=permissions[i];
            if(Manifest.permission.READ_PHONE_STATE.equals(permission) && grantResults[i] == PackageManager.PERMISSION_GRANTED){
                boolean isInitSuccess = SharePreferencesUtil.getInstance().getBoolean(this, "APP_CONFIG", "IS_XUAN_WU_INIT_SUCCESS");
                if(isInitSuccess){
                    break;
                }
                String appInfoString = SharePreferencesUtil.getInstance().getString(this, "APP_CONFIG", "XUAN_WU_APP_INFO");
                Gson gson = new Gson();
                // Gson returns null for a null or empty stored string, which skips the init.
                IxreNixAppInfoModel ixreNixAppInfoModel = gson.fromJson(appInfoString, IxreNixAppInfoModel.class);
                if(ixreNixAppInfoModel != null){
                    JiYanManager.initJiYanSDK(ixreNixAppInfoModel);
                    break;
                }
            }
        }
        // Only request code 990 with matching array lengths is passed on to PermissionUtil.
        if (permissions != null && grantResults != null
                && permissions.length == grantResults.length
                && requestCode == 990) {
            PermissionUtil.setPermission(getActivityContext(), permissions, grantResults);
        }
    }

    /**
     * Delivered on the main thread; a posted user info finishes this screen's login the same way
     * as an activity result, and a null is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoModel userInfoModel) {
        if (userInfoModel != null) {
            onLoginSuccess(userInfoModel);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, gaining or losing, and re-checks the navigation bar each
        // time.
        bigScreenFit(ScreenUtils.isNavigationBarExist(getActivityContext()));
    }
}
