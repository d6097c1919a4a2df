/*
 * Fetches the popup configuration for an id and screen position and hands it to the view. The
 * network call runs on an RxJava IO thread, and the result is delivered on the Android main
 * thread. Only the response's data list reaches the view; a failure ends in the error consumer
 * with no view callback.
 */
package io.zaltevia.lib.basic.sensorpop.presenter;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.sensorpop.bean.PopConfig;
import io.zaltevia.lib.basic.sensorpop.contract.SensorPopContract;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @title ： SensorPopPresenter
 * @detail ： 神策弹窗位置实现
 */
public class SensorPopPresenter implements SensorPopContract.SensorPopPresenter {

    /**
     * The view that receives the popup list; it is held strongly for the presenter's lifetime,
     * unlike the activity.
     */
    private SensorPopContract.SensorPopView mView;
    private WeakReference<SkeletonUMBaseActivity> mRef;

    public SensorPopPresenter(SensorPopContract.SensorPopView mView, SkeletonUMBaseActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = mView;
    }

    /**
     * 请求获取弹窗
     */
    @Override
    public void onRequestGetPopup(String id, int position) {
        // The just(1) seed only starts the chain. observeOn(io) placed before flatMap makes the
        // ApiService.getPopup call run off the main thread, and the second observeOn moves
        // delivery back to the main thread so the view may touch UI; the error consumer keeps
        // failures from reaching RxJava's global error handler.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<PopConfig>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<PopConfig>>> apply(@NonNull Integer integer) throws Exception {
                        return ApiService.getPopup(id,position);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<List<PopConfig>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<PopConfig>> baseJavaResponseModel) throws Exception {
                        if (baseJavaResponseModel != null) {
                            mView.onResponseGetPopupSuccess(baseJavaResponseModel.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }

}
