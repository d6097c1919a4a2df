/*
 * Fetches one page of the free book list and gives the response or the error to the view on the
 * main thread. A dummy item moves to the io scheduler, where flatMap makes the API call with the
 * captured page values, and a second observeOn delivers the result. The activity and the view are
 * held weakly, and no loading dialog is shown.
 */
package io.zaltevia.valmeto.mvp.presenter;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.valmeto.api.feifan.FeifanApi;
import io.zaltevia.valmeto.api.feifan.FeifanBookListItemModel;
import io.zaltevia.valmeto.mvp.contract.FeifanFreeBookListContract;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class FeifanFreeBookListPresenter implements FeifanFreeBookListContract.IPresenter {

    private WeakReference<BaseActivity> mRef;
    private WeakReference<FeifanFreeBookListContract.IView> mView;

    public FeifanFreeBookListPresenter( FeifanFreeBookListContract.IView view, BaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(view);
    }

    @Override
    public void onRequestFreeBookList(final int pageNo, final int pageSize) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> apply(@NonNull Integer integer) throws Exception {
                        // Runs on an io thread, and mRef.get() may be null here.
                        return FeifanApi.getFeifanFreeBookList(mRef.get(), pageNo, pageSize);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<List<FeifanBookListItemModel>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<FeifanBookListItemModel>> baseJavaResponseModel) throws Exception {
                        // The callback is skipped if the view has been collected, so a late
                        // response after the screen closes is dropped.
                        if(mView.get() != null)
                            mView.get().onResponseFreeBookListSuccess(baseJavaResponseModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Any failure in the chain, whether building the request or a network
                        // error, lands here.
                        if(mView.get() != null)
                            mView.get().onResponseFreeBookListFailed(throwable);
                    }
                });
    }
}
