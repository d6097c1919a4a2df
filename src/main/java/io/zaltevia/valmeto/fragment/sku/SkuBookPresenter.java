/*
 * Loads a page of books for a category on a background thread and reports the result to a view on
 * the main thread. The constructor wraps the view and the activity in weak references.
 * onRequestBookList builds the RxJava chain and passes its subscription to the base presenter's
 * addDisposable. Both handlers re-read the view when a result arrives, so nothing is delivered
 * once the view has been collected.
 */
package io.zaltevia.valmeto.fragment.sku;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.model.BookListResponseModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class SkuBookPresenter extends SkeletonBasePresenterImpl implements SkuBookContract.SkuBookPresenter {

    private WeakReference<AppCompatActivity> mRef;
    private WeakReference<SkuBookContract.SkuBookView> mView;

    public SkuBookPresenter(SkuBookContract.SkuBookView view, AppCompatActivity appCompatActivity) {
        mRef = new WeakReference<>(appCompatActivity);
        this.mView = new WeakReference<SkuBookContract.SkuBookView>(view);
    }

    @Override
    public void onRequestBookList(final int pageSize, final int pageIndex, final int viewType,
                                  final int sortType, final int[] cateIds) {
        // Starting from one dummy item and moving to the io scheduler before flatMap makes the API
        // call itself run off the main thread; the arguments pass through unchanged.
        addDisposable(Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<BookListResponseModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<BookListResponseModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getBookListByCategory(pageSize, pageIndex, viewType, sortType, cateIds);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseJavaResponseModel -> handleBookListResponse(baseJavaResponseModel),
                        throwable -> handleBookListError(throwable)));
    }

    private void handleBookListResponse(BaseJavaResponseModel baseJavaResponseModel) throws Exception {
        SkuBookContract.SkuBookView view = mView.get();
        // A response whose data is null reaches neither callback, so the view gets no success or
        // failure signal in that case; the cast is needed because the parameter is a raw
        // BaseJavaResponseModel.
        if (mRef != null && view != null && baseJavaResponseModel.getData() != null) {
            view.onResponseBookListSuccess(((BookListResponseModel) baseJavaResponseModel.getData()).books);
        }
    }

    private void handleBookListError(Throwable throwable) throws Exception {
        SkuBookContract.SkuBookView view = mView != null ? mView.get() : null;
        if (view != null) {
            view.onResponseBookListFailed(throwable);
        }
    }
}
