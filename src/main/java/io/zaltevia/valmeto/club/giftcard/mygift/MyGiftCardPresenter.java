/*
 * Fetches the detail of one owned gift card, or calls the send-to-self endpoint for it, on behalf
 * of a card view. Both methods build the same chain: seed with just(1), make the API call on the
 * io scheduler, switch to the main thread, show the activity's loading dialog on subscribe and
 * hide it in doFinally. Success hands the response data to the matching view callback. Errors
 * reach the user only as a short toast with the exception message. The activity is held weakly and
 * the view strongly.
 */
package io.zaltevia.valmeto.club.giftcard.mygift;

import android.content.Context;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.api.AlreadyObtainedGiftCardDetailModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.SendGiftCardToSelfModel;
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
 * 我的礼品卡 MVP 中间层。
 */
public class MyGiftCardPresenter implements MyGiftCardContract.MyGiftCardPresenter {

    /**
     * This is the API context and the host for the dialog and the toast; the weak reference lets
     * it be collected while a request is pending.
     */
    private final WeakReference<SkeletonBaseActivity> mRef;
    /**
     * Held strongly, so the null checks before the callbacks only guard a null constructor
     * argument.
     */
    private final MyGiftCardContract.MyGiftCardView mView;

    public MyGiftCardPresenter(MyGiftCardContract.MyGiftCardView view, SkeletonBaseActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = view;
    }

    @Override
    public void onRequestMyGiftCardDetail(final long cardId, final String cardCode) {
        // The card is identified by both id and code, and both are passed unchanged to the API.
        Observable<BaseJavaResponseModel<AlreadyObtainedGiftCardDetailModel>> observable = Observable.just(1)
                .subscribeOn(Schedulers.io()) // 网络请求发送前出观察者线程
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<AlreadyObtainedGiftCardDetailModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<AlreadyObtainedGiftCardDetailModel>> apply(@NonNull Integer integer) throws Exception {
                        // 调用网络请求接口
                        return AppJavaApi.getAlreadyObtainedGiftCardDetail(mRef.get(), cardId, cardCode);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // doOnSubscribe runs when subscribe is called, on the calling thread,
                        // before the io work starts, so the dialog appears immediately.
                        if (mRef.get() != null)
                            mRef.get().showLoadingDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs once after success, error or disposal, so the dialog is
                        // hidden whatever the outcome.
                        if (mRef.get() != null)
                            mRef.get().hideLoadingDialog();
                    }
                });

        observable.subscribe(
                new Consumer<BaseJavaResponseModel<AlreadyObtainedGiftCardDetailModel>>() {
                    @Override
                    public void accept(@NonNull BaseJavaResponseModel<AlreadyObtainedGiftCardDetailModel> model) throws Exception {
                        // Only the response's data is handed on, not the wrapper.
                        if (mView != null)
                            mView.onResultMyGiftCardSuccess(model.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // The view is not told about failures; the user sees a toast with the
                        // exception's message.
                        if (mRef.get() != null)
                            ShowToast.Short(mRef.get(), e.getMessage());
                    }
                });
    }

    @Override
    public void onRequestSendToSelf(final long cardId, final String cardCode) {
        Observable<BaseJavaResponseModel<SendGiftCardToSelfModel>> observable = Observable.just(1)
                .subscribeOn(Schedulers.io()) // 网络请求发送前出观察者线程
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<SendGiftCardToSelfModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<SendGiftCardToSelfModel>> apply(@NonNull Integer integer) throws Exception {
                        // 调用网络请求接口
                        return AppJavaApi.sendGiftCardToSelf(mRef.get(), cardId, cardCode);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (mRef.get() != null)
                            mRef.get().showLoadingDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // As with the detail request, the dialog is hidden whatever the outcome.
                        if (mRef.get() != null)
                            mRef.get().hideLoadingDialog();
                    }
                });

        observable.subscribe(
                new Consumer<BaseJavaResponseModel<SendGiftCardToSelfModel>>() {
                    @Override
                    public void accept(@NonNull BaseJavaResponseModel<SendGiftCardToSelfModel> model) throws Exception {
                        if (mView != null)
                            mView.onResultSendToSelfSuccess(model.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // On failure the view is not notified; only the toast is shown.
                        if (mRef.get() != null)
                            ShowToast.Short(mRef.get(), e.getMessage());
                    }
                });
    }
}
