/*
 * Fetches the book ranking list off the main thread and hands it to the view. The chain starts
 * from a one-item trigger, switches to an io thread for the API call and back to the main thread
 * for the callbacks. The subscription is registered through addDisposable. The view and the
 * activity are held through weak references, so a pending request does not keep a finished
 * fragment alive.
 */
package io.zaltevia.valmeto.book.rankinglist;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class BookRankingPresenter extends SkeletonBasePresenterImpl implements BookRankingContract.BookRankingPresenter {
    private WeakReference<AppCompatActivity> mRef;
    private WeakReference<BookRankingContract.BookRankingView> mView;

    public BookRankingPresenter(BookRankingContract.BookRankingView view, AppCompatActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(view);
    }

    /**
     * A collected view or null data drops the response silently; an empty list is still forwarded.
     */
    private void handleRankingListResponse(BaseJavaResponseModel<List<BookRankingModel>> model) throws Exception {
        BookRankingContract.BookRankingView view = mView.get();
        if (view == null || null == model.getData()) {
            return;
        }
        view.onResponseBookRankingListSuccess(model.getData());
    }

    private void handleRankingListError(Throwable throwable) throws Exception {
        // Errors reach the view only while it is still referenced; otherwise they are dropped.
        if (mView != null && mView.get() != null) {
            mView.get().onResponseBookRankingListFailed(throwable);
        }
    }

    @Override
    public void onRequestBookRankingList() {
        // The single value only triggers the chain; because observeOn(io) comes before flatMap,
        // the API call runs on an io thread.
        Observable<Integer> observableSource = Observable.just(1);
        Disposable disposable = observableSource
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<BookRankingModel>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<BookRankingModel>>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getBookRankingList();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> handleRankingListResponse(model), throwable -> handleRankingListError(throwable));
        addDisposable(disposable);
    }
}
