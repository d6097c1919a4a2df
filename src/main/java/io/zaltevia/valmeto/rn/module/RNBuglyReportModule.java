package io.zaltevia.valmeto.rn.module;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

/**
 * @Description 负责上报RN相关错误至bugly
 */
public class RNBuglyReportModule extends ReactContextBaseJavaModule {

    public RNBuglyReportModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "RNBuglyReport";
    }

    @ReactMethod
    public void report(String message, ReadableArray array) {
        // Reports a JS error to Bugly as a caught exception, with message as its text.
        Throwable throwable = new Throwable(message);
        // A non-empty array replaces the Throwable's stack trace, so each element is converted to a
        // StackTraceElement. A null or empty array keeps the trace of this call site.
        if (array != null && array.size() > 0) {
            ArrayList<Object> objList = array.toArrayList();
            StackTraceElement[] stackTraceElements = new StackTraceElement[objList.size()];
            for (int i = 0; i < objList.size(); i++) {
                stackTraceElements[i] = new StackTraceElement("JS", String.valueOf(objList.get(i)), null, -1);
            }
            throwable.setStackTrace(stackTraceElements);
        }
        CrashReport.postCatchedException(throwable);
    }
}
