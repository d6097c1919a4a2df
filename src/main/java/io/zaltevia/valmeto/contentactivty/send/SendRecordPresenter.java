/*
 * Fetches one page of send records on an io thread and delivers the result or the error to the
 * view on the main thread. Each request's subscription is kept in mDisposables. A lifecycle
 * observer clears it when the activity is destroyed, which cancels pending requests. Before any
 * callback reaches the view, the activity is checked through a weak reference, and callbacks are
 * dropped if it is gone or finishing.
 */
package io.zaltevia.valmeto.contentactivty.send;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class SendRecordPresenter implements SendRecordContract.SendRecordPresenter {

    private SendRecordContract.SendRecordView mView;

    /**
     * Weak, so a pending request does not keep the activity alive; it is checked before every
     * callback.
     */
    private WeakReference<FragmentActivity>   mRef;

    /**
     * clear() disposes every request held here but leaves the container usable.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public SendRecordPresenter(SendRecordContract.SendRecordView view, FragmentActivity activity) {

        mRef = new WeakReference<FragmentActivity>(activity);
        mView = view;
        // With a null activity no observer is added, and mRef.get() is always null, so every
        // response and error is dropped.
        if (activity != null) {
            activity.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        mDisposables.clear();
                    }
                }
            });
        }
    }

    @Override
    public void onRequestSendRecordList(final int pageNo, final int pageSize) {

        // The value 1 only starts the chain. The observeOn(io) before flatMap moves the API call
        // off the main thread, and the later observeOn(mainThread) moves delivery back.
        mDisposables.add(Observable
                .just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, io.reactivex.Observable<BaseJavaResponseModel<List<SendRecordModel>>>>() {
                    @Override
                    public io.reactivex.Observable<BaseJavaResponseModel<List<SendRecordModel>>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getSendRecordList(pageNo, pageSize);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<List<SendRecordModel>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<SendRecordModel>> responseModel) throws Exception {

                        if (mRef.get() == null || mRef.get().isFinishing()) {

                            return;
                        }

                        // A null response is dropped without notifying the view.
                        if (responseModel == null) {
                            return;
                        }

                        // getData() may be null; the view treats null as "no list" rather than as
                        // a failure.
                        mView.onResponseSendRecordList(responseModel.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                        if (mRef.get() == null || mRef.get().isFinishing()) {

                            return;
                        }

                        // Receives errors from the request chain, including any exception thrown
                        // while building the API call.
                        mView.onResponseSendRecordListFailure(throwable);
                    }
                }));
    }
}
