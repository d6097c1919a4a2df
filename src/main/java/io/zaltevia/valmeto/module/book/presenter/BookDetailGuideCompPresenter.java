/*
 * Fetches the first-order favor hint for a book detail guide component and passes the outcome to
 * its view. The request runs on an IO thread. The result comes back on the main thread and goes to
 * one handler for success and one for error. Both handlers deliver only while the view is set and
 * the fragment is still attached to an activity that is not finishing. The fragment is held
 * through a weak reference, so a pending request does not keep it reachable.
 */
package io.zaltevia.valmeto.module.book.presenter;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.contentactivty.send.FirstOrderFavorModel;
import io.zaltevia.valmeto.module.book.contract.BookDetailGuideCompContract;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class BookDetailGuideCompPresenter implements BookDetailGuideCompContract.BookDetailGuidePresenter {

    private BookDetailGuideCompContract.BookDetailGuideView mView;
    /**
     * May read null once the fragment is collected; both handlers test for that before touching
     * the view.
     */
    private WeakReference<Fragment> mRef;

    public BookDetailGuideCompPresenter(BookDetailGuideCompContract.BookDetailGuideView view, Fragment activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }


    private void handleFirstOrderFavorHint(BaseJavaResponseModel<FirstOrderFavorModel> response) throws Exception {
        // The order matters because each call needs the previous one to be non-null. A fragment
        // that is not attached returns null from getActivity().
        if (null != mView && null != mRef.get() && null != mRef.get().getActivity() &&  !mRef.get().getActivity().isFinishing()) {
            if (response != null) {
                mView.onResponseFirstOrderFavorSuccess(response.getData());
            } else {
                // A null response is reported as a failure with a new NullPointerException, so the
                // view handles it through its normal failure path.
                mView.onResponseFirstOrderFavorFailure(new NullPointerException());
            }
        }
    }

    private void handleFirstOrderFavorError(Throwable e) throws Exception {
        if (null != mView && null != mRef.get() && null != mRef.get().getActivity() &&  !mRef.get().getActivity().isFinishing()) {
            mView.onResponseFirstOrderFavorFailure(e);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onRequestFirstOrderFavorHint() {
        // just(1) only starts the chain. flatMap discards the value and subscribes to the API
        // observable on the IO scheduler. The Disposable is not kept, which is why CheckResult is
        // suppressed above.
        Observable.just(1).subscribeOn(Schedulers.io()).flatMap(integer -> {
            return AppJavaApi.getFirstOrderFavorHint();
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            handleFirstOrderFavorHint(response);
        }, throwable -> {
            handleFirstOrderFavorError(throwable);
        });
    }
}
