/*
 * Loads one page of the user's gift cards for a list view. The API call runs on the io scheduler,
 * results arrive on the main thread, and a loading transformer optionally shows a dialog using the
 * fragment's activity context. The subscription is registered through the inherited addDisposable.
 * Data goes to onResultMyGiftCardList, while an empty response or an error goes to onResultFail.
 */
package io.zaltevia.valmeto.club.giftcard.mygift;

import android.content.Context;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.GiftCardBoughtDetailModel;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * 我的礼品卡列表的 MVP 中间层。
 */
public class MyGiftCardListPresenter extends SkeletonBasePresenterImpl implements MyGiftCardListContract.MyGiftCardListPresenter {

    /**
     * Both are held weakly, so a pending request does not keep the fragment or view reachable; the
     * fragment supplies context and the view receives results.
     */
    private final WeakReference<SkeletonBaseFragment> mRef;
    private final WeakReference<MyGiftCardListContract.MyGiftCardListView> mView;

    public MyGiftCardListPresenter(SkeletonBaseFragment fragment, MyGiftCardListContract.MyGiftCardListView view) {
        mRef = new WeakReference<>(fragment);
        mView = new WeakReference<>(view);
    }

    @Override
    public void onRequestMyGiftCardList(final String type, final int pageSize, final int pageIndex, final int sendableCount, final int receivedCount, final int expiredCount, final boolean showLoadingDialog) {
        // just(1) only seeds the chain, so the API call is made inside flatMap on the io thread
        // instead of on the caller's thread.
        Observable<BaseJavaResponseModel<GiftCardBoughtDetailModel>> observable = Observable.just(1)
                .subscribeOn(Schedulers.io()) // 网络请求发送前出观察者线程
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<GiftCardBoughtDetailModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<GiftCardBoughtDetailModel>> apply(@NonNull Integer integer) throws Exception {
                        // 调用网络请求接口
                        return AppJavaApi.getUserGiftCards(mRef.get().getActivityContext(), type, pageSize, pageIndex, sendableCount, receivedCount, expiredCount);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<GiftCardBoughtDetailModel>>() {
                    @Override
                    public Context getContext() {
                        // The context is read from the fragment each time the transformer asks,
                        // not captured up front.
                        return mRef.get().getActivityContext();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return showLoadingDialog;
                    }
                });

        addDisposable(observable.subscribe(
                new Consumer<BaseJavaResponseModel<GiftCardBoughtDetailModel>>() {
                    @Override
                    public void accept(@NonNull BaseJavaResponseModel<GiftCardBoughtDetailModel> model) throws Exception {
                        // Once the view has been collected, the result is dropped.
                        if (mView.get() == null) return;
                        // A response with no data is reported as a failure, wrapped in a
                        // NullPointerException, so onResultMyGiftCardList only ever receives
                        // non-null data.
                        if (model != null && model.getData() != null) {
                            mView.get().onResultMyGiftCardList(model.getData());
                        } else {
                            mView.get().onResultFail(new NullPointerException("没有数据"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Errors are passed on as-is, without the no-data wrapping.
                        if (mView.get() != null)
                            mView.get().onResultFail(e);
                    }
                }));
    }
}
