/*
 * Sends a request that binds a delivery address to a gift and reports the outcome to a view. The
 * API call runs on an IO thread and its result comes back on the main thread. While the request is
 * pending, the weakly held activity shows a loading dialog. Success and failure each reach the
 * view through one callback.
 */
package io.zaltevia.valmeto.club.gift;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * 用于绑定到礼物
 */
public class GiftBindPresenter implements GiftInfoContract.GiftBindPresenter {

    /**
     * Held weakly, so the activity can be collected while a request is pending; each use checks
     * get() for null first.
     */
    private WeakReference<SkeletonBaseActivity> mRef;
    private GiftInfoContract.GiftBindView mView;

    public GiftBindPresenter(GiftInfoContract.GiftBindView view, SkeletonBaseActivity activity){
        mView = view;
        mRef = new WeakReference<>(activity);
    }
    /**
     * 请求绑定地址
     * @param giftId 礼物id
     * @param addressId 地址id
     */
    @Override
    public void onRequestBindAddress(long giftId, int addressId) {
        // The single dummy item only starts the chain; subscribeOn moves the API call made in
        // flatMap onto an IO thread.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.bindGiftAddress(giftId, addressId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Runs once when the chain is subscribed, before the request is sent.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if(mRef.get() != null){
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    // doFinally runs after success, error or disposal, so the dialog is hidden in
                    // every outcome.
                    @Override
                    public void run() throws Exception {
                        if(mRef.get() != null){
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    // The response body is not read; any successful response counts as a completed
                    // bind.
                    @Override
                    public void accept(@NonNull BaseJavaResponseModel model) throws Exception {
                        if(mView != null) {
                            mView.onResponseBindAddress();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network or API errors arrive here instead, and the view receives the
                    // throwable.
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        if(mView != null) {
                            mView.onFailBindAddress(e);
                        }
                    }
                });
    }
}
