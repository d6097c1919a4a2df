/*
 * Passes string results to observers by key through one static map of emitters. subscribe returns
 * an Observable that stores its emitter under the key when something subscribes to it. observe
 * pushes a string to the emitter stored under that key, and drops it if none is stored. A later
 * subscription under the same key replaces the earlier emitter. The entry is removed when the
 * activity is destroyed.
 */
package io.zaltevia.baselibrary;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.utils.LifecycleUtil;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

public class ActivityResultBus {

    /**
     * Shared by all callers and not synchronized; it holds at most one emitter per key.
     */
    public static Map<String, ObservableEmitter<String>> map = new HashMap<>();

    public static void observe(String key,String s) {
        ObservableEmitter<String> observableEmitter = map.get(key);
        if(observableEmitter != null) {
            observableEmitter.onNext(s);
        }
    }

    public static Observable<String> subscribe(AppCompatActivity activity,final String key) {
        // A one-slot array lets the subscribe and onDestroy callbacks share the emitter, because
        // locals they capture must be effectively final.
        final Object[] registered = new Object[1];

        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                registered[0] = e;
                map.put(key, e);
            }
        });

        LifecycleUtil.bindToLifecycle(activity, new LifecycleUtil.LifecycleListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {
                // Removes the emitter stored under key only if it is the one registered here.
                if (map.get(key) == registered[0]) {
                    map.remove(key);
                }
            }
        });

        return observable;
    }
}
