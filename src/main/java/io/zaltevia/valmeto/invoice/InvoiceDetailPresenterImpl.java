/*
 * Runs the invoice detail screen's three network requests: cancelling, loading and resending an
 * invoice by id. Each outcome is reported back to InvoiceDetailActivity. Every method builds the
 * same RxJava chain: a one-item observable switched to the IO scheduler, a flatMap into the
 * matching AppJavaApi call, and a switch back to the main thread before the result reaches the
 * activity. A response counts as success only when it is non-null and its status equals "0000".
 * Anything else, including a thrown error, goes to the activity's failure callback with the server
 * message or a fixed fallback text. The activity is held weakly and checked before every callback,
 * and each subscription is handed to the activity's addDisposable.
 */
package io.zaltevia.valmeto.invoice;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.invoice.data.InvoiceDetailModel;
import io.zaltevia.valmeto.invoice.data.SimpleBooleanResultModel;
import io.zaltevia.valmeto.invoice.data.SimpleResultModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class InvoiceDetailPresenterImpl implements InvoiceContract.InvoiceDetail.InvoiceDetailPresenter {

    /**
     * Weak, so a pending request does not keep a finished activity in memory; every use re-reads
     * it and skips the work once it has been collected.
     */
    private WeakReference<InvoiceDetailActivity> mRef;

    public InvoiceDetailPresenterImpl(InvoiceDetailActivity activity) {
        mRef = new WeakReference<>(activity);
    }

    @Override
    public void onCancelInvoice(int id) {
        // The emitted 1 is ignored; it exists only so that flatMap runs on the IO scheduler chosen
        // by subscribeOn, which makes the API call start off the main thread.
        Disposable disposable = Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<SimpleResultModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<SimpleResultModel>> apply(Integer integer) throws Exception {
                        // id is captured from the method argument, so each subscription requests
                        // exactly the invoice it was created for.
                        return AppJavaApi.cancelInvoice(id);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<SimpleResultModel>>() {
                               @Override
                               public void accept(BaseJavaResponseModel<SimpleResultModel> model) throws Exception {
                                   // When the activity has been collected, the result is dropped
                                   // with no callback at all.
                                   if (mRef.get() != null) {
                                       if (model != null && "0000".equals(model.getStatus())) {
                                           mRef.get().onCancelInvoiceSuccess();
                                       } else {
                                           // A null body falls back to the fixed message, while a
                                           // non-success status passes on the server's own
                                           // message.
                                           mRef.get().onCancelInvoiceFailed(model == null ? "取消开票失败" : model.getMsg());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                // Network and parsing errors end here; only the fixed message
                                // reaches the screen, and the stack trace goes to standard error.
                                e.printStackTrace();
                                if (mRef.get() != null) {
                                    mRef.get().onCancelInvoiceFailed("取消开票失败");
                                }
                            }
                        });
        // The subscription is registered only if the activity still exists at this moment;
        // otherwise it keeps running untracked, and the weak checks in the callbacks are then the
        // only guard.
        if (mRef.get() != null) {
            mRef.get().addDisposable(disposable);
        }
    }

    @Override
    public void onGetInvoiceDetail(int id) {
        Disposable disposable = Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<InvoiceDetailModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<InvoiceDetailModel>> apply(Integer integer) throws Exception {
                        return AppJavaApi.getInvoiceDetail(id);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<InvoiceDetailModel>>() {
                               @Override
                               public void accept(BaseJavaResponseModel<InvoiceDetailModel> model) throws Exception {
                                   if (mRef.get() != null) {
                                       if (model != null && "0000".equals(model.getStatus())) {
                                           // The payload from getData is passed on unchecked, so
                                           // the success callback can receive null if the body
                                           // carried none.
                                           mRef.get().onGetInvoiceDetailSuccess(model.getData());
                                       } else {
                                           mRef.get().onGetInvoiceDetailFailed(model == null ? "获取详情失败" : model.getMsg());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                e.printStackTrace();
                                if (mRef.get() != null) {
                                    mRef.get().onGetInvoiceDetailFailed("获取详情失败");
                                }
                            }
                        });
        if (mRef.get() != null) {
            mRef.get().addDisposable(disposable);
        }
    }

    @Override
    public void onResendInvoice(int id) {
        Disposable disposable = Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<SimpleBooleanResultModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<SimpleBooleanResultModel>> apply(Integer integer) throws Exception {
                        return AppJavaApi.resendInvoice(id);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<SimpleBooleanResultModel>>() {
                               @Override
                               public void accept(BaseJavaResponseModel<SimpleBooleanResultModel> model) throws Exception {
                                   if (mRef.get() != null) {
                                       // The boolean payload is not read here; success is decided
                                       // by the status code alone, just as for cancel.
                                       if (model != null && "0000".equals(model.getStatus())) {
                                           mRef.get().onResendInvoiceSuccess();
                                       } else {
                                           mRef.get().onResendInvoiceFailed(model == null ? "重新发送失败" : model.getMsg());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                e.printStackTrace();
                                if (mRef.get() != null) {
                                    // Same flow as the other two requests; only the API call, the
                                    // payload type and the fallback message differ.
                                    mRef.get().onResendInvoiceFailed("重新发送失败");
                                }
                            }
                        });
        if (mRef.get() != null) {
            mRef.get().addDisposable(disposable);
        }
    }
}
