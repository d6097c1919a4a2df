/*
 * Submits invoice requests and fetches tax-header matches for InvoiceCreateActivity. Both methods
 * follow the same path. The API call is made on an io thread, its result is observed on the main
 * thread and mapped to exactly one success or failure callback on the activity. The Disposable is
 * then given to the activity through addDisposable so it can dispose of it. The activity is held
 * weakly. Once it is gone, results are dropped and the subscription is registered nowhere.
 */
package io.zaltevia.valmeto.invoice;

import androidx.annotation.Nullable;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.invoice.data.InvoiceTaxHeaderModel;
import io.zaltevia.valmeto.invoice.data.SimpleBooleanResultModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class CreateInvoicePresenterImpl implements InvoiceContract.CreateInvoice.CreateInvoicePresenter {

    /**
     * Weak reference, so each callback reads it again and does nothing if the activity has been
     * collected.
     */
    private WeakReference<InvoiceCreateActivity> mRef;

    public CreateInvoicePresenterImpl(InvoiceCreateActivity view) {
        mRef = new WeakReference<>(view);
    }

    @Override
    public void onCreateInvoice(
            final List<Long> orderNumbers,
            final int receiptType,
            final String content,
            final double fee,
            final int headerType,
            final String receiptHeader,
            @Nullable final String taxCode,
            final String email,
            final boolean immediately
    ) {
        // subscribeOn(io) runs just and flatMap on an io thread, so AppJavaApi.createInvoice is
        // called off the main thread.
        Disposable subscription = Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<SimpleBooleanResultModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<SimpleBooleanResultModel>> apply(Integer integer) throws Exception {
                        return AppJavaApi.createInvoice(orderNumbers, receiptType, content, fee, headerType, receiptHeader, taxCode, email, immediately);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<SimpleBooleanResultModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<SimpleBooleanResultModel> response) throws Exception {
                        InvoiceCreateActivity view = mRef.get();
                        if (view != null) {
                            // The request counts as a success only when the response, its data and
                            // getResult() are all present and true. For example, a response with
                            // message "X" and null data leads to onCreateInvoiceFailed("X"). A
                            // null response, or a null message, falls back to a fixed text.
                            if (response == null || response.getData() == null || !response.getData().getResult()) {
                                view.onCreateInvoiceFailed(response == null || response.getMsg() == null ? "开票失败" : response.getMsg());
                            } else {
                                view.onCreateInvoiceSuccess();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        InvoiceCreateActivity view = mRef.get();
                        if (view != null) {
                            // Any thrown error maps to one fixed message, and the throwable's
                            // details are not passed on.
                            view.onCreateInvoiceFailed("提交开票失败");
                        }
                    }
                });

        // This step runs after subscribe has returned. If the activity is already gone by then,
        // the subscription is not tracked and is left to run to its end with its callbacks
        // ignored.
        InvoiceCreateActivity view = mRef.get();
        if (view != null) {
            view.addDisposable(subscription);
        }
    }

    @Override
    public void onRequestTaxHeader(final String header) {
        // Same structure as onCreateInvoice, but the API call is AppJavaApi.getTaxInfo with the
        // typed header text.
        Disposable subscription = Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<List<InvoiceTaxHeaderModel>>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<List<InvoiceTaxHeaderModel>>> apply(Integer integer) throws Exception {
                        return AppJavaApi.getTaxInfo(header);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<List<InvoiceTaxHeaderModel>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<InvoiceTaxHeaderModel>> response) throws Exception {
                        InvoiceCreateActivity view = mRef.get();
                        if (view != null) {
                            // Unlike invoice creation, only a null response or null data counts as
                            // a failure. An empty list still goes to onTaxHeaderResult.
                            if (response == null || response.getData() == null) {
                                view.onTaxHeaderFailed(response == null || response.getMsg() == null ? "获取抬头失败" : response.getMsg());
                            } else {
                                // 处理抬头
                                view.onTaxHeaderResult(response.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The stack trace is printed before the activity gets a fixed error
                        // message, so the cause is visible only in the log.
                        throwable.printStackTrace();
                        InvoiceCreateActivity view = mRef.get();
                        if (view != null) {
                            view.onTaxHeaderFailed("获取抬头异常");
                        }
                    }
                });

        // As in onCreateInvoice, the subscription is handed to the activity only if the activity
        // is still reachable.
        InvoiceCreateActivity view = mRef.get();
        if (view != null) {
            view.addDisposable(subscription);
        }
    }
}
