/*
 * Loads one page of goods that a coupon applies to and passes it to the CouponUnitView held in
 * mView. The owning activity is kept weakly. isActivityAlive gates both callbacks, so nothing
 * reaches the view once that activity is collected, finishing or destroyed. The call's Disposable
 * is not kept, so a request in flight is not cancelled when the activity goes.
 */
package io.zaltevia.app.search.coupon.presenter;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.search.coupon.api.CouponApiService;
import io.zaltevia.app.search.coupon.contract.CouponUnitContract;
import io.zaltevia.app.search.model.SearchUnitModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class CouponUnitPresenter implements CouponUnitContract.CouponUnitPresenter {

    private WeakReference<AppCompatActivity> mRef;
    private CouponUnitContract.CouponUnitView mView;

    public CouponUnitPresenter(CouponUnitContract.CouponUnitView view, AppCompatActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = view;
    }


    @Override
    public void onRequestCouponGoods(final String couponId, final String scrollId, final int pageNo, final int pageSize) {
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<SearchUnitModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<SearchUnitModel>> apply(@NonNull Integer integer) throws Exception {
                        // If the activity has been collected, mRef.get() is null and that null is
                        // passed on as the context.
                        return CouponApiService.getGoodsByCoupon((Context) mRef.get(), pageNo, pageSize, couponId, scrollId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<SearchUnitModel>>() {
                    @Override
                    public void accept(@NonNull BaseJavaResponseModel<SearchUnitModel> searchUnitModelBaseJavaResponseModel) throws Exception {
                        // A null response or null data calls neither view method, so the view gets
                        // no signal at all for that request.
                        if (isActivityAlive() && searchUnitModelBaseJavaResponseModel != null && searchUnitModelBaseJavaResponseModel.getData() != null)
                            mView.onResponseCouponGoods(searchUnitModelBaseJavaResponseModel.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Every error is forwarded to the view while the activity is alive.
                        if (isActivityAlive())
                            mView.onFailCouponGoods(throwable);
                    }
                });
    }

    private boolean isActivityAlive() {
        AppCompatActivity activity = mRef.get();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
