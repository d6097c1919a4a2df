/*
 * Turns clicks on a view into an Observable that ends with the given activity's or fragment's
 * lifecycle and lets through only the first click in each one-second window, timed on the Android
 * main thread scheduler; both overloads build the same chain.
 */
package io.zaltevia.lib.basic.util;

import android.view.View;

import androidx.annotation.NonNull;

import com.jakewharton.rxbinding3.view.RxView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class RxViewUtils {
    /**
     * Throttle window in milliseconds: a click at 0 ms passes, one at 600 ms is dropped, one at
     * 1200 ms passes.
     */
    private static long DEFAULT_TIME = 1000;

    public static Observable<Unit> click(RxAppCompatActivity activity, @NonNull View target) {
        return RxView.clicks(target)
                .compose(activity.bindToLifecycle())
                .throttleFirst(DEFAULT_TIME, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
    }

    public static Observable<Unit> click(RxFragment fragment, @NonNull View target) {
         return RxView.clicks(target)
                 .compose(fragment.bindToLifecycle())
                 .throttleFirst(DEFAULT_TIME, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
    }


}
