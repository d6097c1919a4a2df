/*
 * Runs a task's doInBackground on a shared cached thread pool, then posts either its result to
 * onSuccess or its thrown error to onFail on the main thread through one main-looper Handler.
 */
package io.zaltevia.baselibrary.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片读取用的后台线程：doInBackground 在 IO 线程执行，结果在主线程回调
 */
public class PictureThreadUtils {
    /**
     * A cached pool starts a thread for each concurrent task and reuses idle ones.
     */
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void executeByIo(final SimpleTask<T> task) {
        IO.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = task.doInBackground();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onSuccess(result);
                        }
                    });
                } catch (final Throwable t) {
                    // Catching Throwable also routes Errors thrown by doInBackground to onFail.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onFail(t);
                        }
                    });
                }
            }
        });
    }

    public abstract static class SimpleTask<T> {
        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        /**
         * The default failure handling only logs the message, which may read "null".
         */
        public void onFail(Throwable t) {
            LogUtil.e("PictureThreadUtils", "task failed: " + t.getMessage());
        }
    }
}
