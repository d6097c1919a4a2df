/*
 * Fetches one page of invoiceable orders and hands it to the activity. Each request makes the API
 * call on the io scheduler and delivers the result on the main thread. A response with data goes
 * to onResultList, while a null response, null data or an error goes to onResultFailed. The
 * activity is held weakly, so callbacks are skipped once it has been collected, and each request's
 * Disposable is registered with the activity so that its onDestroy disposes it.
 */
package io.zaltevia.valmeto.invoice;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.invoice.data.InvoiceOrderListModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class InvoiceAvailablePresenterImpl implements InvoiceContract.InvoiceAvailable.InvoiceAvailablePresenter {

    /**
     * Weak, so that a pending request does not keep the activity alive.
     */
    private WeakReference<InvoiceAvailableListActivity> mRef;

    public InvoiceAvailablePresenterImpl(InvoiceAvailableListActivity activity) {
        mRef = new WeakReference<>(activity);
    }


    @Override
    public void onRequestList(final int pageNo, final Integer totalCount, final int pageSize) {
        // just(1) with flatMap defers the getOrderList call until subscription, so the call runs
        // on the io thread chosen by subscribeOn.
        Disposable disposable = Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<InvoiceOrderListModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<InvoiceOrderListModel>> apply(Integer integer) throws Exception {
                        return AppJavaApi.getOrderList(3, totalCount, pageSize, pageNo);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<InvoiceOrderListModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<InvoiceOrderListModel> model) throws Exception {
                        InvoiceAvailableListActivity activity = mRef.get();
                        if (model == null || model.getData() == null) {
                            if (activity != null) {
                                activity.onResultFailed();
                            }
                        } else {
                            if (activity != null) {
                                activity.onResultList(model.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        InvoiceAvailableListActivity activity = mRef.get();
                        if (activity != null) {
                            activity.onResultFailed();
                        }
                    }
                });
        // Read again here because the reference may already be empty. In that case the disposable
        // is not registered anywhere.
        InvoiceAvailableListActivity activity = mRef.get();
        if (activity != null) {
            activity.addDisposable(disposable);
        }
    }
}
