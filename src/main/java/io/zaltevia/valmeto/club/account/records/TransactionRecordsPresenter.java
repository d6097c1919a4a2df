/*
 * Loads one page of transaction records per request and reports it to the view. Each request
 * switches to the io scheduler and calls the records API with the current user's token and the
 * page number. It then moves back to the main thread to call the view's success or failure method.
 * Every subscription is added to one CompositeDisposable, which unSubscribe clears.
 */
package io.zaltevia.valmeto.club.account.records;

import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.RecordListModel;
import io.zaltevia.valmeto.service.user.UserService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * 交易记录
 */

public class TransactionRecordsPresenter implements TransactionRecordsContract.TransactionRecordsPresenter {

    private TransactionRecordsContract.TransactionRecordsView mView;
    private WeakReference<TransactionRecordsActivity> mRef;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public TransactionRecordsPresenter(WeakReference<TransactionRecordsActivity> ref) {
        this.mRef = ref;
        // The view is read from the reference once, here, and kept in a plain field; the API call
        // reads the reference again on each request.
        this.mView = mRef.get();
    }

    /**
     * 请求交易记录
     */
    @Override
    public void onRequestRecords(final int page) {
        // Just(1) only seeds the chain so that the API call itself runs on the io scheduler.
        mDisposables.add(Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<RecordListModel>>() {
            @Override
            public Observable<RecordListModel> apply(@NonNull Integer integer) throws Exception {
                return AppApi.onRequestRecords(mRef.get(), UserService.getInstance().getUserBean().getToken(),page);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RecordListModel>() {
            @Override
            public void accept(@NonNull RecordListModel result) throws Exception {
                // Only the rechargerecords list is passed on; the activity maps a null list to an
                // empty one.
                mView.onResultGetRecordsSuccess(result.getRechargerecords());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                mView.onResultGeRecordFailed(throwable);
            }
        }));

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // Clear disposes every pending request but leaves the container usable, so later requests
        // can still be added.
        mDisposables.clear();
    }
}
