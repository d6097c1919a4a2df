/*
 * Answers two questions through ActivityManager: whether this app's process is in the foreground,
 * and whether a given activity class is at the top of the front task. Both return false, rather
 * than failing, when the service, its lists or the class name are missing.
 */
package io.zaltevia.baselibrary.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * 前后台与栈顶 Activity 判断
 */
public class ActivityUtil {

    /**
     * 本应用是否在前台
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process whose name equals the package name counts. A foreground process
            // running under a different process name, such as a separate service process, does not
            // count.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && packageName.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 栈顶 Activity 是否为 className
     */
    @SuppressWarnings("deprecation")
    public static boolean isTopActivity(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || className == null) {
            return false;
        }
        // Asks for just the most recent task. getRunningTasks is deprecated, and on newer
        // platforms it may list only the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        // Compares the fully qualified class name, for example "com.example.MainActivity", not the
        // simple name.
        return top != null && className.equals(top.getClassName());
    }
}
