/*
 * Requests one page of book list items for a given id and delivers the result to a weakly held
 * view. The RxJava chain starts from a single dummy value and builds the API Observable on the IO
 * scheduler. It then observes on the Android main thread, so the loading transformer and both
 * result consumers run there. The subscription goes into the base presenter's addDisposable. The
 * activity supplies the Context for the call and the dialog. Once either weak reference is
 * cleared, its user gets null or is skipped.
 */
package io.zaltevia.app.feifan.mvp.presenter;

import android.content.Context;

import io.zaltevia.app.feifan.api.FeifanApiService;
import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;
import io.zaltevia.app.feifan.mvp.contract.FeifanBookListContract;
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

public class FeifanBookListPresenter extends SkeletonBasePresenterImpl implements FeifanBookListContract.IPresenter {
    /**
     * Target of onResponseBookListSuccess and onResponseBookListFailed. It is checked for a live
     * referent before each callback.
     */
    private WeakReference<FeifanBookListContract.IView> mView;
    /**
     * Activity passed to the API call and returned as the transformer's Context. It is read
     * lazily, so it may be null at request time.
     */
    private WeakReference<BaseActivity> mRef;

    /**
     * Only weak references are kept, so the presenter can outlive the view and activity without
     * holding them in memory.
     */
    public FeifanBookListPresenter(FeifanBookListContract.IView view, BaseActivity ref) {
        this.mRef = new WeakReference<>(ref);
        this.mView = new WeakReference<>(view);
    }

    /**
     * id, pageNo and pageSize are captured by the inner classes and forwarded unchanged. Repeated
     * calls start independent requests, and nothing orders their results.
     */
    @Override
    public void onRequestBookList(final String id, final int pageNo, final int pageSize, final boolean showLoadingDialog) {
        addDisposable(Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> apply(@NonNull Integer integer) throws Exception {
                        // Executed on an IO thread after observeOn(Schedulers.io()), so the
                        // network Observable is created and subscribed off the main thread.
                        return FeifanApiService.getFeifanBookList(mRef.get(),id,pageNo,pageSize);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<List<FeifanBookListItemModel>>>() {
                    // Runs downstream of the main-thread switch. The activity serves as the
                    // Context, and showLoadingDialog returns the caller's flag.
                    @Override
                    public Context getContext() {
                        return mRef.get();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return showLoadingDialog;
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<List<FeifanBookListItemModel>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<FeifanBookListItemModel>> listBaseJavaResponseModel) throws Exception {
                        // On the main thread. If the view was collected, the response is ignored.
                        if (mView != null && mView.get() != null){
                            mView.get().onResponseBookListSuccess(listBaseJavaResponseModel);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // With this consumer in place, request failures reach the view rather than
                    // RxJava's global error handler.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mView != null && mView.get() != null){
                            mView.get().onResponseBookListFailed(throwable);
                        }
                    }
                }));
    }
}
