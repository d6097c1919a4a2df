/*
 * Requests one page of e-books for a category and hands the result to the view. The request runs
 * on the io scheduler, passes through a LoadingTransformer that is given the activity and the
 * caller's loading flag, and is delivered on the main thread. The subscription is handed to the
 * base class through addDisposable, and the view is called only while the weakly held activity is
 * alive and not finishing.
 */
package io.zaltevia.app.ebook.presenter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.app.ebook.api.EBookApi;
import io.zaltevia.app.ebook.bean.EBookDataModel;
import io.zaltevia.app.ebook.contract.EBookListContract;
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

public class EBookListPresenter extends SkeletonBasePresenterImpl implements EBookListContract.EBookListPresenter {
    private EBookListContract.EBookListView mView;
    /**
     * Weak so the presenter does not keep the activity reachable; it may be null in any callback.
     */
    private WeakReference<FragmentActivity> mRef;

    public EBookListPresenter(EBookListContract.EBookListView view, FragmentActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestEBookList(final int pageNo, final int pageSize, final String categoryId, final boolean showLoadingDialog) {
        // Unlike presenters that drop the subscription, this one passes it to addDisposable from
        // the base class.
        addDisposable(Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<EBookDataModel>>>() {
            @Override
            public Observable<BaseJavaResponseModel<EBookDataModel>> apply(@NonNull Integer integer) throws Exception {
                return EBookApi.getEBookList(pageNo, pageSize, categoryId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).compose(new LoadingTransformer<BaseJavaResponseModel<EBookDataModel>>() {
            @Override
            public Context getContext() {
                // May return null once the activity has been collected.
                return mRef.get();
            }

            @Override
            public boolean showLoadingDialog() {
                // Forwards the caller's flag, so the same request can run with or without a
                // dialog, for example none during a background refresh.
                return showLoadingDialog;
            }
        }).subscribe(new Consumer<BaseJavaResponseModel<EBookDataModel>>() {
            @Override
            public void accept(BaseJavaResponseModel<EBookDataModel> responseModel) throws Exception {
                // Early return keeps a finished screen from being updated; a null wrapper is also
                // skipped below.
                if (mRef.get() == null || mRef.get().isFinishing()) {
                    return;
                }
                if (responseModel != null) {
                    mView.onResponseEBookListSuccess(responseModel.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (mRef.get() == null || mRef.get().isFinishing()) {
                    return;
                }
                mView.onResponseEBookListFailed(throwable);
            }
        }));
    }
}
