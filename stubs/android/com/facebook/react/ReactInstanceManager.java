/*
 * Stand-in for the React Native host (0.5x-0.6x Android API): com.facebook.react.ReactInstanceManager. The JS engine is not rebuilt: no bundle runs. When a root view starts, it makes the React context and asks each package for its modules and view managers, as the host does; then it hands the activity's lifecycle and results to the modules' listeners, and a back press, with no JS to take it, to the activity's own handler.
 */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private final List<NativeModule> nativeModules = new ArrayList<>();
    private final List<ViewManager> viewManagers = new ArrayList<>();
    private Activity currentActivity;
    private LifecycleState lifecycleState;
    private DefaultHardwareBackBtnHandler backBtnHandler;
    private ReactApplicationContext reactContext;

    ReactInstanceManager(Application application, Activity currentActivity, List<ReactPackage> packages,
                         LifecycleState initialLifecycleState) {
        this.application = application;
        this.currentActivity = currentActivity;
        this.packages = new ArrayList<>(packages);
        this.lifecycleState = initialLifecycleState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    /** Makes the React context and the packages' modules once; the root view calls it on start. */
    void createReactContext() {
        if (reactContext != null) {
            return;
        }
        reactContext = new ReactApplicationContext(application);
        for (ReactPackage reactPackage : packages) {
            nativeModules.addAll(reactPackage.createNativeModules(reactContext));
            viewManagers.addAll(reactPackage.createViewManagers(reactContext));
        }
        reactContext.setNativeModules(nativeModules);
        if (lifecycleState == LifecycleState.RESUMED && currentActivity != null) {
            reactContext.onHostResume(currentActivity);
        }
    }

    public ReactContext getCurrentReactContext() {
        return reactContext;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        currentActivity = activity;
        backBtnHandler = handler;
        lifecycleState = LifecycleState.RESUMED;
        if (reactContext != null) {
            reactContext.onHostResume(activity);
        }
    }

    public void onHostPause(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_RESUME;
        if (reactContext != null) {
            reactContext.onHostPause();
        }
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            lifecycleState = LifecycleState.BEFORE_CREATE;
            if (reactContext != null) {
                reactContext.onHostDestroy();
            }
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (reactContext != null) {
            reactContext.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onBackPressed() {
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        }
    }
}
