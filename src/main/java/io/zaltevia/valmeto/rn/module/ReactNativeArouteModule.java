/*
 * Gives JavaScript native navigation: the network settings, course detail, ebook, link-based and
 * developer settings screens, closing the current activity, and a loading-finished event posted on
 * EventBus. navigateLogin is the one call with a result: it stores its promise in mLoginPromise
 * and opens the login guide with request code 1000. The activity result listener registered in the
 * constructor then settles that promise, resolving with the session token on the provider's
 * success code and rejecting otherwise.
 */
package io.zaltevia.valmeto.rn.module;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.devsupport.DevSettingsActivity;

import io.zaltevia.app.ebook.expose.manager.EbookProviderManager;
import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.valmeto.activity.SettingNetworkActivity;
import io.zaltevia.valmeto.rn.bean.RNLoadingSuccess;
import io.zaltevia.lib.basic.AppLauncher;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.service.UserService;

import org.greenrobot.eventbus.EventBus;

/**
 * rn路由协议
 */
public class ReactNativeArouteModule extends ReactContextBaseJavaModule {
    /**
     * A second navigateLogin call before a result arrives replaces the stored promise, and only
     * the newest one is settled.
     */
    private Promise mLoginPromise;

    public ReactNativeArouteModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(new ActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                // Every activity result arrives here, and they are ignored until a login has been
                // requested, and ignored when the request code is not 1000, the same code as in
                // navigateLogin.
                if (mLoginPromise == null || requestCode != 1000) return;
                // Taking the promise and clearing the field before settling means the same promise
                // is never settled twice.
                Promise loginPromise = mLoginPromise;
                mLoginPromise = null;
                // Success needs the login provider's result code. Any other result code, including
                // a cancelled login, rejects.
                if (resultCode == LoginCompManager.getLoginDataProvider().getRegisterGuideResultCodeData()) {
                    //登录成功
                    String token = UserService.getInstance().getUserBean().getToken();
                    WritableMap map = Arguments.createMap();
                    map.putString("token", token);
                    loginPromise.resolve(map);
                } else {
                    loginPromise.reject(new IllegalStateException("登录失败"));
                }
            }

            @Override
            public void onNewIntent(Intent intent) {

            }
        });
    }

    @Override
    public String getName() {
        return "NativeNavigation";
    }

    /**
     * 打开设置网络页面
     */
    @ReactMethod
    public void navigateToNetworkSolution() {
        Activity activity = getCurrentActivity();
        if (activity == null) return;
        Intent intent = new Intent(activity, SettingNetworkActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转课程详情页并播放
     */
    @ReactMethod
    public void navigateToCourseAndPlay(double albumId) {
        try {
            // The JavaScript number arrives as a double and is truncated to long, e.g. 12345.0
            // becomes 12345; any exception from the launch is printed and swallowed.
            AppLauncher.albumDetailActivity(getCurrentActivity(), (long) albumId, "FROM_LEARNING_CENTER", null, null, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转电子书页面
     */
    @ReactMethod
    public void navigateToEBook(String resourceId) {
        EbookProviderManager.getEbookJumpProvider().jumpEBookTransitionActivity(resourceId, null);
    }

    /**
     * 根据链接跳转页面
     */
    @ReactMethod
    public void navigate(String url) {
        Activity activity = getCurrentActivity();
        if (activity == null) return;
        // Only an AppCompatActivity host can follow a link; with any other activity the call does
        // nothing.
        if (activity instanceof AppCompatActivity) {
            JumpManager.getInstance().jump((AppCompatActivity) activity, url, "FROM_LEARNING_CENTER");
        }
    }

    /**
     * 跳转登录界面
     */
    @ReactMethod
    public void navigateLogin(final Promise promise) {
        Activity activity = getCurrentActivity();
        // With no activity, the promise is rejected and the previously stored promise stays.
        if (activity == null) {
            promise.reject(new IllegalStateException("登录失败"));
            return;
        }
        mLoginPromise = promise;
        LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(activity, 1000);
    }

    /**
     * 跳转开发者设置页面
     */
    @ReactMethod
    public void toDevSettingsActivity() {
        Activity activity = getCurrentActivity();
        if (activity == null) return;
        Intent intent = new Intent(activity, DevSettingsActivity.class);
        activity.startActivity(intent);
    }

    @ReactMethod
    public void goBack() {
        Activity activity = getCurrentActivity();
        if (activity == null) return;
        // The isFinishing check keeps repeated goBack calls from finishing the same activity
        // again.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    @ReactMethod
    public void hideLoading() {
        // Takes effect only where a subscriber for RNLoadingSuccess is registered on the default
        // bus.
        EventBus.getDefault().post(new RNLoadingSuccess());
    }
}
