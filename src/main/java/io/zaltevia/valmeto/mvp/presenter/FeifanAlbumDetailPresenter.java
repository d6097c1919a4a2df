/*
 * Loads one album's detail by id and gives it to the view, keeping the activity's loading dialog
 * up for the life of the request. A dummy item starts the chain, and observeOn hands it to the io
 * scheduler, so the API call is built and made there. A second observeOn brings the response back
 * to the main thread. Success and error each go to their own view callback, and each callback is
 * skipped when the view has been collected.
 */
package io.zaltevia.valmeto.mvp.presenter;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.valmeto.api.feifan.FeifanAlbumDetailModel;
import io.zaltevia.valmeto.api.feifan.FeifanApi;
import io.zaltevia.valmeto.mvp.contract.FeifanAlbumDetailContract;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class FeifanAlbumDetailPresenter implements FeifanAlbumDetailContract.IPresenter {

    private WeakReference<BaseActivity> mRef;
    private WeakReference<FeifanAlbumDetailContract.IView> mView;

    public FeifanAlbumDetailPresenter(FeifanAlbumDetailContract.IView iView, BaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(iView);
    }

    @Override
    public void onRequestAlbumDetail(long albumId) {
        // The value 1 only triggers the flatMap and is ignored. The album id comes from the
        // captured parameter.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<FeifanAlbumDetailModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<FeifanAlbumDetailModel>> apply(@NonNull Integer integer) throws Exception {
                        // Runs on an io thread because of the observeOn above it. mRef.get() may
                        // be null here if the activity is gone.
                        return FeifanApi.getAlbumDetail(mRef.get(), albumId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if(mRef.get() != null)
                            mRef.get().showLoadingDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if(mRef.get() != null)
                            mRef.get().hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<FeifanAlbumDetailModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<FeifanAlbumDetailModel> baseJavaResponseModel) throws Exception {
                        // Both callbacks run on the main thread and return quietly if the view has
                        // been collected.
                        if(mView.get() != null)
                            mView.get().onResponseAlbumDetailSuccess(baseJavaResponseModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if(mView.get() != null)
                            mView.get().onResponseAlbumDetailFailed(throwable);
                    }
                });
    }
}
