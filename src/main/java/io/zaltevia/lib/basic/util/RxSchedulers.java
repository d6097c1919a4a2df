/*
 * Provides one transformer for Observables that runs the subscription on the io scheduler and
 * delivers results on the Android main thread.
 */
package io.zaltevia.lib.basic.util;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 网络请求线程切换：在 io 线程订阅，在主线程接收结果
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static <T> ObservableTransformer<T, T> rxObservableScheduler() {
        // subscribeOn moves the upstream subscription to io, and observeOn affects only what
        // follows it, so operators added after compose run on the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
