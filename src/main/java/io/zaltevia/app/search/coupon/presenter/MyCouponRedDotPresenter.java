/*
 * Fetches the coupon red-dot data and reports it to a MyCouponRedDotView. The request comes from
 * ApiService.getMyCouponRedDotData, not from the method of the same name in CouponApiService. It
 * is built on an io thread and answered on the main thread. Both callbacks run only while the
 * weakly held activity exists and is not finishing.
 */
package io.zaltevia.app.search.coupon.presenter;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.app.search.expose.listener.listeners.MyCouponRedDotView;
import io.zaltevia.app.search.expose.model.CouponRedDotModel;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.interfaces.CouponContract;
import io.zaltevia.lib.basic.model.BaseJavaPageResponseModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class MyCouponRedDotPresenter implements CouponContract.MyCouponRedDotPresenter {

    /**
     * Weak reference, so the pending request does not hold the activity; it reads null once the
     * activity is collected.
     */
    private WeakReference<FragmentActivity> mRef;
    private MyCouponRedDotView mView;

    public MyCouponRedDotPresenter(MyCouponRedDotView view, FragmentActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = view;
    }


    @Override
    public void onRequestMyCouponRedDot() {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaPageResponseModel<CouponRedDotModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaPageResponseModel<CouponRedDotModel>> apply(Integer integer) throws Exception {
                        return ApiService.getMyCouponRedDotData();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaPageResponseModel<CouponRedDotModel>>() {
                    @Override
                    public void accept(BaseJavaPageResponseModel<CouponRedDotModel> data) throws Exception {
                        // The activity must exist and not be finishing; isDestroyed is not
                        // consulted here. The view gets the CouponRedDotModel taken from getData.
                        if (mRef.get() != null && !mRef.get().isFinishing())
                            mView.onResponseMyCouponRedDotSuccess(data.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing())
                            mView.onResponseMyCouponRedDotFailed(throwable);
                    }
                });
    }

}
