/*
 * Fetches one page of orders for OrderListFragment off the main thread and hands the result back
 * to it. Each request wraps an API call in an RxJava chain: the call runs on the io scheduler and
 * the response is observed on the main thread. A null body, a missing data field or an error goes
 * to onResultFailed, while data goes to onResultList. The fragment is held weakly, and results are
 * dropped when it has been collected or isn't visible.
 */
package io.zaltevia.valmeto.invoice;

import android.annotation.SuppressLint;

import io.zaltevia.baselibrary.constant.PayConstant;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.invoice.data.InvoiceOrderListModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class OrderListPresenterImpl implements InvoiceContract.OrderList.OrderListPresenter {
    /**
     * Weak, so a pending request does not keep a closed screen's fragment in memory.
     */
    private WeakReference<OrderListFragment> mRef;

    public OrderListPresenterImpl(OrderListFragment fragment) {
        this.mRef = new WeakReference<>(fragment);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onRequestList(int pageNum, Integer totalCount, int pageSize, int type, @PayConstant.ProductTypeModel int productType) {
        // just(1) only starts the chain and its value is ignored; flatMap makes the API call on
        // the io thread chosen by subscribeOn.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(intConsumer -> {
                    // 1000 selects the list by product type; every other type goes to
                    // getOrderList, though the fragment sends type 0 to onRequestOrderList instead
                    // of here.
                    if (type != 1000){
                        return AppJavaApi.getOrderList(type, totalCount, pageSize, pageNum);
                    }else {
                        return AppJavaApi.productTypeList(productType,totalCount,pageSize,pageNum);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> handleResponse(model), throwable -> handleError(throwable));
    }

    private void handleResponse(BaseJavaResponseModel<InvoiceOrderListModel> model) throws Exception {
        OrderListFragment fragment = mRef.get();
        // A response without data is handled the same way as a network error.
        if (model == null || model.getData() == null) {
            if (fragment != null && isPageVisible()) {
                fragment.onResultFailed();
            }
        } else {
            if (fragment != null && isPageVisible()) {
                fragment.onResultList(model.getData());
            }
        }
    }

    private void handleError(Throwable throwable) throws Exception {
        // The error is only logged; the fragment decides from its page number how the failure is
        // shown.
        throwable.printStackTrace();
        OrderListFragment fragment = mRef.get();
        if (fragment != null && isPageVisible()) {
            fragment.onResultFailed();
        }
    }


    @SuppressLint("CheckResult")
    @Override
    public void onRequestOrderList(int pageNum, Integer totalCount, int pageSize, int invoiceId) {
        // Same chain as onRequestList, but it fetches orders related to invoiceId, with its
        // handlers written inline.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<InvoiceOrderListModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<InvoiceOrderListModel>> apply(Integer integer) throws Exception {
                        return AppJavaApi.getRelatedOrders(invoiceId,totalCount,pageSize,pageNum);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<InvoiceOrderListModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<InvoiceOrderListModel> model) throws Exception {
                       OrderListFragment fragment = mRef.get();
                        if (model == null || model.getData() == null) {
                            if (fragment != null && isPageVisible()) {
                                fragment.onResultFailed();
                            }
                        } else {
                            if (fragment != null && isPageVisible()) {
                                fragment.onResultList(model.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        OrderListFragment fragment = mRef.get();
                        if (fragment != null && isPageVisible()) {
                            fragment.onResultFailed();
                        }
                    }
                });
    }

    private boolean isPageVisible(){
        // Visibility, not attachment, decides delivery, so a result that arrives while the
        // fragment is hidden is lost and the list keeps its old state.
        return mRef!=null && mRef.get()!=null && mRef.get().isVisible();
    }
}
