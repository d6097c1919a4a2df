/*
 * Loads one page of limited-time single e-books and hands the list to the view, with an optional
 * loading dialog. The request is made on the IO scheduler and switched to the main thread. It then
 * passes through a LoadingTransformer configured from the held activity and the caller's flag. The
 * resulting subscription is registered with the base presenter through addDisposable. Both
 * consumers return early when the activity has been collected or is finishing.
 */
package io.zaltevia.app.ebook.presenter;

import android.content.Context;

import io.zaltevia.app.ebook.activity.EbookBaseActivity;
import io.zaltevia.app.ebook.api.EBookApi;
import io.zaltevia.app.ebook.bean.EBookLimitDiscount;
import io.zaltevia.app.ebook.contract.EBookSingleLimitTimePriceContract;
import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class EBookSingleLimitTimePricePresenter extends SkeletonBasePresenterImpl implements EBookSingleLimitTimePriceContract.EBookSingleLimitTimePricePresenter {

    /**
     * Weak reference so the activity can be collected while a request is pending; it also serves
     * as the loading transformer's context.
     */
    private WeakReference<EbookBaseActivity> mRef;
    private EBookSingleLimitTimePriceContract.EBookSingleLimitTimePriceView mView;

    public EBookSingleLimitTimePricePresenter(EBookSingleLimitTimePriceContract.EBookSingleLimitTimePriceView view, EbookBaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestSingleEBookList(final int pageNo, final int pageSize, final boolean showLoadingDialog) {
        // pageNo and pageSize go to the API unchanged, and the observeOn ahead of flatMap makes
        // the call run on the IO scheduler.
        addDisposable(Observable.just(1).observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<EBookLimitDiscount.EBookInfo>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<EBookLimitDiscount.EBookInfo>>> apply(@NonNull Integer integer) throws Exception {
                        return EBookApi.getSingleBookList(pageNo, pageSize);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<List<EBookLimitDiscount.EBookInfo>>>() {
                    @Override
                    public Context getContext() {
                        // May return null once the activity has been collected.
                        return mRef.get();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        // Returns the captured parameter, so each request decides on its own
                        // whether a dialog is shown.
                        return showLoadingDialog;
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<List<EBookLimitDiscount.EBookInfo>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<EBookLimitDiscount.EBookInfo>> listBaseJavaResponseModel) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        // A null response is ignored silently, so neither success nor failure
                        // reaches the view.
                        if (listBaseJavaResponseModel == null) {
                            return;
                        }
                        mView.onResponseSingleEBookListSuccess(listBaseJavaResponseModel.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        mView.onResponseSingleEBookListFailed(throwable);
                    }
                }));
    }
}
