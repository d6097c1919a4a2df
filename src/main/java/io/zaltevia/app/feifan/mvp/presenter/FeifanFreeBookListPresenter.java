/*
 * Fetches one page of free book list items and reports the response or the failure to a weakly
 * referenced view. A dummy Observable.just value triggers the chain. The API Observable is created
 * on the IO scheduler, and results are observed on the Android main thread. A LoadingTransformer
 * may show a dialog around the request, according to the caller's flag. The subscription is handed
 * to the base presenter through addDisposable. Both callbacks return without effect when the view
 * has been collected, and the activity reference is passed to the API even if it has become null.
 */
package io.zaltevia.app.feifan.mvp.presenter;

import android.content.Context;

import io.zaltevia.app.feifan.api.FeifanApiService;
import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;
import io.zaltevia.app.feifan.mvp.contract.FeifanFreeBookListContract;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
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

public class FeifanFreeBookListPresenter extends SkeletonBasePresenterImpl implements FeifanFreeBookListContract.IPresenter {

    /**
     * Weakly held view that receives onResponseFreeBookListSuccess or
     * onResponseFreeBookListFailed. Delivery is skipped when get() returns null.
     */
    private WeakReference<FeifanFreeBookListContract.IView> mView;
    /**
     * Weakly held activity used as the Context for the request and the loading dialog.
     */
    private WeakReference<BaseActivity> mRef;

    /**
     * Stores only weak references, so neither the view nor the activity is kept alive by this
     * presenter.
     */
    public FeifanFreeBookListPresenter(FeifanFreeBookListContract.IView view, BaseActivity ref){
        this.mRef = new WeakReference<>(ref);
        this.mView = new WeakReference<>(view);
    }
    /**
     * pageNo and pageSize go to the API unchanged. Each call is a new, independent request, and
     * nothing here orders the responses of overlapping calls.
     */
    @Override
    public void onRequestFreeBookList(final int pageNo, final int pageSize, final boolean showLoadingDialog) {
        addDisposable(Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> apply(@NonNull Integer integer) throws Exception {
                        // Because of the preceding observeOn, this runs on an IO thread, keeping
                        // the network Observable's creation and subscription off the main thread.
                        return FeifanApiService.getFeifanFreeBookList(mRef.get(),pageNo,pageSize);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<List<FeifanBookListItemModel>>>() {
                    // The transformer's Context is the current activity, which is null if it was
                    // collected.
                    @Override
                    public Context getContext() {
                        return mRef.get();
                    }

                    // Returns the caller's flag, letting the caller decide whether the request
                    // shows a loading dialog.
                    @Override
                    public boolean showLoadingDialog() {
                        return showLoadingDialog;
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<List<FeifanBookListItemModel>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<FeifanBookListItemModel>> listBaseJavaResponseModel) throws Exception {
                        // Called on the main thread. A collected view causes the result to be
                        // dropped.
                        if (mView != null && mView.get() != null){
                            mView.get().onResponseFreeBookListSuccess(listBaseJavaResponseModel);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // This error consumer keeps failures from reaching RxJava's global error
                    // handler and passes them to the view.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mView != null && mView.get() != null){
                            mView.get().onResponseFreeBookListFailed(throwable);
                        }
                    }
                }));
    }
}
