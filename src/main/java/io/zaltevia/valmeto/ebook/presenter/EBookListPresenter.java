/*
 * Loads one page of the e-book list with a sort key and delivers it to the EBookListView. The
 * request runs on a worker thread and returns to the main thread through a LoadingTransformer,
 * which gets the activity and the caller's isLoading flag. The subscription is registered with the
 * base presenter through addDisposable. Results are dropped once the activity has been collected
 * or is finishing.
 */
package io.zaltevia.valmeto.ebook.presenter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.valmeto.ebook.api.EBookApi;
import io.zaltevia.valmeto.ebook.bean.EBookDataModel;
import io.zaltevia.valmeto.ebook.contract.EBookListContract;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * =====================================
 * 功能：电子书列表 Presenter
 *
 * =====================================
 */
public class EBookListPresenter extends SkeletonBasePresenterImpl implements EBookListContract.EBookListPresenter {

    /**
     * A weak reference to the activity, used both as the transformer's context and for the
     * finishing check.
     */
    private WeakReference<FragmentActivity> mRef;
    private EBookListContract.EBookListView mView;


    public EBookListPresenter(EBookListContract.EBookListView view, FragmentActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;

    }
    @Override
    public void onRequestEBookList(int pageNumber,int pageSize, String sort, boolean isLoading) {
        // The disposable returned by subscribe() is handed to the base presenter rather than
        // discarded.
        addDisposable(Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<EBookDataModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<EBookDataModel>> apply(@NonNull Integer integer) throws Exception {
                        return EBookApi.getEBookList(pageNumber,pageSize,sort);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<EBookDataModel>>() {
                    @Override
                    public Context getContext() {
                        // Returns null once the activity has been collected.
                        return mRef.get();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        // The caller's isLoading flag is passed through here for each request.
                        return isLoading;
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<EBookDataModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<EBookDataModel> response) throws Exception {
                        // A null response or a dead activity produces no callback at all.
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            if (response != null) {
                                mView.onResponseEBookListSuccess(response.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.onResponseEBookListFailed(throwable);
                        }
                    }
                }));

    }

}
