/*
 * Fetches the user's purchased e-books one page at a time, and their purchased theme packages, off
 * the main thread, then reports each result or error to the view. Each request starts from a
 * one-item Observable and switches to the io scheduler before flatMap, so the API call runs there.
 * It then returns to the main thread before any view callback. Both success and error paths first
 * check the activity held weakly in mRef and drop the result once it is gone or finishing. The
 * theme-package request also passes through LoadingTransformer, which gets the activity as its
 * Context and the caller's flag.
 */
package io.zaltevia.valmeto.club.purchase;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.bean.PurchaseEBook;
import io.zaltevia.valmeto.ebook.api.EBookApi;
import io.zaltevia.valmeto.ebook.bean.PurchasedThemePackageModel;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class EBookPresenter extends SkeletonBasePresenterImpl implements EBookContract.EBookPresenter  {
    /**
     * Held weakly so the presenter does not keep the activity alive; every callback re-reads it
     * and returns early when it is null or finishing.
     */
    private final WeakReference<FragmentActivity> mRef;
    private final EBookContract.EBookView mView;

    public EBookPresenter(EBookContract.EBookView view, FragmentActivity activity){
        mRef = new WeakReference<>(activity);
        mView =view;
    }

    /**
     * Passes page and pageSize unchanged to AppJavaApi.getPurchasedEbooks; a null response model
     * produces no callback at all, while an error goes to onResponsePurchasedEbooksFailed.
     */
    @Override
    public void onRequestPurchasedEbooks(int page, int pageSize) {
        // The emitted 1 only seeds the chain and is ignored; observeOn(io) placed before flatMap
        // is what moves the network call onto an io thread instead of the caller's.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<PurchaseEBook>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<PurchaseEBook>>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getPurchasedEbooks(page, pageSize);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<List<PurchaseEBook>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<PurchaseEBook>> baseModel) throws Exception {
                        // mRef.get() is called twice, so the check covers the activity being
                        // collected, and a late result after the screen closes is discarded rather
                        // than delivered to the view.
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        // getData() is forwarded without its own null check, so the view may
                        // receive a null list.
                        if (baseModel != null) {
                            mView.onResponsePurchasedEbooksSuccess(baseModel.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        mView.onResponsePurchasedEbooksFailed(throwable);
                    }
                });
    }

    /**
     * Same io-then-main flow as onRequestPurchasedEbooks, but the subscription is handed to
     * addDisposable, and LoadingTransformer is composed after the switch back to the main thread.
     */
    @Override
    public void onRequestThemePackageList(boolean showLoadingDialog) {
        addDisposable(Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<PurchasedThemePackageModel>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<PurchasedThemePackageModel>>> apply(@NonNull Integer integer) throws Exception {
                        return EBookApi.getPurchasedEbookPackages();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<List<PurchasedThemePackageModel>>>() {
                    @Override
                    public Context getContext() {
                        // Returns null once the activity has been collected, so LoadingTransformer
                        // can receive a null Context.
                        return mRef.get();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        // The caller's argument to onRequestThemePackageList is passed straight
                        // through as the transformer's flag.
                        return showLoadingDialog;
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<List<PurchasedThemePackageModel>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<PurchasedThemePackageModel>> baseModel) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        if (baseModel != null) {
                            mView.onResponseThemePackageListSuccess(baseModel.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        mView.onResponseThemePackageListFailed(throwable);
                    }
                }));
    }
}
