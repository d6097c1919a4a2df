/*
 * Sends the user's "allow contact" choice to the server and reports the outcome to a weakly held
 * view. The request runs on the IO scheduler, and the success message or the error comes back to
 * the view on the main thread.
 */
package io.zaltevia.lib.basic.presenter;

import android.annotation.SuppressLint;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.contract.BookServantSurveySingleContract;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class BookServantSurveySinglePresenter implements BookServantSurveySingleContract.IPresenter {

    /**
     * Stays null when the no-argument constructor is used, so both handlers check the reference as
     * well as its target.
     */
    private WeakReference<BookServantSurveySingleContract.IView> mView;

    public BookServantSurveySinglePresenter() {
    }

    public BookServantSurveySinglePresenter(BookServantSurveySingleContract.IView view) {
        this.mView = new WeakReference<>(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onRequestAllowContact(boolean allow) {
        // The subscription is not kept, so it cannot be cancelled; the weak reference is what
        // keeps a closed view from being called.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(integer -> ApiService.allowContact(allow))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseJavaResponseModel -> handleAllowContactResponse(baseJavaResponseModel),
                        e -> handleAllowContactError(e));
    }

    private void handleAllowContactResponse(BaseJavaResponseModel baseJavaResponseModel) throws Exception {
        if (null != mView && null != mView.get()) {
            // Only the server message reaches the view, not the response data.
            mView.get().onResponseAllowContact(baseJavaResponseModel.getMsg());
        }
    }

    private void handleAllowContactError(Throwable throwable) throws Exception {
        if (null != mView && null != mView.get()) {
            mView.get().onErrorAllowContact(throwable);
        }
    }
}
