/*
 * Loads one page of gift card styles and hands the data to the view. The chain starts from a dummy
 * item and moves onto the io scheduler, where it calls AppJavaApi.getGiftCardStyles with the
 * activity held in mRef. It then switches back to the main thread and passes through a
 * LoadingTransformer that may show a loading dialog. Finally it delivers the data to mView's
 * success or failure callback. The subscription is registered with addDisposable from the base
 * presenter, so its lifetime follows that base class.
 */
package io.zaltevia.valmeto.club.giftcard.firstpage;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AllGiftCardStylesModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class BuyGiftCardListPresenter extends SkeletonBasePresenterImpl implements BuyGiftCardListContract.BuyGiftCardPresenter {

    /**
     * Held weakly so a pending request does not keep the activity alive; every get() may return
     * null once the activity is collected.
     */
    private final WeakReference<FragmentActivity> mRef;
    private final BuyGiftCardListContract.BuyGiftCardView mView;

    public BuyGiftCardListPresenter(BuyGiftCardListContract.BuyGiftCardView view, FragmentActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = view;
    }

    @Override
    public void onRequestGiftCardList(final int pageIndex, final int pageSize, final boolean showLoadingDialog) {

        // Observable.just(1) only supplies a trigger item; observeOn(io) makes the flatMap, and so
        // the API call, run off the main thread.
        addDisposable(Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<AllGiftCardStylesModel>>>() {
            @Override
            public Observable<BaseJavaResponseModel<AllGiftCardStylesModel>> apply(@NonNull Integer integer) throws Exception {
                return AppJavaApi.getGiftCardStyles(mRef.get(), pageIndex, pageSize);
            }
        }).observeOn(AndroidSchedulers.mainThread()).compose(new LoadingTransformer<BaseJavaResponseModel<AllGiftCardStylesModel>>() {
            @Override
            public Context getContext() {
                return mRef.get();
            }

            // Decides per call whether the transformer shows a dialog, taken from the
            // showLoadingDialog argument.
            @Override
            public boolean showLoadingDialog() {
                return showLoadingDialog;
            }
        }).subscribe(new Consumer<BaseJavaResponseModel<AllGiftCardStylesModel>>() {
            @Override
            public void accept(BaseJavaResponseModel<AllGiftCardStylesModel> giftCardList) throws Exception {
                // The result is dropped without any callback if the activity is gone or finishing,
                // or if the response carries null data, so the view then hears neither success nor
                // failure.
                if (mRef.get() != null && !mRef.get().isFinishing() && giftCardList.getData() != null) {
                    mView.onResponseGiftCardListSuccess(giftCardList.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable e) throws Exception {
                // Errors reach the view without the activity check that the success path makes.
                mView.onResponseGiftCardListFail(e);
            }
        }));
    }
}
