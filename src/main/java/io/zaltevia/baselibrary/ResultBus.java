package io.zaltevia.baselibrary;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.Observable;

/**
 * Hands a result from a dialog back to the screen that opened it, by key; the bus itself is
 * {@link ActivityResultBus}.
 */
public final class ResultBus {

    private ResultBus() {
    }

    public static void post(String key, String result) {
        ActivityResultBus.observe(key, result);
    }

    public static Observable<String> observe(AppCompatActivity activity, String key) {
        return ActivityResultBus.subscribe(activity, key);
    }
}
