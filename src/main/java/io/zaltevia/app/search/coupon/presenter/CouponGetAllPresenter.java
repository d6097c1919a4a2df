/*
 * Loads the coupons available for one product and hands them to a view. The request is built on an
 * io thread and its result comes back on the main thread. Each callback checks the fragment held
 * weakly in mRef before touching mView. The Disposable from subscribe is not stored, so the
 * request runs to its end whatever happens to the fragment, and only those checks decide whether
 * the view hears of it.
 */
package io.zaltevia.app.search.coupon.presenter;

import androidx.fragment.app.Fragment;

import io.zaltevia.app.search.coupon.api.CouponApiService;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.interfaces.CouponContract;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class CouponGetAllPresenter implements CouponContract.CouponGetAllPresenter {

    /**
     * Weak, so a request still in flight does not keep the fragment reachable; it reads null once
     * the fragment is collected.
     */
    private WeakReference<Fragment> mRef;

    private CouponContract.CouponGetAllView mView;

    public CouponGetAllPresenter(CouponContract.CouponGetAllView view, Fragment fragment) {
        this.mRef = new WeakReference<>(fragment);
        this.mView = view;
    }

    @Override
    public void onRequestGetAllCouponsByProductType(String price, int productType, String goodsId) {
        // just(1) only starts the chain: observeOn moves that single emission to an io thread, so
        // flatMap builds and subscribes the coupon call there.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<List<CouponModel>>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<List<CouponModel>>> apply(Integer integer) throws Exception {
                        return CouponApiService.getAvailableCouponByProduct(price, productType, goodsId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<List<CouponModel>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<CouponModel>> data) throws Exception {
                        // A result is delivered only while the fragment still exists and is
                        // added; otherwise it is dropped.
                        if (mRef.get() != null && mRef.get().isAdded() && mView != null) {
                            // The view gets the unwrapped list from getData, not the response
                            // wrapper.
                            mView.onResponseGetAllCouponsByProductTypeSuccess(data.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mRef.get() != null && mRef.get().isAdded() && mView != null) {
                            mView.onResponseGetAllCouponFailed(throwable);
                        }
                    }
                });
    }
}
