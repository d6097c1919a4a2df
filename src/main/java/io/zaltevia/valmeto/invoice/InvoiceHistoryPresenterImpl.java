/*
 * Loads one page of invoice history for a screen held through a weak reference and reports the
 * outcome back to it through its success and failure callbacks. The request runs on the IO
 * scheduler and the result is delivered on the main thread. The subscription is handed to the
 * activity so it can be disposed together with it. The weak reference lets the activity be
 * collected while a request is still pending, so each callback first checks that the activity is
 * still present.
 */
package io.zaltevia.valmeto.invoice;

import androidx.annotation.Nullable;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.invoice.data.InvoiceHistoryTotalCountWrapperModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class InvoiceHistoryPresenterImpl implements InvoiceContract.InvoiceHistory.InvoiceHistoryPresenter {
    private WeakReference<InvoiceHistoryActivity> mRef;

    public InvoiceHistoryPresenterImpl(InvoiceHistoryActivity view) {
        mRef = new WeakReference<InvoiceHistoryActivity>(view);
    }

    @Override
    public void onGetInvoiceHistory(int pageSize, int pageNo, @Nullable Integer totalCount) {
        // The single dummy item only starts the chain. The real API call is made inside flatMap so
        // that it runs on the IO thread chosen by subscribeOn.
        Disposable disposable = Observable.just(1).subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<InvoiceHistoryTotalCountWrapperModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<InvoiceHistoryTotalCountWrapperModel>> apply(Integer integer) throws Exception {
                        // totalCount may be null and is passed through unchanged.
                        return AppJavaApi.getInvoiceHistory(pageSize, pageNo, totalCount);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel<InvoiceHistoryTotalCountWrapperModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<InvoiceHistoryTotalCountWrapperModel> responseModel) throws Exception {
                        if(mRef.get() != null) {
                            InvoiceHistoryActivity activity = mRef.get();
                            // A response counts as a success only when it exists, carries data and
                            // its status equals the string "0000". Anything else goes to the
                            // failure callback with the server's message, or with a fixed message
                            // when the response itself is null.
                            if(responseModel == null || responseModel.getData() == null || !"0000".equals(responseModel.getStatus())) {
                                activity.onGetInvoiceHistoryFailed(responseModel == null ? "获取历史记录失败" : responseModel.getMsg());
                                return;
                            }
                            activity.onGetInvoiceHistorySuccess(responseModel.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from the call or the chain end up here and are reported with the
                        // same fixed message.
                        throwable.printStackTrace();
                        if(mRef.get() != null) {
                            InvoiceHistoryActivity activity = mRef.get();
                            activity.onGetInvoiceHistoryFailed("获取历史记录失败");
                        }
                    }
                });
        // If the activity is already gone at this point, the disposable is not tracked anywhere.
        if(mRef.get() != null) {
            mRef.get().addDisposable(disposable);
        }
    }
}
