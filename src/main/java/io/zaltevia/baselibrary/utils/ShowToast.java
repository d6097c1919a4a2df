/*
 * Short and Long route through show, which moves calls made off the main thread onto it; durSet
 * instead shows a long toast and cancels it after a chosen delay, then notifies a listener.
 */
package io.zaltevia.baselibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 吐司提示
 */
public class ShowToast {

    public static void Short(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void Short(Context context, int resId) {
        // The resource string is resolved on the calling thread, before any thread switch.
        Short(context, context.getString(resId));
    }

    public static void Long(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /** A toast asked for off the main thread (a download's callback) is shown from the main thread. */
    private static void show(Context context, String msg, int duration) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The posted call re-enters show on the main thread, where the check passes and the
            // toast is made.
            new Handler(Looper.getMainLooper()).post(() -> show(context, msg, duration));
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }

    public static void Long(Context context, int resId) {
        Long(context, context.getString(resId));
    }

    /**
     * 显示提示，duration 毫秒后取消并回调 listener
     */
    public static void durSet(Context context, String msg, int duration, final ToastDismissListener listener) {
        // Unlike show, this creates and shows the toast on the calling thread.
        final Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        toast.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // A delay longer than the long toast's own display time only postpones the
                // listener, since the toast is already gone.
                toast.cancel();
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        }, duration);
    }

    public interface ToastDismissListener {
        void onDismiss();
    }
}
