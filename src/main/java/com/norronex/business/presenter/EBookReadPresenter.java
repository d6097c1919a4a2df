/*
 * Fetches share information for one e-book and hands its payload to the read view. A one-item
 * Observable moves onto an io thread, where EBookApi is called with the stored Activity and the
 * book id, then moves back to the main thread to deliver the response. The same Activity is also
 * held through a WeakReference, which the result path checks before it touches the view.
 */
package com.norronex.business.presenter;

import android.app.Activity;

import com.norronex.business.api.EBookApi;
import io.zaltevia.app.ebook.bean.EBookReadShareInfo;
import com.norronex.business.contract.EBookReadContract;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class EBookReadPresenter implements EBookReadContract.EBookReadPresenter {
    private EBookReadContract.EBookReadView mView;
    /**
     * Passed as the first argument to the EBookApi call.
     */
    private Activity mtActivity;
    /**
     * Read only to check whether the Activity is still reachable and not finishing before the view
     * is called.
     */
    private WeakReference<Activity> mRef;

    public EBookReadPresenter(EBookReadContract.EBookReadView pView, Activity pActivity) {
        mRef = new WeakReference<>(pActivity);
        mtActivity = pActivity;
        mView = pView;
    }

    @Override
    public void onRequestEBookReadShareInfo(String ebookId) {
        // The emitted 1 is never used; it only starts the chain, and observeOn(Schedulers.io())
        // makes the flatMap, and so the EBookApi call, run off the calling thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<EBookReadShareInfo>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<EBookReadShareInfo>> apply(@NonNull Integer integer) throws Exception {
                        return EBookApi.getEBookReadShareInfo(mtActivity, ebookId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<EBookReadShareInfo>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<EBookReadShareInfo> response) throws Exception {
                        // The payload from getData() is handed on unchecked; only the response
                        // object and the Activity's state are tested.
                        if (mRef.get() != null && !mRef.get().isFinishing() && response != null) {
                            mView.onResponseEBookReadShareInfoSuccess(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }
}
