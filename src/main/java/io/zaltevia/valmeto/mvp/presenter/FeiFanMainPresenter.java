/*
 * Fetches the Feifan home page data on an io thread and passes the raw response, or the error, to
 * the view on the main thread. Both callbacks deliver only while the weakly held activity exists
 * and is not finishing.
 */
package io.zaltevia.valmeto.mvp.presenter;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.feifan.FeiFanMainModel;
import io.zaltevia.valmeto.api.feifan.FeifanApi;
import io.zaltevia.valmeto.mvp.contract.FeiFanMainContract;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * 飞帆首页
 * */

public class FeiFanMainPresenter implements FeiFanMainContract.IPresenter {

    /**
     * AppCompatActivity is used here instead of BaseActivity; only isFinishing and the context
     * role are needed.
     */
    private WeakReference<AppCompatActivity> mRef;
    private WeakReference<FeiFanMainContract.IView> mView;

    public FeiFanMainPresenter(FeiFanMainContract.IView view, AppCompatActivity baseActivity) {
        mRef = new WeakReference<>(baseActivity);
        mView = new WeakReference<>(view);
    }

    @Override
    public void onRequestMainData() {
        // observeOn(io) right after just(1) moves the emission, so the API call in flatMap runs
        // off the caller's thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<FeiFanMainModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<FeiFanMainModel>> apply(@NonNull Integer integer) throws Exception {
                        return FeifanApi.getFeifanMainData(mRef.get());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<FeiFanMainModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<FeiFanMainModel> feiFanMainModel) throws Exception {
                        // The response is passed on unchanged, without checking its data.
                        if (mRef.get() != null && !mRef.get().isFinishing() && mView != null)
                            mView.get().onResponseMainData(feiFanMainModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Failures use the same lifecycle gate, so an error arriving after the
                        // activity finishes is ignored without any message.
                        if (mRef.get() != null && !mRef.get().isFinishing() && mView != null)
                            mView.get().onResponseFailed(throwable);

                    }
                });
    }
}
