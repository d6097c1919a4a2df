/*
 * Fetches the reward task list off the main thread and hands it to the view on the main thread.
 * Observable.just(1) only starts the chain: after observeOn(io) the flatMap calls
 * AppJavaApi.getPointList on an io thread, and a second observeOn moves the result back to the
 * main thread. The activity and view are held through weak references, so a pending request does
 * not keep them in memory. Each call starts a separate request.
 */
package io.zaltevia.valmeto.club.credit;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.GetPointExtensionModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 类的描述：获取积分
 */
public class CreditGetPresenter implements CreditGetContract.CreditGetPresenter {


    private final WeakReference<AppCompatActivity> mRef;
    private final WeakReference<CreditGetContract.CreditGetView> mView;

    public CreditGetPresenter(CreditGetContract.CreditGetView view, AppCompatActivity appCompatActivity) {
        mRef = new WeakReference<>(appCompatActivity);
        mView = new WeakReference<>(view);
    }

    @Override
    public void onRequestCreditGet() {
        Observable
                .just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<GetPointExtensionModel>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<GetPointExtensionModel>>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getPointList();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<List<GetPointExtensionModel>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<GetPointExtensionModel>> listBaseJavaResponseModel) throws Exception {
                        // A reply is dropped if the activity is gone or finishing, or if the
                        // response is null; getData() may still be null, which the view ignores.
                        if (mRef.get() == null || mRef.get().isFinishing() || listBaseJavaResponseModel == null) {
                            return;
                        }
                        if (mView.get() != null) {
                            mView.get().onResultCreditGet(listBaseJavaResponseModel.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors skip the finishing check and reach the view whenever it is still
                        // referenced.
                        if (mView.get() != null) {
                            mView.get().onFailCreditGet(throwable);
                        }
                    }
                });
    }

}
