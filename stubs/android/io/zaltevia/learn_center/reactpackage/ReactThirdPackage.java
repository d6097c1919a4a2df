/*
 * Stand-in for the package of third-party React Native libraries that the learning center's JS
 * bundle links: those libraries are not part of this program, so it registers no modules and no
 * view managers. The app's own modules come from AndroidReactPackage.
 */
package io.zaltevia.learn_center.reactpackage;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactThirdPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }
}
