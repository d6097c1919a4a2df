/*
 * Fetches one page of bought books off the main thread and hands the result to the view on the
 * main thread, with an optional loading dialog. The subscription is registered through
 * addDisposable, which lets the base presenter manage its lifetime. Replies go to
 * onResultBookListSuccess with the response data, and errors go to onResultBookListFailure.
 */
package io.zaltevia.valmeto.club.purchase;

import android.content.Context;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.BoughtBookModel;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * 已经购买的
 */

public class PurchasedBookPresenter extends SkeletonBasePresenterImpl implements PurchasedBookContract.PurchaseBookPresenter {
    /**
     * Held weakly so that the presenter doesn't keep the context alive; getContext below may then
     * return null.
     */
    private final WeakReference<Context> mActivityRef;
    private final PurchasedBookContract.PurchaseBookView mView;

    public PurchasedBookPresenter(Context context, PurchasedBookContract.PurchaseBookView view) {
        mActivityRef = new WeakReference<>(context);
        this.mView = view;
    }

    @Override
    public void onRequestBookList(int pageSize, int pageNo, boolean isShowLoadingDialog) {
        // just(1) only triggers the chain; subscribeOn makes the API call in flatMap run on the io
        // scheduler.
        addDisposable(
                Observable.just(1)
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseArrayModel<BoughtBookModel>>>() {
                            @Override
                            public ObservableSource<BaseJavaResponseArrayModel<BoughtBookModel>> apply(Integer integer) throws Exception {
                                // The page size and page number are captured from the method
                                // arguments at the time of the call.
                                return AppJavaApi.getBoughtBooks(pageSize, pageNo);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(new LoadingTransformer<BaseJavaResponseArrayModel<BoughtBookModel>>() {
                            @Override
                            public Context getContext() {
                                return mActivityRef.get();
                            }

                            @Override
                            public boolean showLoadingDialog() {
                                return isShowLoadingDialog;
                            }
                        })
                        .subscribe(new Consumer<BaseJavaResponseArrayModel<BoughtBookModel>>() {
                            @Override
                            public void accept(BaseJavaResponseArrayModel<BoughtBookModel> responseArrayModel) throws Exception {
                                // A null response calls neither view callback.
                                if (responseArrayModel != null) {
                                    mView.onResultBookListSuccess(responseArrayModel.getData());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any error in the chain, including a failure of the API call, is
                                // reported to the view.
                                mView.onResultBookListFailure(throwable);
                            }
                        })
        );
    }
}
