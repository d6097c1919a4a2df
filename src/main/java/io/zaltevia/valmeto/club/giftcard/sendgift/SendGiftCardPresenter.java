/*
 * Wraps each of this screen's server calls in the same RxJava chain and reports the outcome to the
 * view. Observable.just(1) is only a trigger, so the AppJavaApi call inside flatMap runs on an IO
 * thread, and observeOn moves the result back to the Android main thread. Two references are
 * shared by every method: a weak reference to the activity, which can be cleared at any time and
 * so is null-checked before each use, and the view callbacks. All calls except the upload-token
 * request show a loading dialog for the lifetime of the request. Most failures become a toast of
 * the exception message, but the wish-message and send-detail calls pass the error to the view
 * instead.
 */
package io.zaltevia.valmeto.club.giftcard.sendgift;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.api.AlreadyObtainedGiftCardDetailModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.QiNiuTokenModel;
import io.zaltevia.valmeto.api.WishMessageModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class SendGiftCardPresenter implements SendGiftCardContract.SendGiftCardPresenter {
    /**
     * Weak, so a request still in flight does not keep a closed activity alive; every callback
     * must null-check get().
     */
    private final WeakReference<SkeletonBaseActivity> mRef;
    /**
     * Held strongly for the presenter's lifetime; results are delivered through it on the main
     * thread.
     */
    private final SendGiftCardContract.SendGiftCardView mView;

    public SendGiftCardPresenter(
            SendGiftCardContract.SendGiftCardView view, SkeletonBaseActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = view;
    }


    @Override
    public void onRequestDeleteCustomImg(long giftCardId, String giftCardCode, String code) {
        // The emitted value is ignored; it only starts the chain so that flatMap runs after
        // subscribeOn has switched to the IO scheduler.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(input -> {
                    // The activity is cast to Context and passed to the API; giftCardId,
                    // giftCardCode and code are forwarded unchanged.
                    return AppJavaApi.deleteGiftCardCustomImg((Context) mRef.get(), giftCardId, giftCardCode, code);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (mRef.get() != null) {
                        mRef.get().showLoadingDialog();
                    }
                })
                .doFinally(() -> {
                    if (mRef.get() != null) {
                        mRef.get().hideLoadingDialog();
                    }
                })
                .subscribe(response -> {

                    // The response content is not read; reaching onNext is treated as success.
                    if (mView != null) {
                        mView.onResultDeleteCustomImgSuccess();
                    }
                }, throwable -> {
                    if (mRef.get() != null) {
                        ShowToast.Short(mRef.get(), throwable.getMessage());
                    }
                });
    }

    @Override
    public void onRequestQiNiuToken() {
        // Unlike the other requests, this one shows no loading dialog and has no doFinally step.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<QiNiuTokenModel>>() {
                    @Override
                    public ObservableSource<QiNiuTokenModel> apply(Integer input) throws Exception {
                        return AppJavaApi.getQiNiuToken(mRef.get());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (mView != null) {
                        // The whole token model is handed to the view, not just a data field.
                        mView.onResultGetQiNiuTokenSuccess(response);
                    }
                }, throwable -> {
                    if (mRef.get() != null) {
                        ShowToast.Short(mRef.get(), throwable.getMessage());
                    }
                });
    }

    @Override
    public void onRequestSaveCustomImg(String giftCardCode, String img) {
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<WishMessageModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<WishMessageModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.saveGiftCardCustomImg(mRef.get(), giftCardCode, img);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (mRef.get() != null) {
                        mRef.get().showLoadingDialog();
                    }
                })
                .doFinally(() -> {
                    if (mRef.get() != null) {
                        mRef.get().hideLoadingDialog();
                    }
                })
                .subscribe(response -> {

                    if (mView != null) {
                        // Only the data part of the wrapped response reaches the view.
                        mView.onResultSaveCustomImgSuccess(response.getData());
                    }
                }, throwable -> {
                    if (mRef.get() != null) {
                        ShowToast.Short(mRef.get(), throwable.getMessage());
                    }
                });
    }

    @Override
    public void onRequestSaveWishMessage(String code, String receiverName, String wishContent, String senderName) {
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<WishMessageModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<WishMessageModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.saveGiftCardWishMessage(mRef.get(), code, receiverName, wishContent, senderName);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (mRef.get() != null) {
                        mRef.get().showLoadingDialog();
                    }
                })
                .doFinally(() -> {
                    if (mRef.get() != null) {
                        mRef.get().hideLoadingDialog();
                    }
                })
                .subscribe(response -> {

                    if (mView != null) {
                        mView.onResultSaveWishMessageSuccess(response.getData());
                    }
                }, throwable -> {
                    // The failure is passed to the view rather than shown as a toast, so the view
                    // chooses how to report it.
                    if (mView != null) {
                        mView.onResultSaveWishMessageFailed(throwable);
                    }
                });
    }

    @Override
    public void onRequestSendGiftDetail(long giftCardId, String giftCardCode) {
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<AlreadyObtainedGiftCardDetailModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<AlreadyObtainedGiftCardDetailModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getAlreadyObtainedGiftCardDetail(mRef.get(), giftCardId, giftCardCode);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (mRef.get() != null) {
                        mRef.get().showLoadingDialog();
                    }
                })
                .doFinally(() -> {
                    if (mRef.get() != null) {
                        mRef.get().hideLoadingDialog();
                    }
                })
                .subscribe(response -> {

                    // This is the only callback that also checks isFinishing, so nothing is
                    // delivered to an activity that is closing.
                    if (mRef.get() != null && !mRef.get().isFinishing() && mView != null) {
                        mView.onResultSendGiftDetailSuccess(response.getData());
                    }
                }, throwable -> {
                    if (mRef.get() != null && !mRef.get().isFinishing() && mView != null) {
                        mView.onResultSendGiftDetailFailed(throwable);
                    }
                });
    }

    @Override
    public void onRequestUpdateShareDate(long giftCardId, SHARE_MEDIA shareMeida) {
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        // Only the card id is sent; the share platform is not part of the request.
                        return AppJavaApi.updateGiftCardShareDate(mRef.get(), giftCardId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (mRef.get() != null) {
                        mRef.get().showLoadingDialog();
                    }
                })
                .doFinally(() -> {
                    if (mRef.get() != null) {
                        mRef.get().hideLoadingDialog();
                    }
                })
                .subscribe(response -> {

                    if (mView != null) {
                        // The platform given by the caller is passed back unchanged on success, so
                        // the view learns which share the update belonged to.
                        mView.onResultUpdateShareDateSuccess(shareMeida);
                    }
                }, throwable -> {
                    if (mRef.get() != null) {
                        ShowToast.Short(mRef.get(), throwable.getMessage());
                    }
                });
    }
}
