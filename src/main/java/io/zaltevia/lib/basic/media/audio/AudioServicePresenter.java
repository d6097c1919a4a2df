/*
 * Reports a play for a resource id to the API through ApiService.setPlayCount, using the
 * AudioService's application context. The request runs on the io scheduler and the result comes
 * back on the Android main thread. Successful responses are ignored and failures are only logged,
 * so callers get no feedback either way.
 */
package io.zaltevia.lib.basic.media.audio;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.service.AudioService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class AudioServicePresenter implements AudioServiceContract.AudioServicePresenter {

    /**
     * Held weakly so the presenter does not keep the service alive; the service must still be
     * reachable when the request runs.
     */
    private WeakReference<AudioService> mRef;

    public AudioServicePresenter(AudioService audioService) {
        mRef = new WeakReference<>(audioService);
    }

    @Override
    public void onRequestResourceMediaPlayCount(String resourceId) {
        // Doing the call inside flatMap on a just() source makes it run on the io thread chosen by
        // subscribeOn, not on the caller's thread.
        Observable.just(resourceId)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<BaseJavaResponseModel>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel> apply(String resourceId) throws Exception {
                        return ApiService.setPlayCount(mRef.get().getApplicationContext(), resourceId);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel baseJavaResponseModel) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.e("AudioServicePresenter:", throwable.getMessage());
                    }
                });
    }
}
