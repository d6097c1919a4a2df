/*
 * Fetches the coupons a user can apply on the order page for one product and reports them to a
 * CouponPayOrderView. It follows the same thread path as the other presenters here: the call is
 * built on an io thread and answered on the main thread. Results are dropped once the weakly held
 * fragment is gone or detached. The request itself is never cancelled, because its Disposable is
 * not kept.
 */
package io.zaltevia.app.search.coupon.presenter;

import androidx.fragment.app.Fragment;

import io.zaltevia.app.search.coupon.api.CouponApiService;
import io.zaltevia.app.search.coupon.contract.CouponPayOrderContract;
import io.zaltevia.app.search.expose.model.OrderMyCouponModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class CouponPayOrderPresenter implements CouponPayOrderContract.CouponPayOrderPresenter {

    private WeakReference<Fragment> mRef;
    private CouponPayOrderContract.CouponPayOrderView mView;

    public CouponPayOrderPresenter(CouponPayOrderContract.CouponPayOrderView view, Fragment activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = view;
    }

    @Override
    public void onRequestMyCoupon(final int productType, final String productId, final String price) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<OrderMyCouponModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<OrderMyCouponModel>> apply(Integer integer) throws Exception {
                        return CouponApiService.getOrderMyCoupon(productType, productId, price);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<OrderMyCouponModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<OrderMyCouponModel> data) throws Exception {
                        // isDetached turns true only after the fragment is explicitly detached, so
                        // this test passes in more states than the isAdded test used by
                        // CouponGetAllPresenter.
                        if (mRef.get() != null && !mRef.get().isDetached() && mView != null) {
                            // Only the OrderMyCouponModel inside the wrapper reaches the view.
                            mView.onResponseMyCoupon(data.getData());
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mRef.get() != null && !mRef.get().isDetached() && mView != null) {
                            mView.onFailMyCoupon(throwable);
                        }
                    }
                });
    }
}
