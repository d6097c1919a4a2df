/*
 * Fetches gift card info for a code on an IO thread and reports the result or the error to the
 * view, with a loading dialog around the request. The activity is held weakly and supplies the
 * dialog and the context for the API call. Each request is added to a composite that is cleared
 * when the activity's lifecycle reaches ON_DESTROY, so no result is delivered after destruction.
 */
package io.zaltevia.valmeto.club.giftcard.buygift;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.GiftCardInfoModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class BuyGiftCardPresenter implements BuyGiftCardContract.BuyGiftCardPresenter {

    /**
     * Held weakly so a pending request does not keep the activity alive.
     */
    private final WeakReference<SkeletonBaseActivity> mRef;
    private final BuyGiftCardContract.BuyGiftCardView mView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public BuyGiftCardPresenter(BuyGiftCardContract.BuyGiftCardView view, SkeletonBaseActivity ref) {
        this.mRef = new WeakReference<>(ref);
        this.mView = view;
        // clear disposes every pending request but leaves the composite usable, unlike dispose.
        ref.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            void onDestroy() {
                mDisposables.clear();
            }
        });
    }

    @Override
    public void onRequestSendGiftCardToSelf(String code) {
        // just(1) only starts the chain; the real request is created inside flatMap on the IO
        // scheduler.
        mDisposables.add(Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<GiftCardInfoModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<GiftCardInfoModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getGiftCardInfo(mRef.get(),code);
                    }
                }).delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mRef.get().showLoadingDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRef.get().hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<GiftCardInfoModel>>() {
                    @Override
                    public void accept(@NonNull BaseJavaResponseModel<GiftCardInfoModel> model) throws Exception {
                        // Only the payload is passed on, and the wrapper's other fields are not
                        // inspected here.
                        mView.onResultGiftCardSuccess(model.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.onResultGiftCardFailed(throwable);
                    }
                }));
    }
}
