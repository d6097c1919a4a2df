/*
 * Exposes a React Native native module named AndroidAppModule that lets JavaScript show Android
 * toasts; getConstants gives JS the two platform duration values under the SHORT and LONG keys,
 * and makeToastTest shows a toast with the given text and one of those durations.
 */
package io.zaltevia.learn_center.module;

import android.widget.Toast;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

public class AndroidAppModule extends ReactContextBaseJavaModule {

    public AndroidAppModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "AndroidAppModule";
    }

    private static final String DURATION_SHORT_KEY = "SHORT";
    private static final String DURATION_LONG_KEY = "LONG";

    /**
     * 可以导出到js 调用
     */
    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        // JS reads these back as module constants, so it can pass Toast.LENGTH_SHORT through
        // without knowing its integer value.
        constants.put(DURATION_SHORT_KEY, Toast.LENGTH_SHORT);
        constants.put(DURATION_LONG_KEY, Toast.LENGTH_LONG);
        return constants;
    }

    /**
     * 因为加了@ReactMethod 注解可以直接被js 调用,
     * RN 会自动解析的声明类型。
     */
    @ReactMethod
    public void makeToastTest(String text, int duration) {
        Toast.makeText(getReactApplicationContext(), text, duration).show();
    }



}
