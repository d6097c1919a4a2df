/*
 * Sends a like or an unlike for a book and reports the result. onRequestLike builds the API call
 * on an IO thread through requestLikeState, using the current user's token. It then switches to
 * the main thread: a response goes to handleLikeResult, and an error's message is shown as a short
 * toast. The activity is held weakly and is passed to the API call itself.
 */
package io.zaltevia.valmeto.module.book.presenter;

import android.annotation.SuppressLint;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.bean.EmptyData;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.module.book.contract.BookDetailInteractionCompContract;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class BookDetailInteractionCompPresenter implements BookDetailInteractionCompContract.DetailInteractionPresenter {

    private BookDetailInteractionCompContract.DetailInteractionView mView;
    private WeakReference<AppCompatActivity> mRef;

    public BookDetailInteractionCompPresenter(BookDetailInteractionCompContract.DetailInteractionView view, AppCompatActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    /**
     * unlike=true selects setUnLike and false selects setLike. The token is read here, on the IO
     * thread, when the request is built.
     */
    private ObservableSource<EmptyData> requestLikeState(boolean unlike, long bookId, Integer integer) throws Exception {
        if (unlike) {
            return AppApi.setUnLike(mRef.get(), UserService.getInstance().getUserBean().getToken(), bookId);
        } else {
            return AppApi.setLike(mRef.get(), UserService.getInstance().getUserBean().getToken(), bookId);
        }
    }

    private void handleLikeResult(boolean unlike,  EmptyData response) throws Exception {
        // A null response produces no callback. On success the view gets back the same flag that
        // was sent, for example true after an unlike, so it can tell which action succeeded.
        if (null != mView && null != response) {
            mView.onResultLikeSuccess(unlike);
        }
    }

    private void showLikeError(Throwable e) throws Exception {
        // Shows no toast once the activity has been collected. The toast uses the application
        // context rather than the activity.
        if (mRef.get() == null) {
            return;
        }
        ShowToast.Short(mRef.get().getApplicationContext(), e.getMessage());
    }

    @SuppressLint("CheckResult")
    @Override
    public void onRequestLike(String from, long bookId, long fragmentId, boolean unLike) {
        // The chain only starts the request. The returned Disposable is not stored, so it is not
        // tied to the activity's lifecycle.
        Observable.just(1).subscribeOn(Schedulers.io()).flatMap(integer -> {
            return requestLikeState(unLike, bookId, integer);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            handleLikeResult(unLike, response);
        }, throwable -> {
            showLikeError(throwable);
        });
    }
}
