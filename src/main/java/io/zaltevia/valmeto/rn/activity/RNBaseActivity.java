/*
 * Hosts a React Native screen inside an activity: subclasses supply the bundle asset, the
 * registered module name and the initial props, and onCreate builds a ReactInstanceManager, starts
 * the app in a gesture-handler root view and makes that the content view. The activity then
 * forwards its lifecycle calls, back presses, activity results and permission results to React
 * Native, which is why it implements the back-button and permission-aware interfaces. A loading
 * dialog shown at creation stays up until an RNLoadingSuccess event is handled, and a failure
 * while building the view is reported and closes the screen.
 */
package io.zaltevia.valmeto.rn.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.RequiresApi;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.react.shell.MainReactPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.UMShareAPI;

import io.zaltevia.app.ebook.expose.entity.ReloadEBook;
import io.zaltevia.app.ebook.expose.manager.EbookProviderManager;
import io.zaltevia.baselibrary.http.exception.BuglyReportException;
import io.zaltevia.valmeto.rn.bean.RNLoadingSuccess;
import io.zaltevia.valmeto.rn.reactpackage.AndroidReactPackage;
import io.zaltevia.learn_center.module.ShareModule;
import io.zaltevia.learn_center.module.svg.SvgPackage;
import io.zaltevia.learn_center.reactpackage.ReactThirdPackage;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class RNBaseActivity extends SkeletonUMBaseActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {
    /**
     * Stays null if initView throws before assigning it, which is why the pause, resume, destroy
     * and back handlers check it first.
     */
    private ReactInstanceManager mReactInstanceManager;
    /**
     * Assigned before the manager in initView, so it can be non-null while the manager is still
     * null; onDestroy therefore checks each field separately.
     */
    private RNGestureHandlerEnabledRootView mReactRootView;

    private void initView() {
        mReactRootView = new RNGestureHandlerEnabledRootView(this);
        String bundleName = getBundleName();
        // JS is loaded only from the packaged asset named by getBundleName, with developer support
        // off; the lifecycle starts as RESUMED because the manager is built during onCreate.
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setCurrentActivity(this)
                .setBundleAssetName(bundleName)
                .setJSMainModulePath("index")
                .addPackage(new MainReactPackage())
                .addPackage(new AndroidReactPackage())
                .addPackage(new ReactThirdPackage())
                .addPackage(new SvgPackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
        // 注意这里的moduleName，必须与react-native中AppRegistry.registerComponent("XXX")对应。
        String moduleName = getModuleName();
        Bundle initialProps = getInitialProps();
        // The subclass hooks are called here, after the manager exists; per its contract
        // getInitialProps may return an empty value.
        mReactRootView.startReactApplication(mReactInstanceManager, moduleName, initialProps);
        setContentView(mReactRootView);
        // Runs only after the React view is mounted, so any earlier exception skips the social SDK
        // setup.
        ShareModule.initSocialSDK(this);
    }

    /**
     * 获取模块名称
     *
     * @return 返回模块名，必须和index.js中的注册名称一致
     */
    public abstract String getModuleName();

    /**
     * 获取bundle名称
     *
     * @return 返回bundle名称, 规则模块+android.bundle (比如  CommonWebView.android.bundle)
     */
    public abstract String getBundleName();

    /**
     * 获取要传递给RN的值，可以为空
     *
     * @return 传递给rn的值,里面key应当和index.js里面接收的key保持一致
     */
    public abstract Bundle getInitialProps();

    @Override
    public void invokeDefaultOnBackPressed() {
        // React calls this when JS does not consume a back press; it goes straight to the platform
        // behaviour, because the override below would send the press back into React.
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes first to React modules and then to the share SDK, so a result meant for
        // either side reaches it.
        mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While React is running, back presses go to JS first, and React falls back to
        // invokeDefaultOnBackPressed if JS ignores them.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is hidden only by onHideLoading or by the failure path below.
        showLoadingDialog();
        try {
            initView();
        } catch (Exception e) {
            // Any exception while building the React view is sent to the crash reporter, the
            // dialog is dismissed and the activity finishes.
            CrashReport.postCatchedException(e);
            e.printStackTrace();
            hideLoadingDialog();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The host is marked destroyed before the root view is unmounted and cleared, and each
        // step checks its own field because initView may have stopped between the two assignments.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
        }
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView.removeAllViews();
        }
    }

    /**
     * 隐藏获取数据对话框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideLoading(RNLoadingSuccess ok) {
        // Runs on the main thread because it touches the dialog; any posted RNLoadingSuccess hides
        // this activity's dialog.
        hideLoadingDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    /**
     * 重新加载电子书时，来源页为4则跳转到电子书过渡页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadEBookEvent(ReloadEBook reloadEBook) {
        // Only source page 4 opens the e-book transition screen; other values are ignored.
        if (4 == reloadEBook.fromPage) {
            EbookProviderManager.getEbookJumpProvider().jumpEBookTransitionActivity(reloadEBook.eBookId, null);
        }
    }

    /**
     * 注意查看implements PermissionAwareActivity
     */
    private PermissionListener mPermissionListener;

    @CallSuper
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        try {
            // The listener is kept until it returns true, so it can receive more than one result;
            // anything it throws is logged and reported instead of crashing the activity.
            if (mPermissionListener != null && mPermissionListener.
                    onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                mPermissionListener = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new BuglyReportException(e));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            // Passes this activity as the back-button handler so that React can fall back to
            // invokeDefaultOnBackPressed.
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Only one listener is held, so a new request replaces any pending one; the platform call
        // that follows needs API 23 or later.
        mPermissionListener = listener;
        this.requestPermissions(permissions, requestCode);
    }


    @Override
    public boolean onNeedShowFloatView() {
        // Returns false for every React screen built on this class unless a subclass overrides it.
        return false;
    }
}
