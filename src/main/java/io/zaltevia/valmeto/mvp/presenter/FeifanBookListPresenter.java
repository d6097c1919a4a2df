/*
 * Requests one page of a book list for a given string id and gives the response or the error to
 * the view on the main thread. A dummy item is moved to the io scheduler, flatMap calls the API
 * with the id and paging values captured from the method, and observeOn brings the result back.
 * The activity and view are weak references, so results for a collected view are dropped.
 */
package io.zaltevia.valmeto.mvp.presenter;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.valmeto.api.feifan.FeifanApi;
import io.zaltevia.valmeto.api.feifan.FeifanBookListItemModel;
import io.zaltevia.valmeto.mvp.contract.FeifanBookListContract;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class FeifanBookListPresenter implements FeifanBookListContract.IPresenter {

    private WeakReference<BaseActivity> mRef;
    private WeakReference<FeifanBookListContract.IView> mView;

    public FeifanBookListPresenter( FeifanBookListContract.IView view,BaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(view);
    }

    @Override
    public void onRequestBookList(final String id, final int pageNo, final int pageSize) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> apply(@NonNull Integer integer) throws Exception {
                        // Called on an io thread, with an activity that may be null once
                        // collected.
                        return FeifanApi.getFeifanBookList(mRef.get(), id, pageNo, pageSize);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<List<FeifanBookListItemModel>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<FeifanBookListItemModel>> baseJavaResponseModel) throws Exception {
                        // Only the response object reaches the view; no paging state is tracked
                        // here.
                        if(mView.get() != null)
                            mView.get().onResponseBookListSuccess(baseJavaResponseModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Failures, including an exception thrown while the request is built, end
                        // up in this callback.
                        if(mView.get() != null)
                            mView.get().onResponseBookListFailed(throwable);
                    }
                });
    }
}
