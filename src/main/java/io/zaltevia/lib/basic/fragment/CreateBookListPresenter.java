/*
 * Fetches the create-book-list data on an IO thread, shows an optional loading dialog through
 * LoadingTransformer, and hands the result or error to the view on the main thread. The activity
 * is held weakly, and both callbacks check it first, so a finished or collected activity gets no
 * view calls. The subscription is registered with addDisposable from the base presenter.
 */
package io.zaltevia.lib.basic.fragment;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.contract.CreateBookListContract;
import io.zaltevia.lib.basic.model.CreateBookListModel;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class CreateBookListPresenter extends SkeletonBasePresenterImpl implements CreateBookListContract.CreateBookListPresenter {

    /**
     * Weak so that a pending request does not keep the activity alive; it also supplies the
     * Context for the loading dialog.
     */
    private WeakReference<FragmentActivity> mRef;
    private CreateBookListContract.CreateBookListView mView;

    public CreateBookListPresenter(CreateBookListContract.CreateBookListView view, FragmentActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestCreateBookList(final boolean showLoadingDialog) {
        // Observable.just(1) only seeds the chain and its value is ignored;
        // observeOn(Schedulers.io()) moves the flatMap, and so the ApiService call, onto an IO
        // thread.
        addDisposable(Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<CreateBookListModel>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<CreateBookListModel>>> apply(@NonNull Integer integer) throws Exception {
                        return ApiService.getCreateBookList();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<List<CreateBookListModel>>>() {
                    @Override
                    public Context getContext() {
                        // Can be null if the activity has already been collected.
                        return mRef.get();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return showLoadingDialog;
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<List<CreateBookListModel>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<CreateBookListModel>> bookListModel) throws Exception {
                        // Drops the result when the activity is gone or finishing, since the view
                        // may no longer be usable.
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        // A null response model is ignored without any callback, while a null
                        // getData() is passed to the view unchecked.
                        if (bookListModel != null) {
                            mView.onResponseCreateBookListSuccess(bookListModel.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        mView.onResponseCreateBookListFailed(throwable);
                    }
                }));
    }
}
