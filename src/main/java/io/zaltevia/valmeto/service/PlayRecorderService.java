/*
 * Uploads one playback record to the server in the background. track wraps AppApi.playRecorder in
 * an RxJava chain. The chain subscribes on an io thread, so the request is made off the caller's
 * thread. The outcome is only logged on the main thread, and errors are consumed there rather than
 * thrown to the caller.
 */
package io.zaltevia.valmeto.service;

import android.content.Context;
import android.util.Log;

import io.zaltevia.baselibrary.api.BaseResponseModel;
import io.zaltevia.valmeto.api.AppApi;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 上传播放记录到服务器
 */
public class PlayRecorderService {

    /**
     * Lazily created on first getInstance call, without locking.
     */
    private static PlayRecorderService sInstance;

    private PlayRecorderService(){

    }

    public static PlayRecorderService getInstance(){
        if (sInstance == null) {
            sInstance = new PlayRecorderService();
        }
        return sInstance;
    }

    public void track(final Context context, final Map<String, Object> params){
        // subscribeOn(io) makes just and the flatMap call run on an io thread. The returned
        // subscription is not kept, so the upload cannot be cancelled.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseResponseModel>>() {
                    @Override
                    public Observable<BaseResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return AppApi.playRecorder(context, params);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<BaseResponseModel>(){
                            @Override
                            public void accept(@NonNull BaseResponseModel baseResponseModel) throws Exception {
                                Log.e("PlayRecorderService", "上传成功");
                            }
                        },
                        new Consumer<Throwable>(){
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // getMessage may be null, and the log then reads "上传失败null".
                                Log.e("PlayRecorderService", "上传失败" + throwable.getMessage());
                            }
                        }
                );
    }
}
