/*
 * Loads one gift's details by id and hands them to a view. The request runs on an IO thread and
 * its result is delivered on the main thread. Meanwhile the weakly held activity shows a loading
 * dialog. A failure is toasted on the activity while it still exists, and it is also passed to the
 * view.
 */
package io.zaltevia.valmeto.club.gift;

import android.content.Context;

import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.GiftInfoModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.model.BaseJavaPageResponseModel;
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
 * 礼物信息界面的代理类
 */
public class GiftInfoPresenter implements GiftInfoContract.GiftInfoPresenter {

    /**
     * Held weakly, so the activity can be collected while a request is pending; each use checks
     * for null first.
     */
    private WeakReference<SkeletonBaseActivity> mRef;
    private GiftInfoContract.GiftInfoView mView;

    public GiftInfoPresenter(GiftInfoContract.GiftInfoView view, SkeletonBaseActivity activity){
        mView = view;
        mRef = new WeakReference<>(activity);
    }
    /**
     * 请求礼物信息
     * @param giftId 礼物id
     */
    @Override
    public void onRequestGiftInfo(long giftId) {
        // The dummy item only starts the chain; the API call inside flatMap runs on the IO
        // scheduler.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaPageResponseModel<GiftInfoModel>>>() {
                    @Override
                    public Observable<BaseJavaPageResponseModel<GiftInfoModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getGiftInfo(giftId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if(mRef.get() != null){
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if(mRef.get() != null){
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaPageResponseModel<GiftInfoModel>>() {
            @Override
            public void accept(@NonNull BaseJavaPageResponseModel<GiftInfoModel> model) throws Exception {
                if(mView != null) {
                    // Only the data part of the response reaches the view, passed on without a
                    // null check.
                    mView.onResponseGiftInfo(model.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable e) throws Exception {
                // The toast shows the throwable's message and is skipped when the activity is
                // gone; the view callback below still runs either way.
                if(mRef.get() != null){
                    ShowToast.Short((Context) mRef.get(), e.getMessage());
                }
                if(mView != null) {
                    mView.onFailGiftInfo(e);
                }
            }
        });
    }
}
