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
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void Short(Context context, int resId) {
        Short(context, context.getString(resId));
    }

    public static void Long(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    public static void Long(Context context, int resId) {
        Long(context, context.getString(resId));
    }

    /**
     * 显示提示，duration 毫秒后取消并回调 listener
     */
    public static void durSet(Context context, String msg, int duration, final ToastDismissListener listener) {
        final Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        toast.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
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
