/*
 * Fetches one order's detail on an IO thread and reports it to an OrderDetailView on the main
 * thread. The order type selects which API endpoint is called. The response status decides whether
 * onGetOrderDetailSuccess or onGetOrderDetailFailed is called. The view is held weakly and checked
 * before each callback. The request's Disposable is registered only when that view is an
 * OrderDetailActivity.
 */
package io.zaltevia.valmeto.invoice;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.invoice.data.OrderDetailModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * @name 消费记录详情
 */
public class OrderDetailPresenterImpl implements InvoiceContract.OrderDetail.OrderDetailPresenter {

    /**
     * Held weakly so an in-flight request does not keep the view alive.
     */
    private WeakReference<InvoiceContract.OrderDetail.OrderDetailView> mRef;

    public OrderDetailPresenterImpl(final InvoiceContract.OrderDetail.OrderDetailView pRef) {
        mRef = new WeakReference<>(pRef);
    }

    private void handleOrderDetailResult(BaseJavaResponseModel<OrderDetailModel> models) throws Exception {
        if (mRef.get() != null) {
            // Status "0000" alone decides success, and the data is passed on even if it is null.
            if (models != null && "0000".equals(models.getStatus())) {
                mRef.get().onGetOrderDetailSuccess(models.getData());
            } else {
                // A null response falls back to a fixed message saying the detail failed to load.
                mRef.get().onGetOrderDetailFailed(models != null ? models.getMsg() : "详情加载失败");
            }
        }
    }

    private void handleOrderDetailError(Throwable throwable) throws Exception {
        // Prints the stack trace, then gives the view the fixed message rather than the exception
        // text.
        throwable.printStackTrace();
        if (mRef.get() != null) {
            mRef.get().onGetOrderDetailFailed("详情加载失败");
        }
    }

    @Override
    public void onGetOrderDetail(final long orderId, final int orderType) {
        Disposable disposable = Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(integer -> {
                    // Example: type 8 uses the e-book endpoint. Type 9 uses the package endpoint,
                    // which takes the id as a string, so 42 becomes "42". Any other type uses the
                    // general order endpoint.
                    if (8 == orderType) {
                        return AppJavaApi.getEBookOrderDetail(orderId);
                    }
                    if (9 == orderType) {
                        return AppJavaApi.getPackageOrderDetail("" + orderId);
                    }
                    return AppJavaApi.getOrderDetail(orderId);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(models -> handleOrderDetailResult(models), throwable -> handleOrderDetailError(throwable));
        // Views that are not an OrderDetailActivity get no disposal tracking, so their requests
        // run until they complete.
        if (mRef.get() != null && mRef.get() instanceof OrderDetailActivity) {
            ((OrderDetailActivity) mRef.get()).addDisposable(disposable);
        }
    }
}
