/*
 * Registers this app's native modules and native view managers with React Native so JavaScript can
 * call them and render them by name. React Native calls createNativeModules and createViewManagers
 * when it builds its bridge. Every native module is built with the same ReactApplicationContext
 * passed in. The view managers take no constructor arguments and get a context later, when each
 * view is created.
 */
package io.zaltevia.valmeto.rn.reactpackage;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import io.zaltevia.valmeto.rn.module.ConstantProvideModule;
import io.zaltevia.valmeto.rn.module.LearningNotificationModule;
import io.zaltevia.valmeto.rn.module.RNBuglyReportModule;
import io.zaltevia.valmeto.rn.module.RNLocationModule;
import io.zaltevia.valmeto.rn.module.RNNetHandlerModule;
import io.zaltevia.valmeto.rn.module.ReactNativeArouteModule;
import io.zaltevia.valmeto.rn.module.ResourceQueryModule;
import io.zaltevia.valmeto.rn.view.ReactLoadingImageManager;
import io.zaltevia.valmeto.rn.view.ReactPlayLoadingImageManager;
import io.zaltevia.learn_center.module.AndroidAppModule;
import io.zaltevia.learn_center.module.SensorModule;
import io.zaltevia.learn_center.module.ShareModule;
import io.zaltevia.learn_center.view.SampleLifecycleAwareViewManager;
import io.zaltevia.learn_center.view.viewpager.ReactViewPagerManager;

import java.util.ArrayList;
import java.util.List;

public class AndroidReactPackage implements ReactPackage {

    public AndroidReactPackage() {
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new RNNetHandlerModule(reactContext));
        modules.add(new AndroidAppModule(reactContext));
        modules.add(new SensorModule(reactContext));
        modules.add(new ShareModule(reactContext));
        modules.add(new ReactNativeArouteModule(reactContext));
        modules.add(new ResourceQueryModule(reactContext));
        modules.add(new ConstantProvideModule(reactContext));
        modules.add(new LearningNotificationModule(reactContext));
        modules.add(new RNLocationModule(reactContext));
        modules.add(new RNBuglyReportModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> modules = new ArrayList<>();
        modules.add(new ReactLoadingImageManager());
        modules.add(new ReactViewPagerManager());
        modules.add(new SampleLifecycleAwareViewManager());
        modules.add(new ReactPlayLoadingImageManager());
        return modules;
    }
}
