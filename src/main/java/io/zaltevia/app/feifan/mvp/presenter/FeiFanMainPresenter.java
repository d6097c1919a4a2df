/*
 * Loads the main page data on a background thread and delivers it to the view on the main thread,
 * passing the caller's flag to a LoadingTransformer along the way. The activity and the view are
 * held weakly. Results are delivered only while the activity exists and is not finishing and the
 * view still resolves. The subscription is handed to addDisposable from the base presenter class.
 */
package io.zaltevia.app.feifan.mvp.presenter;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.feifan.api.FeifanApiService;
import io.zaltevia.app.feifan.model.FeiFanMainModel;
import io.zaltevia.app.feifan.mvp.contract.FeiFanMainContract;
import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class FeiFanMainPresenter extends SkeletonBasePresenterImpl implements FeiFanMainContract.IPresenter {
    private WeakReference<AppCompatActivity> mRef;
    private WeakReference<FeiFanMainContract.IView> mView;

    public FeiFanMainPresenter(FeiFanMainContract.IView view, AppCompatActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(view);
    }

    @Override
    public void onRequestMainData(boolean showLoadingDialog) {
        // The dummy just(1) plus observeOn(io) moves the flatMap, and with it the service call,
        // onto an io thread.
        addDisposable(Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<FeiFanMainModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<FeiFanMainModel>> apply(@NonNull Integer integer) throws Exception {
                        return FeifanApiService.getFeifanMainData(mRef.get());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<FeiFanMainModel>>() {
                    // The context returned here is null if the activity has been collected by the
                    // time the transformer asks.
                    @Override
                    public Context getContext() {
                        return mRef.get();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        // The method parameter is captured by this anonymous class, which Java
                        // allows because it is effectively final.
                        return showLoadingDialog;
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<FeiFanMainModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<FeiFanMainModel> model) throws Exception {
                        // Checking isFinishing as well as the reference drops the result when the
                        // activity is closing but not yet collected, so the view is not updated
                        // during teardown.
                        if (mRef.get() != null && !mRef.get().isFinishing() && mView != null && mView.get() != null) {
                            mView.get().onResponseMainData(model);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Failures get the same guard, so an error that arrives while the activity
                        // is finishing is dropped without notice.
                        if (mRef.get() != null && !mRef.get().isFinishing() && mView != null && mView.get() != null) {
                            mView.get().onResponseFailed(e);
                        }
                    }
                }));
    }
}
