/*
 * Loads the user's purchased e-books page by page, and separately loads their purchased theme
 * packages. Both requests run on an IO thread and pass results to the view on the main thread, but
 * only while the weakly held activity is alive and not finishing. The theme-package request goes
 * through a LoadingTransformer that can show a dialog, and its subscription is registered with the
 * base presenter through addDisposable. The e-book request's subscription is not registered.
 */
package io.zaltevia.app.ebook.presenter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.app.ebook.api.EBookApi;
import io.zaltevia.app.ebook.bean.PurchasedThemePackageModel;
import io.zaltevia.app.ebook.contract.EBookPurchaseContract;
import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 电子书更多购买书单页
 */
public class EBookPurchasePresenter extends SkeletonBasePresenterImpl implements EBookPurchaseContract.EBookPurchasePresenter {
    private final WeakReference<FragmentActivity> mRef;
    private final EBookPurchaseContract.EBookPurchaseView mView;

    public EBookPurchasePresenter(EBookPurchaseContract.EBookPurchaseView view, FragmentActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = view;
    }

    /**
     * index and size are forwarded unchanged.
     */
    @Override
    public void onRequestPurchasedEbooks(int index, int size) {
        Observable.just(1).observeOn(Schedulers.io()).flatMap(
                integer -> EBookApi.getPurchasedEbooks(index, size)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handlePurchasedEbooksSuccess(response), throwable -> handlePurchasedEbooksFailure(throwable));

    }


    @Override
    public void onRequestThemePackageList(boolean showDialog) {
        // The transformer gets the activity as its context and the caller's showDialog flag, which
        // decides whether a loading dialog appears around this request.
        Disposable application = Observable.just(1)
                .observeOn(Schedulers.io()).flatMap(
                        integer -> EBookApi.getPurchasedEbookPackages())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<List<PurchasedThemePackageModel>>>() {
                    @Override
                    public Context getContext() {
                        return mRef.get();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return showDialog;
                    }
                })
                .subscribe(response -> handleThemePackageSuccess(response), throwable -> handleThemePackageFailure(throwable));
        // Registers the subscription with SkeletonBasePresenterImpl.
        addDisposable(application);
    }


    /**
     * The response is a raw type, so its data is cast to a raw List before it reaches the view.
     */
    private void handlePurchasedEbooksSuccess(BaseJavaResponseModel response) throws Exception {
        if (mRef.get() != null && !mRef.get().isFinishing() && response != null) {
            mView.onResponsePurchasedEbooksSuccess((List) response.getData());
        }
    }

    private void handlePurchasedEbooksFailure(Throwable e) throws Exception {
        if (mRef.get() != null && !mRef.get().isFinishing()) {
            mView.onResponsePurchasedEbooksFailed(e);
        }
    }

    /**
     * A null response is skipped, but null data inside it is still forwarded.
     */
    private void handleThemePackageSuccess(BaseJavaResponseModel<List<PurchasedThemePackageModel>> response) throws Exception {
        if (mRef.get() != null && !mRef.get().isFinishing() && response != null) {
            mView.onResponseThemePackageListSuccess(response.getData());
        }
    }

    private void handleThemePackageFailure(Throwable throwable) throws Exception {
        if (mRef.get() != null && !mRef.get().isFinishing()) {
            mView.onResponseThemePackageListFailed(throwable);
        }
    }
}
