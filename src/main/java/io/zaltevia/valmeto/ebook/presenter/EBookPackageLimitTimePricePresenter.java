/*
 * Loads one page of time-limited package discounts for an e-book screen and hands the list or the
 * error to the view. A single dummy item moves to the IO scheduler and is turned into the
 * package-list network call. The result comes back on the main thread, passes through a
 * LoadingTransformer that may show a loading dialog, and reaches the view only while the activity
 * still exists and is not finishing. The subscription is handed to the base presenter's
 * addDisposable.
 */
package io.zaltevia.valmeto.ebook.presenter;

import android.content.Context;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.valmeto.ebook.activity.EbookBaseActivity;
import io.zaltevia.valmeto.ebook.api.EBookApi;
import io.zaltevia.valmeto.ebook.bean.PackageLimitDiscount;
import io.zaltevia.valmeto.ebook.contract.EBookPackageLimitTimePriceContract;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Description :电子书 套餐限时折扣页 presenter
 */

public class EBookPackageLimitTimePricePresenter extends SkeletonBasePresenterImpl implements EBookPackageLimitTimePriceContract.EBookPackageLimitTimePricePresenter {
    private EBookPackageLimitTimePriceContract.EBookPackageLimitTimePriceView mView;
    /**
     * Held weakly so that this presenter does not keep the activity reachable; every callback
     * reads get() again and checks it for null before touching the view.
     */
    private WeakReference<EbookBaseActivity> mRef;

    public EBookPackageLimitTimePricePresenter(EBookPackageLimitTimePriceContract.EBookPackageLimitTimePriceView view, EbookBaseActivity context) {
        this.mRef = new WeakReference<>(context);
        this.mView = view;
    }

    @Override
    public void onRequestPackageList(int pageNo, int pageSize,boolean showLoadingDialog) {
        // The value 1 is only a trigger. Because observeOn(Schedulers.io()) comes before flatMap,
        // getPackageList is called on an IO thread rather than on the caller's thread.
        addDisposable(Observable.just(1).observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<PackageLimitDiscount.PackageInfo>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<PackageLimitDiscount.PackageInfo>>> apply(@NonNull Integer integer) throws Exception {
                        return EBookApi.getPackageList(pageNo, pageSize);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<List<PackageLimitDiscount.PackageInfo>>>() {
                    @Override
                    public Context getContext() {
                        // Returns null once the activity has been collected.
                        return mRef.get();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        // Captured from the method argument, so each request decides separately
                        // whether the dialog is shown.
                        return showLoadingDialog;
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<List<PackageLimitDiscount.PackageInfo>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<PackageLimitDiscount.PackageInfo>> result) throws Exception {
                        // A null response is dropped without telling the view. A non-null response
                        // is delivered even when getData() is null.
                        if (mRef.get() != null && !mRef.get().isFinishing() && result != null) {
                            mView.onResponsePackageListSuccess(result.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The error reaches the view only while the activity is alive and not
                        // finishing; otherwise it is dropped.
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.onResponsePackageListFailed(throwable);
                        }
                    }
                }));
    }
}
