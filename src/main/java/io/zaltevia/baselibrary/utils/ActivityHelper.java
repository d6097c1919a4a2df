/*
 * Posts a callback onto an activity's UI thread and sends it to one of three outcomes. onCancel
 * runs if the activity is finishing or destroyed, and onSuccess runs otherwise. If onSuccess
 * throws a RuntimeException, it is logged and swallowed, and onFailure runs.
 */
package io.zaltevia.baselibrary.utils;

import android.app.Activity;

/**
 * 在页面的主线程上执行回调：页面已关闭时回调 onCancel，执行出错时回调 onFailure
 */
public class ActivityHelper {

    public static void execute(final Activity activity, final Callback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check happens inside the runnable, so the activity state is read at the
                // moment the callback would run, not when it was posted.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    callback.onCancel();
                    return;
                }
                try {
                    callback.onSuccess();
                } catch (RuntimeException e) {
                    LogUtil.e("ActivityHelper", "execute: " + e.getMessage());
                    // onFailure also runs on the UI thread, and an exception it throws is not
                    // caught here.
                    callback.onFailure();
                }
            }
        });
    }

    public interface Callback {
        void onSuccess();

        void onFailure();

        void onCancel();
    }
}
