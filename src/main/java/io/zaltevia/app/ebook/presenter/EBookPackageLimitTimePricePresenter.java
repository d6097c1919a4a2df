/*
 * Fetches one page of limited-time discounted packages and passes the list, or the error, to the
 * view. The request is run on the io scheduler, wrapped by a LoadingTransformer that receives the
 * activity and whether to show a dialog, and delivered on the main thread. Its subscription is
 * registered with the base class through addDisposable. View callbacks are skipped when the weakly
 * held activity has been collected or is finishing.
 */
package io.zaltevia.app.ebook.presenter;

import android.content.Context;

import io.zaltevia.app.ebook.activity.EbookBaseActivity;
import io.zaltevia.app.ebook.api.EBookApi;
import io.zaltevia.app.ebook.bean.PackageLimitDiscount;
import io.zaltevia.app.ebook.contract.EBookPackageLimitTimePriceContract;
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

public class EBookPackageLimitTimePricePresenter extends SkeletonBasePresenterImpl implements EBookPackageLimitTimePriceContract.EBookPackageLimitTimePricePresenter {

    private EBookPackageLimitTimePriceContract.EBookPackageLimitTimePriceView mView;
    /**
     * Weak so a pending request does not keep the activity reachable; each callback reads it
     * again.
     */
    private WeakReference<EbookBaseActivity> mRef;

    public EBookPackageLimitTimePricePresenter(EBookPackageLimitTimePriceContract.EBookPackageLimitTimePriceView view, EbookBaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestPackageList(final int pageNo, final int pageSize, final boolean showLoadingDialog) {
        // The emitted 1 only triggers the call; observeOn(io) before flatMap moves the API request
        // off the main thread.
        addDisposable(Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<PackageLimitDiscount.PackageInfo>>>>() {
            @Override
            public Observable<BaseJavaResponseModel<List<PackageLimitDiscount.PackageInfo>>> apply(@NonNull Integer integer) throws Exception {
                // Only paging values are sent; unlike the book list there is no category filter.
                return EBookApi.getPackageList(pageNo, pageSize);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<List<PackageLimitDiscount.PackageInfo>>>() {
                    @Override
                    public Context getContext() {
                        // May return null once the activity has been collected.
                        return mRef.get();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        // Captured from the call, letting the caller decide per request whether a
                        // loading dialog appears.
                        return showLoadingDialog;
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<List<PackageLimitDiscount.PackageInfo>>>() {
            @Override
            public void accept(BaseJavaResponseModel<List<PackageLimitDiscount.PackageInfo>> responseModel) throws Exception {
                // A null wrapper is ignored; getData() may still hand the view a null list.
                if (mRef.get() != null && !mRef.get().isFinishing()) {
                    if (responseModel != null) {
                        mView.onResponsePackageListSuccess(responseModel.getData());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Errors are dropped silently when the activity is gone or finishing.
                if (mRef.get() != null && !mRef.get().isFinishing()) {
                    mView.onResponsePackageListFailed(throwable);
                }
            }
        }));
    }
}
