/*
 * Sends one play record to the server through ApiService.playRecorder without waiting for the
 * result: the request runs on the io scheduler and the outcome is only logged on the main thread,
 * with no retry on failure.
 */
package io.zaltevia.lib.basic.manager;

import android.content.Context;
import android.util.Log;

import io.zaltevia.lib.basic.api.ApiService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PlayRecorderManager {
    private PlayRecorderManager() {
    }

    private static PlayRecorderManager sInstance;

    public static PlayRecorderManager getInstance() {
        if (sInstance == null) {
            sInstance = new PlayRecorderManager();
        }

        return sInstance;
    }


    /**
     * The map is passed through unchanged; MediaPlayRecorderManager builds it with the token, ids,
     * duration and finished flag.
     */
    public void track(Context context, Map<String, Object> params) {
        Observable.just(1).subscribeOn(Schedulers.io())
                .flatMap(n -> ApiService.playRecorder(context, params))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> Log.e("PlayRecorderService", "上传成功"),
                        e -> Log.e("PlayRecorderService", "上传失败" + e.getMessage()));
    }
}
