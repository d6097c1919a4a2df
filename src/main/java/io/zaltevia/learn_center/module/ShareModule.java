package io.zaltevia.learn_center.module;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.umeng.socialize.UMShareAPI;

/**
 * "ShareModule": Umeng share for the React Native screens. The host activity calls
 * initSocialSDK once its React view is set up, so shares started from JS have the share API of
 * that activity ready.
 */
public class ShareModule extends ReactContextBaseJavaModule {

    public ShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ShareModule";
    }

    public static void initSocialSDK(Activity activity) {
        UMShareAPI.get(activity);
    }
}
