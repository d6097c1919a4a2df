/*
 * Reports one play of a media resource to the server. The id is sent through
 * AppJavaApi.setPlayCount on an io thread, the reply is switched to the main thread and ignored,
 * and any error is only logged. The AudioService is reached through a weak reference and is used
 * only to obtain its application context.
 */
package io.zaltevia.valmeto.service;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class AudioServicePresenter implements AudioServiceContract.AudioServicePresenter {

    /**
     * A weak reference does not keep the service alive, so the service can be collected while a
     * request is still pending.
     */
    private WeakReference<AudioService>  mRef ;

    public AudioServicePresenter(AudioService instance) {
        this.mRef = new WeakReference<>(instance) ;
    }

    @Override
    public void onRequestResourceMediaPlayCount(String resourceId) {
        // Wrapping the id in just() lets subscribeOn move the network call made inside flatMap
        // onto an io thread.
        Observable.just(resourceId)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<BaseJavaResponseModel>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel> apply(String s) throws Exception {
                        // The weak reference is read when the io thread builds the request, so the
                        // service has to still exist at that moment.
                        return AppJavaApi.setPlayCount(mRef.get().getApplicationContext(),s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel baseJavaResponseModel) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are logged under this tag only; there is no retry and nothing
                        // is reported back to the service.
                        LogUtil.e("AudioServicePresenter:", throwable.getMessage());
                    }
                });
    }
}
