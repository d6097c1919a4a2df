/*
 * Provides a reusable RxJava transformer that subscribes upstream work on the IO scheduler and
 * delivers each emission on the Android main thread.
 */
package io.zaltevia.valmeto.vip;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerHelper {
    public static <T> ObservableTransformer<T, T> rxSchedulerHelper(final VipBaseView mView) {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> observable) {
                // subscribeOn picks where the source runs, and observeOn moves every later
                // callback to the UI thread.
                return observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
