/*
 * Holds one process-wide Application for code that has no Context. init stores it. Before init,
 * getApp asks the framework's ActivityThread for the current application by reflection and caches
 * whatever it gets.
 */
package io.zaltevia.baselibrary.utils;

import android.annotation.SuppressLint;
import android.app.Application;

/**
 * 保存全局 Application，供无上下文的工具类使用
 */
public class BlankJUtils {
    /**
     * An Application lives as long as the process, so holding it in a static field does not
     * outlive it.
     */
    @SuppressLint("StaticFieldLeak")
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    /**
     * init 之前调用时，取当前进程的 Application
     */
    public static Application getApp() {
        if (sApplication == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                // currentApplication can return null. In that case null is stored and returned,
                // and the next call tries again.
                sApplication = (Application) activityThread.getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                // Any reflection failure becomes an IllegalStateException that keeps the original
                // exception as its cause.
                throw new IllegalStateException("BlankJUtils.init() has not been called", e);
            }
        }
        return sApplication;
    }
}
