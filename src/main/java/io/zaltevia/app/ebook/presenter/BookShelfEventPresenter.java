/*
 * Loads the user's e-book shelf and removes books from it, reporting each outcome to the view.
 * Both operations share one pipeline shape: a single dummy emission triggers the API call on the
 * io scheduler, a loading dialog is shown at subscribe time and hidden when the stream ends, and
 * results are delivered on the main thread. The activity is only weakly held, and every UI-facing
 * callback re-reads it and does nothing when it is gone or finishing.
 */
package io.zaltevia.app.ebook.presenter;

import android.annotation.SuppressLint;

import io.zaltevia.app.ebook.api.EBookApi;
import io.zaltevia.app.ebook.bean.BooleanRespModel;
import io.zaltevia.app.ebook.bean.EBookShelfModel;
import io.zaltevia.app.ebook.contract.BookShelfEventContract;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 书架、电子书有关事件的Presenter
 */
public class BookShelfEventPresenter implements BookShelfEventContract.BookShelfEventPresenter {

    private final BookShelfEventContract.BookShelfEventView mView;
    /**
     * Weak so a pending request does not keep a closed activity reachable; the two request methods
     * pass mRef.get() through unchecked, so the API may receive null.
     */
    private final WeakReference<BaseActivity> mRef;

    public BookShelfEventPresenter(BookShelfEventContract.BookShelfEventView view, BaseActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = view;
    }

    /**
     * The Disposable returned by subscribe is not stored; the annotation silences the lint check
     * about that unused result.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onRequestBookShelf(String trackId) {
        // The emitted 1 is only a trigger: observeOn(io) makes the flatMap, and so the network
        // call, run off the main thread, while the second observeOn returns the result to the main
        // thread for the view.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .<BaseJavaResponseModel<EBookShelfModel>>flatMap(integer -> requestBookShelf(trackId, integer))
                .doOnSubscribe(disposable -> showLoadingForBookShelf(disposable))
                .doFinally(() -> hideLoadingForBookShelf())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> handleBookShelfResponse(model), throwable -> {
                    // Errors from the API call or from the success handler land here, and they
                    // reach the view only while the activity is alive.
                    BaseActivity activity = mRef.get();
                    if (activity != null && !activity.isFinishing()) {
                        mView.onFailBookShelf(throwable);
                    }
                });

    }

    private ObservableSource<BaseJavaResponseModel<EBookShelfModel>> requestBookShelf(String trackId, Integer integer) throws Exception {
        // The integer argument is ignored; it exists only to fit the flatMap signature.
        return EBookApi.bookShelves(mRef.get(), trackId);
    }

    private void showLoadingForBookShelf(Disposable disposable) throws Exception {
        BaseActivity baseActivity = mRef.get();
        if (baseActivity != null && !baseActivity.isFinishing()) {
            baseActivity.showLoadingDialog();
        }
    }

    private void hideLoadingForBookShelf() throws Exception {
        BaseActivity baseActivity = mRef.get();
        if (baseActivity != null && !baseActivity.isFinishing()) {
            baseActivity.hideLoadingDialog();
        }
    }

    private void handleBookShelfResponse(BaseJavaResponseModel<EBookShelfModel> responseModel) throws Exception {
        BaseActivity activity = mRef.get();
        // A response whose responseSuccess() is false is dropped, so the view gets neither a
        // success nor a failure call for it.
        if (activity != null && !activity.isFinishing() && responseModel.responseSuccess()) {
            mView.onSuccessBookShelf(responseModel.getData());
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onRequestUnderShelf(final List<String> bookId) {
        // Same pipeline as the shelf request; bookId is captured so the handler can hand the same
        // list back to the view.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .<BaseJavaResponseModel<BooleanRespModel>>flatMap(integer -> requestUnderShelf(bookId, integer))
                .doOnSubscribe(disposable -> showLoadingForUnderShelf(disposable))
                .doFinally(() -> hideLoadingForUnderShelf())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> handleUnderShelfResponse(bookId, model), throwable -> {
                    BaseActivity activity = mRef.get();
                    if (activity != null && !activity.isFinishing()) {
                        mView.onFailUnderShelf(throwable);
                    }
                });
    }

    private ObservableSource<BaseJavaResponseModel<BooleanRespModel>> requestUnderShelf(List<String> bookId, Integer integer) throws Exception {
        return EBookApi.underShelf(mRef.get(), bookId);
    }

    private void showLoadingForUnderShelf(Disposable disposable) throws Exception {
        BaseActivity baseActivity = mRef.get();
        if (baseActivity != null && !baseActivity.isFinishing()) {
            baseActivity.showLoadingDialog();
        }
    }

    private void hideLoadingForUnderShelf() throws Exception {
        BaseActivity baseActivity = mRef.get();
        if (baseActivity != null && !baseActivity.isFinishing()) {
            baseActivity.hideLoadingDialog();
        }
    }

    private void handleUnderShelfResponse(List<String> bookId, BaseJavaResponseModel<BooleanRespModel> responseModel) throws Exception {
        BaseActivity activity = mRef.get();
        if (activity != null && !activity.isFinishing() && responseModel.responseSuccess()) {
            // Only a true result reports success, always with false as the second argument; a
            // false result produces no view callback at all.
            if (responseModel.getData().isResult()) {
                mView.onSuccessUnderShelf(bookId, false);
            }
        }
    }
}
